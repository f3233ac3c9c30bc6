/*
 * Formats byte counts as text and reads a file's name and size from a path string; empty or
 * missing input yields "" or 0 rather than an exception.
 */
package com.talnolin.smartyt.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    public static String formatSize(long size) {
        String result = "";
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Thresholds are powers of 1024: 500 gives "500B", 1536 gives "1.50K"; 1099511627776 bytes
        // or more match no branch and return "".
        if(size < 1024L) {
            result = size + "B";
        } else if(size < 1048576L) {
            result = decimalFormat.format((double)size / 1024.0D) + "K";
        } else if(size < 1073741824L) {
            result = decimalFormat.format((double)(size / 1024L) / 1024.0D) + "M";
        } else if(size < 1099511627776L) {
            result = decimalFormat.format((double)(size / 1024L / 1024L) / 1024.0D) + "G";
        }

        return result;
    }

    public static String getFileName(String fileUrl) {
        // "a/b.mp4" gives "b.mp4"; no slash, or a trailing one, gives "".
        return !TextUtils.isEmpty(fileUrl) && fileUrl.lastIndexOf("/") > -1?fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length()):"";
    }


    public static long getFileSize(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) return 0;

        File file = new File(fileUrl);
        if (!file.exists()) return 0;

        return file.length();
    }
}

/*
 * Thin wrappers over Android logging that concatenate several message parts into one string; the
 * single-argument forms log under the fixed MMLog tag.
 */
package com.talnolin.mis.mmsdk.common.utils.log;

import android.util.Log;

/**
 * 日志工具，多段信息拼接后输出；只输出，不抛异常
 */
public class MMLog {

    private static final String TAG = "MMLog";

    /**
     * A null parts array yields an empty string, while a null element is appended as the text
     * null.
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /** debug日志 */
    public static void dt(String tag, String... parts) {
        Log.d(tag, join(parts));
    }

    /** 错误日志，带异常 */
    public static void et(String tag, Throwable e, String... parts) {
        Log.e(tag, join(parts), e);
    }

    public static void et(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

/*
 * Reads this app's version code and name from the package manager and the screen size in pixels
 * from the current display metrics; missing package info gives 0 or an empty string instead of an
 * exception.
 */
package com.talnolin.mis.mmsdk.common.utils.sys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

/**
 * 应用及设备信息
 */
public class MMAppInfo {

    private static final String TAG = "MMAppInfo";

    /**
     * Looks up the app's own package with no extra flags; a lookup failure is logged and turned
     * into null, which the callers replace with a default.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            MMLog.et(TAG, e, "包信息未找到");
            return null;
        }
    }

    /** 版本号，取不到时为0 */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 版本名，取不到时为空串 */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 屏幕分辨率 {宽, 高}，单位px */
    public static int[] getDisplayResolutionWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}

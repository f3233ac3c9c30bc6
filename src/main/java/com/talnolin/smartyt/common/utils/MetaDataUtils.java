/*
 * Reads a manifest meta-data value by key, fetching the ApplicationInfo with GET_META_DATA on
 * every call; a failed package lookup is logged and yields the type's default, 0 or null.
 */
package com.talnolin.smartyt.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

public class MetaDataUtils {
    private static final String TAG = "MetaDataUtils";

    /**
     * 获取应用AndroidManifest下的meta-data值
     * @param context 上下文
     * @param key 获取得键值
     * @return int型键值
     */
    public static int getAppMetaDataInt(Context context, String key){
        int result=0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is absent or holds a non-int value, the same as
            // a lookup failure, so 0 cannot signal a missing key.
            result = appInfo.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            MMLog.et(TAG, e, "meta_data资源未找到：", key);
        }
        return result;
    }

    /**
     * 获取应用AndroidManifest下的meta-data值
     * @param context 上下文
     * @param key 获取得键值
     * @return String型键值
     */
    public static String getAppMetaDataString(Context context, String key){
        String result=null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives null here as well, indistinguishable from a failed lookup.
            result = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            MMLog.et(TAG, e, "meta_data资源未找到：", key);
        }
        return result;
    }
}

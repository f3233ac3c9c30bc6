/*
 * Stores the gate permission list as one JSON string under the key info in the preferences file
 * permission_info. Saving and clearing use apply, so changes are visible to reads in this process
 * at once and reach disk later.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 门禁权限缓存
 */

public class GatePermissionCache {
    private static final String PERMISSION_INFO = "permission_info";
    private static final String KEY_PERMISSION_INFO = "info";

    public static void savePermissionInfo(Context ctx, String ent) {
        SharedPreferences sp = ctx.getSharedPreferences(PERMISSION_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_PERMISSION_INFO, ent);
        editor.apply();
    }

    public static String getPermissionInfo(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PERMISSION_INFO,
                Context.MODE_PRIVATE);
        // Returns null when nothing has been saved or after clearCache.
        return sharedPreferences.getString(KEY_PERMISSION_INFO, null);
    }

    /**
     * 清除门禁权限缓存
     */
    public static void clearCache(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PERMISSION_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the permission_info file, not only info.
        editor.clear();
        editor.apply();
    }
}

/*
 * Tells whether the app is starting for the first time since install or upgrade. It compares the
 * app version code with the one saved in private preferences and saves the current version on
 * every call. Only the first call after the stored version is passed returns true.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnolin.mis.mmsdk.common.utils.sys.MMAppInfo;

public class StartPageBiz {
    private static final String KEY_START_VERSION = "start_version";
    private static final String START_CONFIG = "start_config";

    /**
     * 是否第一次启动（应用升级后第一次启动也按第一次启动处理）
     *
     * @param context
     * @return true-第一次启动; false-非第一次启动
     */
    public static boolean isFirstStarted(Context context) {
        int currentVersion = MMAppInfo.getAppVersionCode(context);
        SharedPreferences sp = context.getSharedPreferences(START_CONFIG, Context.MODE_PRIVATE);
        // The stored value defaults to 0 when nothing is saved, so any version code above 0 counts
        // as a first start.
        int lastVersion = sp.getInt(KEY_START_VERSION, 0);

        //保存当前版本号
        saveStartVersion(context, currentVersion);

        // If 5 was stored and the current version is 6, this returns true. The next call reads 6
        // and returns false. A downgrade also returns false.
        if (currentVersion > lastVersion) {
            return true;
        } else {
            return false;
        }
    }

    private static void saveStartVersion(Context context, int currentVersion) {
        SharedPreferences sp = context.getSharedPreferences(START_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_START_VERSION, currentVersion);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}

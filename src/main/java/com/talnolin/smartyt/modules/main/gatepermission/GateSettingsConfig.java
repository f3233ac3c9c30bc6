/*
 * Keeps three on/off switches (shark, shake and voice), each saved in its own private
 * SharedPreferences file and mirrored in static fields for the whole process. Each getter reads
 * its file only once and then answers from the static copy. Each setter updates the copy, marks it
 * loaded and writes the file asynchronously with apply(). Changing the shark switch sends a system
 * broadcast with an opened or closed action, enabling shake sends a local broadcast, and the voice
 * switch sends none.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 摇一摇设置配置
 */
public class GateSettingsConfig {
    /**
     * 开启摇一摇
     */
    public static final String ACTION_SHARK_IT_OFF_OPENED = "com.talnolin.smartyt.SHARK_IT_OFF_OPENED";
    /**
     * 关闭摇一摇
     */
    public static final String ACTION_SHARK_IT_OFF_CLOSED = "com.talnolin.smartyt.SHARK_IT_OFF_CLOSED";


    private static final String GATE_CONFIG = "gate_config";
    private static final String GATE_SHAKE_CONFIG = "gate_shake_config";
    private static final String GATE_VOICE_CONFIG = "gate_voice_config";

    private static final String KEY_SHARK_IT_OFF = "shark_it_off";
    private static final String KEY_SHAKE_OFF = "shake_it_off";
    private static final String KEY_VOICE_OFF = "voice_it_off";

    /**
     * These are loaded flags. Once one is true, the matching getter returns the static value and
     * no longer reads preferences, so later changes to the stored file are not seen.
     */
    private static boolean mIsLoading = false;
    private static boolean mIsOpenShark = false;
    private static boolean mIsOpenShake = false;
    private static boolean mIsOpenVoice = false;
    private static boolean mIsLoadingShake = false;
    private static boolean mIsLoadingVoice = false;

    /**
     * 设置是否开启摇一摇
     *
     * @param isOpenShark
     */
    public static void setOpenShark(Context ctx, boolean isOpenShark) {
        // Marking it loaded here lets a later isOpenShark call return the new value at once, even
        // before apply() has finished writing.
        mIsLoading = true;
        mIsOpenShark = isOpenShark;
        SharedPreferences sp = ctx.getSharedPreferences(GATE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(KEY_SHARK_IT_OFF, isOpenShark);
        edit.apply();
        Intent intent;
        if (isOpenShark) {
            intent = new Intent(GateSettingsConfig.ACTION_SHARK_IT_OFF_OPENED);
        } else {
            intent = new Intent(GateSettingsConfig.ACTION_SHARK_IT_OFF_CLOSED);
        }
        // This goes through the Context rather than LocalBroadcastManager, so receivers registered
        // with the system get it as well as local ones.
        ctx.sendBroadcast(intent);
    }

    public static void setOpenShake(Context ctx, boolean isOpenShake) {
        mIsLoadingShake = true;
        mIsOpenShake = isOpenShake;
        SharedPreferences sp = ctx.getSharedPreferences(GATE_SHAKE_CONFIG,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(KEY_SHAKE_OFF, isOpenShake);
        edit.apply();
        // Only turning shake on is announced; turning it off just stores the value. The extra is
        // keyed isopenshark and carries true here.
        if (isOpenShake == true) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ctx);
            Intent intent = new Intent("com.talnolin.smartyt.common.constants.action.SETING_RESULT");
            intent.putExtra("isopenshark", isOpenShake);
            lbm.sendBroadcast(intent);
        }
    }

    public static void setOpenVoice(Context ctx, boolean isOpenVoice) {
        mIsLoadingVoice = true;
        mIsOpenVoice = isOpenVoice;
        SharedPreferences sp = ctx.getSharedPreferences(GATE_VOICE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(KEY_VOICE_OFF, isOpenVoice);
        edit.apply();
    }

    /**
     * 获取当前是否开启摇一摇功能
     *
     * @return
     */
    public static boolean isOpenShark(Context ctx) {
        if (mIsLoading) {
            return mIsOpenShark;
        }
        mIsLoading = true;
        SharedPreferences sp = ctx.getSharedPreferences(GATE_CONFIG, Context.MODE_PRIVATE);
        // With no stored value the switch counts as on, so a fresh install reports true.
        mIsOpenShark = sp.getBoolean(KEY_SHARK_IT_OFF, true);
        return mIsOpenShark;
    }

    public static boolean isOpenShake(Context ctx) {
        if (mIsLoadingShake) {
            return mIsOpenShake;
        } else {
            mIsLoadingShake = true;
            SharedPreferences sp = ctx.getSharedPreferences(GATE_SHAKE_CONFIG,
                    Context.MODE_PRIVATE);
            // This switch also defaults to on when nothing was saved.
            mIsOpenShake = sp.getBoolean(KEY_SHAKE_OFF, true);
            return mIsOpenShake;
        }
    }

    public static boolean isOpenVoice(Context ctx) {
        if (mIsLoadingVoice) {
            return mIsOpenVoice;
        }
        mIsLoadingVoice = true;
        SharedPreferences sp = ctx.getSharedPreferences(GATE_VOICE_CONFIG, Context.MODE_PRIVATE);
        mIsOpenVoice = sp.getBoolean(KEY_VOICE_OFF, true);
        return mIsOpenVoice;
    }
}

/*
 * Static helpers that persist the logged-in user, a user waiting for registration, and push
 * settings through SharePrefrenceUtils, each under its own key. The user and push objects are read
 * back as typed entities. clearCache empties the SharedPreferences file whose name is the
 * user-info key.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.update.PushEnt;

public class LoginCacheBiz {

    private static final String LOGIN_PERSONAL_INFO = "personal_info";
    private static final String LOGIN_PERSONAL_PUSH = "personal_push";
    private static final String LOGIN_PERSONAL_ZHUCE = "personal_zhuce";

    public static void saveUserInfo(Context ctx, UserEnt userEnt){
        SharePrefrenceUtils.saveObject(ctx,LOGIN_PERSONAL_INFO,userEnt);
    }
    //等待注册时存一下
    public static void saveUserzhuce(Context ctx, UserEnt userEnt){
        SharePrefrenceUtils.saveObject(ctx,LOGIN_PERSONAL_ZHUCE,userEnt);
    }

    public static void saveUserpush(Context ctx, PushEnt pushEnt){
        SharePrefrenceUtils.saveObject(ctx,LOGIN_PERSONAL_PUSH,pushEnt);
    }

    public static UserEnt getUserInfo(Context ctx){
        // Reads the object stored by saveUserInfo back as a UserEnt.
        return SharePrefrenceUtils.readObject(ctx,LOGIN_PERSONAL_INFO, UserEnt.class);
    }

    public static PushEnt getUserPush(Context ctx){
        return SharePrefrenceUtils.readObject(ctx,LOGIN_PERSONAL_PUSH, PushEnt.class);
    }

    /**
     * Clears every entry in the "personal_info" preferences file at once; apply writes in the
     * background, so the method returns before the disk write finishes.
     */
    public static void clearCache(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(LOGIN_PERSONAL_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }

}

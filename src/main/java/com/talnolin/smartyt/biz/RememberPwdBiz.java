/*
 * Stores a "remember password" flag and the remembered phone and password in the "login_config"
 * SharedPreferences file. writeUser saves both credentials and sets the flag, updateUser changes
 * the credentials without touching the flag, and setRemember writes the flag as false.
 * readUserInfo rebuilds a UserEnt holding only phone and password, and cleanUser wipes the file,
 * flag included.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnolin.smartyt.entity.UserEnt;

public class RememberPwdBiz {

    private static final String CONFIG_NAME = "login_config";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String REMEMBER_KEY = "remember_pwd";

    public static boolean isRemember(Context context){
        SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        // Defaults to false when no flag has ever been written.
        boolean remember = sp.getBoolean(REMEMBER_KEY, false);
        return remember;
    }

    public static void setRemember(Context context){
        SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes false to the flag; the stored username and password stay in place.
        editor.putBoolean(REMEMBER_KEY,false);
        editor.apply();
    }

    public static void writeUser(Context context,UserEnt userEnt){
        SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(REMEMBER_KEY,true);
        // The phone field is stored under the username key, and readUserInfo puts it back into
        // phone.
        editor.putString(KEY_USERNAME, userEnt.phone);
        editor.putString(KEY_PASSWORD,userEnt.password);
        editor.apply();
    }

    /**
     * 只更新记住的用户名和密码（修改密码、修改手机号之后），记住密码状态不变
     */
    public static void updateUser(Context context, UserEnt userEnt){
        SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(KEY_USERNAME, userEnt.phone).putString(KEY_PASSWORD, userEnt.password).apply();
    }

    public static UserEnt readUserInfo(Context context){
        // Always returns a new UserEnt. If nothing was stored, phone and password are null, but
        // the method itself does not return null.
        UserEnt user = new UserEnt();
        SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        user.phone = sp.getString(KEY_USERNAME, null);
        user.password = sp.getString(KEY_PASSWORD, null);
        return user;
    }


    /**
     * 清除所有缓存对象
     * @param context 上下文
      */
    public static void cleanUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Removes the flag and both credentials in one background write.
        edit.clear();
        edit.apply();
    }
}

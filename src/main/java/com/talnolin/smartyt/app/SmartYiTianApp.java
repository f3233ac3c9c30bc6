/*
 * Application subclass that sets up the crash handler, keeps a static reference to itself and sets
 * the analytics scenario type when the process starts. It also reports login state by reading the
 * cached user through LoginCacheBiz.
 */
package com.talnolin.smartyt.app;

import android.app.Application;
import android.text.TextUtils;

import com.talnolin.mis.mmsdk.common.utils.log.CrashHandler;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.umeng.analytics.MobclickAgent;

/**
 * app公共入口类
 */

public class SmartYiTianApp extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null if called before the application object is
     * created.
     */
    private static SmartYiTianApp instance;
    private boolean isLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler crashHandler = CrashHandler.getInstance();
      crashHandler.init();
        instance = this;

        MobclickAgent.setScenarioType(this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
    /**获取应用实例
     */
    public static SmartYiTianApp getInstance() {
        return instance;
    }

    public boolean isLogin() {

        UserEnt userInfo = LoginCacheBiz.getUserInfo(this);
        // Logged in only when a cached user exists and its phone number is neither null nor empty.
        if(userInfo!=null&&!TextUtils.isEmpty(userInfo.phoneNum)){
            return true;
        }
        return false;
    }
}

/*
 * An abstract presenter that reads the login state from SmartYiTianApp.getInstance() for both of
 * its checks.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.app.SmartYiTianApp;

public abstract class LoginCheckPresenter<V extends LoginCheckContract.ILoginCheckView> extends BasePresenter<V> implements LoginCheckContract.ILoginCheckPresenter<V> {

    public LoginCheckPresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    public boolean isLogin() {
        return SmartYiTianApp.getInstance().isLogin();
    }

    /**
     * Runs the same query as isLogin, but on false it also calls the view's notLogin unless the
     * view is gone. It returns the state so a caller can gate an action, for example proceeding
     * only when checkLogin() is true.
     */
    @Override
    public boolean checkLogin() {
        boolean isLogin = SmartYiTianApp.getInstance().isLogin();
        if (!isLogin) {
            if (getView() != null) {
                getView().notLogin();
            }
        }
        return isLogin;
    }
}

package com.talnolin.smartyt.modules.base;

import android.content.Intent;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.modules.login.LoginActivity;

/**
 * 需要登录的界面基类（BaseLoginFragment 的 Activity 版本）
 */
public abstract class BaseLoginActivity<P extends IBasePresenter> extends CommonBaseActivity<P> implements LoginCheckContract.ILoginCheckView {
    @Override
    public void notLogin() {
        // Opens login for a result with login_type 1; the outcome returns to this activity with
        // request code 100 and the boolean extra "login_result".
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_LOGIN_TYPE, LoginActivity.LOGIN_TYPE_ACCESS_CONTROL);
        startActivityForResult(intent, LoginActivity.REQUEST_LOGIN);
    }
}

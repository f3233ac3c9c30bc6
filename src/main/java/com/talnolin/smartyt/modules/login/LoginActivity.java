/*
 * Runs the login screen: a phone and password form, a remember-password option, and QQ or WeChat
 * sign-in through ShareSDK. Every edit re-validates the form through the presenter and enables or
 * disables the login button. Requests go to the LoginContract presenter, and answers come back
 * through the ILoginView callbacks loginFinish and loginFromThreeFinish. A successful login starts
 * a gate-permission load, and the screen closes when that load succeeds. Registration returns via
 * onActivityResult on request code 1000, and for LOGIN_TYPE_ACCESS_CONTROL finish hands
 * loginResult back to the caller.
 */
package com.talnolin.smartyt.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.mis.mmsdk.common.utils.sys.MMNetworkUtil;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.RememberPwdBiz;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.update.PushEnt;
import com.talnolin.smartyt.modules.forgetpassword.ForgetPwdActivity;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionContract;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionPresenter;
import com.talnolin.smartyt.modules.register.RegisterActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 登录界面
 *
 */
public class LoginActivity extends CommonBaseActivity<LoginContract.ILoginPresenter> implements LoginContract.ILoginView, PlatformActionListener, GatePermissionContract.IGatePermissionView {
    private final static String TAG = "LoginActivity";

    /**
     * 登录请求码
     */
    public final static int REQUEST_LOGIN = 100;

    /**
     * 登录类型KEY
     */
    public final static String KEY_LOGIN_TYPE = "login_type";
    /**
     * 普通登录
     */
    public final static int LOGIN_TYPE_NORMAL = 0;
    /**
     * 门禁权限登录
     */
    public final static int LOGIN_TYPE_ACCESS_CONTROL = 1;

    /**
     * Read once in onCreate; finish uses it to decide whether a result is returned to the caller.
     */
    private int loginType;
    private Unbinder unbinder;
    @BindView(R.id.et_login_phone)
    EditText phoneEt;
    @BindView(R.id.et_login_password)
    EditText passwordEt;
    @BindView(R.id.btn_login)
    Button loginBtn;
    @BindView(R.id.cb_login_remember_pwd)
    CheckBox rememberPwdCb;
    @BindView(R.id.iv_login_password_visible)
    ImageView passwordVisibleIv;
    /**
     * 登录结果
     */
    private boolean loginResult;
    /**
     * Second presenter, used only after a successful login to load gate permissions; created in
     * createPresenter and released in onDestroy.
     */
    private GatePermissionPresenter permissionPresenter;

    @Override
    public LoginContract.ILoginPresenter createPresenter() {
        // permissionPresenter is created here as a side effect, so it exists from whenever the
        // base class calls createPresenter.
        permissionPresenter = new GatePermissionPresenter(this, this);
        return new LoginPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to LOGIN_TYPE_NORMAL (0), in which case finish sets no
        // result.
        loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_NORMAL);
        setContentView(R.layout.login_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session reporting is paired: onResume here, onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        // Binding must come first: every view field used below is null until ButterKnife assigns
        // it, and the returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.login);
        // Both fields re-run validation after every edit, so the login button follows the current
        // pair of values.
        phoneEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInputContent();
            }
        });

        passwordEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInputContent();
            }
        });

        rememberPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking clears the stored user; checking the box stores nothing until
                // login is pressed.
                if (!isChecked) {
                    presenter.cleanUser();
                }
            }
        });

        //记住密码
        if (presenter.isRemember()) {
            // setText below fires the text watchers added above, so a remembered phone and
            // password also enable the login button when both pass validation.
            UserEnt userEnt = presenter.readUserInfo();
            rememberPwdCb.setChecked(true);
            phoneEt.setText(userEnt.phone);
            passwordEt.setText(userEnt.password);
        }
    }

    /**
     * 输入校验
     */
    private void checkInputContent() {
        String phone = phoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        boolean isPhoneValid = presenter.checkPhone(phone);
        boolean isPasswordValid = presenter.checkPassword(password);
        // Enabled only when both checks pass; a valid phone with an invalid password keeps the
        // button disabled.
        loginBtn.setEnabled(isPhoneValid && isPasswordValid);
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.iv_login_password_visible)
    public void showPwd(View v) {
        // Only the exact visible-password type counts as shown; any other input type, including
        // the layout's starting one, counts as hidden, so that tap switches to visible.
        if (passwordEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisibleIv.setImageResource(R.drawable.password_invisible_ic);
        } else {
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisibleIv.setImageResource(R.drawable.password_visible_ic);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        passwordEt.setSelection(passwordEt.getText().length());
    }

    @OnClick(R.id.btn_login)
    public void login(View v) {
        // Checked before anything is saved or sent, so an offline tap changes no stored data.
        if (!MMNetworkUtil.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.user_network_unable));
            return;
        }
        String phone = phoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        UserEnt userEnt = new UserEnt(phone, password);

        presenter.saveUserInfo(userEnt);
        // The checkbox state picks between saving through the presenter and calling
        // RememberPwdBiz.setRemember.
        if (rememberPwdCb.isChecked()) {
            presenter.saveUserInfo(userEnt);
        } else {
            RememberPwdBiz.setRemember(this);
        }
        // The outcome arrives later through loginFinish.
        presenter.login(userEnt);
    }

    @Override
    public void loginFinish(boolean loginResult) {
        // Stored so finish can report it; on failure the network is checked again to tell a lost
        // connection apart from a rejected login.
        this.loginResult = loginResult;
        // The screen closes once the gate permissions are loaded and cached (see
        // loadGatePermissionsSuccess); closing earlier would release the load before it saves.
        if (loginResult) {
            //加载门禁权限
            permissionPresenter.loadGatePermissions(false);
        } else {
            if (!MMNetworkUtil.isNetworkAvailable(this)) {
                showToast(getResources().getString(R.string.user_network_unable));
            } else {
                showToast(getResources().getString(R.string.login_failure));
            }
        }
    }

    /**
     * Push results are not used by this screen; this callback and cancelPushFinish exist only to
     * satisfy ILoginView.
     */
    @Override
    public void loginPushFinish(PushEnt loginResult) {

    }

    @Override
    public void cancelPushFinish(boolean result) {

    }

    @Override
    public void userLocked() {
        showToast(getResources().getString(R.string.account_str_locked));
    }

    @OnClick(R.id.tv_cannot_login)
    public void forgetPassword(View v) {
        //找回密码
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        if (phoneEt.getText() == null) {
            intent.putExtra(ForgetPwdActivity.PHONENUM, "1");
        } else {
            intent.putExtra(ForgetPwdActivity.PHONENUM, phoneEt.getText().toString());
        }
        startActivity(intent);
    }

    @OnClick(R.id.btn_new_user_register)
    public void register(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        // register_type 1 marks a registration started from this button, while
        // loginFromThreeFinish uses 2; both paths use request code 1000.
        intent.putExtra("register_type", 1);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 covers both registration paths; a non-OK result leaves the screen open and
        // loginResult unchanged.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    boolean registerResult = data.getBooleanExtra("register_result", false);
                    // Stored before finish so an access-control caller receives the registration
                    // outcome as login_result.
                    loginResult = registerResult;
                    if (registerResult) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_wechat_login)
    public void wechatLogin(View v) {
        showToast(R.string.logging_in_please_wait);
        // The SDK is initialised on each tap before the platform is fetched.
        ShareSDK.initSDK(this);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(true);
        if (!wechat.isClientValid()) {
            showToast(R.string.wechat_not_install);
        }
        authorize(wechat);
    }

    /**
     * Null platforms are ignored; showUser asks the platform for the user's profile, and the
     * answer arrives at this activity's onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    @OnClick(R.id.tv_qq_login)
    public void qqLogin(View v) {
        showToast(R.string.logging_in_please_wait);
        ShareSDK.initSDK(this);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(true);
        if (!qq.isClientValid()) {
            showToast(R.string.qq_not_install);
        }
        authorize(qq);
    }

    @Override
    public void loadGatePermissionsSuccess(List<GatePermissionEnt> gatePermissionEnts) {
        // Only this success path closes the screen after login; the permission list itself is not
        // used here.
        finish();
    }

    @Override
    public void finish() {
        // For access-control logins the caller's own intent is reused as the result, carrying
        // login_result true or false; normal logins set no result.
        if (loginType == LOGIN_TYPE_ACCESS_CONTROL) {
            Intent intent = getIntent();
            intent.putExtra("login_result", loginResult);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if initViews never ran, so the guard keeps an early destroy from
        // failing.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (permissionPresenter != null) {
            permissionPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected View[] getFilterViews() {
        // Both input fields are handed to the base class hook; the ids below name the same two
        // fields.
        return new View[]{phoneEt, passwordEt};
    }

    @Override
    protected int[] getHideSoftEditViewIds() {
        return new int[]{R.id.et_login_phone, R.id.et_login_password};
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        MMLog.dt(TAG, "三方登录成功：action=" + action);
        // Only action 8 leads on to a login; other actions are just logged.
        if (action == 8) {
            //获取用户信息成功，登录
            PlatformDb platformDb = platform.getDb();
            final UserEnt userEnt = new UserEnt();
            userEnt.openId = platformDb.getUserId();
            // The platform name picks the type code: QQ gives 1 and WeChat gives 2, and any other
            // name leaves type at its default.
            if (QQ.NAME.equals(platformDb.getPlatformNname())) {
                userEnt.type = 1;
            } else if (Wechat.NAME.equals(platformDb.getPlatformNname())) {
                userEnt.type = 2;
            }
            // The presenter call here and the toasts below are posted to the UI thread instead of
            // running inside the SDK callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.loginFromThree(userEnt);
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        MMLog.et(TAG, throwable, "三方登录失败：action=" + action);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any third-party error is shown with the network-unavailable message.
                showToast(R.string.user_network_unable);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.login_cancel);
            }
        });
    }

    @Override
    public void loginFromThreeFinish(boolean result, UserEnt userEnt) {
        this.loginResult = result;
        // A true result follows the same gate-permission path as a normal login.
        if (result) {
            //加载门禁权限
            permissionPresenter.loadGatePermissions(false);
        } else {
            //三方登录成功，本地没有可登录的用户，需要注册
            Intent intent = new Intent(this, RegisterActivity.class);
            // Registration opens with type 2 and the UserEnt holding openId and type, and reports
            // back through request 1000 in onActivityResult.
            intent.putExtra("register_type", 2);
            intent.putExtra("user", userEnt);
            startActivityForResult(intent, 1000);
        }
    }

}

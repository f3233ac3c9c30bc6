/*
 * Tests LoginActivity against a backend reset before each test, and offers static helpers that
 * other screen tests import. open builds the screen with a login_type extra, click and type drive
 * views by id, and login fills both fields, taps the button and waits for a given toast, or for
 * the screen to finish when the toast is 0. The tests cover what a login stores, QQ and WeChat
 * sign-in through stubbed ShareSDK user ids, the input rules, the error messages including the
 * account lock, and remembered passwords.
 */
package com.talnolin.smartyt.modules.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.app.SmartYiTianApp;
import com.talnolin.smartyt.biz.GatePermissionBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RememberPwdBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.register.RegisterActivity;
import com.talnolin.smartyt.modules.register.RegisterActivityTest;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetBackend();
    }

    /** Opens the login screen as the app does (login_type 1 = for a result). */
    public static LoginActivity open(int loginType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_type", loginType);
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    public static void click(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
    }

    /**
     * setText fires any TextWatcher on the field, which is how the button state in the tests below
     * reacts to typing.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types both fields and taps login; waits for the toast or the screen to close. */
    public static void login(final LoginActivity a, String phone, String password, final int toast) {
        type(a, R.id.et_login_phone, phone);
        type(a, R.id.et_login_password, password);
        // Clearing the toast record first stops an identical toast from an earlier attempt from
        // satisfying the wait, so each call waits for its own result.
        ShadowToast.reset();
        click(a, R.id.btn_login);
        TestSupport.waitFor(() -> toast == 0 ? a.isFinishing() : a.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginCachesUserPushAliasAndGatePermissionsAndReturnsResult() {
        LoginActivity a = open(LoginActivity.LOGIN_TYPE_ACCESS_CONTROL);
        login(a, "13800000001", "yt123456", 0);

        assertTrue(SmartYiTianApp.getInstance().isLogin());
        assertEquals("13800000001", LoginCacheBiz.getUserInfo(app).phoneNum);
        assertEquals("1", JPushInterface.getAlias());
        // Besides caching the user, the login fetches the user's gate permissions and keeps them
        // locally; the seed user has two.
        assertEquals(2, new GatePermissionBiz(app).getLocalGatePermission().retObj.size());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A login of type LOGIN_TYPE_ACCESS_CONTROL returns RESULT_OK with login_result true to
        // the screen that asked for it.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("login_result", false));
    }

    @Test
    public void qqLoginOfUnknownOpenIdRegistersThenTheKnownOneLogsIn() {
        // The stubbed QQ sign-in yields this openId. Since no account is bound to it yet, the
        // screen starts registration for a result instead of logging in.
        ShareSDK.setStubUserId(QQ.NAME, "QQ-OPENID-21");
        LoginActivity a = open(LoginActivity.LOGIN_TYPE_NORMAL);
        click(a, R.id.tv_qq_login);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Request code 1000 and register_type 2 mark the third-party registration; the UserEnt
        // passed along carries the openId and type 1 for this QQ sign-in.
        assertEquals(1000, started.requestCode);
        assertEquals(2, started.intent.getIntExtra("register_type", 0));
        UserEnt third = (UserEnt) started.intent.getSerializableExtra("user");
        assertEquals("QQ-OPENID-21", third.openId);
        assertEquals(1, third.type);

        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        // registerSteps1And2 fills the phone and password steps; the finish button becomes visible
        // only once the backend accepts them.
        RegisterActivityTest.registerSteps1And2(r, "13700000021", "abc12345");
        TestSupport.waitFor(() -> r.findViewById(R.id.btn_register_finish).getVisibility() == View.VISIBLE);
        click(r, R.id.btn_register_finish);
        // Robolectric does not pass results between activities built on their own, so the register
        // screen's result code and intent are handed to the login screen by hand. The login screen
        // then finishes with the user logged in.
        shadowOf(a).receiveResult(started.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(a.isFinishing());
        assertTrue(SmartYiTianApp.getInstance().isLogin());

        // the openId is now bound: QQ logs in at once
        LoginCacheBiz.clearCache(app);
        LoginActivity b = open(LoginActivity.LOGIN_TYPE_NORMAL);
        click(b, R.id.tv_qq_login);
        TestSupport.waitFor(b::isFinishing);
        assertEquals("13700000021", LoginCacheBiz.getUserInfo(app).phoneNum);
        assertEquals(b.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());

        // a WeChat sign-in the user backs out of
        ShareSDK.setStubUserId(Wechat.NAME, null);
        LoginActivity c = open(LoginActivity.LOGIN_TYPE_NORMAL);
        click(c, R.id.tv_wechat_login);
        TestSupport.waitFor(() -> c.getString(R.string.login_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
    }

    @Test
    public void loginButtonFollowsInputRulesAndEyeTogglesPassword() {
        LoginActivity a = open(LoginActivity.LOGIN_TYPE_NORMAL);
        // A 10-digit phone keeps the button off even with a valid password. 11 digits with
        // "yt123456" turn it on. "yt12" is too short, and "yt-12345" is refused despite its 8
        // characters, so the hyphen breaks the rule.
        type(a, R.id.et_login_phone, "1380000000");
        type(a, R.id.et_login_password, "yt123456");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.et_login_phone, "13800000001");
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.et_login_password, "yt12");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.et_login_password, "yt-12345");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());

        EditText pwd = (EditText) a.findViewById(R.id.et_login_password);
        // Each tap on the eye flips the field once, between the visible-password variation and
        // text class with the password variation.
        click(a, R.id.iv_login_password_visible);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(a, R.id.iv_login_password_visible);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
    }

    @Test
    public void loginErrorsShowTheirMessages() {
        LoginActivity a = open(LoginActivity.LOGIN_TYPE_NORMAL);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the login shows user_network_unable. The network info is restored
        // right after, so the following logins reach the backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        login(a, "13800000001", "yt123456", R.string.user_network_unable);
        shadowOf(cm).setActiveNetworkInfo(online);

        login(a, "13700009999", "yt123456", R.string.phone_not_register);
        // Four wrong passwords each give login_failure, and the fifth locks the account. After
        // that even the correct password "yt123456" gets account_str_locked, so the lock overrides
        // a correct password and nobody ends up logged in.
        for (int i = 0; i < 4; i++) {
            login(a, "13800000002", "wrong123", R.string.login_failure);
        }
        login(a, "13800000002", "wrong123", R.string.account_str_locked);
        login(a, "13800000002", "yt123456", R.string.account_str_locked);
        assertFalse(SmartYiTianApp.getInstance().isLogin());
    }

    @Test
    public void rememberedPasswordFillsNextVisitAndUntickingForgetsIt() {
        LoginActivity a = open(LoginActivity.LOGIN_TYPE_NORMAL);
        ((CheckBox) a.findViewById(R.id.cb_login_remember_pwd)).setChecked(true);
        login(a, "13800000001", "yt123456", 0);

        LoginActivity b = open(LoginActivity.LOGIN_TYPE_NORMAL);
        assertEquals("13800000001", ((EditText) b.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("yt123456", ((EditText) b.findViewById(R.id.et_login_password)).getText().toString());
        CheckBox remember = (CheckBox) b.findViewById(R.id.cb_login_remember_pwd);
        assertTrue(remember.isChecked());
        // Unticking on screen b, with no login there, is enough: screen c opens with an empty
        // password.
        remember.setChecked(false);

        LoginActivity c = open(LoginActivity.LOGIN_TYPE_NORMAL);
        assertEquals("", ((EditText) c.findViewById(R.id.et_login_password)).getText().toString());
        // a login without the tick keeps the login for the Mine tab's login on start, not for this screen
        login(c, "13800000001", "yt123456", 0);
        // The stored password and the checkbox are kept apart: RememberPwdBiz still holds
        // "yt123456" after the unticked login, yet screen d opens unticked with an empty password.
        assertEquals("yt123456", RememberPwdBiz.readUserInfo(app).password);
        LoginActivity d = open(LoginActivity.LOGIN_TYPE_NORMAL);
        assertFalse(((CheckBox) d.findViewById(R.id.cb_login_remember_pwd)).isChecked());
        assertEquals("", ((EditText) d.findViewById(R.id.et_login_password)).getText().toString());
    }
}

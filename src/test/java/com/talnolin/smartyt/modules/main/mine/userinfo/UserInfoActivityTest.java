/*
 * Tests the user info screen with the seed user logged in. Each result is checked in up to three
 * places: the screen text, the user cached by LoginCacheBiz, and the server's record read from the
 * backend state endpoint. The tests cover a gallery avatar upload, a sex change, the push switch
 * rolling back after a failed request, WeChat and QQ binding through ShareSDK stub ids, and a
 * password change through the forgot-password steps. tearDown destroys the main screen if a test
 * started it, and clears the stub ids so one test's bindings do not leak into the next.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.dialog.PhotoSelectDialog;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.login.LoginActivityTest;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static com.talnolin.smartyt.modules.login.LoginActivityTest.click;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.login;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the password test; it is kept in a field so tearDown can destroy the main
     * screen.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
    }

    @After
    public void tearDown() {
        if (mainScreen != null) {
            // The pause, stop and destroy calls run in lifecycle order, bringing a resumed
            // activity down fully.
            mainScreen.pause().stop().destroy();
        }
        ShareSDK.setStubUserId(Wechat.NAME, null);
        ShareSDK.setStubUserId(QQ.NAME, null);
    }

    /**
     * Each call builds a new screen, so calling it again checks what a fresh screen loads rather
     * than what the old one still shows.
     */
    private static UserInfoActivity open() {
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The seed user as the stand-in keeps it. */
    private static JsonObject serverUser() {
        // The state is fetched and parsed on every call, so each assertion sees the backend's
        // latest write.
        return JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject()
                .getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * The cache is read anew on each call, so the waitFor lambdas can observe updates made in the
     * background.
     */
    private UserEnt cached() {
        return LoginCacheBiz.getUserInfo(app);
    }

    @Test
    public void showsTheCachedUser() {
        UserInfoActivity a = open();
        // The seed user starts as male, with neither WeChat nor QQ linked.
        assertEquals("男", text(a, R.id.tv_user_info_sex));
        assertEquals("13800000001", text(a, R.id.tv_userinfo_phone));
        assertEquals("未关联", text(a, R.id.tv_user_info_wx));
        assertEquals("未关联", text(a, R.id.tv_user_info_qq));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndKept() throws Exception {
        UserInfoActivity a = open();
        File photo = new File(a.getCacheDir(), "head.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 40x40 JPEG is written to the cache dir, so the picked Uri points at a decodable
        // image.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        click(a, R.id.rl_user_info_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_select_gallery).performClick();
        // The request intent is fed back through receiveResult, which matches it to the screen's
        // pending request; the result data carries the file Uri.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.waitFor(() -> cached().imgPath != null);
        assertTrue(cached().imgPath.startsWith("http://"));
        // The cache holds an absolute http URL, while the server stores a relative path. For
        // example, a cached URL ending in /upload/a.jpg becomes "a.jpg" after the regex, and
        // "upload/a.jpg" once prefixed.
        assertEquals("upload/" + cached().imgPath.replaceAll(".*/upload/", ""), serverUser().get("img").getAsString());
    }

    @Test
    public void sexIsChangedAndKept() {
        UserInfoActivity a = open();
        click(a, R.id.rl_user_info_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_sex_woman).performClick();
        // Sex code 2 must show as "女" on the current screen, on the server and on a freshly opened
        // screen.
        TestSupport.waitFor(() -> cached().sex == 2);
        assertEquals("女", text(a, R.id.tv_user_info_sex));
        assertEquals(2, serverUser().get("sex").getAsInt());
        assertEquals("女", text(open(), R.id.tv_user_info_sex));
    }

    @Test
    public void pushSwitchIsKeptAndAFailedRequestPutsItBack() {
        UserInfoActivity a = open();
        // the stand-in unreachable: the switch goes back on and nothing changes
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        // Toasts are reset, so the wait ends only on a toast raised by this tap.
        ShadowToast.reset();
        try {
            a.findViewById(R.id.tb_settings_message_push).performClick();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // After the failed request the cached value stays 0. The next tap succeeds and moves it to
        // 1, both in the cache and on the server.
        assertEquals(0, cached().isPush);
        // back on, so the next tap turns it off
        a.findViewById(R.id.tb_settings_message_push).performClick();
        TestSupport.waitFor(() -> cached().isPush == 1);
        assertEquals(1, serverUser().get("isPush").getAsInt());
    }

    @Test
    public void weChatAndQqAreBoundAndUnbound() {
        // The stub ids are set before the screen opens, so each binding returns a known id that
        // the test can wait for.
        ShareSDK.setStubUserId(Wechat.NAME, "wx-openid-1");
        ShareSDK.setStubUserId(QQ.NAME, "qq-openid-1");
        UserInfoActivity a = open();
        click(a, R.id.rl_user_info_wx);
        // Each binding asks for confirmation first, so nothing changes until the positive button
        // is pressed.
        confirm();
        TestSupport.waitFor(() -> "wx-openid-1".equals(cached().wechtOpenid));
        assertEquals("已关联", text(a, R.id.tv_user_info_wx));
        click(a, R.id.rl_user_info_qq);
        confirm();
        TestSupport.waitFor(() -> "qq-openid-1".equals(cached().qqOpenid));
        assertEquals("已关联", text(a, R.id.tv_user_info_qq));
        assertEquals("wx-openid-1", serverUser().get("wechtOpenid").getAsString());

        // unbinding is kept after reopening
        final UserInfoActivity b = open();
        assertEquals("已关联", text(b, R.id.tv_user_info_wx));
        click(b, R.id.rl_user_info_wx);
        confirm();
        TestSupport.waitFor(() -> "未关联".equals(text(b, R.id.tv_user_info_wx)));
        assertTrue(serverUser().get("wechtOpenid").isJsonNull());
        assertEquals("未关联", text(open(), R.id.tv_user_info_wx));
        assertEquals("已关联", text(open(), R.id.tv_user_info_qq));
    }

    private static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the latest AlertDialog, whichever binding prompt raised
        // it.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void passwordIsChangedOnTheForgotPasswordStepsAndTheRememberedLoginFollows() {
        // The remember box is checked before logging in, so the credentials are stored and can
        // later be seen to follow the password change.
        LoginActivity remembered = LoginActivityTest.open(LoginActivity.LOGIN_TYPE_NORMAL);
        ((CheckBox) remembered.findViewById(R.id.cb_login_remember_pwd)).setChecked(true);
        login(remembered, "13800000001", "yt123456", 0);
        UserInfoActivity a = open();
        click(a, R.id.rl_modify_password);
        Intent started = shadowOf(a).getNextStartedActivity();
        final ModifyPasswordActivity p = Robolectric.buildActivity(ModifyPasswordActivity.class, started).setup().get();
        assertEquals("13800000001", text(p, R.id.et_forget_account));
        click(p, R.id.btn_send_auth_code);
        // The code is read only once the SMS record contains a code field, because sending is
        // asynchronous.
        TestSupport.waitFor(() -> TestSupport.backend("/stub/sms?phone=13800000001").contains("\"code\":\""));
        type(p, R.id.et_forget_auth_code, TestSupport.smsCode("13800000001"));
        click(p, R.id.btn_forget_next_step);
        // The password field exists only on the step after a correct code, so its presence shows
        // the code was accepted.
        TestSupport.waitFor(() -> p.findViewById(R.id.et_register_password) != null);
        type(p, R.id.et_register_password, "newpass88");
        click(p, R.id.btn_register);
        TestSupport.waitFor(p::isFinishing);

        Screens.saveCommunity(1, "逸天花园", "YT001");
        // The main screen controller is kept in mainScreen, so tearDown can destroy it.
        Screens.returnLoggedIn(mainScreen = Screens.startMain(), 3);
        LoginActivity again = LoginActivityTest.open(LoginActivity.LOGIN_TYPE_NORMAL);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_login_remember_pwd)).isChecked());
        // The remembered password must now be the new one, and logging in with it must finish the
        // login screen.
        assertEquals("newpass88", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
        click(again, R.id.btn_login);
        TestSupport.waitFor(again::isFinishing);
    }
}

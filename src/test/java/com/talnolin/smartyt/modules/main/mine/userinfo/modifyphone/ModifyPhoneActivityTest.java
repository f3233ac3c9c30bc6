/*
 * Tests changing the account's phone number. setUp logs in through the login screen with the old
 * number. The test opens the change screen from user info for a result and first verifies a code
 * sent to the old phone, where a wrong code is refused before the right one passes. It then
 * verifies a code sent to the new phone. Finally it checks that the result reaches the user info
 * screen, the cached user and the server: only the new number logs in, and so does the remembered
 * login.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RememberPwdBiz;
import com.talnolin.smartyt.biz.UserBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.main.mine.userinfo.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.talnolin.smartyt.modules.login.LoginActivityTest.click;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.login;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.open;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    private static final String OLD = "13800000001";
    private static final String NEW = "13900000009";

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        login(open(LoginActivity.LOGIN_TYPE_NORMAL), OLD, "yt123456", 0);
    }

    /**
     * Waits until the SMS record for the phone contains a code field, then extracts that code.
     */
    private static String code(final String phone) {
        TestSupport.waitFor(() -> TestSupport.backend("/stub/sms?phone=" + phone).contains("\"code\":\""));
        return TestSupport.smsCode(phone);
    }

    @Test
    public void phoneIsChangedAfterBothCodesAndTheNewPhoneLogsIn() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.rl_modify_phone);
        // The started intent is kept, so it can be fed back to user info with receiveResult once
        // the change finishes.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        final ModifyPhoneActivity a = Robolectric.buildActivity(ModifyPhoneActivity.class, started.intent).setup().get();
        assertEquals("已绑定手机号：" + OLD, ((TextView) a.findViewById(R.id.tv_already_bind_phone)).getText().toString());

        // step 2: code to the old phone; a wrong one is refused and the page stays
        click(a, R.id.tv_common_title_right);
        TestSupport.waitFor(() -> a.findViewById(R.id.btn_send_auth_code) != null);
        click(a, R.id.btn_send_auth_code);
        String oldCode = code(OLD);
        // The wrong code is picked to differ from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(a, R.id.et_forget_auth_code, oldCode.equals("000000") ? "111111" : "000000");
        // Toasts are reset, so the wait matches only the error toast from this attempt.
        ShadowToast.reset();
        click(a, R.id.btn_forget_next_step);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The new-phone field is still absent, which shows the page did not advance after the
        // wrong code.
        assertNull(a.findViewById(R.id.et_modify_phone_num));
        type(a, R.id.et_forget_auth_code, oldCode);
        click(a, R.id.btn_forget_next_step);
        TestSupport.waitFor(() -> a.findViewById(R.id.et_modify_phone_num) != null);

        // step 3: code to the new phone, then the change
        type(a, R.id.et_modify_phone_num, NEW);
        click(a, R.id.btn_modify_phone_send_auth_code);
        type(a, R.id.et_modify_phone_auth_code, code(NEW));
        click(a, R.id.btn_modify_phone_finish);
        TestSupport.waitFor(a::isFinishing);
        // The change screen must finish with RESULT_OK, which is what user info acts on.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The result is delivered with null data, so user info must take the new phone from
        // somewhere other than the result intent.
        shadowOf(info).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(NEW, ((TextView) info.findViewById(R.id.tv_userinfo_phone)).getText().toString());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(NEW, LoginCacheBiz.getUserInfo(app).phoneNum);
        // The same password works with the new number and fails with the old one, so the change
        // was made on the account itself.
        assertTrue(new UserBiz(app).login(new UserEnt(NEW, "yt123456")).success);
        assertFalse(new UserBiz(app).login(new UserEnt(OLD, "yt123456")).success);
        // the login the Mine tab makes on every start
        assertTrue(new UserBiz(app).login(RememberPwdBiz.readUserInfo(app)).success);
    }
}

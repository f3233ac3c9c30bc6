/*
 * Walks the forgotten-password flow end to end, reusing the open, click, type and login helpers of
 * LoginActivityTest. The login screen's cannot-login link starts ForgetPwdActivity, which is
 * driven with the SMS code the backend issued, and a new password is then set. Afterwards the old
 * password fails and the new one logs in, so the backend must have stored the change.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import android.app.Activity;
import android.content.Intent;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.modules.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.talnolin.smartyt.modules.login.LoginActivityTest.click;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.login;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.open;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetBackend();
    }

    @Test
    public void forgottenPasswordIsReplacedByTheNewOne() {
        LoginActivity login = open(LoginActivity.LOGIN_TYPE_NORMAL);
        click(login, R.id.tv_cannot_login);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), started.getComponent().getClassName());
        final ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class, started).setup().get();

        type(f, R.id.et_forget_account, "13800000001");
        click(f, R.id.btn_send_auth_code);
        // The code request is asynchronous; TestSupport.smsCode reads the code the backend issued
        // for that number, which is non-null only once the request has arrived.
        TestSupport.waitFor(() -> TestSupport.smsCode("13800000001") != null);
        type(f, R.id.et_forget_auth_code, TestSupport.smsCode("13800000001"));
        // A 7-digit number disables the next-step button even with a code entered, so the button
        // checks the phone format; the full number is typed back before going on.
        type(f, R.id.et_forget_account, "1380000");
        assertFalse(f.findViewById(R.id.btn_forget_next_step).isEnabled());
        type(f, R.id.et_forget_account, "13800000001");
        click(f, R.id.btn_forget_next_step);
        // The new-password field appears in the same activity only after the code is accepted, so
        // the wait is for that view to exist.
        TestSupport.waitFor(() -> f.findViewById(R.id.et_register_password) != null);
        type(f, R.id.et_register_password, "newpass88");
        click(f, R.id.btn_register);
        TestSupport.waitFor(f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

        // With a toast id, login waits for that toast. With 0, as on the next attempt, it waits
        // for the screen to finish instead.
        login(open(LoginActivity.LOGIN_TYPE_NORMAL), "13800000001", "yt123456", R.string.login_failure);
        LoginActivity again = open(LoginActivity.LOGIN_TYPE_NORMAL);
        login(again, "13800000001", "newpass88", 0);
        assertTrue(again.isFinishing());
    }
}

/*
 * Robolectric tests of the three-step registration flow: phone and SMS code, then password, then
 * binding the rooms owned by that phone. setUp resets the backend before each test. The screens
 * are driven with the type, click, open and login helpers from LoginActivityTest, and SMS codes
 * and backend state are read through TestSupport. One test starts from the login screen and checks
 * the result handed back to it. One registers a fresh number, finishes without binding, then logs
 * out and in again. One checks that a wrong code keeps step 1 open.
 */
package com.talnolin.smartyt.modules.register;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.app.SmartYiTianApp;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.main.MainActivity;
import com.talnolin.smartyt.modules.main.mine.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.talnolin.smartyt.modules.login.LoginActivityTest.click;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.login;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.open;
import static com.talnolin.smartyt.modules.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Set only by the logout test; tearDown destroys it only when present.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
    }

    @After
    public void tearDown() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    /** Step 1 (phone + SMS code) and step 2 (password) through the screens; ends on step 3. */
    public static void registerSteps1And2(final RegisterActivity r, final String phone, String password) {
        type(r, R.id.et_register_account, phone);
        click(r, R.id.btn_register_send_auth_code);
        // Waits until the code has reached the backend and the send button has gone disabled, so
        // the countdown has begun before the code is typed.
        TestSupport.waitFor(() -> TestSupport.smsCode(phone) != null && !r.findViewById(R.id.btn_register_send_auth_code).isEnabled());
        type(r, R.id.et_register_auth_code, TestSupport.smsCode(phone));
        // Next step is expected to be enabled once both the account and the code are filled;
        // wrongSmsCodeIsRefused checks that it is disabled with the account alone.
        assertTrue(r.findViewById(R.id.btn_register_next_step).isEnabled());
        click(r, R.id.btn_register_next_step);
        // The password field is only found after the code is accepted, so the helper polls until
        // findViewById returns it.
        TestSupport.waitFor(() -> r.findViewById(R.id.et_register_password) != null);
        type(r, R.id.et_register_password, password);
        click(r, R.id.btn_register);
        // The helper returns as soon as the room list view exists; callers wait for its rows
        // themselves, since they can arrive later.
        TestSupport.waitFor(() -> r.findViewById(R.id.lv_register_owner_rooms) != null);
    }

    @Test
    public void registrationInThreeStepsBindsTheOwnedRoomAndLogsIn() {
        LoginActivity login = open(LoginActivity.LOGIN_TYPE_ACCESS_CONTROL);
        click(login, R.id.btn_new_user_register);
        // The register screen is started for a result with request code 1000. Robolectric only
        // records that start, so the test builds the activity itself from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        final RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();

        // 13900000003 is the owner on record of room 3 (逸天花园1栋1单元201), not yet a user
        registerSteps1And2(r, "13900000003", "abc12345");
        final ListView rooms = (ListView) r.findViewById(R.id.lv_register_owner_rooms);
        // Exactly one row is expected for this owner's phone.
        TestSupport.waitFor(() -> rooms.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, r.findViewById(R.id.rl_register_bind_room).getVisibility());
        // tapping the row selects the room as ticking its box does
        TestSupport.click(rooms.getChildAt(0));
        click(r, R.id.btn_register_bind);
        // Binding finishes the register screen only after the backend answers, so the test waits
        // for isFinishing.
        TestSupport.waitFor(r::isFinishing);

        // Robolectric does not deliver results on its own. Handing the register screen's result
        // code and intent back to the login activity must make it finish with login_result true.
        shadowOf(login).receiveResult(started.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login_result", false));
        assertTrue(SmartYiTianApp.getInstance().isLogin());
        boolean bound = false;
        // Reads the backend's whole state as JSON and looks for a userRooms link between room 3
        // and a user id above 2, which the test takes as the account just created.
        for (JsonElement e : JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject().getAsJsonArray("userRooms")) {
            JsonObject ur = e.getAsJsonObject();
            bound |= ur.get("roomId").getAsInt() == 3 && ur.get("userId").getAsInt() > 2;
        }
        assertTrue(bound);
    }

    @Test
    public void aNewAccountStaysLoggedInOnReturnsToTheMainScreenAndLogsInAgainAfterLogout() {
        // Built directly with register_type 1 and kept as a controller, so it can be destroyed
        // after the finish button is clicked.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("register_type", 1)).setup();
        final RegisterActivity r = register.get();
        registerSteps1And2(r, "13700000031", "abc12345");
        TestSupport.waitFor(() -> r.findViewById(R.id.btn_register_finish).getVisibility() == View.VISIBLE);
        click(r, R.id.btn_register_finish);
        assertTrue(r.isFinishing());
        register.pause().stop().destroy(); // stops step 1's SMS countdown

        Screens.saveCommunity(1, "逸天花园", "YT001");
        // The main screen is kept in mainScreen so tearDown destroys it; the settings screen's
        // logout must then clear the login state.
        Screens.returnLoggedIn(mainScreen = Screens.startMain(), 3);
        click(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.btn_settings_logout);
        assertFalse(SmartYiTianApp.getInstance().isLogin());
        // Logging in again with the number and the password chosen in step 2 shows the account
        // exists on the backend, not only in the local session.
        login(open(LoginActivity.LOGIN_TYPE_NORMAL), "13700000031", "abc12345", 0);
        assertTrue(SmartYiTianApp.getInstance().isLogin());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        final RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("register_type", 1)).setup().get();
        type(r, R.id.et_register_account, "13700000011");
        assertFalse(r.findViewById(R.id.btn_register_next_step).isEnabled());
        click(r, R.id.btn_register_send_auth_code);
        TestSupport.waitFor(() -> TestSupport.smsCode("13700000011") != null);
        String code = TestSupport.smsCode("13700000011");
        // Types whichever of two six-digit values differs from the real code, so the code is wrong
        // whatever the backend sent.
        type(r, R.id.et_register_auth_code, code.equals("000000") ? "111111" : "000000");
        // Recorded toasts are cleared first, so the message awaited below must come from this
        // click.
        ShadowToast.reset();
        click(r, R.id.btn_register_next_step);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // still on step 1, counting down
        assertNotNull(r.findViewById(R.id.et_register_auth_code));
        assertTrue(((Button) r.findViewById(R.id.btn_register_send_auth_code)).getText().toString().endsWith("秒后重发"));
    }
}

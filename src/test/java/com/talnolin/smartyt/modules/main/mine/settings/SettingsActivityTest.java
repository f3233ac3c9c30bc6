/*
 * Tests the settings screen with the seed user logged in. setUp builds the activity and keeps its
 * shadow, so tests can read the intents it starts without launching them. The tests cover opening
 * help and the service agreement, showing and dialing the contact number, and logging out. Logout
 * must end the session but keep the remembered credentials that prefill the login screen.
 */
package com.talnolin.smartyt.modules.main.mine.settings;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.app.SmartYiTianApp;
import com.talnolin.smartyt.biz.RememberPwdBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.login.LoginActivityTest;
import com.talnolin.smartyt.modules.main.mine.about.ServiceProtocolsActivity;
import com.talnolin.smartyt.modules.main.mine.help.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;
    /**
     * Shadow of the activity; getNextStartedActivity on it takes the started intents one at a
     * time, in order.
     */
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        // The login must happen before the activity is built, since the logout test first asserts
        // the app is logged in.
        TestSupport.loginAsSeedUser();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void opensHelpAndServiceAgreement() {
        activity.findViewById(R.id.tv_settings_help).performClick();
        // getNextStartedActivity consumes the intent it returns, so the next assertion sees only
        // the intent from the second click.
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_settings_service_protocols).performClick();
        assertEquals(ServiceProtocolsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsShowsTheNumberAndDialsIt() {
        final TextView number = (TextView) activity.findViewById(R.id.tv_settings_contact_number);
        // The contact number arrives after the screen is set up, so the test waits for non-empty
        // text before comparing it.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return number.getText().length() > 0;
            }
        });
        assertEquals("400-800-1234", number.getText().toString());
        activity.findViewById(R.id.rl_settings_contact_us).performClick();
        Intent dial = shadow.getNextStartedActivity();
        // A dial intent only opens the dialer and does not place a call; its "tel:" URI is built
        // from the displayed number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void logoutClearsTheUserAndKeepsTheRememberedLogin() {
        // The remembered login is written before logout, so the test can show that logout leaves
        // it in place.
        RememberPwdBiz.writeUser(activity, new UserEnt("13800000001", "yt123456"));
        assertTrue(((SmartYiTianApp) RuntimeEnvironment.getApplication()).isLogin());
        activity.findViewById(R.id.btn_settings_logout).performClick();
        assertFalse(((SmartYiTianApp) RuntimeEnvironment.getApplication()).isLogin());
        assertTrue(activity.isFinishing());
        // A normal-type login screen opened after logout must show the remember box checked and
        // both fields filled from the remembered record.
        LoginActivity login = LoginActivityTest.open(LoginActivity.LOGIN_TYPE_NORMAL);
        assertTrue(((CheckBox) login.findViewById(R.id.cb_login_remember_pwd)).isChecked());
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("yt123456", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
    }
}

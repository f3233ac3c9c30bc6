package com.talnolin.smartyt.modules.base;

import android.os.Bundle;

import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.app.SmartYiTianApp;
import com.talnolin.smartyt.modules.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.talnolin.smartyt.modules.login.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseLoginActivityTest {

    /** A protected screen as the gate, payment and repair screens are: it checks the login first. */
    public static class Guarded extends BaseLoginActivity<LoginCheckPresenter<Guarded>> {
        Boolean loginResult;

        @Override
        public LoginCheckPresenter<Guarded> createPresenter() {
            return new LoginCheckPresenter<Guarded>(this, this) {
                @Override
                protected void releaseAll() {
                }
            };
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            presenter.checkLogin();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                loginResult = data.getBooleanExtra("login_result", false);
            }
        }

        @Override
        public void initViews() {
        }

        @Override
        public void loadData() {
        }
    }

    @Before
    public void setUp() {
        TestSupport.resetBackend();
    }

    @Test
    public void protectedScreenSendsALoggedOutUserToLoginAndGetsTheResult() {
        Guarded screen = Robolectric.buildActivity(Guarded.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("login_type", 0));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login(login, "13800000001", "yt123456", 0);
        shadowOf(screen).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(screen.loginResult);
        assertTrue(SmartYiTianApp.getInstance().isLogin());

        // logged in: no detour
        Guarded again = Robolectric.buildActivity(Guarded.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }
}

/*
 * Drives the mine tab inside the main screen and checks what it shows when logged out and when
 * logged in, and which screen each row starts. setUp resets the backend and saves a community.
 * openMineTab then starts the main screen and keeps its controller, so tearDown can end that
 * screen's lifecycle. tapOpens clicks a view and takes the next activity start recorded by
 * Robolectric's shadow, so each call must follow a click that really starts a screen.
 */
package com.talnolin.smartyt.modules.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.main.MainActivity;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.CapacityStopCarActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.PraiseComplainActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.MyRepairActivity;
import com.talnolin.smartyt.modules.main.mine.myroom.MyRoomActivity;
import com.talnolin.smartyt.modules.main.mine.settings.SettingsActivity;
import com.talnolin.smartyt.modules.main.mine.userinfo.UserInfoActivity;
import com.talnolin.smartyt.modules.main.moneymanager.FinanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    /**
     * Runs only when a test has opened the main screen, and takes it through pause, stop and
     * destroy so the next test starts from a fresh screen.
     */
    @After
    public void tearDown() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        Screens.saveCommunity(1, "逸天花园", "YT001");
    }

    /**
     * Sets both the controller and the activity fields, switches to the mine tab, and waits until
     * the settings icon is shown, which marks the tab's view as ready.
     */
    private void openMineTab() {
        main = (mainScreen = Screens.startMain()).get();
        TestSupport.click(main.findViewById(R.id.tv_mine));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                View settings = main.findViewById(R.id.iv_mine_settings);
                return settings != null && settings.isShown();
            }
        });
    }

    /**
     * If the click started nothing, getNextStartedActivity returns null and getComponent throws,
     * so this helper also fails a row that opens no screen.
     */
    private String tapOpens(int id) {
        TestSupport.click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsClickToLogin() {
        openMineTab();
        assertTrue(main.findViewById(R.id.tv_mine_click_login).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.rl_mine_userinfo).getVisibility());
        assertEquals("1.0", ((TextView) main.findViewById(R.id.vertion_name)).getText().toString());
        assertEquals(LoginActivity.class.getName(), tapOpens(R.id.tv_mine_click_login));
    }

    @Test
    public void loggedInShowsTheUserAndRowsOpenTheirScreensClearingReminders() {
        TestSupport.loginAsSeedUser();
        openMineTab();
        // The property payment reminder becomes visible only once the logged-in user's data has
        // loaded, so the profile assertions below wait for it.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return main.findViewById(R.id.rl_mine_property_payment_new).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_mine_phone)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_owner_auth).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_reside_auth).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_click_login).getVisibility());

        assertEquals(UserInfoActivity.class.getName(), tapOpens(R.id.iv_mine_head));
        assertEquals(SettingsActivity.class.getName(), tapOpens(R.id.iv_mine_settings));
        assertEquals(MyRoomActivity.class.getName(), tapOpens(R.id.rl_mine_room));
        assertEquals(FinanceActivity.class.getName(), tapOpens(R.id.rl_mine_finance));
        assertEquals(PaymentActivity.class.getName(), tapOpens(R.id.rl_mine_property_payment));
        assertEquals(CapacityStopCarActivity.class.getName(), tapOpens(R.id.tv_smart_park));
        assertEquals(MyRepairActivity.class.getName(), tapOpens(R.id.tv_report_repair));
        assertEquals(PraiseComplainActivity.class.getName(), tapOpens(R.id.tv_praise_complain));
        // Opening the rows is expected to clear reminders on the backend, so the stub's state dump
        // is polled until it contains avaiable set to false.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return TestSupport.backend("/stub/state").contains("\"avaiable\":false");
            }
        });

        // Check-for-update answers with a dialog rather than a new screen, so the test waits for
        // Robolectric's latest dialog to be showing.
        TestSupport.click(main.findViewById(R.id.rl_mine_check_update));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        TestSupport.click(main.findViewById(R.id.tv_share_app));
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser intent does,
        // so the text is read from that inner intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("智慧社区：手机开门"));
    }
}

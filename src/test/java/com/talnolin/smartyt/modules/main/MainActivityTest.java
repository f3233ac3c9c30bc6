/*
 * Tests MainActivity, started through Screens.startMain with community 逸天花园 saved and the backend
 * reset. It covers switching between the home and Mine tabs, the finance entry, the update dialog,
 * back-twice-to-exit, the red dot driven by reminder flags and a push broadcast, and shake-to-open
 * from accelerometer events. Each test stores its controller in mainScreen, so tearDown runs the
 * screen through pause, stop and destroy even when an assertion fails.
 */
package com.talnolin.smartyt.modules.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.modules.main.gatepermission.GateSettingsConfig;
import com.talnolin.smartyt.modules.main.moneymanager.FinanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> mainScreen;
    private final Application app = RuntimeEnvironment.getApplication();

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
        // isExit is a static field, so it survives from one test to the next. Resetting it makes
        // the first back press of a test show the toast instead of exiting.
        ReflectionHelpers.setStaticField(MainActivity.class, "isExit", false);
    }

    @Test
    public void tabsSwitchFinanceOpensUpdateIsOfferedAndBackTwiceExits() {
        final MainActivity main = (mainScreen = Screens.startMain()).get();
        // The screen is only checked once a dialog is showing; the startup check opens this update
        // offer asynchronously.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(main.findViewById(R.id.tv_homepage).isSelected());
        TestSupport.click(main.findViewById(R.id.tv_mine));
        // The null check covers the Mine tab's views not yet being in the hierarchy right after
        // the click.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                View login = main.findViewById(R.id.tv_mine_click_login);
                return login != null && login.isShown();
            }
        });
        // Switching to Mine hides the home services grid, and switching back must show it again.
        assertFalse(main.findViewById(R.id.gv_homepage_services).isShown());
        assertTrue(main.findViewById(R.id.tv_mine).isSelected());
        TestSupport.click(main.findViewById(R.id.tv_homepage));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return main.findViewById(R.id.gv_homepage_services).isShown();
            }
        });

        TestSupport.click(main.findViewById(R.id.tv_money_manager));
        Intent finance = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceActivity.class.getName(), finance.getComponent().getClassName());
        assertEquals("理财", finance.getStringExtra("title"));

        // The first back press only shows "再按一次退出程序" and leaves the screen open; the second
        // finishes it. This relies on isExit being false at the start.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void redDotFollowsTheReminderFlagsAndThePush() {
        // With the seed user logged in, the dot appears once the reminder flags are loaded.
        TestSupport.loginAsSeedUser();
        final MainActivity main = (mainScreen = Screens.startMain()).get();
        final View redpoint = main.findViewById(R.id.tv_redpoint);
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return redpoint.getVisibility() == View.VISIBLE;
            }
        });
        // the payment row of the Mine tab clears the only flag; a push then refreshes the dot
        TestSupport.click(main.findViewById(R.id.tv_mine));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                View row = main.findViewById(R.id.rl_mine_property_payment);
                return row != null && row.isShown();
            }
        });
        // Tapping the payment row makes the app clear its flag on the backend; the wait polls the
        // backend state until that flag reads false.
        TestSupport.click(main.findViewById(R.id.rl_mine_property_payment));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return TestSupport.backend("/stub/state").contains("\"avaiable\":false");
            }
        });
        // Clearing the flag alone does not hide the dot. The notification broadcast makes the
        // screen refresh, which hides both the dot and the row's new marker.
        assertEquals(View.VISIBLE, redpoint.getVisibility());
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return redpoint.getVisibility() == View.GONE
                        && main.findViewById(R.id.rl_mine_property_payment_new).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void shakeOpensTheDoorLikeTheGateIconOnlyAboveTheThreshold() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer and the shake setting are both set before startMain, so the screen
        // finds them when it starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        GateSettingsConfig.setOpenShark(app, true);
        mainScreen = Screens.startMain();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The toast count is a baseline for showing that a weak shake adds no toast.
        int toasts = ShadowToast.shownToastCount();

        // The event (3, 9.8, 12) stays below the shake threshold: no vibration and no toast.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{3f, 9.8f, 12f}).build());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The event (21, 9.8, 3) passes the threshold: the phone vibrates and shows "未登录，不能开门",
        // the same answer as opening the gate while logged out.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{21f, 9.8f, 3f}).build());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals("未登录，不能开门", ShadowToast.getTextOfLatestToast());
    }
}

package com.talnolin.smartyt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.talnolin.smartyt.modules.main.MainActivity;
import com.talnolin.smartyt.modules.selectcommunity.SelectCommunityActivity;
import com.talnolin.smartyt.modules.welcomepage.WelcomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubgate.GateStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start the app"); an example, not a test: surefire's default run
 * skips it. It starts the app under Robolectric from the manifest's launcher activity, with the
 * backend stand-in that Maven starts (and the phone's Bluetooth side of the gate stand-in), lets it go the way it goes by itself and prints each screen
 * it reaches. Where the app waits for a person it plays that part: on the welcome pages it swipes
 * to the last page and taps its button, on the community list it taps the first community.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartExample {

    private final Application app = RuntimeEnvironment.getApplication();
    private int count;

    @Test
    public void start() throws Exception {
        // the phone's side of Bluetooth, as the system would give it (the gate stand-in's phone)
        GateStandIn.preparePhone(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof WelcomePageActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_welcome_info);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                settle(500);
                System.out.println("   (user) swipes to the last page and taps the button");
                screen.findViewById(R.id.btn_goto_main).performClick();
            } else if (screen instanceof SelectCommunityActivity) {
                ListView list = (ListView) screen.findViewById(R.id.lv_select_community_list);
                System.out.println("   (user) taps the first community");
                list.performItemClick(list.getChildAt(0), 0, 0);
            }
            screen = open(nextScreen());
        }
    }

    /** Builds the started activity, lets it settle (the stand-in answers) and prints it. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
        settle(clazz == MainActivity.class ? 4000 : 1500);
        List<String> texts = Screens.texts(activity.getWindow().getDecorView());
        System.out.println("== screen " + (++count) + ": " + clazz.getName());
        System.out.println("   title: " + activity.getTitle());
        System.out.println("   texts: " + texts);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("   dialog: " + Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        return activity;
    }

    /** Waits (up to 10 s) for the app to start its next screen by itself. */
    private Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no next screen");
    }

    private void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}

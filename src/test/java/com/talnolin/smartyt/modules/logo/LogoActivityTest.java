/*
 * Checks the splash screen's routing over three starts in one test. The first start goes to the
 * welcome pages, a later start with no saved community goes to community selection, and once a
 * community is saved it goes to the main screen. startSplash builds LogoActivity, waits until it
 * finishes on its own and returns the class name of the activity it started.
 */
package com.talnolin.smartyt.modules.logo;

import android.app.Activity;

import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.modules.main.MainActivity;
import com.talnolin.smartyt.modules.selectcommunity.SelectCommunityActivity;
import com.talnolin.smartyt.modules.welcomepage.WelcomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    /** Starts the splash and answers the screen it goes to by itself after 1.5 s. */
    private static String startSplash() {
        final Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return logo.isFinishing();
            }
        });
        return shadowOf(logo).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashGoesToWelcomeOnFirstStartThenToCommunityChoiceOrMain() {
        // Nothing changes between the first and second start, yet they route differently, so the
        // first start leaves state behind; the three calls must run in this order.
        assertEquals(WelcomePageActivity.class.getName(), startSplash());
        assertEquals(SelectCommunityActivity.class.getName(), startSplash());
        Screens.saveCommunity(1, "逸天花园", "YT001");
        assertEquals(MainActivity.class.getName(), startSplash());
    }
}

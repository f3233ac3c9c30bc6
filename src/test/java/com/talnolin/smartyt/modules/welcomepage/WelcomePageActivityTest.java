/*
 * Checks that the welcome pager has three pages, then jumps to the last one, taps its button, and
 * expects the community selection screen to start and the welcome screen to finish.
 */
package com.talnolin.smartyt.modules.welcomepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.modules.selectcommunity.SelectCommunityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest {

    @Test
    public void welcomePagesEndInTheCommunityChoice() {
        Activity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome_info);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping without animation and then idling the main looper lets the pager settle on the
        // last page before its button is clicked.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        welcome.findViewById(R.id.btn_goto_main).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}

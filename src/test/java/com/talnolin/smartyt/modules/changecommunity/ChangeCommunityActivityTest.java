/*
 * Checks that the community switcher shows the saved community, loads the backend's two
 * communities into its list, and on a tap saves the picked one through CommunityCacheBiz, returns
 * RESULT_OK and finishes.
 */
package com.talnolin.smartyt.modules.changecommunity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.CommunityCacheBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeCommunityActivityTest {

    @Test
    public void showsTheCurrentCommunityAndSavesTheTappedOne() {
        TestSupport.resetBackend();
        Screens.saveCommunity(1, "逸天花园", "YT001");
        Activity activity = Robolectric.buildActivity(ChangeCommunityActivity.class).setup().get();
        assertEquals("当前小区：逸天花园", ((TextView) activity.findViewById(R.id.tv_current_community)).getText().toString());
        final ListView list = (ListView) activity.findViewById(R.id.lv_change_community_list);
        // The list is filled from the backend asynchronously, so the tap waits for both rows; an
        // earlier tap would hit an empty adapter.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the second row, which after the reset is 翠湖苑, as the next assertion
        // checks.
        list.performItemClick(null, 1, 1);
        assertEquals("翠湖苑", CommunityCacheBiz.getCommunityInfo(activity).name);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

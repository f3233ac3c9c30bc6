/*
 * Robolectric tests of the community picker. After the backend reset, the list loads two
 * communities. Tapping one saves it in the community cache, opens the main screen and finishes the
 * picker. A load without network shows a retry block instead of the list, and the retry reloads
 * the list once the network is back. start builds the activity and finds the list, and waitForList
 * polls for both rows, so each test calls start before waitForList.
 */
package com.talnolin.smartyt.modules.selectcommunity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCommunityActivityTest {

    /**
     * Both fields are set by start and read by waitForList and the tests, so start must run first.
     */
    private Activity activity;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
    }

    private void start() {
        activity = Robolectric.buildActivity(SelectCommunityActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_select_community_list);
    }

    private void waitForList() {
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return list.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void tappedCommunityIsSavedAndTheMainScreenOpens() {
        start();
        waitForList();
        // Position 1 is the second row; passing a null view and id 1 runs the list's item click
        // listener as a tap would.
        list.performItemClick(null, 1, 1);
        assertEquals("翠湖苑", CommunityCacheBiz.getCommunityInfo(activity).name);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheRetryBlockWhichReloads() {
        // The current network info is kept for restoring later; setting null makes the app see no
        // active connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        final View again = activity.findViewById(R.id.again_layout);
        // The failure appears after the activity is set up, so the test polls for the retry block
        // to become visible.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return again.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, list.getVisibility());
        // Connectivity is restored before the click so that the reload can succeed and fill the
        // list.
        shadowOf(cm).setActiveNetworkInfo(connected);
        again.performClick();
        waitForList();
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}

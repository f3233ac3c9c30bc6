/*
 * Robolectric test of the service tab on the main screen. It resets the backend, saves a community
 * and starts the main activity, then switches to the service tab and waits for its tile list to
 * load. It then taps a tile and checks that the tile's page opens in a WebView inside the tab, and
 * that the back control hides that content and shows the list again.
 */
package com.talnolin.smartyt.modules.main.yitianservice;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    /**
     * Kept so tearDown can pause, stop and destroy the main screen; it stays null if startMain was
     * never reached, which the null check in tearDown allows.
     */
    private ActivityController<MainActivity> mainScreen;
    @After
    public void tearDown() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Test
    public void tileOpensItsPageInsideTheTabAndBackReturnsToTheList() {
        // The backend is reset first so the tile count and page URL asserted below start from a
        // known state rather than from an earlier test's data.
        TestSupport.resetBackend();
        Screens.saveCommunity(1, "逸天花园", "YT001");
        MainActivity main = (mainScreen = Screens.startMain()).get();
        TestSupport.click(main.findViewById(R.id.tv_service));
        final MainActivity screen = main;
        // The tile list fills after the click returns, so the test polls until the list view
        // exists and its adapter holds exactly three tiles.
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                ListView list = (ListView) screen.findViewById(R.id.service_lv);
                return list != null && list.getAdapter().getCount() == 3;
            }
        });
        ListView list = (ListView) main.findViewById(R.id.service_lv);
        assertEquals(true, main.findViewById(R.id.tv_service).isSelected());
        // The row is built through the adapter rather than taken from the laid-out children, so
        // the tap does not depend on a layout pass; position 1 is the second tile, and the page
        // expected below ends in 2.html.
        View tile = list.getAdapter().getView(1, null, list).findViewById(R.id.service_img);
        tile.performClick();
        ViewGroup content = (ViewGroup) main.findViewById(R.id.rl_service_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("http://203.0.113.10:8081/app/page/service/2.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        View back = main.findViewById(R.id.back_tv);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}

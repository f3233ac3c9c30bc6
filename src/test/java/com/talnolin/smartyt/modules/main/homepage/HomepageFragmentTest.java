/*
 * Drives the home page inside MainActivity against a reset backend, with community 1 saved before
 * the screen starts. setUp starts the main screen and waits until the page has loaded its ads,
 * notice and address. The tests check the loaded values and which screen each tap opens. They also
 * check that opening the news service hides its red dot and reports the read to the backend.
 * Finally, returning from the community picker with another community saved reloads the page with
 * that community's ads and notice. tearDown takes the main screen through pause, stop and destroy
 * so it does not carry over into the next test.
 */
package com.talnolin.smartyt.modules.main.homepage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.entity.ServiceItemsEnt;
import com.talnolin.smartyt.modules.changecommunity.ChangeCommunityActivity;
import com.talnolin.smartyt.modules.main.MainActivity;
import com.talnolin.smartyt.modules.main.homepage.allservice.AllServiceActivity;
import com.talnolin.smartyt.modules.main.homepage.services.DynamicDetailsTwoActivity;
import com.talnolin.smartyt.modules.main.homepage.services.communitydynamic.CommunityDynamicActivity;
import com.talnolin.smartyt.modules.main.homepage.services.communitydynamic.DynamicDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    private ActivityController<MainActivity> mainScreen;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @After
    public void tearDown() {
        // mainScreen stays null if setUp failed before startMain returned, so teardown skips it.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        Screens.saveCommunity(1, "逸天花园", "YT001");
        // Keeps the controller for teardown and the activity for the tests, assigning both in one
        // step.
        main = (mainScreen = Screens.startMain()).get();
        waitForPage("夏日社区游园会");
    }

    private void waitForPage(final String firstAd) {
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                TextView notice = (TextView) main.findViewById(R.id.tv_homepage_notice);
                LinearLayout ads = (LinearLayout) main.findViewById(R.id.ll_homepage_ads);
                // Each part loads on its own, so all are checked. Matching the first ad's text
                // tells whose content arrived, which lets the community change wait for the new
                // ads and not the earlier ones.
                return ads.getChildCount() > 0 && Screens.withText(ads, firstAd) != null
                        && notice.getText().length() > 0
                        && ((TextView) main.findViewById(R.id.tv_homepage_address)).getText().toString().contains("省");
            }
        });
    }

    @Test
    public void homePageShowsTheCommunityFromTheStandIn() {
        View root = main.getWindow().getDecorView();
        assertEquals("逸天花园", ((TextView) main.findViewById(R.id.tv_homepage_community)).getText().toString());
        assertEquals("广东省 深圳市南山区科苑路18号", ((TextView) main.findViewById(R.id.tv_homepage_address)).getText().toString());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_homepage_ads)).getChildCount());
        assertEquals("电梯年检通知", ((TextView) main.findViewById(R.id.tv_homepage_notice)).getText().toString());
        GridView grid = (GridView) main.findViewById(R.id.gv_homepage_services);
        // Six cells means five services plus a last cell whose item is null; clicking that cell at
        // position 5 opens all services below.
        assertEquals(6, grid.getAdapter().getCount());
        assertNull(grid.getAdapter().getItem(5));
        assertEquals("智能门禁", ((ServiceItemsEnt) grid.getAdapter().getItem(0)).name);
        assertEquals("社区动态", ((ServiceItemsEnt) grid.getAdapter().getItem(4)).name);

        // an ad opens its page, the notice its details, whose "更多动态" opens the news list
        ((View) Screens.withText(root, "夏日社区游园会").getParent()).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailsTwoActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8081/app/page/ad/1.html", ad.getStringExtra("address_url"));
        main.findViewById(R.id.tv_homepage_notice).performClick();
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals("http://203.0.113.10:8081/app/page/notice/2.html", notice.getStringExtra("address_url"));
        // The details activity is built from the notice's own intent, so it gets the same extras
        // the home page put there.
        Activity details = Robolectric.buildActivity(DynamicDetailsActivity.class, notice).setup().get();
        Screens.withText(details.getWindow().getDecorView(), "更多动态").performClick();
        assertEquals(CommunityDynamicActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // "全部服务" opens all services
        grid.performItemClick(null, 5, 5);
        assertEquals(AllServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsRedDotIsClearedWhenTheNewsIsOpened() {
        final GridView grid = (GridView) main.findViewById(R.id.gv_homepage_services);
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                // The red dot only appears after the news data arrives, so the test waits for it
                // before clicking.
                return redDotOfNews(grid) == View.VISIBLE;
            }
        });
        // Position 4 is "社区动态", as the first test asserts on the same grid.
        grid.performItemClick(null, 4, 4);
        assertEquals(CommunityDynamicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The dot is gone right after the click, before the backend has confirmed the read.
        assertEquals(View.GONE, redDotOfNews(grid));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                // Polls the raw backend state until it contains the expected fragment, which shows
                // that opening the news was reported.
                return TestSupport.backend("/stub/state").contains("|1\":12");
            }
        });
    }

    private static int redDotOfNews(GridView grid) {
        // Asks the adapter for a fresh view of cell 4, so the visibility reflects the adapter's
        // current state and not an old view on screen.
        return grid.getAdapter().getView(4, null, grid).findViewById(R.id.tv_redpoint).getVisibility();
    }

    @Test
    public void changingTheCommunityReloadsThePage() {
        main.findViewById(R.id.tv_homepage_community).performClick();
        // Peeking leaves the started intent queued; only its intent is needed to deliver the
        // result.
        Intent change = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ChangeCommunityActivity.class.getName(), change.getComponent().getClassName());
        // Community 2 is saved before the result is delivered, since the result carries no data
        // and the page must find the new community on its own.
        Screens.saveCommunity(2, "翠湖苑", "YT002");
        shadowOf(main).receiveResult(change, Activity.RESULT_OK, null);
        // Waiting for community 2's first ad makes sure the checks below see the reloaded page and
        // not the first one.
        waitForPage("翠湖苑便民服务日");
        assertEquals("翠湖苑", ((TextView) main.findViewById(R.id.tv_homepage_community)).getText().toString());
        assertEquals("消防演练通知", ((TextView) main.findViewById(R.id.tv_homepage_notice)).getText().toString());
    }
}

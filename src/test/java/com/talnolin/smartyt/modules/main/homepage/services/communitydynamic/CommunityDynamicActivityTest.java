/*
 * Checks the community news list for a saved community: the first page holds ten items, load more
 * adds one, refresh goes back to ten, and tapping a row opens the detail screen with its page
 * address and title. The list field is set once the activity is built and is then read by both
 * helpers, so they work only after that point.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic;

import android.content.Intent;
import android.widget.ListView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.entity.DynamicEnt;
import com.talnolin.smartyt.modules.main.homepage.services.DynamicDetailsTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityDynamicActivityTest {

    private ListView list;

    /**
     * Polls until the adapter count is exactly the given value, so a list that grows past it never
     * satisfies the condition.
     */
    private void waitForCount(final int count) {
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    private String title(int position) {
        // Casts the adapter item to DynamicEnt, so the adapter must hold DynamicEnt items.
        return ((DynamicEnt) list.getAdapter().getItem(position)).title;
    }

    @Test
    public void newsArePagedRefreshedAndOpened() {
        TestSupport.resetBackend();
        // The community is saved before the activity is built, so the screen loads news for that
        // community from its first fetch.
        Screens.saveCommunity(1, "逸天花园", "YT001");
        CommunityDynamicActivity activity = Robolectric.buildActivity(CommunityDynamicActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.can_content_view);
        waitForCount(10);
        assertEquals("停车场划线改造", title(0));
        activity.onLoadMore();
        // A total of eleven means the second page added exactly one item, and title(10) is that
        // new item.
        waitForCount(11);
        assertEquals("社区新增智能门禁", title(10));
        // Refresh reloads only the first page, so the count drops back from eleven to ten.
        activity.onRefresh();
        waitForCount(10);

        // performItemClick passes a null view, so the click handler must use only the position to
        // pick the item.
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailsTwoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8081/app/page/news/12.html", page.getStringExtra("address_url"));
        assertEquals("资讯详情", page.getStringExtra("title"));
    }
}

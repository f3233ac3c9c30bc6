/*
 * Exercises the all-services screen, which shows "my services" in one RecyclerView and the rest in
 * a second one. setUp waits for the default split of five and one. One test clicks every service
 * and checks that it starts the activity named at the same index of the page-name array, and that
 * the manifest declares that activity. The other test enters edit mode and moves items with delete
 * buttons and simulated drags. It checks the limits of two to five through toasts, saves with
 * "完成", and checks the saved order and the home grid built from it.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.MainServiceConfigBiz;
import com.talnolin.smartyt.entity.ServiceItemsEnt;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllServiceActivityTest {

    private ActivityController<MainActivity> mainScreen;
    private final Application app = RuntimeEnvironment.getApplication();
    private AllServiceActivity activity;
    private RecyclerView my;
    private RecyclerView more;

    @After
    public void tearDown() {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AllServiceActivity.class).setup().get();
        my = (RecyclerView) activity.findViewById(R.id.drv_my_service);
        more = (RecyclerView) activity.findViewById(R.id.drv_more_service);
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                return my.getAdapter().getItemCount() == 5 && more.getAdapter().getItemCount() == 1;
            }
        });
    }

    private View item(RecyclerView grid, int position) {
        // Idling the main looper first lets pending layout run, so a view holder exists for the
        // position before it is looked up.
        ShadowLooper.idleMainLooper();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static DragEvent drag(int action, float x, float y) {
        // DragEvent has no public constructor, so reflection builds one and writes the action and
        // coordinates straight into its fields.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        ReflectionHelpers.setField(event, "mX", x);
        ReflectionHelpers.setField(event, "mY", y);
        return event;
    }

    /** Drags the held item onto a view as the platform does: each event to the window's root view. */
    private void dragOnto(View target) {
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Drops at the centre of the target in window coordinates, the same space the root view
        // uses to find the view under the point.
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, x, y));
        root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, x, y));
        root.dispatchDragEvent(drag(DragEvent.ACTION_DROP, x, y));
        root.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 0, 0));
    }

    @Test
    public void everyServiceOpensItsScreen() throws Exception {
        Resources res = app.getResources();
        String[] pages = res.getStringArray(R.array.main_service_page_name);
        // The three arrays must have equal length, because index i pairs a service name, its icon
        // and its page.
        assertEquals(pages.length, res.getStringArray(R.array.main_services).length);
        assertEquals(pages.length, res.getStringArray(R.array.main_service_icon).length);
        assertEquals("社区动态", res.getStringArray(R.array.main_services)[4]);
        for (int i = 0; i < pages.length; i++) {
            // The first five services sit in my list and the rest in more, matching the split
            // setUp waited for; for example, i = 5 is more's position 0.
            item(i < 5 ? my : more, i < 5 ? i : i - 5).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i], started.getComponent().getClassName());
            // getActivityInfo throws when the page is not declared in the manifest, which fails
            // the test.
            app.getPackageManager().getActivityInfo(new ComponentName(app, pages[i]), 0);
        }
    }

    @Test
    public void myServicesStayBetweenTwoAndFiveAreReorderedAndSavedForTheHomeGrid() {
        Screens.withText(activity.getWindow().getDecorView(), "管理").performClick();
        // My list already holds five, so adding the item from more is refused with a toast.
        item(more, 0).findViewById(R.id.iv_all_service_item_del).performClick();
        assertEquals("我的服务最多添加5个", ShadowToast.getTextOfLatestToast());
        item(my, 0).performLongClick();
        // Dragging my first item onto more moves it: my drops to 4 and the item becomes more's
        // first entry.
        dragOnto(item(more, 0));
        assertEquals(4, my.getAdapter().getItemCount());
        assertEquals("智能门禁", ((MoreServiceAdapter) more.getAdapter()).getItem(0).name);
        for (int i = 0; i < 2; i++) {
            // Two more deletes from the front take my list from 4 to 2.
            item(my, 0).findViewById(R.id.iv_all_service_item_del).performClick();
        }
        assertEquals(2, my.getAdapter().getItemCount());
        // A third delete is refused at two, and the count stays 2.
        item(my, 0).findViewById(R.id.iv_all_service_item_del).performClick();
        assertEquals("我的服务至少保留2个", ShadowToast.getTextOfLatestToast());
        assertEquals(2, my.getAdapter().getItemCount());

        // drag the first onto the second: they swap; dragged onto "more" with two left: refused
        item(my, 0).performLongClick();
        // Dragging the first of the two onto the second swaps them.
        dragOnto(item(my, 1));
        item(my, 0).performLongClick();
        // Clears earlier toasts so the check below proves that the refused drag itself showed the
        // message.
        ShadowToast.reset();
        dragOnto(item(more, 0));
        assertEquals("我的服务至少保留2个", ShadowToast.getTextOfLatestToast());
        assertEquals(2, my.getAdapter().getItemCount());

        Screens.withText(activity.getWindow().getDecorView(), "完成").performClick();
        List<ServiceItemsEnt> saved = MainServiceConfigBiz.readMyServiceItems(app);
        assertEquals(2, saved.size());
        // The swapped order is what gets saved.
        assertEquals("社区动态", saved.get(0).name);
        assertEquals("表扬投诉", saved.get(1).name);

        // A saved community is needed before the main screen starts.
        Screens.saveCommunity(1, "逸天花园", "YT001");
        MainActivity main = (mainScreen = Screens.startMain()).get();
        final GridView grid = (GridView) main.findViewById(R.id.gv_homepage_services);
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean done() {
                // Three cells: the two saved services plus the grid's extra last cell.
                return grid.getAdapter().getCount() == 3;
            }
        });
        assertEquals("社区动态", ((ServiceItemsEnt) grid.getAdapter().getItem(0)).name);
    }
}

/*
 * Checks the application history screen against backend state built in setUp. The seed user
 * applies for room 2 through BindRoomBiz2, then that application is fetched through RoomMemberBiz
 * and refused with a reason. The list therefore holds the refused entry and one certified room.
 * One test registers a fresh account so that only the empty text shows. The other checks the state
 * and reason labels, adds an application, and pulls to refresh to see it appear first.
 */
package com.talnolin.smartyt.modules.main.mine.historymemory;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.BindRoomBiz2;
import com.talnolin.smartyt.biz.RoomMemberBiz;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.modules.register.RegisterActivity;
import com.talnolin.smartyt.modules.register.RegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** 张三 (13800000001) applied to 李四's room 102 and was refused. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRequestActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds the same bind request the app sends for the seed user, with the name as the reason;
     * roomId picks the room applied for.
     */
    private void apply(String roomId) throws Exception {
        BindRoomEnt apply = new BindRoomEnt();
        apply.phoneNum = "13800000001";
        apply.userId = "1";
        apply.roomId = roomId;
        apply.reason = "张三";
        new BindRoomBiz2(ctx).bindRoom(apply);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        apply("2");
        RoomEnt room = new RoomEnt();
        room.id = 2;
        // Id 2 matches the room applied for just above; on a freshly reset backend, get(0) is that
        // application.
        RoomMemberEnt application = new RoomMemberBiz(ctx).getNewMemberApplys(room).retObj.get(0);
        application.state = 2;
        // This reason is what the history list later shows after its reason prefix.
        application.reason = "信息不符";
        new RoomMemberBiz(ctx).refusedApply(application);
    }

    private static String text(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void aNewUserWithoutApplicationsSeesTheEmptyText() {
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("register_type", 1)).setup();
        // The history shown must belong to the account registered here, which has made no
        // applications, so only the empty text may appear.
        RegisterActivityTest.registerSteps1And2(register.get(), "13700000041", "abc12345");
        register.pause().stop().destroy(); // stops step 1's SMS countdown
        HistoryRequestActivity activity = Robolectric.buildActivity(HistoryRequestActivity.class).setup().get();
        final View empty = activity.findViewById(R.id.tv_room_history_empty);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return empty.isShown();
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.lv_room_history_list).getVisibility());
    }

    @Test
    public void showsApplicationsWithStateAndReasonAndRefreshesOnPull() throws Exception {
        HistoryRequestActivity activity = Robolectric.buildActivity(HistoryRequestActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_room_history_list);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.getCount() == 2;
            }
        });
        // Row 0 is the refused application, shown with its reason; the certified room in row 1
        // hides the reason view.
        assertEquals("逸天花园1栋1单元102", text(list, 0, R.id.tv_room_name));
        assertEquals("已拒绝", text(list, 0, R.id.tv_room_auth_state1));
        assertEquals("拒绝原因：信息不符", text(list, 0, R.id.tv_room_auth_not));
        assertEquals("已认证", text(list, 1, R.id.tv_room_auth_state1));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_room_auth_not).getVisibility());

        apply("4");
        View refresh = activity.findViewById(R.id.crl_refresh);
        // A down, a move of 490 pixels downward and an up within 100 ms make the pull gesture on
        // the refresh layout. The apply above added a third entry, which the refreshed list must
        // show first.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.getCount() == 3;
            }
        });
        assertEquals("逸天花园2栋1单元101", text(list, 0, R.id.tv_room_name));
        assertEquals("申请中", text(list, 0, R.id.tv_room_auth_state1));
    }
}

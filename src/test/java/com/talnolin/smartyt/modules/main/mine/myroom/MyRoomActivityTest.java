/*
 * Tests the my-room list: its rows, the default-room checkbox, links to the auth, member and
 * history screens, cancelling and leaving rooms, and the redirect to login when nobody is logged
 * in. setUp resets the backend and logs in the seed user; a test may add a room through bind, then
 * opens the screen with open, which waits for an expected count. row, next and confirm use the
 * activity and rooms fields, so they work only after open.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.BindRoomBiz2;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.main.mine.bindroom.ResideBindRoomActivity;
import com.talnolin.smartyt.modules.main.mine.historymemory.HistoryRequestActivity;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.RoomMemberManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 张三 (13800000001) owns and is bound to room 101. */
@RunWith(RobolectricTestRunner.class)
public class MyRoomActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private MyRoomActivity activity;
    private ListView rooms;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
    }

    /** 张三 applies for (or, for his own room, binds) a room through the app's bind request. */
    private void bind(String roomId) throws Exception {
        BindRoomEnt ent = new BindRoomEnt();
        ent.phoneNum = "13800000001";
        ent.userId = "1";
        ent.roomId = roomId;
        ent.reason = "张三";
        assertTrue(new BindRoomBiz2(ctx).bindRoom(ent).success);
    }

    /**
     * The list fills after setup, so the wait ends only when the exact expected count is shown,
     * including any room added through bind.
     */
    private void open(final int count) {
        activity = Robolectric.buildActivity(MyRoomActivity.class).setup().get();
        rooms = (ListView) activity.findViewById(R.id.lv_room_list);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return rooms.getCount() == count;
            }
        });
    }

    /**
     * Builds a fresh row view from the adapter on each call, so checks made after a change read
     * current data instead of a stale child.
     */
    private View row(int position) {
        return rooms.getAdapter().getView(position, null, rooms);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsRoomsSetsTheDefaultAndOpensAuthMembersHistoryAndBind() throws Exception {
        // Binding room 5 gives a second row, while the seed room stays first, certified, and
        // checked as the default.
        bind("5");
        open(2);
        View first = row(0);
        assertEquals("逸天花园1栋1单元101", text(first, R.id.tv_room_name));
        assertEquals("已认证", text(first, R.id.tv_room_auth_state1));
        assertTrue(((CheckBox) first.findViewById(R.id.cb_room_set_default_add)).isChecked());
        assertFalse(((CheckBox) row(1).findViewById(R.id.cb_room_set_default_add)).isChecked());

        // Checking row 1 moves the default. The wait rebuilds row 1 until the change arrives, and
        // then row 0 must be unchecked.
        row(1).findViewById(R.id.cb_room_set_default_add).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return ((CheckBox) row(1).findViewById(R.id.cb_room_set_default_add)).isChecked();
            }
        });
        assertFalse(((CheckBox) row(0).findViewById(R.id.cb_room_set_default_add)).isChecked());

        row(0).findViewById(R.id.tv_room_auth_state1).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(OwnerRoomAuthActivity.class.getName(), auth.getComponent().getClassName());
        // The captured intent is replayed into a real activity, to check the text the auth screen
        // builds from the extras it carried.
        Activity authActivity = Robolectric.buildActivity(OwnerRoomAuthActivity.class, auth).setup().get();
        assertEquals("您已通过逸天花园1栋1单元101的业主认证", text(authActivity.getWindow().getDecorView(), R.id.tv_owner_auth_room));

        row(0).findViewById(R.id.tv_room_member_manager).performClick();
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomMemberManagerActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("逸天花园1栋1单元101", ((RoomEnt) members.getParcelableExtra("room")).roomAddr);

        // The right title action is clicked again before the second popup choice, and each choice
        // is checked through the next started activity.
        activity.findViewById(R.id.tv_common_title_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_room_title_right_pop).performClick();
        assertEquals(HistoryRequestActivity.class.getName(), next());
        activity.findViewById(R.id.tv_common_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_room_title_right_popadd).performClick();
        assertEquals(ResideBindRoomActivity.class.getName(), next());
    }

    @Test
    public void cancellingTheApplicationAndLeavingTheLastRoomShowsTheBindButton() throws Exception {
        // Binding room 2 makes an application that stays pending, shown in row 1 with the unauth
        // action.
        bind("2");
        open(2);
        View pending = row(1);
        assertEquals("申请中", text(pending, R.id.tv_room_auth_state1));
        assertEquals(ctx.getString(R.string.unauth), text(pending, R.id.tv_room_auth_state));

        // The same action view cancels a pending application and leaves a certified room. Each
        // confirm checks the dialog message and waits for the count to drop, first to 1 and then
        // to 0.
        pending.findViewById(R.id.tv_room_auth_state).performClick();
        confirm(R.string.confirm_cancel_auth_reside, 1);
        row(0).findViewById(R.id.tv_room_auth_state).performClick();
        confirm(R.string.confirm_exit_room, 0);
        // With no rooms left, the list is hidden and the bind button takes its place.
        assertEquals(View.GONE, rooms.getVisibility());
        View bind = activity.findViewById(R.id.btn_bind_room);
        assertEquals(View.VISIBLE, bind.getVisibility());
        TestSupport.click(bind);
        assertEquals(ResideBindRoomActivity.class.getName(), next());
    }

    /**
     * message is a string resource id compared against the dialog text, and roomsLeft is the
     * adapter count expected once the confirm is handled.
     */
    private void confirm(int message, final int roomsLeft) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(message), text(dialog.getWindow().getDecorView(), R.id.tv_confirm_dialog_message));
        dialog.findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return rooms.getAdapter().getCount() == roomsLeft;
            }
        });
    }

    @Test
    public void loggedOutUserIsSentToLoginAndLeavesWhenLoginFails() {
        // Clearing the login cache logs the user out, so the screen starts login for a result
        // during setup.
        LoginCacheBiz.clearCache(ctx);
        activity = Robolectric.buildActivity(MyRoomActivity.class).setup().get();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("login_type", 0));
        // Returning RESULT_OK with login_result false is treated as a failed login, after which
        // the screen must finish.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("login_result", false));
        assertTrue(activity.isFinishing());
    }
}

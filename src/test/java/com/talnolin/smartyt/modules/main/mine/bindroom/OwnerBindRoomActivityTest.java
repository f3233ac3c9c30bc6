/*
 * Exercises the screen where an owner picks rooms to bind from a list passed in the owner_rooms
 * extra. setUp resets the backend, logs in the seed user, and fetches that user's rooms through
 * RoomBiz to build the launch intent, so each test starts from the same two rooms. The first test
 * binds the second room, checks the success page and the stored state, then checks the other-room
 * button. The second test passes eleven rooms so it can reach a row past the first ten.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 张三 (13800000001) owns room 101 (bound) and 翠湖苑A座1单元101 (not yet bound). */
@RunWith(RobolectricTestRunner.class)
public class OwnerBindRoomActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private Intent intent;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        UserEnt user = TestSupport.loginAsSeedUser();
        ArrayList<RoomEnt> ownerRooms = new RoomBiz(ctx).getRoomsFromUser(user).retObj;
        intent = new Intent(ctx, OwnerBindRoomActivity.class).putExtra("owner_rooms", ownerRooms);
    }

    @Test
    public void ownerBindsHisOtherRoomOrGoesToTheResidentFlow() {
        final OwnerBindRoomActivity activity = Robolectric.buildActivity(OwnerBindRoomActivity.class, intent).setup().get();
        ListView rooms = (ListView) activity.findViewById(R.id.lv_owner_rooms);
        // The rooms come straight from the intent extra, so the count is already right after setup
        // and needs no wait.
        assertEquals(2, rooms.getCount());
        assertEquals(ctx.getString(R.string.bind_room), ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        // Row 1 is the room not yet bound, and its checkbox is the selection that the bind button
        // acts on.
        rooms.getChildAt(1).findViewById(R.id.cb_owner_select_room).performClick();
        TestSupport.click(activity.findViewById(R.id.btn_owner_bind));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.findViewById(R.id.btn_owner_bind_finish) != null;
            }
        });
        assertEquals("您已通过翠湖苑A座1单元101的业主认证", ((TextView) activity.findViewById(R.id.tv_owner_auth_room)).getText().toString());
        assertEquals(ctx.getString(R.string.bind_success), ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        // Reading the rooms again after binding, the entry at index 1 (the room picked above) must
        // now have state 1.
        assertEquals(1, new RoomBiz(ctx).getRooms(1).get(1).state);
        TestSupport.click(activity.findViewById(R.id.btn_owner_bind_finish));
        assertTrue(activity.isFinishing());

        // A second instance is built from the same intent, because the first one is already
        // finishing.
        OwnerBindRoomActivity other = Robolectric.buildActivity(OwnerBindRoomActivity.class, intent).setup().get();
        TestSupport.click(other.findViewById(R.id.btn_select_other_room));
        assertEquals(ResideBindRoomActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void anOwnerWithMoreThanTenRoomsCanPickTheEleventh() {
        ArrayList<RoomEnt> many = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            RoomEnt room = new RoomEnt();
            room.roomAddr = "逸天花园1栋" + (101 + i);
            many.add(room);
        }
        OwnerBindRoomActivity activity = Robolectric.buildActivity(OwnerBindRoomActivity.class,
                new Intent(ctx, OwnerBindRoomActivity.class).putExtra("owner_rooms", many)).setup().get();
        ListView rooms = (ListView) activity.findViewById(R.id.lv_owner_rooms);
        View bind = activity.findViewById(R.id.btn_owner_bind);
        assertFalse(bind.isEnabled());
        // The eleventh row is built from the adapter rather than through getChildAt, which only
        // holds laid-out rows. Clicking its checkbox must still enable the bind button, which
        // starts disabled while nothing is selected.
        rooms.getAdapter().getView(10, null, rooms).findViewById(R.id.cb_owner_select_room).performClick();
        assertTrue(bind.isEnabled());
    }
}

/*
 * Checks, under Robolectric, that the room picker lists the seed user's bound rooms and hands a
 * tapped room back to its caller. The backend is reset and the user logged in before the activity
 * is built, because the list is filled from that backend state after setup. The test then waits
 * for rows, taps the first one, and reads the parcelable room extra from the result intent.
 */
package com.talnolin.smartyt.modules.main.homepage.services.selectroom;

import android.app.Activity;
import android.widget.ListView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.entity.RoomEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectRoomActivityTest {

    @Test
    public void listsBoundRoomsAndReturnsTheTappedOne() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        Activity a = Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
        final ListView rooms = (ListView) a.findViewById(R.id.lv_select_room);
        // The adapter is filled after setup returns, so counting rows without this wait could see
        // zero.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return rooms.getCount() > 0;
            }
        });
        assertEquals(1, rooms.getCount());
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        RoomEnt room = shadowOf(a).getResultIntent().getParcelableExtra("room");
        assertEquals("YT001-01-1-0101", room.roomNum);
        assertEquals("逸天花园1栋1单元101", room.roomAddr);
    }
}

/*
 * Drives the add praise-or-complaint form end to end against a freshly reset backend. It switches
 * the form from praise to complaint, picks a type, and delivers a room through the room-picker
 * result. It then checks that short content and a short contact number each raise a toast. A room
 * the backend refuses must leave the form open, and resubmitting with the valid room must finish
 * with RESULT_OK and append one record to the backend's suggests.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.main.homepage.services.selectroom.SelectRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddPraiseComplainActivityTest {

    @Test
    public void submitsAComplaintOfTheChosenTypeForTheChosenRoom() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        final Activity a = Robolectric.buildActivity(AddPraiseComplainActivity.class).setup().get();
        final GridView types = (GridView) a.findViewById(R.id.gv_subject_type);
        final TextView room = (TextView) a.findViewById(R.id.tv_room_address);
        // Types and the default room load asynchronously, so the test polls until the praise grid
        // holds two types and the room address is filled; asserting earlier would race the load.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return types.getCount() == 2 && room.getText().length() > 0;
            }
        });
        assertTrue(a.findViewById(R.id.tv_praise).isSelected());
        // The complaint tab swaps the grid in place, so the count of three is checked straight
        // after the click with no wait.
        TestSupport.click(a.findViewById(R.id.tv_complain));
        assertEquals(3, types.getCount());
        // performItemClick needs a row view, so one is built with getView; position and id are
        // both 2, which makes the third complaint type the adapter's selected type.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("乱停车", ((SubjectTypeAdapter) types.getAdapter()).getSelectedType().names);

        TestSupport.click(room);
        // Tapping the room label starts SelectRoomActivity for a result; this one intent is reused
        // below to deliver every chosen room, because Robolectric routes a result to the request
        // that started it.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectRoomActivity.class.getName(), pick.getComponent().getClassName());
        RoomEnt chosen = new RoomEnt();
        chosen.roomNum = "YT001-01-1-0101";
        chosen.roomAddr = "逸天花园1栋1单元101";
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("room", chosen));

        EditText content = (EditText) a.findViewById(R.id.et_praise_complain_content);
        // Four characters fail the content check, and the toast is read straight after the click,
        // so this validation runs before any backend call.
        content.setText("车太多");
        a.findViewById(R.id.tv_common_title_right).performClick();
        assertEquals(a.getString(R.string.please_input_complain_content_ten), ShadowToast.getTextOfLatestToast());
        content.setText("小区门口经常有车乱停，堵住消防通道");
        ((EditText) a.findViewById(R.id.et_contact_information)).setText("1380000");
        // With the content long enough, the seven-digit contact now fails its own check and its
        // toast replaces the content toast.
        a.findViewById(R.id.tv_common_title_right).performClick();
        assertEquals(a.getString(R.string.please_input_contact_information), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_contact_information)).setText("13800000001");
        // 服务器拒绝（房间已不在）：提示它的话，界面留着
        RoomEnt gone = new RoomEnt();
        gone.roomNum = "YT009-01-1-0101";
        gone.roomAddr = "逸天花园9栋1单元101";
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("room", gone));
        // This submit reaches the backend, so the test polls for the refusal text to become the
        // latest toast and only then checks the form is still open.
        a.findViewById(R.id.tv_common_title_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return "请选择房间".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(a.isFinishing());
        // Re-delivering the first room through the same picker request replaces the refused one
        // before the final submit.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("room", chosen));
        a.findViewById(R.id.tv_common_title_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return a.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // /stub/state returns the backend's stored records as JSON, and the new complaint is the
        // last entry in suggests. The assertions tie the complaint tab to cateGory 2, the third
        // complaint type to typeId 5, and the picked room to room.
        JsonArray suggests = JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject().getAsJsonArray("suggests");
        JsonObject added = suggests.get(suggests.size() - 1).getAsJsonObject();
        assertEquals(2, added.get("cateGory").getAsInt());
        assertEquals(5, added.get("typeId").getAsInt());
        assertEquals("YT001-01-1-0101", added.get("room").getAsString());
    }
}

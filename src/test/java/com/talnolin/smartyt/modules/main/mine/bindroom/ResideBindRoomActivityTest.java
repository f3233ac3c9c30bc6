/*
 * Covers the resident bind screen. After login it loads the seed user's owned rooms and also lets
 * a room be picked by address. setUp waits for the two owned rows, so every test starts with that
 * list loaded. pickRoomAndName walks the address dialog level by level, picks a room, goes to the
 * name page and submits. The tests then check a pending application, the immediate bind of an
 * owned room, and the SMS invite sent when the picked room's owner is not registered.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.modules.main.mine.myroom.BindRoomPassedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 张三 (13800000001) binds rooms as a resident, or his own room from the owner list. */
@RunWith(RobolectricTestRunner.class)
public class ResideBindRoomActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private ResideBindRoomActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        activity = Robolectric.buildActivity(ResideBindRoomActivity.class).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return ((ListView) activity.findViewById(R.id.lv_register_owner_rooms)).getCount() == 2;
            }
        });
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks 逸天花园 / 1栋 / 1单元 / floor / room in the address dialog, then goes to the name page. */
    private void pickRoomAndName(int floor, int room, String name) {
        TestSupport.click(activity.findViewById(R.id.rl_reside_select_room));
        Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView list = (ListView) dialog.findViewById(R.id.lv_select_room_list);
        final TextView address = (TextView) dialog.findViewById(R.id.tv_select_room_address);
        // A floor of 0 selects the first-floor row and any other value selects the second. Both
        // the expected address suffix and the click position derive from floor, so floor 1 clicks
        // position 1 at the fourth level.
        String[] levels = {"逸天花园", "1栋", "1单元", floor == 0 ? "1层" : "2层"};
        int[] positions = {0, 0, 0, floor};
        for (int i = 0; i < levels.length; i++) {
            final String level = levels[i];
            // Each level reloads the same ListView. The test waits for rows before clicking, then
            // for the address header to end with the chosen level, so no click lands on the
            // previous level's rows.
            TestSupport.waitFor(new TestSupport.Condition() {
                public boolean done() {
                    return list.getCount() > 0;
                }
            });
            list.performItemClick(list.getAdapter().getView(positions[i], null, list), positions[i], 0);
            TestSupport.waitFor(new TestSupport.Condition() {
                public boolean done() {
                    return address.getText().toString().endsWith(level);
                }
            });
        }
        // After the floor level the list holds rooms, and room is a position among them; floor 0
        // with room 1 gives the room ending 102 that the first test expects.
        list.performItemClick(list.getAdapter().getView(room, null, list), room, 0);
        assertTrue(activity.findViewById(R.id.btn_select_room_next).isEnabled());
        TestSupport.click(activity.findViewById(R.id.btn_select_room_next));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.findViewById(R.id.et_reside_apply_reason) != null;
            }
        });
        ((EditText) activity.findViewById(R.id.et_reside_apply_reason)).setText(name);
        TestSupport.click(activity.findViewById(R.id.btn_reside_bind_submit));
    }

    @Test
    public void residentAppliesForARoomPickedByAddress() {
        pickRoomAndName(0, 1, "张三");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.findViewById(R.id.tv_reside_auth_room) != null;
            }
        });
        assertEquals("您已提交逸天花园1栋1单元102的住户认证申请，请等待业主审核", text(R.id.tv_reside_auth_room));
        // the application waits for 李四's approval
        assertEquals(0, new RoomBiz(ctx).getRooms(1).get(1).state);
        TestSupport.click(activity.findViewById(R.id.btn_reside_bind_finish));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownRoomFromTheOwnerListIsBoundAtOnce() {
        ListView owned = (ListView) activity.findViewById(R.id.lv_register_owner_rooms);
        // getChildAt(1) is used directly because the two owned rows are already laid out once
        // setUp's wait ends; row 1 is the owned room not yet bound.
        View row = owned.getChildAt(1);
        assertEquals("翠湖苑A座1单元101", ((TextView) row.findViewById(R.id.tv_owner_select_room_name)).getText().toString());
        row.findViewById(R.id.cb_owner_select_room).performClick();
        // The bind button is enabled only after the selection is processed, so the test waits
        // instead of clicking at once.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.findViewById(R.id.btn_register_bind).isEnabled();
            }
        });
        TestSupport.click(activity.findViewById(R.id.btn_register_bind));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
        // The started intent is read only after the activity reports finishing, once the bind has
        // completed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindRoomPassedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new RoomBiz(ctx).getRooms(1).get(1).state);
    }

    @Test
    public void unregisteredOwnerIsInvitedBySms() {
        // Floor 1, room 0 picks a room whose owner the backend has not registered, so submitting
        // shows a confirm dialog instead of the pending page.
        pickRoomAndName(1, 0, "张三");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The stub backend keeps the SMS sent to each phone, and the invite to the owner's number
        // must contain the owner term.
        assertTrue(TestSupport.backend("/stub/sms?phone=13900000003").contains("业主"));
    }
}

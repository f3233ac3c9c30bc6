/*
 * Tests adding a member to the owner's room by phone number. setUp resets the backend, logs in the
 * owner account and takes its first room. fill() opens the add screen with that room, types a
 * phone and a name, checks the add button is enabled, then taps it. A registered phone ends on a
 * result view, with the member stored as a resident of the room. An unregistered phone ends on a
 * confirm dialog, and confirming it sends an SMS invitation that carries the owner's number.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.biz.UserBiz;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.UserNetEnt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 李四 (13800000002), owner of room 102, adds members to it. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The owner's first room, passed to every add screen as the "room" extra.
     */
    private RoomEnt room;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        UserEnt li = new UserEnt();
        li.phone = "13800000002";
        li.password = "yt123456";
        UserNetEnt ent = new UserBiz(ctx).login(li);
        LoginCacheBiz.clearCache(ctx);
        LoginCacheBiz.saveUserInfo(ctx, ent.retObj);
        room = new RoomBiz(ctx).getRooms(ent.retObj.id).get(0);
    }

    private AddMemberActivity fill(String phone, String name) {
        AddMemberActivity activity = Robolectric.buildActivity(AddMemberActivity.class,
                new Intent(ctx, AddMemberActivity.class).putExtra("room", room)).setup().get();
        ((EditText) activity.findViewById(R.id.et_member_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_member_name)).setText(name);
        // Asserting the button is enabled before tapping makes a failure here point at input
        // validation rather than at the request.
        assertTrue(activity.findViewById(R.id.btn_add_member).isEnabled());
        TestSupport.click(activity.findViewById(R.id.btn_add_member));
        return activity;
    }

    @Test
    public void registeredPhoneJoinsTheRoom() {
        final AddMemberActivity activity = fill("13800000001", "张三");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                // The test waits for the result view to exist rather than for a fixed time,
                // because it is only found once the add request has answered.
                return activity.findViewById(R.id.tv_room_result) != null;
            }
        });
        assertEquals(ctx.getString(R.string.add_member_success), ((TextView) activity.findViewById(R.id.tv_room_result)).getText().toString());
        // 张三 (user 1) is now a passed resident of room 102
        RoomEnt joined = new RoomBiz(ctx).getRooms(1).get(1);
        assertEquals("逸天花园1栋1单元102", joined.roomAddr);
        assertEquals(1, joined.state);
        // The finish button on the result view closes the add screen.
        activity.findViewById(R.id.btn_room_result_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unregisteredPhoneGetsAnSmsInvitation() {
        final AddMemberActivity activity = fill("13900000009", "王九");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                // The wait requires the confirm view itself, not just any dialog, so it does not
                // end on an unrelated dialog shown earlier.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm) != null;
            }
        });
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.phone_unregister_hint), ((TextView) confirm.findViewById(R.id.tv_confirm_dialog_message)).getText().toString());
        confirm.findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
        // The SMS record for the invited number is fetched from the backend. It must contain the
        // owner's number, which shows the invitation names who invited them.
        assertTrue(TestSupport.backend("/stub/sms?phone=13900000009").contains("13800000002"));
    }
}

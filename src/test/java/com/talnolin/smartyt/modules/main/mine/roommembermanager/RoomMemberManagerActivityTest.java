/*
 * Robolectric tests for the room member manager screen, each run against a freshly reset backend.
 * setUp has the seed user apply to bind room id "2", then logs in the owner account and caches it
 * as the current user, so the screen opens on the owner's first room with one pending application.
 * open() builds the activity with that room as the "room" extra and waits for the formal-member
 * list to fill before returning. The row and text helpers render adapter rows directly so the
 * tests can read and click them. The tests cover approving an application, refusing one with a
 * reason, and setting a remark before removing a member, checking the lists and the history after
 * reopening.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.BindRoomBiz2;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.biz.UserBiz;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.UserNetEnt;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails.ApplyDetailsActivity;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.memberdetails.MemberDetailsActivity;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.modifyremark.ModifyRemarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 李四 (13800000002) manages room 102, to which 张三 (13800000001) has applied. */
@RunWith(RobolectricTestRunner.class)
public class RoomMemberManagerActivityTest {

    /**
     * Application context shared by the biz objects in setUp and by every intent the helpers
     * build.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The owner's room, fetched once in setUp and handed to each screen as the "room" extra.
     */
    private RoomEnt room;

    @Before
    public void setUp() throws Exception {
        // The reset must come first, so that every test starts from the same seed data: one
        // pending application and no history.
        TestSupport.resetBackend();
        UserEnt zhang = TestSupport.loginAsSeedUser();
        BindRoomEnt apply = new BindRoomEnt();
        apply.phoneNum = zhang.phoneNum;
        apply.userId = String.valueOf(zhang.id);
        apply.roomId = "2";
        apply.reason = "张三";
        // The application is filed while the seed user is still the logged-in user. Asserting
        // success here stops setup early, instead of letting every later list count fail with a
        // misleading number.
        assertTrue(new BindRoomBiz2(ctx).bindRoom(apply).success);
        UserEnt li = new UserEnt();
        li.phone = "13800000002";
        li.password = "yt123456";
        UserNetEnt ent = new UserBiz(ctx).login(li);
        // The cache is cleared before the owner is saved, so the screens read the owner as the
        // current user and not the applicant.
        LoginCacheBiz.clearCache(ctx);
        LoginCacheBiz.saveUserInfo(ctx, ent.retObj);
        // get(0) relies on the owner's first room being the room the application targets. The
        // address assertion in the approval test depends on that too.
        room = new RoomBiz(ctx).getRooms(ent.retObj.id).get(0);
    }

    /**
     * Each call builds a new activity instance. The second open in a test therefore reads state
     * back from the backend rather than reusing the first screen's adapters.
     */
    private RoomMemberManagerActivity open() {
        final RoomMemberManagerActivity activity = Robolectric.buildActivity(RoomMemberManagerActivity.class,
                new Intent(ctx, RoomMemberManagerActivity.class).putExtra("room", room)).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                // The owner always appears as a formal member, so a non-zero count shows the
                // member load has returned.
                return list(activity, R.id.lv_formal_members).getCount() > 0;
            }
        });
        return activity;
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /**
     * A null convertView makes the adapter inflate and bind a fresh row on every call. Clicks on
     * that row's children reach the listeners set during binding, even though the row is never
     * attached to the list.
     */
    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void ownerApprovesApplicationAndOpensMemberDetails() {
        final RoomMemberManagerActivity activity = open();
        final ListView formal = list(activity, R.id.lv_formal_members);
        final ListView applys = list(activity, R.id.lv_new_member_applys);
        // Before approval, the owner is the only formal member.
        assertEquals(1, formal.getCount());
        assertEquals("13800000001（张三）", text(row(applys, 0), R.id.tv_member_apply_phone));

        // Approving changes both lists, so the wait below checks both counts. Checking only one
        // could pass before the other list refreshed.
        row(applys, 0).findViewById(R.id.tv_member_apply_pass).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return formal.getCount() == 2 && applys.getCount() == 0;
            }
        });
        // The owner stays at position 0 with the owner label, which puts the approved applicant at
        // position 1.
        assertEquals("13800000002（业主）", text(row(formal, 0), R.id.tv_formal_member_phone));

        // The tap is simulated with position 1 and id 1. The started intent is taken from the
        // shadow and then built by hand, so the details screen is shown what the manager actually
        // sent.
        formal.performItemClick(row(formal, 1), 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailsActivity.class.getName(), details.getComponent().getClassName());
        MemberDetailsActivity detailsActivity = Robolectric.buildActivity(MemberDetailsActivity.class, details).setup().get();
        // The phone and address on the details screen both come through the intent, which shows
        // the member and room extras were passed.
        assertEquals("13800000001", text(detailsActivity.getWindow().getDecorView(), R.id.tv_member_details_phone));
        assertEquals("逸天花园1栋1单元102", text(detailsActivity.getWindow().getDecorView(), R.id.tv_details_auth_reside_add));
    }

    @Test
    public void refusingAnApplicationNeedsAReason() {
        RoomMemberManagerActivity manager = open();
        ListView applys = list(manager, R.id.lv_new_member_applys);
        // A plain item click on an application opens its details screen rather than approving it.
        applys.performItemClick(row(applys, 0), 0, 0);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(ApplyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        final ApplyDetailsActivity activity = Robolectric.buildActivity(ApplyDetailsActivity.class, intent).setup().get();

        // Confirming with an empty reason must show the prompt toast and keep both the dialog and
        // the activity open. That is the rule that makes a refusal need a reason.
        TestSupport.click(activity.findViewById(R.id.btn_refused_apply));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(ctx.getString(R.string.please_input_refuse_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        ((EditText) dialog.findViewById(R.id.et_refuse_reason)).setText("信息不符");
        // The same confirm button, now with a reason, sends the refusal; finishing the activity
        // marks that it completed.
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
        // Reopening reads the lists fresh from the backend, so the assertions check what was
        // stored, not what the old screen showed locally.
        RoomMemberManagerActivity again = open();
        ListView history = list(again, R.id.lv_history_records);
        assertEquals(0, list(again, R.id.lv_new_member_applys).getCount());
        assertEquals("已拒绝", text(row(history, 0), R.id.tv_member_operation_state));
        // The history row prefixes the stored reason with a fixed label.
        assertEquals("拒绝原因：信息不符", text(row(history, 0), R.id.reasons_refusal));
    }

    @Test
    public void remarkIsSavedThenMemberIsRemovedWithARemark() {
        final RoomMemberManagerActivity manager = open();
        final ListView formal = list(manager, R.id.lv_formal_members);
        ListView applys = list(manager, R.id.lv_new_member_applys);
        // The application is approved first, so that position 1 holds a removable member.
        row(applys, 0).findViewById(R.id.tv_member_apply_pass).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return formal.getCount() == 2;
            }
        });

        // The long-click listener is called directly on row 1, and the started intent is captured.
        // The remark contains "&" to check that it survives the save and reload unchanged.
        formal.getOnItemLongClickListener().onItemLongClick(formal, row(formal, 1), 1, 1);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(ModifyRemarkActivity.class.getName(), intent.getComponent().getClassName());
        final ModifyRemarkActivity remark = Robolectric.buildActivity(ModifyRemarkActivity.class, intent).setup().get();
        ((EditText) remark.findViewById(R.id.et_member_remark)).setText("老张&小李");
        TestSupport.click(remark.findViewById(R.id.btn_modify_remark_save));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return remark.isFinishing();
            }
        });

        // After reopening, the remark replaces the name inside the parentheses of the member's
        // phone line.
        final RoomMemberManagerActivity again = open();
        final ListView members = list(again, R.id.lv_formal_members);
        assertEquals(2, members.getCount());
        assertEquals("13800000001（老张&小李）", text(row(members, 1), R.id.tv_formal_member_phone));

        // The row's operation button opens a dialog asking for a removal remark. The remark holds
        // spaces and "&", and it must come back verbatim in the history's removal reason once the
        // member count drops to 1.
        row(members, 1).findViewById(R.id.tv_formal_member_operation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_confirm_remark)).setText("已搬走 & 退租");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return members.getCount() == 1;
            }
        });
        ListView history = list(again, R.id.lv_history_records);
        assertEquals("已移出", text(row(history, 0), R.id.tv_member_operation_state));
        assertEquals("移出原因：已搬走 & 退租", text(row(history, 0), R.id.reasons_refusal));
    }
}

/*
 * Exercises the my-repairs list against a freshly reset backend, filing extra repairs through
 * RepairBiz so the rows are known. Helpers wait for an exact row count, read a row's RepairEnt
 * from the adapter, and confirm the latest dialog. The tests cover the login redirect, and paging
 * of ten rows and then twelve after load-more, newest id first with no duplicates. They also cover
 * the reload after the details screen returns, row buttons that depend on state, rating and
 * deleting a row, and the add action's two branches.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RepairBiz;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair.AddRepairActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment.RepairCommentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails.RepairDetailsActivity;
import com.talnolin.smartyt.modules.main.mine.bindroom.OwnerBindRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRepairActivityTest {
    private RepairBiz biz;
    private UserEnt user;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        user = TestSupport.loginAsSeedUser();
        biz = new RepairBiz(RuntimeEnvironment.getApplication());
    }

    /** Files a repair in state 1 through the app's biz and answers its id. */
    private int fileRepair(String content) {
        // Fills fixed category, type, room and contact fields with an empty photo list, and
        // returns the id addRepair reports in retObj; each call adds one row at the top of the
        // newest-first list.
        RepairEnt r = new RepairEnt();
        r.userId = user.id;
        r.cateGory = 1;
        r.typeId = 1;
        r.content = content;
        r.room = "YT001-01-1-0101";
        r.name = "张三";
        r.phoneNum = "13800000001";
        r.state = 1;
        r.url = new ArrayList<>();
        return biz.addRepair(r).retObj.id;
    }

    /**
     * Waits for an exact count rather than a minimum, so a list that overshoots does not satisfy
     * it.
     */
    private static void waitForRows(final ListView list, final int rows) {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.getCount() == rows;
            }
        });
    }

    private static RepairEnt row(ListView list, int pos) {
        return (RepairEnt) list.getAdapter().getItem(pos);
    }

    /**
     * Acts on whichever dialog was shown last, so it must directly follow the click that opened
     * the dialog.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
    }

    @Test
    public void logsInThenPagesEveryRepairOnceAndOpensDetails() {
        // With the login cache cleared, the screen starts LoginActivity for a result on creation
        // instead of showing rows.
        LoginCacheBiz.clearCache(RuntimeEnvironment.getApplication());
        MyRepairActivity a = Robolectric.buildActivity(MyRepairActivity.class).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Eleven new repairs plus the seed repair make twelve rows: a first page of ten and a
        // second page of two.
        for (int i = 1; i <= 11; i++) {
            fileRepair("第" + i + "个报修：楼道灯不亮了");
        }
        // The session is restored before the login result arrives, so the list load that the
        // result triggers runs as the seed user.
        TestSupport.loginAsSeedUser();
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("login_result", true));
        ListView list = (ListView) a.findViewById(R.id.can_content_view);
        waitForRows(list, 10);
        // onLoadMore fetches the next page and appends it, taking the count from 10 to 12.
        a.onLoadMore();
        waitForRows(list, 12);
        Set<Integer> ids = new HashSet<>();
        // Ids must strictly fall down the list and all twelve must be distinct, so no row is
        // repeated or skipped across the page boundary; the last row has id 1.
        for (int i = 0; i < 12; i++) {
            ids.add(row(list, i).id);
            assertTrue(i == 0 || row(list, i).id < row(list, i - 1).id);
        }
        assertEquals(12, ids.size());
        assertEquals(1, row(list, 11).id);

        // a row opens its details; the list is reloaded on return
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Clicking row 0 starts RepairDetailsActivity for a result and passes that row's RepairEnt
        // under repair.
        ShadowActivity.IntentForResult details = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RepairDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(row(list, 0).id, ((RepairEnt) details.intent.getSerializableExtra("repair")).id);
        // The backend moves that repair to state 3 before a RESULT_CANCELED with no data comes
        // back. The poll then shows the list reloads on any return: row 0 reads state 3 and the
        // count is back to one page of ten.
        TestSupport.backend("/stub/advance?kind=repairs&id=" + row(list, 0).id + "&state=3");
        shadowOf(a).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        final ListView l = list;
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return l.getCount() == 10 && row(l, 0).state == 3;
            }
        });
    }

    @Test
    public void rowActionsFollowTheState() {
        // Two repairs are filed and only the second is advanced, so together with the seed repair
        // the three rows are in three different states.
        fileRepair("厨房下水道堵了，请来疏通");
        int sent = fileRepair("客厅墙面开裂，需要修补");
        TestSupport.backend("/stub/advance?kind=repairs&id=" + sent + "&state=3");
        MyRepairActivity a = Robolectric.buildActivity(MyRepairActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.can_content_view);
        waitForRows(list, 3);
        // rows: [0] state 3, [1] state 1, [2] seed repair state 4
        View sentRow = list.getAdapter().getView(0, null, list);
        // In state 3 the row has neither a cancel nor a delete button: findViewById returns null
        // for both, so they are not merely hidden.
        assertNull(sentRow.findViewById(R.id.btn_cancel_repair));
        assertNull(sentRow.findViewById(R.id.btn_repair_item_delete));
        assertEquals("已排单", ((TextView) sentRow.findViewById(R.id.tv_repair_state)).getText().toString());

        // Cancelling the state-1 row after confirmation updates that row in place to state 7, and
        // a delete button then appears on it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_cancel_repair).performClick();
        confirm();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return row(list, 1).state == 7;
            }
        });
        assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.btn_repair_item_delete));

        View finished = list.getAdapter().getView(2, null, list);
        // Rating the finished row starts RepairCommentActivity with the row's RepairEnt. Returning
        // a copy with state 5 updates the row synchronously, with no reload to wait for.
        finished.findViewById(R.id.btn_repair_item_comment).performClick();
        Intent rate = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RepairCommentActivity.class.getName(), rate.getComponent().getClassName());
        RepairEnt rated = (RepairEnt) rate.getSerializableExtra("repair");
        rated.state = 5;
        shadowOf(a).receiveResult(rate, Activity.RESULT_OK, new Intent().putExtra("repair", rated));
        assertEquals(5, row(list, 2).state);

        // Deleting the rated row removes it from both the list and the backend, leaving two rows
        // and a delete-success toast.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_repair_item_delete).performClick();
        confirm();
        waitForRows(list, 2);
        assertEquals(a.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, biz.getRepairs(user.id, 0, 10).retObj.list.size());
    }

    @Test
    public void addOpensTheFormOrOffersRoomBinding() {
        MyRepairActivity a = Robolectric.buildActivity(MyRepairActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.can_content_view);
        // Waiting for the seed row makes sure the first load has finished before the add action is
        // used.
        waitForRows(list, 1);
        // For this user the title action starts AddRepairActivity. After a repair is filed and
        // RESULT_OK returns with no data, the list reloads to two rows.
        a.findViewById(R.id.tv_common_title_right).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddRepairActivity.class.getName(), add.intent.getComponent().getClassName());
        fileRepair("阳台水管滴水，需要更换");
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitForRows(list, 2);

        // a user with no bound room is offered to bind the room on record as theirs
        user.attestAtion = 0;
        // Both fields are zeroed and saved to the login cache before the click, and earlier
        // started intents are cleared, so the next intent seen can only come from this click.
        user.liveAtion = 0;
        LoginCacheBiz.saveUserInfo(a, user);
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.tv_common_title_right).performClick();
        // This branch asks for confirmation first, and the binding screen is then started with a
        // plain startActivity after an asynchronous load, hence the poll on
        // peekNextStartedActivity.
        confirm();
        final ShadowActivity shadow = shadowOf(a);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        Intent bind = shadow.getNextStartedActivity();
        assertEquals(OwnerBindRoomActivity.class.getName(), bind.getComponent().getClassName());
        // The rooms on record for the user are passed under owner_rooms, and the reset backend
        // holds two of them.
        ArrayList<RoomEnt> rooms = (ArrayList<RoomEnt>) bind.getSerializableExtra("owner_rooms");
        assertEquals(2, rooms.size());
    }
}

/*
 * Tests the praise and complaint list together with the seed complaint. A praise added through
 * PraiseComplainBiz and moved to state 4 by the stub must appear with a comment action. Cancelling
 * the open complaint moves it to state 7 and adds a delete button. Deleting the praise leaves one
 * row, and a RESULT_DELETE result from that row's details screen empties the list. The second test
 * checks that the add button opens the form, and that after a confirm dialog it leads to resident
 * binding once the user has no bound room.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.PraiseComplainBiz;
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain.AddPraiseComplainActivity;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment.ComplainCommentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails.ComplainDetailsActivity;
import com.talnolin.smartyt.modules.main.mine.bindroom.ResideBindRoomActivity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PraiseComplainActivityTest {
    /**
     * Used to add the praise directly, without going through the UI.
     */
    private PraiseComplainBiz biz;
    /**
     * The logged-in seed user; the second test edits this user and saves it back into the login
     * cache.
     */
    private UserEnt user;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        user = TestSupport.loginAsSeedUser();
        biz = new PraiseComplainBiz(RuntimeEnvironment.getApplication());
    }

    /**
     * The row count and the state of one row are checked together, because the list reloads later
     * and the count alone can settle before the state changes.
     */
    private static void waitFor(final ListView list, final int rows, final int row, final int state) {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.getCount() == rows && item(list, row).state == state;
            }
        });
    }

    private static PraiseComplainEnt item(ListView list, int pos) {
        // Reads the item straight from the adapter, so it works without inflating a row.
        return (PraiseComplainEnt) list.getAdapter().getItem(pos);
    }

    /**
     * Clicks confirm on the most recently shown dialog, so a dialog must be showing first.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
    }

    @Test
    public void listsPraiseAndComplaintsWithTheActionsOfTheirState() {
        PraiseComplainEnt praise = new PraiseComplainEnt();
        praise.userId = user.id;
        praise.cateGory = 1;
        praise.typeId = 1;
        praise.content = "保安大哥帮忙搬东西，非常热心";
        praise.room = "YT001-01-1-0101";
        praise.state = 1;
        praise.url = new ArrayList<>();
        // add returns the new record's id, and the stub then moves that suggestion to state 4
        // before the screen loads.
        TestSupport.backend("/stub/advance?kind=suggests&id=" + biz.add(praise).retObj.id + "&state=4");
        Activity a = Robolectric.buildActivity(PraiseComplainActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.can_content_view);
        // [0] the praise, finished; [1] the seed complaint, open
        waitFor(list, 2, 0, 4);
        assertEquals("表扬", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_praise_complain_category)).getText().toString());

        // Cancelling needs the dialog confirmed; the complaint then reaches state 7 and its row
        // shows a delete button.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_praise_complain_cancel).performClick();
        confirm();
        waitFor(list, 2, 1, 7);
        assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.btn_praise_complain_delete));

        // The comment button on the finished praise starts ComplainCommentActivity for a result.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_praise_complain_item_comment).performClick();
        ShadowActivity.IntentForResult rate = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ComplainCommentActivity.class.getName(), rate.intent.getComponent().getClassName());
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_praise_complain_delete).performClick();
        // Deleting asks for confirmation with the confirm_cancel_praise message.
        assertEquals(a.getString(R.string.confirm_cancel_praise),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_message)).getText().toString());
        confirm();
        // After the delete, one row is left, the cancelled complaint in state 7, and a
        // delete_success toast is shown.
        waitFor(list, 1, 0, 7);
        assertEquals(a.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ComplainDetailsActivity.class.getName(), details.getComponent().getClassName());
        // RESULT_DELETE is delivered with the details intent as its data, and the count is checked
        // at once without waiting, so the row must be removed while the result is being handled.
        shadowOf(a).receiveResult(details, ComplainDetailsActivity.RESULT_DELETE, details);
        assertEquals(0, list.getCount());
    }

    @Test
    public void addOpensTheFormOrOffersResidentBindingWithoutARoom() {
        Activity a = Robolectric.buildActivity(PraiseComplainActivity.class).setup().get();
        a.findViewById(R.id.tv_common_title_right).performClick();
        assertEquals(AddPraiseComplainActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // no bound room and no room on record as owner: resident binding
        user.attestAtion = 0;
        user.liveAtion = 0;
        user.phoneNum = "13900000009";
        LoginCacheBiz.saveUserInfo(a, user);
        // Clears the form intent from the first click so the later check cannot read it by
        // mistake.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.tv_common_title_right).performClick();
        // The add button now shows a dialog first, and binding starts only after it is confirmed.
        confirm();
        final ShadowActivity shadow = shadowOf(a);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                // peekNextStartedActivity leaves the intent in the queue, so
                // getNextStartedActivity can still read it after the wait.
                return shadow.peekNextStartedActivity() != null;
            }
        });
        assertEquals(ResideBindRoomActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}

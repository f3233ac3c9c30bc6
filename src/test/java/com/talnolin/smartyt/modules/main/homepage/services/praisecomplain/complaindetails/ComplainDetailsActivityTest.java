/*
 * Checks the complaint details screen for the seed user's first complaint against a freshly reset
 * backend. open builds the screen from that list entry and waits for its room address;
 * confirmAndWaitForFinish presses the title action, accepts the confirm dialog and waits for the
 * screen to close. One test cancels an open complaint and expects RESULT_CANCEL, with state 7 both
 * in the returned extra and in the backend. The other moves the complaint to state 4, rates it
 * through the real comment screen, sees the rating panel hide, then deletes it and expects
 * RESULT_DELETE and an empty list.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.PraiseComplainBiz;
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment.ComplainCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplainDetailsActivityTest {
    private UserEnt user;
    private PraiseComplainBiz biz;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        user = TestSupport.loginAsSeedUser();
        // Each test gets its own biz on the Robolectric application, so it reads the backend the
        // screens write to.
        biz = new PraiseComplainBiz(RuntimeEnvironment.getApplication());
    }

    private Activity open() {
        // The list is read fresh on every call, so after a stub advance the intent carries the
        // updated state; index 0 is the only complaint, as the delete test's empty list shows.
        PraiseComplainEnt ent = biz.getList(user.id, 0, 10).retObj.list.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainDetailsActivity.class).putExtra("praise_complain", ent);
        final Activity a = Robolectric.buildActivity(ComplainDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return ((TextView) a.findViewById(R.id.tv_complain_room_address)).getText().length() > 0;
            }
        });
        return a;
    }

    /**
     * The same title action cancels or deletes depending on state, and both paths go through the
     * confirm dialog; confirm acts on the latest dialog, so no other dialog may open between the
     * click and the confirm.
     */
    private static void confirmAndWaitForFinish(final Activity a) {
        a.findViewById(R.id.tv_common_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void showsAndCancelsAnOpenComplaint() {
        Activity a = open();
        assertEquals("申请", ((TextView) a.findViewById(R.id.tv_complain_state)).getText().toString());
        assertEquals("投诉", ((TextView) a.findViewById(R.id.tv_complain_type)).getText().toString());
        assertEquals("噪音扰民", ((TextView) a.findViewById(R.id.tv_complain_project)).getText().toString());
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_complain_progress_trace)).getCount());
        confirmAndWaitForFinish(a);
        assertEquals(ComplainDetailsActivity.RESULT_CANCEL, shadowOf(a).getResultCode());
        // The returned extra and a fresh backend read must both show state 7, so the screen's
        // result and the stored record are checked separately.
        assertEquals(7, ((PraiseComplainEnt) shadowOf(a).getResultIntent().getSerializableExtra("praise_complain")).state);
        assertEquals(7, biz.getList(user.id, 0, 10).retObj.list.get(0).state);
    }

    @Test
    public void ratesAFinishedComplaintThenDeletesIt() {
        // Moves complaint 1 straight to state 4 in the backend before opening, which makes the
        // rating panel visible.
        TestSupport.backend("/stub/advance?kind=suggests&id=1&state=4");
        final Activity a = open();
        final View comment = a.findViewById(R.id.rl_complain_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        TestSupport.click(a.findViewById(R.id.btn_complain_comment));
        Intent rate = shadowOf(a).getNextStartedActivityForResult().intent;
        // The comment screen is built from the intent the details screen started, so its real
        // submit path writes the rating; once it finishes, the stored state is 5.
        final Activity commentScreen = Robolectric.buildActivity(ComplainCommentActivity.class, rate).setup().get();
        ((EditText) commentScreen.findViewById(R.id.et_comment_content)).setText("物业处理很及时，已经安静了");
        TestSupport.click(commentScreen.findViewById(R.id.btn_comment_submit));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return commentScreen.isFinishing();
            }
        });
        assertEquals(5, biz.getList(user.id, 0, 10).retObj.list.get(0).state);
        // Feeding the comment screen's own result code and intent back to the details screen makes
        // it hide the rating panel, which happens asynchronously and so is polled.
        shadowOf(a).receiveResult(rate, shadowOf(commentScreen).getResultCode(), shadowOf(commentScreen).getResultIntent());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return comment.getVisibility() == View.GONE;
            }
        });
        confirmAndWaitForFinish(a);
        // Deleting from state 5 returns RESULT_DELETE and leaves the user's complaint list empty.
        assertEquals(ComplainDetailsActivity.RESULT_DELETE, shadowOf(a).getResultCode());
        assertEquals(0, biz.getList(user.id, 0, 10).retObj.list.size());
    }
}

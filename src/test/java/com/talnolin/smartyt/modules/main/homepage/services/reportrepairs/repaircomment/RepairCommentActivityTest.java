/*
 * Rates the seed user's finished repair on the comment screen with four stars. A comment that is
 * too short is refused with a toast and the screen stays open, while a longer one submits and
 * finishes with RESULT_OK and a state-5 repair in the result, and the stored repair then shows
 * state 5 and grade 4.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.RepairBiz;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.UserEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairCommentActivityTest {

    @Test
    public void rateMovesRepairToStateFiveAndNeedsTenCharacters() {
        TestSupport.resetBackend();
        UserEnt user = TestSupport.loginAsSeedUser();
        RepairBiz biz = new RepairBiz(RuntimeEnvironment.getApplication());
        // After the reset, index 0 is a repair that can already be rated, and it reaches the
        // screen under the repair extra.
        RepairEnt finished = biz.getRepairs(user.id, 0, 10).retObj.list.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairCommentActivity.class).putExtra("repair", finished);
        final Activity a = Robolectric.buildActivity(RepairCommentActivity.class, intent).setup().get();
        EditText content = (EditText) a.findViewById(R.id.et_comment_content);
        ((RatingBar) a.findViewById(R.id.rb_comment_star)).setRating(4);

        // Four characters fail the length check synchronously: the toast is read straight after
        // the click, and the screen stays open.
        content.setText("修得不错");
        TestSupport.click(a.findViewById(R.id.btn_comment_submit));
        assertEquals(a.getString(R.string.empty_comment_content_ten), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        content.setText("师傅上门很及时，修得很好");
        TestSupport.click(a.findViewById(R.id.btn_comment_submit));
        // The valid submit reaches the backend, so the test polls for the finish before reading
        // the result and the stored row; the stored grade of 4 comes from the star bar set above.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return a.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(5, ((RepairEnt) shadowOf(a).getResultIntent().getSerializableExtra("repair")).state);
        RepairEnt stored = biz.getRepairs(user.id, 0, 10).retObj.list.get(0);
        assertEquals(5, stored.state);
        assertEquals(4, stored.grade);
    }
}

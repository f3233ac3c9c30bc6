/*
 * Checks the repair details screen against a freshly reset backend. fileRepairWithPhotos uploads
 * two freshly written JPEGs through FileBiz, files a repair with the returned paths through
 * RepairBiz, and returns the repair's list row; open starts the details screen for a repair and
 * waits for its room address. One test shows a new repair's state, area, type, room, trace and
 * photos, opens a photo large, and cancels the repair. The other rates the already finished seed
 * repair, sees the rating panel hide, then deletes it and expects an empty list.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.FileBiz;
import com.talnolin.smartyt.biz.RepairBiz;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.UploadFileEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.FileNetEnt;
import com.talnolin.smartyt.modules.base.BigImageActivity2;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment.RepairCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairDetailsActivityTest {
    private UserEnt user;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        user = TestSupport.loginAsSeedUser();
    }

    /** Files a repair with two uploaded photos through the app's biz and answers its list row. */
    static RepairEnt fileRepairWithPhotos(Context ctx, int userId) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(ctx.getCacheDir(), "d" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            paths.add(f.getAbsolutePath());
        }
        // Both local files go up in one upload call, and the server paths in its retObj, not the
        // local paths, become the repair's url list.
        FileNetEnt up = new FileBiz(ctx).upload(paths, FileNetEnt.class);
        RepairEnt repair = new RepairEnt();
        repair.userId = userId;
        repair.cateGory = 1;
        repair.typeId = 2;
        repair.content = "卧室窗户关不严，漏风";
        repair.room = "YT001-01-1-0101";
        repair.name = "张三";
        repair.phoneNum = "13800000001";
        repair.state = 1;
        repair.url = new ArrayList<>();
        for (UploadFileEnt f : up.retObj) {
            repair.url.add(f.path);
        }
        assertTrue(new RepairBiz(ctx).addRepair(repair).success);
        // The list is read again so the caller gets the row as the backend lists it, with its id;
        // the newest repair is at index 0.
        return new RepairBiz(ctx).getRepairs(userId, 0, 10).retObj.list.get(0);
    }

    /**
     * Only the room address is awaited, and callers read the other fields as soon as it appears.
     */
    static Activity open(RepairEnt repair) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairDetailsActivity.class).putExtra("repair", repair);
        final Activity a = Robolectric.buildActivity(RepairDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return ((TextView) a.findViewById(R.id.tv_repair_room_address)).getText().length() > 0;
            }
        });
        return a;
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
    }

    @Test
    public void showsRepairWithPhotosAndTraceAndCancels() throws Exception {
        // The repair filed with category 1 and type id 2 shows the area and type names asserted
        // here, and a new repair has one trace entry.
        final Activity a = open(fileRepairWithPhotos(RuntimeEnvironment.getApplication(), user.id));
        assertEquals("申请", ((TextView) a.findViewById(R.id.tv_repair_state)).getText().toString());
        assertEquals("室内", ((TextView) a.findViewById(R.id.tv_repair_area)).getText().toString());
        assertEquals("门窗", ((TextView) a.findViewById(R.id.tv_repair_type)).getText().toString());
        assertEquals("逸天花园1栋1单元101", ((TextView) a.findViewById(R.id.tv_repair_room_address)).getText().toString());
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_repair_progress_trace)).getCount());
        GridView photos = (GridView) a.findViewById(R.id.gv_details_repair_image);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(2, photos.getCount());
        // Tapping the second photo opens BigImageActivity2 with web addresses under
        // picture_path_web, so the details photos come from the server rather than from local
        // paths.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(BigImageActivity2.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringArrayListExtra("picture_path_web").get(1).startsWith("http://"));

        ((TextView) a.findViewById(R.id.tv_common_title_right)).performClick();
        // After confirmation, the title action cancels this state-1 repair, and the screen
        // finishes with RESULT_CANCEL and returns the repair with state 7.
        confirm();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return a.isFinishing();
            }
        });
        assertEquals(RepairDetailsActivity.RESULT_CANCEL, shadowOf(a).getResultCode());
        assertEquals(7, ((RepairEnt) shadowOf(a).getResultIntent().getSerializableExtra("repair")).state);
    }

    @Test
    public void ratesThenDeletesAFinishedRepair() {
        // After the reset, index 0 is already finished, so the rating panel shows when the screen
        // opens.
        RepairEnt seed = new RepairBiz(RuntimeEnvironment.getApplication()).getRepairs(user.id, 0, 10).retObj.list.get(0);
        final Activity a = open(seed);
        final View comment = a.findViewById(R.id.rl_repair_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        TestSupport.click(a.findViewById(R.id.btn_repair_comment));
        Intent rate = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RepairCommentActivity.class.getName(), rate.getComponent().getClassName());
        // The rating is posted through RepairBiz directly instead of driving the comment screen.
        // The started intent, which still carries the original repair extra, is then returned with
        // RESULT_OK, and the panel must still hide.
        assertTrue(new RepairBiz(a).addRepairComment(commentOf(seed)).success);
        shadowOf(a).receiveResult(rate, Activity.RESULT_OK, rate);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return comment.getVisibility() == View.GONE;
            }
        });

        // On the rated repair the same title action deletes after confirmation, which returns
        // RESULT_DELETE and leaves the user with no repairs.
        a.findViewById(R.id.tv_common_title_right).performClick();
        confirm();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return a.isFinishing();
            }
        });
        assertEquals(RepairDetailsActivity.RESULT_DELETE, shadowOf(a).getResultCode());
        assertEquals(0, new RepairBiz(a).getRepairs(user.id, 0, 10).retObj.list.size());
    }

    /**
     * Sets only the id, grade and remark, which are the fields this test passes to
     * addRepairComment.
     */
    private static RepairEnt commentOf(RepairEnt r) {
        RepairEnt c = new RepairEnt();
        c.id = r.id;
        c.grade = 4;
        c.remark = "师傅很专业，修得又快又好";
        return c;
    }
}

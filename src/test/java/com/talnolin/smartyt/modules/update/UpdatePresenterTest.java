package com.talnolin.smartyt.modules.update;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.UpdateBiz;
import com.talnolin.smartyt.entity.update.UpdateEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {

    /** What MainActivity and MineFragment do with the presenter's answer. */
    static class Host implements UpdateContract.IUpdateView {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        final UpdatePresenter presenter = new UpdatePresenter(activity, this);
        boolean answered;

        @Override
        public void hasNewVersion(final UpdateEnt updateEnt) {
            answered = true;
            if (updateEnt != null) {
                UpdateDialog dialog = new UpdateDialog(activity);
                dialog.setOnConfirmListener(dlg -> {
                    dlg.dismiss();
                    presenter.update(updateEnt);
                });
                dialog.setUpdateInfo(updateEnt);
                dialog.show();
            }
        }

        @Override
        public void showLoading(String msg) {
        }

        @Override
        public void showLoading(int res) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showToast(String msg) {
        }
    }

    @Test
    public void newerVersionShowsTheDialogAndConfirmOpensTheDownload() {
        TestSupport.resetBackend();
        Host host = new Host();
        host.presenter.checkNewVersion();
        TestSupport.waitFor(() -> host.answered);

        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("最新版本：1.1.0", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_size)).getText().toString().startsWith("安装包大小：10"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().contains("优化蓝牙开门速度"));
        dialog.findViewById(R.id.btn_update_dialog_confirm).performClick();
        Intent view = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://203.0.113.10:8081/app/download/smartyt-1.1.0.apk", view.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newVersionMeansAHigherVersionCodeNotAHigherRecordId() {
        UpdateBiz biz = new UpdateBiz(Robolectric.setupActivity(Activity.class));
        UpdateEnt sameVersion = new UpdateEnt();
        sameVersion.id = 9;
        sameVersion.versioncode = "1";
        UpdateEnt newer = new UpdateEnt();
        newer.id = 1;
        newer.versioncode = "2";
        assertFalse(biz.checkNewVersion(sameVersion));
        assertTrue(biz.checkNewVersion(newer));
    }
}

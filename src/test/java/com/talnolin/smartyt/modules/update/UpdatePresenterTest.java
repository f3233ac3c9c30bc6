/*
 * Tests the update check. Starting the main screen against the reset backend must show an
 * UpdateDialog with the offered version, package size and release notes. Its confirm button must
 * start an ACTION_VIEW intent for the package's download URL and close the dialog. A second test
 * calls UpdateBiz.checkNewVersion directly to show that the check compares versioncode, not the
 * record id.
 */
package com.talnolin.smartyt.modules.update;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.UpdateBiz;
import com.talnolin.smartyt.entity.update.UpdateEnt;
import com.talnolin.smartyt.modules.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {

    @Test
    public void newerVersionShowsTheDialogAndConfirmOpensTheDownload() {
        TestSupport.resetBackend();
        Screens.saveCommunity(1, "逸天花园", "YT001");
        ActivityController<MainActivity> main = Screens.startMain();
        try {
            // The dialog appears after startup, so the test polls until the latest dialog is an
            // UpdateDialog.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            assertEquals("最新版本：1.1.0", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
            // Only the prefix is matched, so the size's exact formatting after its leading digits
            // is not pinned down.
            assertTrue(((TextView) dialog.findViewById(R.id.tv_update_size)).getText().toString().startsWith("安装包大小：10"));
            assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().contains("优化蓝牙开门速度"));
            dialog.findViewById(R.id.btn_update_dialog_confirm).performClick();
            Intent view = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://203.0.113.10:8081/app/download/smartyt-1.1.0.apk", view.getDataString());
            assertFalse(dialog.isShowing());
        } finally {
            // Destroying the main screen in finally tears it down even when an assertion fails.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void newVersionMeansAHigherVersionCodeNotAHigherRecordId() {
        UpdateBiz biz = new UpdateBiz(Robolectric.setupActivity(Activity.class));
        UpdateEnt sameVersion = new UpdateEnt();
        // The first record has the larger id but versioncode 1, and the second has id 1 but
        // versioncode 2. The first must be refused and the second accepted, so a larger id alone
        // never counts as newer.
        sameVersion.id = 9;
        sameVersion.versioncode = "1";
        UpdateEnt newer = new UpdateEnt();
        newer.id = 1;
        newer.versioncode = "2";
        assertFalse(biz.checkNewVersion(sameVersion));
        assertTrue(biz.checkNewVersion(newer));
    }
}

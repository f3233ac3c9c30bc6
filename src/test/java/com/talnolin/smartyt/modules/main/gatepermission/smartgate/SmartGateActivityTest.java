/*
 * Checks the smart gate screen. With no cached login, the screen starts LoginActivity for a result
 * with request code 100. After a successful login result, it loads the seed user's open history in
 * pages of ten, newest first. The test first uploads eleven opens for the seed user and clears the
 * login cache, so the screen starts logged out. Load more appends the eleventh record, refresh
 * goes back to the first page, and a restart makes the screen count the keys again.
 */
package com.talnolin.smartyt.modules.main.gatepermission.smartgate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.GateRecordBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;
import com.talnolin.smartyt.modules.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartGateActivityTest {

    @Test
    public void afterLoginShowsTheKeyCountAndThePagedOpenHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.resetBackend();
        // 11 opens of the seed user on the server, then logged out
        int userId = TestSupport.loginAsSeedUser().id;
        List<GateRecordEnt> opens = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            GateRecordEnt r = new GateRecordEnt();
            r.userId = userId;
            r.deviceMac = "C8FD19A1B2C3D4E5F6";
            r.deviceName = "1栋大门";
            // Each open gets a different day, i + 1 from 1 to 11, so the last one built is the
            // newest and should head the list.
            r.openTime = String.format("2024-05-%02d 08:00:00", i + 1);
            opens.add(r);
        }
        new GateRecordBiz(app).uploadGateRecords(opens);
        // Clearing the cache after the upload makes the activity start logged out, which is what
        // makes it ask for a login.
        LoginCacheBiz.clearCache(app);

        ActivityController<SmartGateActivity> controller = Robolectric.buildActivity(SmartGateActivity.class).setup();
        SmartGateActivity activity = controller.get();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);

        // Logs in again before delivering the result, so the activity finds a cached user when it
        // handles login_result set to true.
        TestSupport.loginAsSeedUser();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("login_result", true));
        final ListView list = (ListView) activity.findViewById(R.id.can_content_view);
        // With 11 records and pages of ten, the first load shows 10 rows.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_open_door_date);
        // The row shows only the date part of the newest record's open time.
        assertEquals("2024-05-11", first.getText().toString());
        activity.onLoadMore();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 11);
        activity.onRefresh();
        // A refresh reloads from the first page, so the count drops from 11 back to 10.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);

        // back on the screen, the keys are counted again
        controller.pause().stop().restart().start().resume();
        final TextView keys = (TextView) activity.findViewById(R.id.tv_my_gate_keys);
        // The key count comes from the backend and is read from the label text, which shows 2 for
        // the seed user.
        TestSupport.waitFor(() -> "我的门钥匙（2）".equals(keys.getText().toString()));
    }
}

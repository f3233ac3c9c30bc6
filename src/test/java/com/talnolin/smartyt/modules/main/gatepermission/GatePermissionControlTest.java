/*
 * Tests GatePermissionControl and the door screens using GateStandIn objects, each advertising a
 * gate and counting openings. scan puts the control on a GateSettingsActivity and waits until its
 * scanner listener reports n gates. cachePermissions copies the seed user's permissions from the
 * backend into the local cache, and openDoor starts OpenDoorActivity with the gates in range. The
 * test class is also the control's SuccesseLisener and counts succese and flail callbacks.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.Screens;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.GatePermissionBiz;
import com.talnolin.smartyt.biz.GatePermissionCache;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.dao.GateRecordDao;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.gatepermission.RequstHeadEnt;
import com.talnolin.smartyt.modules.main.MainActivity;
import com.talnolin.smartyt.modules.main.gatepermission.gatesettings.GateSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubgate.GateStandIn;

@RunWith(RobolectricTestRunner.class)
public class GatePermissionControlTest implements GatePermissionControl.SuccesseLisener {
    // the seed's two gates of 逸天花园 (stubs/server/seed.json)
    private static final String MAC1 = "C8FD19A1B2C3D4E5F6";
    private static final String MAC2 = "C8FD19A1B2C3D4E5F7";
    private Application app;
    private GatePermissionControl control;
    private ActivityController<MainActivity> main;
    /**
     * The scanner callback writes this list while the waiting lambda reads it; volatile makes the
     * write visible to the waiting thread.
     */
    private volatile List<GatePermissionEnt> inRange;
    /**
     * JUnit builds a new instance for each test, so both counters start at 0 in every test.
     */
    private int successes;
    private int failures;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        GateStandIn.preparePhone(app);
    }

    @After
    public void tearDown() {
        if (control != null) {
            control.stop();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** What the main screen does: the control on a screen, scanning; waits for n gates in range. */
    private void scan(final int n) {
        // The control is stopped in tearDown so its scanning does not carry on into the next test.
        control = GatePermissionControl.getInstance(Robolectric.buildActivity(GateSettingsActivity.class).setup().get(), this);
        control.setOnScannerListener(new GatePermissionControl.OnScannerListener() {
            @Override
            public void onScannerResult(List<GatePermissionEnt> list) {
                inRange = list;
            }
        });
        control.start();
        // The wait is for exactly n gates, so a list of any other size keeps it waiting.
        TestSupport.waitFor(() -> inRange != null && inRange.size() == n);
    }

    /** The user's permissions from the server into the local cache, as the login does. */
    private void cachePermissions() {
        RequstHeadEnt head = new RequstHeadEnt();
        // The request carries only the cached user's id, so the login done in setUp must come
        // first.
        head.id = LoginCacheBiz.getUserInfo(app).id;
        GatePermissionBiz biz = new GatePermissionBiz(app);
        biz.saveGatePermission(biz.getGatePermission(head));
    }

    /** Taps the gate icon with the gates in range: OpenDoorActivity as the main screen starts it. */
    private OpenDoorActivity openDoor() {
        ShadowToast.reset();
        // The toast record is cleared so expectToast sees only this attempt's result. The gates
        // are copied into an ArrayList because the extra must be Serializable.
        Intent intent = new Intent(app, OpenDoorActivity.class).putExtra("gates", new ArrayList<>(inRange));
        return Robolectric.buildActivity(OpenDoorActivity.class, intent).create().get();
    }

    private void expectToast(int resId) {
        // The first toast shown is the one compared, which is why openDoor clears the record
        // before each attempt.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(resId), ShadowToast.getTextOfLatestToast());
    }

    private JsonArray serverRecords() {
        // Each open record the app uploads adds one entry to gateRecords in the backend state.
        return JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject().getAsJsonArray("gateRecords");
    }

    @Test
    public void theMainScreensBackgroundScanLightsTheGateIconWhichOpensTheDoorScreen() {
        new GateStandIn("AA:BB:CC:DD:EE:01", MAC1, "135790").advertise();
        // Android BLE scans need location permission, so it is granted before the main screen
        // starts its scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Screens.startMain();
        final View gateIcon = main.get().findViewById(R.id.iv_smart_access_control);
        // The icon is selected once the scan sees a gate; tapping it starts OpenDoorActivity with
        // the gate list in the "gates" extra.
        TestSupport.waitFor(() -> gateIcon.isSelected());
        TestSupport.click(gateIcon);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OpenDoorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(MAC1, ((List<GatePermissionEnt>) open.getSerializableExtra("gates")).get(0).deviceMac);
    }

    @Test
    public void aGateInRangeOpensWithAValidPermissionAndTheRecordReachesTheServer() {
        GateStandIn gate = new GateStandIn("AA:BB:CC:DD:EE:01", MAC1, "135790").advertise();
        cachePermissions();
        // With this setting on, a successful open vibrates for 500 ms, as checked below.
        GateSettingsConfig.setOpenShake(app, true);
        scan(1);
        OpenDoorActivity door = openDoor();
        expectToast(R.string.open_success);
        assertTrue(door.isFinishing());
        assertEquals(500, shadowOf((Vibrator) door.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, gate.opened);
        assertEquals(1, successes);
        // The record reaches the server after the open, so the test waits for it; the local
        // GateRecordDao table ends empty once it has been sent.
        TestSupport.waitFor(() -> serverRecords().size() == 1);
        assertEquals(MAC1, serverRecords().get(0).getAsJsonObject().get("deviceMac").getAsString());
        assertEquals("1栋大门", serverRecords().get(0).getAsJsonObject().get("deviceName").getAsString());
        TestSupport.waitFor(() -> new GateRecordDao().queryAll().isEmpty());
    }

    @Test
    public void withTwoGatesInRangeThePickedOneOpens() {
        new GateStandIn("AA:BB:CC:DD:EE:01", MAC1, "135790").advertise();
        GateStandIn east = new GateStandIn("AA:BB:CC:DD:EE:02", MAC2, "246801").advertise();
        cachePermissions();
        scan(2);
        OpenDoorActivity door = openDoor();
        // With two gates in range, the door screen asks which one to open through
        // GateListActivity, with request code 100.
        TestSupport.waitFor(() -> shadowOf(door).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(door).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        GateListActivity list = Robolectric.buildActivity(GateListActivity.class, picker.intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_gate_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is the second gate. Its result is handed to the door screen by hand, and that gate
        // (MAC2) is opened.
        shadowOf(rows).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(door).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        expectToast(R.string.open_success);
        assertEquals(1, east.opened);
    }

    @Test
    public void refusalTimeoutBrokenLinkAndNoPermissionGiveTheirToasts() {
        // The first attempt on this gate ends with no_permission_open_gate.
        GateStandIn gate = new GateStandIn("AA:BB:CC:DD:EE:01", MAC1, "000000").advertise();
        cachePermissions();
        scan(1);
        openDoor();
        expectToast(R.string.no_permission_open_gate);
        // With silent set the gate stops answering, giving open_timeout. failures is 1 after both
        // attempts, so only the timeout called flail.
        gate.silent = true;
        openDoor();
        expectToast(R.string.open_timeout);
        assertEquals(1, failures);
        // With Bluetooth off the attempt ends with open_bluetooth_break. Across all three attempts
        // the gate was never opened and succese never fired.
        BluetoothAdapter.getDefaultAdapter().disable();
        openDoor();
        expectToast(R.string.open_bluetooth_break);
        assertEquals(0, gate.opened);
        assertEquals(0, successes);

        // Without cached permissions the screen refuses with no_permission_open_gate, and no
        // failed attempt uploaded a record.
        GatePermissionCache.clearCache(app);
        openDoor();
        expectToast(R.string.no_permission_open_gate);
        assertEquals(0, serverRecords().size());
    }

    @Override
    public void succese() {
        successes++;
    }

    @Override
    public void flail() {
        failures++;
    }

    /**
     * The tests never count keepOpen, so it is left empty.
     */
    @Override
    public void keepOpen() {
    }
}

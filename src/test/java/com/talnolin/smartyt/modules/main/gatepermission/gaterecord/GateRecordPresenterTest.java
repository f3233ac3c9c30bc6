/*
 * Checks that GateRecordPresenter keeps an open-gate record in the local GateRecordDao table while
 * there is no active network, and sends everything still waiting on the next save once the network
 * is back. Each test starts from a reset backend, a logged-in seed user and an open gate database.
 * tearDown removes the Rx scheduler hook and closes that database. The server side is checked by
 * reading the backend's state as JSON.
 */
package com.talnolin.smartyt.modules.main.gatepermission.gaterecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonParser;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.dao.GateDBUtil;
import com.talnolin.smartyt.dao.GateRecordDao;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GateRecordPresenterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        GateDBUtil.initDatabase(app);
        // the save runs on the test thread, so each call has ended when it returns
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        GateDBUtil.closeDatabase();
    }

    private static GateRecordEnt record(String mac, String name) {
        GateRecordEnt r = new GateRecordEnt();
        r.deviceMac = mac;
        r.deviceName = name;
        r.openTime = "2024-05-01 08:00:00";
        return r;
    }

    private int serverRecords() {
        // Counts the records the backend holds as the size of the gateRecords array in its state
        // JSON, so every server check is a count, not a content match.
        return JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject().getAsJsonArray("gateRecords").size();
    }

    @Test
    public void aRecordWaitsLocallyWhileOfflineAndGoesUpWithTheNext() {
        GateRecordPresenter presenter = new GateRecordPresenter(app, null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be put back after the offline step, because setting
        // the active network to null is how this test goes offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        presenter.saveOpenRecord(record("C8FD19A1B2C3D4E5F6", "1栋大门"));
        // Offline, the one record waits in the local table and the server has received nothing.
        assertEquals(1, new GateRecordDao().queryAll().size());
        assertEquals(0, serverRecords());

        shadowOf(cm).setActiveNetworkInfo(network);
        presenter.saveOpenRecord(record("C8FD19A1B2C3D4E5F7", "小区东门"));
        // Online again, the second save sends both the waiting record and the new one, so the
        // local table empties and the server holds 2.
        assertEquals(0, new GateRecordDao().queryAll().size());
        assertEquals(2, serverRecords());
    }
}

/*
 * Takes one cache row through insert, a query by url, an update by id, a lookup and a delete, on a
 * real SQLite database under Robolectric. The plain Application in Config runs the test without
 * the app's own Application class.
 */
package com.talnolin.mis.mmsdk.network.netcache;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetCacheDaoTest {

    @Test
    public void storesFindsUpdatesAndExpiresAnEntry() {
        SQLiteDatabase db = NetCacheDatabaseHelper.getDB(RuntimeEnvironment.getApplication());
        NetCacheDao dao = new NetCacheDao();
        NetCacheVO vo = new NetCacheVO();
        vo.url = "http://host/app/mvc/room/findCommunity.json";
        vo.req = "{}";
        vo.reqTime = 1L;
        vo.resp = "{\"success\":true}";
        vo.respTime = 2L;
        // insert returns the new row id; a positive value means the row was written.
        long id = dao.insert(vo, db);
        assertTrue(id > 0);

        NetCacheVO byUrl = new NetCacheVO();
        byUrl.url = vo.url;
        // The probe carries only the url, and the query still finds the stored row from it.
        android.database.Cursor c = dao.query(byUrl, db);
        assertTrue(c.moveToFirst());
        assertEquals("{\"success\":true}", dao.getEntityFromCursor(c).resp);
        c.close();

        // changed sets only id and resp. The url check below shows that update leaves the stored
        // url as it was.
        NetCacheVO changed = new NetCacheVO();
        changed.id = id;
        changed.resp = "{\"success\":false}";
        assertTrue(dao.update(changed, db));
        NetCacheVO found = dao.getEntityById(id, db);
        assertEquals("{\"success\":false}", found.resp);
        assertEquals(vo.url, found.url);

        // After delete, getEntityById returns null for the same id.
        assertTrue(dao.delete(found, db));
        assertNull(dao.getEntityById(id, db));
        NetCacheDatabaseHelper.closeDB(db);
    }
}

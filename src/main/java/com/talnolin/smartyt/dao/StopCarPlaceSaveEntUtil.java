/*
 * Keeps one shared writable SQLite database for parking records in a static field, opens it lazily
 * through the helper with the application instance, and closes it on demand.
 */
package com.talnolin.smartyt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.app.SmartYiTianApp;

/**
 * 停车记录数据库 工具类
 */

public class StopCarPlaceSaveEntUtil {

    private static final String TAG = "StopCarPlaceSaveEntUtil";
    private static SQLiteDatabase db;

    public static void initDatabase(Context context) {
        // Opens only when no handle exists or it was closed, so repeated calls reuse the open
        // handle.
        if (db == null || !db.isOpen()) {
            db = new StopCarDBHelper(context).getWritableDatabase();
            MMLog.dt(TAG, "数据库打开完毕");
        }
    }

    /**
     * 未打开时用应用上下文打开，停车记录不依赖"我的"页是否打开过
     */
    public static SQLiteDatabase getDatabase() {
        // Still returns null when the database is not open and no app instance is available.
        if ((db == null || !db.isOpen()) && SmartYiTianApp.getInstance() != null) {
            initDatabase(SmartYiTianApp.getInstance());
        }
        return db;
    }

    /**
     * 数据库关闭
     */
    public static void closeDatabase() {
        if (db != null && db.isOpen()) {
            db.close();
            MMLog.dt(TAG, "数据库关闭完毕");
        }
        // Cleared even if the database was already closed, so the next getDatabase call reopens
        // it.
        db = null;
    }
}

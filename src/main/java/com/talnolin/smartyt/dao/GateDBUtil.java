/*
 * Holds one process-wide database opened through GateDBHelper. initDatabase opens it only when
 * none is held, and getDatabase returns null before that or after closeDatabase. Closing clears
 * the field, so a later initDatabase reopens it.
 */
package com.talnolin.smartyt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

/**
 * 数据库 工具类
 */

public class GateDBUtil {

    private static final String TAG = "DBUtil";
    private static SQLiteDatabase db;

    public static void initDatabase(Context context) {
        if (db == null) {
            GateDBHelper dbHelper = new GateDBHelper(context);
            db = dbHelper.getWritableDatabase();
            MMLog.dt(TAG, "数据库打开完毕");
        }
    }

    public static SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * 数据库关闭
     */
    public static void closeDatabase() {
        if (db != null && db.isOpen()) {
            db.close();
            MMLog.dt(TAG, "数据库关闭完毕");
            db = null;
        }
    }
}

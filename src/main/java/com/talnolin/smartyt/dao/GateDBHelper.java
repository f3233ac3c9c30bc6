package com.talnolin.smartyt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.canyinghao.canrefresh.CanRefreshLayout;

/**
 * 门禁开门记录缓存-DB Helper
 */
class GateDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "gate_cache";
    private static final String DB_SUFFIX = ".db";

    /**
     * 当前版本数据库版本号
     */
    private static final int CURRENT_VERSION = 1;

    GateDBHelper(Context context) {
        // The file is gate_cache.db. onCreate runs only when the file is absent, and onUpgrade
        // only after CURRENT_VERSION is raised.
        super(context, DB_NAME + DB_SUFFIX, null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(CanRefreshLayout.TAG, "开始创建数据库");
        // id is the row id: a record saved without one gets the next free id. GateRecordDao
        // matches rows by this column alone.
        String sql = "CREATE TABLE gate_open_record(" +
                "id INTEGER PRIMARY KEY," +
                "userId int," +
                "deviceMac TEXT," +
                "openTime TEXT," +
                "deviceName TEXT," +
                "communityNum TEXT," +
                "communityName TEXT" +
                ")";
        db.execSQL(sql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //现在暂时不用任何实现
    }
}

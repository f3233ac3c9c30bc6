/*
 * Creates and opens the parking-place database holding stop_car_table. getInstance keeps one
 * helper per process, built on the application context so that no shorter-lived context is
 * retained. getDB returns that helper's writable database.
 */
package com.talnolin.smartyt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

/**
 * 停车地缓存-DB Helper
 */
class StopCarDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "stop_car_cache";
    private static final String DB_SUFFIX = ".db";

    /**
     * 当前版本数据库版本号
     */
    private static final int CURRENT_VERSION = 1;
    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static StopCarDBHelper instance = null;
    private Context context;

    /**
     * 数据库构造方法
     */
    StopCarDBHelper(Context context) {
        super(context, DB_NAME + DB_SUFFIX, null, CURRENT_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite gives the column declared as long NUMERIC affinity, so text that
        // looks like a number is stored as a number.
        String sql = "CREATE TABLE stop_car_table (  identificationCode TEXT , ID int,  NAME TEXT, PLATFORM TEXT, " +
                "ACCOUNT TEXT, TIME long, CarNum TEXT ) ";
        // The table has no primary key; StopCarPlaceSaveEntDao identifies a row by ACCOUNT, NAME
        // and CarNum.
        db.execSQL(sql);
        MMLog.dt("StopCarDBHelper", "数据库创建完毕");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //现在暂时不用任何实现
    }

    public static synchronized StopCarDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StopCarDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Synchronized with getInstance, so concurrent first calls still share one helper; each call
     * asks the helper for the writable database again.
     */
    public static synchronized SQLiteDatabase getDB(Context context) {
        return StopCarDBHelper.getInstance(context).getWritableDatabase();
    }
}

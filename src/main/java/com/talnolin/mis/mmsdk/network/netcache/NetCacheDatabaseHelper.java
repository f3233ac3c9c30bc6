/*
 * Shares one SQLiteOpenHelper for the cache database and counts open handles, so the database is
 * closed only when the last handle is released. Both getDB and closeDB are synchronized on the
 * class, which keeps the count and the close consistent across threads.
 */
package com.talnolin.mis.mmsdk.network.netcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 网络缓存数据库帮助类
 * <p/>
 * 通过getDB()获取句柄，使用完毕后务必调用closeDB()
 */
class NetCacheDatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = NetCacheDatabaseHelper.class.getSimpleName();

    private static final String DATABASE_NAME = "net_cahce.db";

    private static final int INIT_VERSION = 1;

    private static NetCacheDatabaseHelper instance = null;

    /**
     * Number of handles handed out by getDB and not yet released.
     */
    private static int dbCount = 0; // 数据库对象使用数量
    private Context context;

    private NetCacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, INIT_VERSION);
        this.context = context;
    }

    /**
     * 获取网络缓存组件的DatabaseHelper
     *
     * @param context 上下文
     * @return 单例
     */
    public static synchronized NetCacheDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so any Context may be passed in.
            instance = new NetCacheDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取网络缓存组件Database的操作句柄<br>
     * 每次调用使用计数加一，须与closeDB()成对调用
     *
     * @param context 上下文
     * @return 句柄
     */
    public static synchronized SQLiteDatabase getDB(Context context) {
        dbCount++;
        return NetCacheDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * 关闭句柄<br>
     * 使用计数减为0时关闭数据库<br>
     *
     * @param db 网络缓存组件Database的句柄
     */
    public static synchronized void closeDB(SQLiteDatabase db) {
        if (db != null && instance != null) {
            dbCount--;
            // getWritableDatabase gives every caller the same open database, so it is closed only
            // when the count falls to 0, and the count is clamped there.
            if (dbCount <= 0) {
                instance.close();
                dbCount = 0;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "开始创建数据库");
        db.execSQL(NetCacheDBConstants.TableNetCache.getCreateSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除旧库后重建
        this.context.deleteDatabase(DATABASE_NAME);
        onCreate(db);
    }

}

/*
 * Keeps HTTP response bodies in a local SQLite table so that requests for configured urls can be
 * answered without the network. init stores the context and per-url lifetimes once; until then get
 * and put return at once. get returns the newest row for url and request body while its age is
 * below the url's lifetime. put updates or inserts that row, then trims the table to the maximum
 * count. Each call opens the database through NetCacheDatabaseHelper, releases it in finally, and
 * logs errors instead of throwing them.
 */
package com.talnolin.mis.mmsdk.network.netcache;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

import java.util.HashMap;

/**
 * 网络缓存管理器
 * <p/>
 * 这里面的操作不是同步的，存在先put后get反而出现get未命中或get命中的情况
 * 但这并不影响使用
 */
public class MMNetCacheManager {

    private final static String TAG = MMNetCacheManager.class.getSimpleName();

    /**
     * Created lazily in the synchronized getInstance; ctx and init are written only inside the
     * synchronized init.
     */
    private static MMNetCacheManager instance;
    private Application ctx; // context
    private boolean init; // 是否已经初始化

    private MMNetCacheManager() {
    }

    /**
     * 获得实例对象
     *
     * @return 单例
     */
    public static synchronized MMNetCacheManager getInstance() {
        if (instance == null) {
            instance = new MMNetCacheManager();
        }
        return instance;
    }

    /**
     * 初始化。如果需要使用网络缓存组件，必须加载该方法进行初始化。<br>
     * 否则任何操作都直接被return<br>
     *
     * @param ctx 应用context
     */
    public synchronized void init(Application ctx) {
        this.init(ctx, null);
    }

    /**
     * 初始化。如果需要使用网络缓存组件，必须加载该方法进行初始化。<br>
     * 否则任何操作都直接被return<br>
     *
     * @param ctx         应用context
     * @param cacheConfig 配置，key为url，用于判断哪些url需要缓存；
     *                    value为过期时长（毫秒），用于判断该缓存是否失效
     */
    public synchronized void init(Application ctx, HashMap<String, Long> cacheConfig) {
        // Only the first call takes effect; later calls, even with a different config, are
        // ignored.
        if (!init) {
            this.ctx = ctx;
            this.init = true;

            NetCacheConfig.setCacheConfig(cacheConfig);
        }
    }

    /**
     * 获取缓存数据<br>
     * 最多缓存1000条记录; <br>
     * 如果缓存命中，返回缓存数据，如果未命中，则返回null
     *
     * @param url 请求url
     * @param req 请求信息
     * @return 如果未命中返回null
     */
    public String get(String url, String req) {
        if (!init) {
            MMLog.dt(TAG, "网络缓存组件还未初始化，直接return");
            return null;
        }

        // A url missing from the config reads as 0, which turns caching off for it.
        if (NetCacheConfig.getCacheConfig(url) == 0) {
            MMLog.dt(TAG, "url=" + url + ", 配置不需要缓存，直接return");
            return null;
        }

        String respJson = null;
        SQLiteDatabase db = null;
        try {
            // 从数据库查数据
            db = NetCacheDatabaseHelper.getDB(ctx);
            NetCacheDao dao = new NetCacheDao();
            NetCacheVO entity = new NetCacheVO();
            entity.url = url;
            entity.req = req;
            // With req null, only url is matched, so a GET lookup can hit any row for that url.
            // Rows come newest respTime first, so the first row is the freshest.
            Cursor c = dao.query(entity, db);

            NetCacheVO cache = null;
            if (c.moveToFirst()) {
                cache = dao.getEntityFromCursor(c);
            }
            c.close();

            if (cache != null) {
                MMLog.dt(TAG, "查询到缓存: " + cache.toString());

                long responseTime = System.currentTimeMillis();
                // 判断缓存是否过期
                if (responseTime - cache.respTime < NetCacheConfig.getCacheConfig(url)) {
                    respJson = cache.resp;
                } else {
                    MMLog.dt(TAG, "缓存已过期， 不再使用");
                }
            }
        } catch (Exception e) {
            MMLog.et(TAG, e, e.getMessage());
        } finally {
            NetCacheDatabaseHelper.closeDB(db);
        }
        return respJson;
    }

    /**
     * 如果网络缓存组件要进行缓存，进行缓存批量操作<br>
     * 最多缓存1000条记录<br>
     *
     * @param url      请求url
     * @param req      请求信息
     * @param reqTime  请求时间
     * @param resp     相应信息
     * @param respTime 响应时间
     */
    public synchronized void put(String url, String req, long reqTime, String resp, long respTime) {
        if (!init) {
            MMLog.dt(TAG, "网络缓存组件还未初始化，直接return");
            return;
        }

        if (NetCacheConfig.getCacheConfig(url) == 0) {
            MMLog.dt(TAG, "url = " + url + ", 配置不需要缓存，直接return");
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = NetCacheDatabaseHelper.getDB(ctx);
            NetCacheDao dao = new NetCacheDao();
            NetCacheVO entity = new NetCacheVO();
            entity.url = url;
            entity.req = req;
            entity.reqTime = reqTime;
            entity.resp = resp;
            entity.respTime = respTime;

            // Uses the same url and req matching as get. An existing row keeps its id and receives
            // the new times and body.
            Cursor c = dao.query(entity, db);
            if (c.moveToFirst()) {
                // 已经缓存过，做更新操作
                entity.id = dao.getEntityFromCursor(c).id;
                MMLog.dt(TAG, "已经缓存过，做更新操作: " + entity.toString());
                dao.update(entity, db);
            } else {
                // 还未缓存过，做插入操作
                MMLog.dt(TAG, "还未缓存过，做插入操作: " + entity.toString());
                dao.insert(entity, db);
            }
            c.close();

            // 是否超过最大缓存数量
            Cursor cAll = dao.query(null, db);
            int count = cAll.getCount();
            MMLog.dt(TAG, "缓存条数为: " + count);
            if (count > NetCacheConfig.NET_CACHE_MAX_NUM) {
                MMLog.dt(TAG, "缓存条数超过最大允许数：" + NetCacheConfig.NET_CACHE_MAX_NUM + "，需要做删除操作");
                // 按respTime降序删除多余数量
                if (cAll.moveToPosition(NetCacheConfig.NET_CACHE_MAX_NUM - 1)) {
                    while (cAll.moveToNext()) {
                        dao.delete(dao.getEntityFromCursor(cAll), db);
                    }
                }
            }
            cAll.close();
        } catch (Exception e) {
            MMLog.et(TAG, e, e.getMessage());
        } finally {
            NetCacheDatabaseHelper.closeDB(db);
        }
    }

}

/*
 * Converts NetCacheVO objects to and from rows of the cache table. query builds an equality filter
 * from whichever of id, url and req are set, while insert, update and delete each change one row.
 * Results always come back newest respTime first, which the manager relies on when it takes the
 * first row or trims the tail. The write methods catch and log their own exceptions and report
 * failure through their return value. query catches nothing, so its exceptions reach the caller.
 */
package com.talnolin.mis.mmsdk.network.netcache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * 网络缓存数据库访问对象
 */
class NetCacheDao {

    private static final String TAG = NetCacheDao.class.getSimpleName();

    public Cursor query(NetCacheVO entity, SQLiteDatabase db) {
        // 封装where
        String selection = null;
        String[] selectionArgs = null;
        // Stays null, so every matching row is returned.
        String limit = null;
        // A null entity, or one with id, url and req all null, leaves selection null and returns
        // the whole table.
        if (entity != null) {
            StringBuilder sb = new StringBuilder();
            ArrayList<String> selectionArgsList = new ArrayList<String>();

            // Each condition ends with the separator, and the last one is cut off below. Example:
            // with url and req set, the filter is "url = ? and req = ?" with args [url, req].
            String and = " and ";
            if (entity.id != null) {
                sb.append(NetCacheDBConstants.TableNetCache._ID)
                    .append(" = ?").append(and);
                selectionArgsList.add(entity.id.toString());
            }
            if (entity.url != null) {
                sb.append(NetCacheDBConstants.TableNetCache.COLUMN_URL)
                    .append(" = ?").append(and);
                selectionArgsList.add(entity.url);
            }
            if (entity.req != null) {
                sb.append(NetCacheDBConstants.TableNetCache.COLUMN_REQ)
                    .append(" = ?").append(and);
                selectionArgsList.add(entity.req);
            }
            if (selectionArgsList.size() > 0) {
                // 去掉最后一个and
                sb.delete(sb.length() - and.length(), sb.length());
                selection = sb.toString();
                selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);
            }
        }
        // 执行查询
        return db.query(
            NetCacheDBConstants.TableNetCache.TABLE_NAME,
            null,
            selection,
            selectionArgs,
            null,
            null,
            NetCacheDBConstants.TableNetCache.COLUMN_RESPTIME + " desc",
            limit);
    }

    public long insert(NetCacheVO entity, SQLiteDatabase db) {
        // Stays -1 when an exception is caught; SQLiteDatabase.insert also returns -1 on failure.
        long generatedId = -1;
        try {

            ContentValues values = new ContentValues();
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_URL, entity.url);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_REQ, entity.req);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_REQTIME, entity.reqTime);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESP, entity.resp);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESPTIME, entity.respTime);

            generatedId = db.insert(
                NetCacheDBConstants.TableNetCache.TABLE_NAME,
                null,
                values);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return generatedId;
    }

    public boolean update(NetCacheVO entity, SQLiteDatabase db) {
        try {
            // Without an id nothing is written and false is returned. With an id, true is returned
            // even if no row matched.
            if (entity.id != null) {
                String whereClause = NetCacheDBConstants.TableNetCache._ID + "=?";
                String[] whereArgs = new String[]{entity.id.toString()};

                ContentValues values = new ContentValues();
                // Null fields are left out and keep their stored values; url and req are never
                // changed by an update.
                if (entity.reqTime != null) {
                    values.put(NetCacheDBConstants.TableNetCache.COLUMN_REQTIME, entity.reqTime);
                }
                if (entity.resp != null) {
                    values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESP, entity.resp);
                }
                if (entity.respTime != null) {
                    values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESPTIME, entity.respTime);
                }

                db.update(
                    NetCacheDBConstants.TableNetCache.TABLE_NAME,
                    values,
                    whereClause,
                    whereArgs);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    public boolean delete(NetCacheVO entity, SQLiteDatabase db) {
        try {
            String whereClause = null;
            String[] whereArgs = null;
            if (entity.id != null) {
                whereClause = NetCacheDBConstants.TableNetCache._ID + "=?";
                whereArgs = new String[]{entity.id.toString()};
            }

            // Returns true whenever the statement ran, whether or not a row was removed.
            db.delete(
                NetCacheDBConstants.TableNetCache.TABLE_NAME,
                whereClause,
                whereArgs);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    public NetCacheVO getEntityFromCursor(Cursor cursor) {
        NetCacheVO entity = new NetCacheVO();
        // Indexes follow table order because query passes a null column list. _id is read without
        // a null check because it is the primary key.
        entity.id = cursor.getLong(0);
        if (!cursor.isNull(1)) {
            entity.url = cursor.getString(1);
        }
        if (!cursor.isNull(2)) {
            entity.req = cursor.getString(2);
        }
        if (!cursor.isNull(3)) {
            entity.reqTime = cursor.getLong(3);
        }
        if (!cursor.isNull(4)) {
            entity.resp = cursor.getString(4);
        }
        if (!cursor.isNull(5)) {
            entity.respTime = cursor.getLong(5);
        }
        return entity;
    }

    /**
     * Returns null when no row has that id.
     */
    public NetCacheVO getEntityById(long id, SQLiteDatabase db) {
        NetCacheVO entity = null;
        NetCacheVO param = new NetCacheVO();
        param.id = id;
        Cursor c = query(param, db);
        if (c.moveToFirst()) {
            entity = getEntityFromCursor(c);
        }
        c.close();
        return entity;
    }

}

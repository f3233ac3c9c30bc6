/*
 * Names the cache table and its columns, and builds the SQL that creates the table.
 */
package com.talnolin.mis.mmsdk.network.netcache;

import android.provider.BaseColumns;

class NetCacheDBConstants {

    public static final class TableNetCache implements BaseColumns {

        public static final String TABLE_NAME = "t_netCache";
        public static final String COLUMN_URL = "url";
        public static final String COLUMN_REQ = "req";
        public static final String COLUMN_REQTIME = "reqTime";
        public static final String COLUMN_RESP = "resp";
        public static final String COLUMN_RESPTIME = "respTime";

        public static String getCreateSQL() {
            // NetCacheDao.getEntityFromCursor reads columns by index in this order (_id, url, req,
            // reqTime, resp, respTime). A new column must be appended here, or those indexes
            // updated with it. IF NOT EXISTS lets the statement run on an existing database.
            return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + COLUMN_URL + " TEXT , "
                + COLUMN_REQ + " TEXT , "
                + COLUMN_REQTIME + " INTEGER , "
                + COLUMN_RESP + " TEXT , "
                + COLUMN_RESPTIME + " INTEGER )";
        }

        public static String getAlterSQLOfV2() {
            return "";
        }

        public static String getAlterSQLOfV3() {
            return "";
        }
    }

}

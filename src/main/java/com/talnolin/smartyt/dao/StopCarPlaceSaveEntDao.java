/*
 * Maps parking-place records to and from rows of stop_car_table for the base DAO. Reads are keyed
 * by account only, while updates and deletes match account, car-park name and car number together,
 * so one account may hold records for several car parks and cars. queryAll is replaced to return
 * only that account's newest ten rows.
 */
package com.talnolin.smartyt.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnolin.mis.mmsdk.common.intf.dao.BaseDaoImpl;
import com.talnolin.smartyt.entity.StopCarPlaceSaveEnt;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车地Dao
 */

public class StopCarPlaceSaveEntDao extends BaseDaoImpl<StopCarPlaceSaveEnt> {
    public StopCarPlaceSaveEntDao() {
        // The database is taken once here, so it must be open before the DAO is created.
        super(StopCarPlaceSaveEntUtil.getDatabase());
    }

    @Override
    protected String getTableName() {
        return "stop_car_table";
    }

    @Override
    protected StopCarPlaceSaveEnt setEntityData(Cursor cs) {
        StopCarPlaceSaveEnt stopCarPlaceSaveEnt = new StopCarPlaceSaveEnt();
        stopCarPlaceSaveEnt.identificationCode = cs.getString(cs.getColumnIndex("identificationCode"));
        stopCarPlaceSaveEnt.ID = cs.getInt(cs.getColumnIndex("ID"));
        stopCarPlaceSaveEnt.NAME = cs.getString(cs.getColumnIndex("NAME"));
        stopCarPlaceSaveEnt.PLATFORM = cs.getString(cs.getColumnIndex("PLATFORM"));
        stopCarPlaceSaveEnt.ACCOUNT = cs.getString(cs.getColumnIndex("ACCOUNT"));
        stopCarPlaceSaveEnt.TIME = cs.getLong(cs.getColumnIndex("TIME"));
        stopCarPlaceSaveEnt.CarNum = cs.getString(cs.getColumnIndex("CarNum"));
        return stopCarPlaceSaveEnt;
    }

    @Override
    protected ContentValues createEntityParams(StopCarPlaceSaveEnt e) {
        ContentValues values = new ContentValues();
        values.put("identificationCode", e.identificationCode);
        values.put("ID", e.ID);
        values.put("NAME", e.NAME);
        values.put("PLATFORM", e.PLATFORM);
        values.put("ACCOUNT", e.ACCOUNT);
        values.put("TIME", e.TIME);
        values.put("CarNum", e.CarNum);
        return values;
    }

    /**
     * 查询该账号最近的10条停车记录
     */
    @Override
    public List<StopCarPlaceSaveEnt> queryAll(StopCarPlaceSaveEnt entity) {

        String selection = getSelection();

        String[] selectionArgs = getSelectionArgs(entity);
        // Stays null when the base class holds no database, letting callers tell that apart from
        // an empty result.
        List<StopCarPlaceSaveEnt> entitys = null;
        if (db != null) {
            entitys = new ArrayList<>();
            Cursor cs = null;
            // On a failed read the exception is dropped and the rows read so far are returned.
            try {
                // Rows sort by TIME descending, so with 15 stored records for an account the ten
                // latest come back, newest first.
                cs = db.rawQuery("select * from " + getTableName() + " where " + selection + " order by TIME desc limit 10", selectionArgs);
                if (cs.getCount() > 0) {
                    while (cs.moveToNext()) {
                        StopCarPlaceSaveEnt e = setEntityData(cs);
                        entitys.add(e);
                    }
                }
            } catch (Exception e1) {
                // 查询出错时返回已读取的记录
            } finally {
                // The cursor is closed on both paths, including after an exception.
                if (cs != null) {
                    cs.close();
                }
            }
        }
        return entitys;
    }

    @Override
    protected String getSelection() {
        return "ACCOUNT=?";
    }

    @Override
    protected String[] getSelectionArgs(StopCarPlaceSaveEnt e) {
        // String.valueOf turns a null account into the text "null", which is then matched
        // literally.
        return new String[]{String.valueOf(e.ACCOUNT)};
    }

    @Override
    protected String getWhereClause() {
        // Updates and deletes match one account's record of one car park and car number.
        return "ACCOUNT=? and NAME=? and CarNum=?";
    }

    @Override
    protected String[] getWhereArgs(StopCarPlaceSaveEnt e) {
        // Same conversion as the selection: each null field becomes the text "null" in the match.
        return new String[]{String.valueOf(e.ACCOUNT), String.valueOf(e.NAME), String.valueOf(e.CarNum)};
    }
}

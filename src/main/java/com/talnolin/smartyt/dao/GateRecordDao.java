/*
 * Maps gate open records to and from rows of gate_open_record for the base DAO. Queries, updates
 * and deletes all match a single row by id, while inserts leave id out for new records so the
 * table assigns it.
 */
package com.talnolin.smartyt.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.talnolin.mis.mmsdk.common.intf.dao.BaseDaoImpl;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;

/**
 * 门禁开门记录Dao
 */

public class GateRecordDao extends BaseDaoImpl<GateRecordEnt> {
    public GateRecordDao() {
        // The database is read from GateDBUtil at construction, so GateDBUtil.initDatabase must
        // have run first or this DAO holds null.
        super(GateDBUtil.getDatabase());
    }

    @Override
    protected String getTableName() {
        return "gate_open_record";
    }

    @Override
    protected GateRecordEnt setEntityData(Cursor cs) {
        GateRecordEnt gateRecordEnt = new GateRecordEnt();
        // Columns are looked up by name, so the cursor must contain each of these columns.
        gateRecordEnt.id = cs.getInt(cs.getColumnIndex("id"));
        gateRecordEnt.userId = cs.getInt(cs.getColumnIndex("userId"));
        gateRecordEnt.deviceMac = cs.getString(cs.getColumnIndex("deviceMac"));
        gateRecordEnt.openTime = cs.getString(cs.getColumnIndex("openTime"));
        gateRecordEnt.deviceName = cs.getString(cs.getColumnIndex("deviceName"));

        gateRecordEnt.communityNum = cs.getString(cs.getColumnIndex("communityNum"));
        gateRecordEnt.communityName = cs.getString(cs.getColumnIndex("communityName"));
        return gateRecordEnt;
    }

    @Override
    protected ContentValues createEntityParams(GateRecordEnt e) {
        ContentValues values = new ContentValues();
        // A new record (id 0) gets its id from the table, so unsent records don't collide.
        if (e.id != 0) {
            values.put("id", e.id);
        }
        values.put("userId", e.userId);
        values.put("deviceMac", e.deviceMac);
        values.put("openTime", e.openTime);
        values.put("deviceName", e.deviceName);
        values.put("communityNum", e.communityNum);
        values.put("communityName", e.communityName);
        return values;
    }

    @Override
    protected String getSelection() {
        return "id=?";
    }

    @Override
    protected String[] getSelectionArgs(GateRecordEnt e) {
        // Example: a record with id 7 yields the argument "7", matching the clause id=?.
        return new String[]{String.valueOf(e.id)};
    }

    @Override
    protected String getWhereClause() {
        // The where clause and its arguments reuse the selection, so updates and deletes target
        // the same single id as queries.
        return getSelection();
    }

    @Override
    protected String[] getWhereArgs(GateRecordEnt e) {
        return getSelectionArgs(e);
    }
}

/*
 * Moves gate entry records between the server and a local store: getGateRecords pages history from
 * the server, uploadGateRecords posts a list of records, and save, readRecords and deleteRecord go
 * through GateRecordDao. Both network calls cast the base-class post result to
 * GateRecordListNetEnt, the type getType returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.google.gson.Gson;
import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.dao.GateRecordDao;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;
import com.talnolin.smartyt.entity.gatepermission.GateRecordListNetEnt;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GateRecordBiz extends BaseNetBiz<GateRecordEnt> {
    public GateRecordBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return GateRecordListNetEnt.class;
    }

    /**
     * Builds a JSON body such as {"id":3,"page":1,"rows":20}; JSONObject.put can throw
     * JSONException, which is passed on to the caller.
     */
    public GateRecordListNetEnt getGateRecords(int id, int page, int rows) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("page", page);
        params.put("rows", rows);
        return (GateRecordListNetEnt) post(params.toString(), "http://203.0.113.10:8081/app/mvc/user/getEntranceHistory.json");
    }

    /**
     * Gson turns the whole list into one JSON array, so an empty list posts "[]".
     */
    public GateRecordListNetEnt uploadGateRecords(List<GateRecordEnt> recordEnts) throws JSONException {
        Gson gson = new Gson();
        return (GateRecordListNetEnt) post(gson.toJson(recordEnts), "http://203.0.113.10:8081/app/mvc/user/addEntranceHistory.json");
    }

    public void save(GateRecordEnt recordEnt){
        GateRecordDao recordDao = new GateRecordDao();
        recordDao.insert(recordEnt);
    }

    public List<GateRecordEnt> readRecords(){
        GateRecordDao recordDao = new GateRecordDao();
        return recordDao.queryAll();
    }

    /**
     * Deletes one record per DAO call; an empty list deletes nothing, and a null list throws
     * NullPointerException when the loop starts.
     */
    public void deleteRecord(List<GateRecordEnt> records){
        GateRecordDao recordDao = new GateRecordDao();
        for(GateRecordEnt recordEnt : records){
            recordDao.delete(recordEnt);
        }
    }
}

/*
 * Covers repair requests on the server: paged listing, creating a request, reading details, adding
 * a remark, cancelling and deleting. Single-item calls return RepairNetEnt, the getType result,
 * while the paged list passes RepairListNetEnt to get explicitly.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.net.RepairListNetEnt;
import com.talnolin.smartyt.entity.net.RepairNetEnt;

import java.lang.reflect.Type;

public class RepairBiz extends BaseNetBiz<RepairEnt> {
    public RepairBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return RepairNetEnt.class;
    }

    public RepairListNetEnt getRepairs(int id,int page,int rows){
        // For example, id=2, page=3 and rows=15 append "?id=2&page=3&rows=15" to the list
        // endpoint.
        String url = "http://203.0.113.10:8081/app/mvc/rep/getRepairsList.json"+"?id="+id+"&page="+page+"&rows="+rows;
        return (RepairListNetEnt)get(url,RepairListNetEnt.class);
    }

    public RepairNetEnt addRepair(RepairEnt repairEnt){
        return (RepairNetEnt) post(repairEnt,"http://203.0.113.10:8081/app/mvc/rep/addRepairs.json");
    }

    /**
     * Detail, cancel and delete send only repairEnt.id in the query string, while create and
     * remark post the whole entity.
     */
    public RepairNetEnt getRepairDetails(RepairEnt repairEnt){
        return (RepairNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/getRepairsDetail.json"+"?id="+repairEnt.id);
    }

    public RepairNetEnt addRepairComment(RepairEnt repairEnt){
        return (RepairNetEnt)post(repairEnt,"http://203.0.113.10:8081/app/mvc/rep/addRepairsRemark.json");
    }

    public RepairNetEnt cancelRepair(RepairEnt repairEnt){
        return (RepairNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/cancleRepairs.json"+"?id="+repairEnt.id);
    }

    public RepairNetEnt deleteRepair(RepairEnt repairEnt){
        return (RepairNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/deleteRepairs.json"+"?id="+repairEnt.id);
    }
}

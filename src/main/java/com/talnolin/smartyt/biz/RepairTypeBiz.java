/*
 * Fetches the repair types for one repair area. Only the area's id is sent, as a query parameter
 * on a GET, and the result is cast to RepairTypeListNetEnt, the type getType returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.RepairAreaEnt;
import com.talnolin.smartyt.entity.RepairTypeEnt;
import com.talnolin.smartyt.entity.net.RepairTypeListNetEnt;

import java.lang.reflect.Type;

public class RepairTypeBiz extends BaseNetBiz<RepairTypeEnt> {
    public RepairTypeBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return RepairTypeListNetEnt.class;
    }

    public RepairTypeListNetEnt getRepairTypeList(RepairAreaEnt repairAreaEnt){
        return (RepairTypeListNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/getRepairsRegionList.json"+"?id="+repairAreaEnt.id);
    }
}

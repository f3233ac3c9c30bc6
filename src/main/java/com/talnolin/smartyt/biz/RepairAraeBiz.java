/*
 * Fetches the list of repair areas with a parameterless GET and casts the base-class result to
 * RepairAreaListNetEnt, which is also the type getType returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.RepairAreaEnt;
import com.talnolin.smartyt.entity.net.RepairAreaListNetEnt;

import java.lang.reflect.Type;

public class RepairAraeBiz extends BaseNetBiz<RepairAreaEnt> {
    public RepairAraeBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return RepairAreaListNetEnt.class;
    }

    public RepairAreaListNetEnt getRepairAreaList(){
        return (RepairAreaListNetEnt)get("http://203.0.113.10:8081/app/mvc/rep/getRepairsAreaList.json");
    }
}

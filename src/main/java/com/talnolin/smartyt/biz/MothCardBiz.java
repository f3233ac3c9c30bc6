/*
 * Fetches all monthly parking card records by posting a DemandEnt and casting the reply to
 * MothCarNetEnt, which is also the type getType returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.update.DemandEnt;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard.MothCarNetEnt;

import java.lang.reflect.Type;

public class MothCardBiz extends BaseNetBiz<DemandEnt> {
    public MothCardBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return MothCarNetEnt.class;
    }

    //获取所有的月卡信息
    public MothCarNetEnt getMonthCar(DemandEnt demandEnt) {
        return (MothCarNetEnt) post(demandEnt,"http://203.0.113.10:8081/app/mvc/parkingcar/getParkingCarAll.json");
    }
}

/*
 * Requests building, unit and room region data for the num field of an AreaEnt by GET; the reply
 * is parsed as AreasNetEnt per getType.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.AreaEnt;
import com.talnolin.smartyt.entity.net.AreasNetEnt;

import java.lang.reflect.Type;

/**
 * 请求楼号单元号房间号数据
 */
public class AreaBiz extends BaseNetBiz<AreaEnt> {
    public AreaBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return AreasNetEnt.class;
    }

    public AreasNetEnt getAreas(AreaEnt ent) {
        // The ent argument must be non-null; a null num is concatenated as the text "null".
        String url="http://203.0.113.1:8081/app/mvc/room/findRegion.json?num="+ent.num;

         return get(url);
    }
}

/*
 * Room binding requests: bindRoom and unbindRoom send form posts built from BindRoomEnt fields,
 * and setDefaultRoom sends a GET with userId and roomId in the query. All replies are parsed as
 * BindRoomNetEnt through getType.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.net.BindRoomNetEnt;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定房间
 */

public class BindRoomBiz extends BaseNetBiz<BindRoomEnt> {
    public BindRoomBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return BindRoomNetEnt.class;
    }

    public BindRoomNetEnt bindRoom(BindRoomEnt bindRoomEnt) throws Exception {
        // Each field is copied under its form key; a null field still becomes a map entry with a
        // null value, since HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", bindRoomEnt.phoneNum);
        params.put("userId", bindRoomEnt.userId);
        params.put("reason", bindRoomEnt.reason);
        params.put("roomId", bindRoomEnt.roomId);
        params.put("state", bindRoomEnt.state);
        return post(params, "http://203.0.113.1:8081/app/mvc/room/addRoom.json");
    }
    public BindRoomNetEnt unbindRoom(BindRoomEnt bindRoomEnt){

        Map<String, String> params = new HashMap<>();
        params.put("roomId", bindRoomEnt.roomId);
        params.put("userId", bindRoomEnt.userId);
        // This key is spelled OwnerPhoneNum, capitalised, unlike the phoneNum key used by
        // bindRoom.
        params.put("OwnerPhoneNum", bindRoomEnt.OwnerPhoneNum);
        return post(params, "http://203.0.113.1:8081/app/mvc/room/deleteProve.json");
    }
    public BindRoomNetEnt setDefaultRoom(BindRoomEnt bindRoomEnt){
        // Only userId and roomId are used here, and they go in the query string rather than a form
        // body.
        String url = "http://203.0.113.1:8081/app/mvc/room/defaultRoom.json?userId="+bindRoomEnt.userId+"&roomId="+bindRoomEnt.roomId;
        return get(url);
    }
}

/*
 * Sends the same add-room POST as BindRoomBiz.bindRoom, with the same five form fields, but parses
 * the reply as BindRoomNetEnt2. The class is passed to post explicitly and is also what getType
 * returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.BindRoomEnt2;
import com.talnolin.smartyt.entity.BindRoomNetEnt2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BindRoomBiz2 extends BaseNetBiz<BindRoomEnt2> {
    public BindRoomBiz2(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return BindRoomNetEnt2.class;
    }

    /**
     * The input is a BindRoomEnt, not a BindRoomEnt2; BindRoomEnt2 appears only as the class's
     * type parameter.
     */
    public BindRoomNetEnt2 bindRoom(BindRoomEnt bindRoomEnt) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", bindRoomEnt.phoneNum);
        params.put("userId", bindRoomEnt.userId);
        params.put("reason", bindRoomEnt.reason);
        params.put("roomId", bindRoomEnt.roomId);
        params.put("state", bindRoomEnt.state);
        return post(params, "http://203.0.113.1:8081/app/mvc/room/addRoom.json",BindRoomNetEnt2.class);
    }
}

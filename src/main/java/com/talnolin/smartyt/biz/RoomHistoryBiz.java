/*
 * Fetches a user's room history records with one GET that carries the user id. The response class
 * RoomHistoryNetEnt is passed to get explicitly, while getType returns the item entity
 * RoomHistoryEnt.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.net.RoomHistoryNetEnt;
import com.talnolin.smartyt.entity.update.RoomHistoryEnt;

import java.lang.reflect.Type;

public class RoomHistoryBiz extends BaseNetBiz<RoomHistoryEnt> {
    public RoomHistoryBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return RoomHistoryEnt.class;
    }

    public RoomHistoryNetEnt getRoomsHistory(int userId) {
        String url = "http://203.0.113.10:8081/app/mvc/roomManager/getHistoryRecordListByUserId.json" + "?userId=" + userId;
        RoomHistoryNetEnt roomHistoryNetEnt = (RoomHistoryNetEnt) get(url, RoomHistoryNetEnt.class);
        return roomHistoryNetEnt;
    }
}

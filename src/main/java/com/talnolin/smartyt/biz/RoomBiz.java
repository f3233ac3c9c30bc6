/*
 * Looks up rooms on the server in four ways: by owner phone number and user id, the bound rooms
 * for a user, a user's room list, and rooms in an area by its number. Each call passes its
 * response class to get explicitly instead of relying on the getType result. getRooms alone
 * unwraps the reply into a plain list.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.AreaEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.AreaRoomsNetEnt;
import com.talnolin.smartyt.entity.net.OwnerRoomsNetEnt;
import com.talnolin.smartyt.entity.net.RoomListNetEnt;
import com.talnolin.smartyt.entity.net.RoomNetEnt;
import com.talnolin.smartyt.entity.net.RoomsNetEnt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RoomBiz extends BaseNetBiz<RoomEnt> {
    public RoomBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return RoomNetEnt.class;
    }

    public OwnerRoomsNetEnt getRoomsFromUser(UserEnt userEnt){
        // The owner is identified in the query string by both the phone number and the user id.
        String url = "http://203.0.113.10:8081/app/mvc/room/findOwner.json"+"?phoneNum="+userEnt.phoneNum+"&userId="+userEnt.id;
        return (OwnerRoomsNetEnt) get(url,OwnerRoomsNetEnt.class);
    }

    public RoomListNetEnt getBindRooms(int userId){
        String url = "http://203.0.113.10:8081/app/mvc/room/repairsRoom.json"+"?userId="+userId;
        RoomListNetEnt roomListNetEnt =(RoomListNetEnt) get(url,RoomListNetEnt.class);
        return  roomListNetEnt;
    }

    public List<RoomEnt> getRooms(int userId){
        String url = "http://203.0.113.10:8081/app/mvc/room/roomList.json"+"?userId="+userId;
        RoomsNetEnt roomNetEnt = (RoomsNetEnt)get(url,RoomsNetEnt.class);
        // Three outcomes: null when the reply has no retObj, a new empty list when retObj exists
        // but myRoomList is null, and otherwise myRoomList itself. myFalseRoom does not change the
        // result.
        if(roomNetEnt.retObj!=null){
            List<RoomEnt> realList = roomNetEnt.retObj.myRoomList;
            if(roomNetEnt.retObj.myFalseRoom!=null && roomNetEnt.retObj.myFalseRoom.size() <= 0){
            }
            if(realList!=null){
                return realList;
            }else{
                return new ArrayList<>();
            }
        }
        return null;
    }

    public AreaRoomsNetEnt getRoomsFromArea(AreaEnt areaEnt){
        // The area is identified by its num field rather than an id.
        String url = "http://203.0.113.10:8081/app/mvc/room/findRoom.json"+"?num="+areaEnt.num;
        return (AreaRoomsNetEnt) get(url,AreaRoomsNetEnt.class);
    }
}

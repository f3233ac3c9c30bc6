/*
 * Declares the view and presenter interfaces for the room list screen, and both extend the
 * owner-room contract. The presenter loads rooms, loads room history, unbinds a room and sets a
 * default room, and the view gets each result through the matching callback.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.update.RoomHistoryEnt;
import com.talnolin.smartyt.modules.base.OwnerRoomContract;

import java.util.List;

public class MyRoomContract {

    public interface IMyRoomView extends OwnerRoomContract.IOwnerRoomView {


        /**
         * 加载业主的房间列表
         *
         * @param roomEnts
         */
        void loadRoomsFinish(List<RoomEnt> roomEnts);

        void loadRoomsHistoryFinish(List<RoomHistoryEnt> roomEnts);

        /**
         * 解绑房间
         *
         * @param ent
         */
        void unbindRoomSuccess(RoomEnt ent);

        /**
         * 设置默认房间成功
         */
        void setDefaultRoomSuccess();

        /**
         * 是否有房间
         *
         * @param hasRoom
         */
        void setHasRoom(boolean hasRoom);


    }

    /**
     * V must be an IMyRoomView, so the presenter only talks to a view that accepts these
     * callbacks.
     */
    public interface IMyRoomPresenter<V extends IMyRoomView> extends OwnerRoomContract.IOwnerRoomPresenter<V> {

        void loadRooms();

        void loadRoomsHistory();

        /**
         * 解绑房间
         *
         * @param ent
         */
        void unbindRoom(RoomEnt ent);

        /**
         * 设置默认房间
         */
        void setDefaultRoom(RoomEnt roomEnt);


    }
}

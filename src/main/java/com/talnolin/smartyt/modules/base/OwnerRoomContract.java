/*
 * Pairs the presenter and view interfaces for loading owner rooms. getOwnerRooms starts the
 * request, and the view gets the result as an ArrayList of RoomEnt through getOwnerRoomsFinish.
 * Loading indicators come from IBaseLoadingView.
 */
package com.talnolin.smartyt.modules.base;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RoomEnt;

import java.util.ArrayList;

public class OwnerRoomContract {

    public interface IOwnerRoomPresenter<V extends IOwnerRoomView> extends IBasePresenter<V> {
        /**
         * 获取户主房屋
         */
        void getOwnerRooms();
    }

    public interface IOwnerRoomView extends IBaseLoadingView {
        void getOwnerRoomsFinish(ArrayList<RoomEnt> roomEnts);
    }

}

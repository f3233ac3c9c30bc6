/*
 * Pairs the room-picker view, which extends the loading view and receives the loaded room list,
 * with a presenter type that starts loading rooms for that view.
 */
package com.talnolin.smartyt.modules.main.homepage.services.selectroom;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RoomEnt;

import java.util.List;

class SelectRoomContract {
    interface ISelectRoomView extends IBaseLoadingView {
        void loadRoomsFinish(List<RoomEnt> data);
    }

    interface ISelectRoomPresenter<V extends ISelectRoomView> extends IBasePresenter<V> {
        void loadRooms();
    }
}

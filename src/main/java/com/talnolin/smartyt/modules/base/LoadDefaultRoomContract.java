/*
 * Pairs the presenter and view interfaces for fetching the default room. loadDefaultRoom starts
 * the request, and the view gets a RoomEnt through loadDefaultRoomSuccess. No failure callback is
 * declared.
 */
package com.talnolin.smartyt.modules.base;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.RoomEnt;

public class LoadDefaultRoomContract {
    public interface ILoadDefaultRoomPresenter<V extends ILoadDefaultRoomView> extends IBasePresenter<V> {
        /**
         * 加载默认地址
         */
        void loadDefaultRoom();
    }

    public interface ILoadDefaultRoomView extends IBaseView {
        /**
         * 加载默认成功
         */
        void loadDefaultRoomSuccess(RoomEnt roomEnt);
    }
}

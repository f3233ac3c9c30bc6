/*
 * Declares the two sides of the bind-room exchange: the view asks the presenter to run bindRoom
 * with a request entity, and the presenter reports back through bindRoomFinish.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.BindRoomEnt;

public class BindRoomContract {

    public interface IBindRoomPresenter<V extends IBindRoomView> extends IBasePresenter<V> {
        void bindRoom(BindRoomEnt bindRoomEnt);
    }

    public interface IBindRoomView extends IBaseLoadingView {
        /**
         * content is the server's retObj or null. BindNewRoomFragment treats non-empty content as
         * the signal to show its invite dialog.
         */
        void bindRoomFinish(boolean success, String content);
    }
}

/*
 * Pairs the submitted page's view and presenter; neither interface adds methods to the base
 * loading-view and presenter types.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;

class BindRoomSubmittedContract {

    interface IBindRoomSubmittedPresenter<V extends IBindRoomSubmittedView> extends IBasePresenter<V> {

    }

    interface IBindRoomSubmittedView extends IBaseLoadingView {

    }
}

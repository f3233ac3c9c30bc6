/*
 * Presenter for the submitted page; it only hands context and view to BasePresenter and holds no
 * state, so releaseAll has nothing to free.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;

class BindRoomSubmittedPresenter extends BasePresenter<BindRoomSubmittedContract.IBindRoomSubmittedView>
        implements BindRoomSubmittedContract.IBindRoomSubmittedPresenter<BindRoomSubmittedContract.IBindRoomSubmittedView> {

    BindRoomSubmittedPresenter(Context context, BindRoomSubmittedContract.IBindRoomSubmittedView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {

    }
}

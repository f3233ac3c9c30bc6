/*
 * Loads a room's formal members, new applications and history records in one background task and
 * delivers them together to the view on the main thread. The three RoomMemberBiz calls run one
 * after another on an io thread. The view shows a loading indicator from subscription until the
 * result or an error arrives. Only the latest subscription is kept for disposal in releaseAll.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.RoomMemberBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberManagerEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 一次加载房间的正式成员、新成员申请和往期记录
 */
class RoomMemberManagerPresenter extends BasePresenter<RoomMemberManagerContract.IRoomMemberManagerView> implements RoomMemberManagerContract.IRoomMemberManagerPresenter<RoomMemberManagerContract.IRoomMemberManagerView> {
    /**
     * Holds only the most recent load; each new loadManagerInfo overwrites it, so releaseAll
     * disposes just that one.
     */
    private Disposable disposable;

    RoomMemberManagerPresenter(Context context, RoomMemberManagerContract.IRoomMemberManagerView view) {
        super(context, view);
    }

    @Override
    public void loadManagerInfo(final RoomEnt roomEnt) {
        Observable.create(new ObservableOnSubscribe<RoomMemberManagerEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RoomMemberManagerEnt> e) throws Exception {
                RoomMemberBiz roomMemberBiz = new RoomMemberBiz(context);
                RoomMemberManagerEnt roomMemberManagerEnt = new RoomMemberManagerEnt();
                // Each retObj is stored as it is and may be null, which the contract allows.
                roomMemberManagerEnt.formalMembers = roomMemberBiz.getFormalMembers(roomEnt).retObj;
                roomMemberManagerEnt.newMemberApplys = roomMemberBiz.getNewMemberApplys(roomEnt).retObj;
                roomMemberManagerEnt.historyRecords = roomMemberBiz.getHistoryRecords(roomEnt).retObj;
                // One emission carries all three lists, so the view updates them together.
                e.onNext(roomMemberManagerEnt);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ObserverAdapter<RoomMemberManagerEnt>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The disposable is stored only when a view exists to show the loading indicator.
                if (getView() != null) {
                    getView().showLoading(R.string.loading_data);
                    disposable = d;
                }
            }

            @Override
            public void onNext(@NonNull RoomMemberManagerEnt roomMemberManagerEnt) {
                // The view is checked again because the screen may have been destroyed while the
                // io work ran.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().loadManagerInfoFinish(roomMemberManagerEnt);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // After the base handling, only the indicator is hidden; the lists keep their
                // previous contents.
                super.onError(e);
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void loadPraiseComplains(int type) {

    }

    @Override
    protected void releaseAll() {
        // Disposing stops the pending emission from reaching a released view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

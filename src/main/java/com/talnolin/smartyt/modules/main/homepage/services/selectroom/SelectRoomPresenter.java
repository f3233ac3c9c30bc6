/*
 * Loads the rooms bound to the logged-in user and passes them to the room-picker view. loadRooms
 * reads the cached user on an io thread, requests that user's bound rooms through RoomBiz, and
 * delivers the single response on the main thread. A loading message is shown while the request
 * runs. The subscription is kept so releaseAll can dispose it at teardown.
 */
package com.talnolin.smartyt.modules.main.homepage.services.selectroom;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.RoomListNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class SelectRoomPresenter extends BasePresenter<SelectRoomContract.ISelectRoomView> implements
        SelectRoomContract.ISelectRoomPresenter<SelectRoomContract.ISelectRoomView> {


    /**
     * Replaced on each loadRooms call made while a view is attached, so releaseAll disposes only
     * the latest subscription.
     */
    private Disposable disposable;

    SelectRoomPresenter(Context context, SelectRoomContract.ISelectRoomView view) {
        super(context, view);
    }

    @Override protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadRooms() {
        Observable.create(new ObservableOnSubscribe<RoomListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RoomListNetEnt> e) throws Exception {
                RoomBiz roomBiz = new RoomBiz(context);
                // The user id is read from the login cache at the moment of the call, so the rooms
                // fetched belong to whoever is cached then. An exception here or in the request
                // goes to onError.
                UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                RoomListNetEnt response = roomBiz.getBindRooms(userInfo.id);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RoomListNetEnt>(){
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull RoomListNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // A failed response shows its msg as a toast but does not stop the
                            // next line. loadRoomsFinish is called on both success and failure,
                            // with retObj cast to a raw List, so the view must handle whatever
                            // retObj holds when the request fails.
                            if (!o.success) {
                                getView().showToast(o.msg);
                            }
                            getView().loadRoomsFinish((List) o.retObj);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

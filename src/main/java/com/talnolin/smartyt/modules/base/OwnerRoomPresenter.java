/*
 * Loads the rooms that belong to the logged-in user and hands them to the view. getOwnerRooms
 * reads the cached user and fetches the rooms on an IO thread. Back on the main thread it shows a
 * loading message when subscribed, hides it on a result or an error, and passes the view either
 * the room list or the response message. The subscription is kept in a field so releaseAll can
 * dispose it when the presenter is released.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.OwnerRoomsNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OwnerRoomPresenter<V extends OwnerRoomContract.IOwnerRoomView> extends BasePresenter<V> implements OwnerRoomContract.IOwnerRoomPresenter<V> {

    /**
     * Holds the subscription from the latest getOwnerRooms call; each call overwrites it, so
     * releaseAll disposes only the most recent one.
     */
    private Disposable disposable;

    public OwnerRoomPresenter(Context context, V view) {
        super(context, view);

    }

    @Override
    public void getOwnerRooms() {
        Observable.create(new ObservableOnSubscribe<OwnerRoomsNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OwnerRoomsNetEnt> e) throws Exception {
                // Runs on the IO scheduler; an exception thrown by the cache read or the room
                // request is delivered to onError instead of onNext.
                RoomBiz roomBiz = new RoomBiz(context);
                UserEnt mUserEnt = LoginCacheBiz.getUserInfo(context);
                OwnerRoomsNetEnt response = roomBiz.getRoomsFromUser(mUserEnt);

                // Exactly one value is emitted and onComplete is never called, so the stream ends
                // only through disposal or an error.
                e.onNext(response);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<OwnerRoomsNetEnt>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The view may already be detached when these callbacks run, so every view
                        // call is guarded by a null check.
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                        }
                        disposable = d;

                    }

                    @Override
                    public void onNext(@NonNull OwnerRoomsNetEnt o) {

                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                // retObj is passed as a raw ArrayList, so its element type is not
                                // checked here.
                                getView().getOwnerRoomsFinish((ArrayList) o.retObj);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the loading indicator is cleared and the error is logged.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

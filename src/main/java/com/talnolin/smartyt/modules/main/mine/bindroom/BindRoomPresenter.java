/*
 * Runs the room-binding request off the main thread and reports the result to the view. bindRoom
 * fills the request with the cached user's phone number and id, calls BindRoomBiz2 on an IO
 * thread, and delivers the single result on the main thread. A loading indicator is shown while
 * the request runs. The subscription is kept in disposable so that releaseAll can cancel it.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.BindRoomBiz2;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.BindRoomNetEnt2;
import com.talnolin.smartyt.entity.UserEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindRoomPresenter extends BasePresenter<BindRoomContract.IBindRoomView>
        implements BindRoomContract.IBindRoomPresenter<BindRoomContract.IBindRoomView> {

    /**
     * Holds the latest subscription; a second bindRoom call overwrites it, so releaseAll can
     * dispose only the most recent one.
     */
    private Disposable disposable;

    public BindRoomPresenter(Context context, BindRoomContract.IBindRoomView view) {
        super(context, view);
    }

    @Override
    public void bindRoom(BindRoomEnt bindRoomEnt) {
        // Because of subscribeOn, this body runs on the IO scheduler, and it writes into the
        // caller's bindRoomEnt object.
        Observable.create(new ObservableOnSubscribe<BindRoomNetEnt2>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BindRoomNetEnt2> e) throws Exception {
                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                bindRoomEnt.phoneNum = userEnt.phoneNum;
                bindRoomEnt.userId = String.valueOf(userEnt.id);
                BindRoomBiz2 bindRoomBiz = new BindRoomBiz2(context);
                BindRoomNetEnt2 netEnt = bindRoomBiz.bindRoom(bindRoomEnt);
                // Only onNext is emitted. Any exception thrown in this block is routed by
                // Observable.create to onError.
                e.onNext(netEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<BindRoomNetEnt2>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs on the thread that called bindRoom, before the IO work
                        // starts, so the loading indicator appears at once.
                        disposable = d;
                        // The view may already be detached, so every callback checks getView
                        // first.
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.binding_room));
                        }
                    }

                    @Override
                    public void onNext(@NonNull BindRoomNetEnt2 netEnt) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // retObj is passed through as content, and null is passed when it is
                            // absent.
                            if(netEnt.retObj != null) {
                                getView().bindRoomFinish(netEnt.success, netEnt.retObj);
                            }else{
                                getView().bindRoomFinish(netEnt.success, null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Any error is reported as a failure with no content, which makes the
                        // fragment show its generic bind-failure toast.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().bindRoomFinish(false, null);
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        // Disposing stops any pending result from reaching the view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

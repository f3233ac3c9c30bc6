/*
 * Runs each room request on the io scheduler and delivers its result to the view on the Android
 * main thread. Each method builds an Observable whose subscribe step reads the cached user through
 * LoginCacheBiz and calls a biz class. An ObserverAdapter then shows or hides the loading
 * indicator and passes on either the result or the server's message. Subscriptions go into the
 * shared CompositeDisposable that releaseAll clears. Every callback checks getView() for null, so
 * a result that arrives with no view attached is dropped.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.BindRoomBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.biz.RoomHistoryBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.BindRoomNetEnt;
import com.talnolin.smartyt.entity.net.RoomHistoryNetEnt;
import com.talnolin.smartyt.modules.base.OwnerRoomPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的房间
 */

public class MyRoomPresenter extends OwnerRoomPresenter<MyRoomContract.IMyRoomView> implements MyRoomContract.IMyRoomPresenter<MyRoomContract.IMyRoomView> {

    /**
     * The context passed to the base class is the one every subscribe step and string lookup below
     * uses.
     */
    public MyRoomPresenter(Context context, MyRoomContract.IMyRoomView view) {
        super(context, view);
    }

    /**
     * Every request's subscription, so releaseAll can dispose them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Loads the user's rooms by user id. A non-empty list sets hasRoom true and fills the adapter.
     * An empty list only sets hasRoom false, so the adapter keeps its old rows behind the hidden
     * list. On success hideLoading is called twice, from onNext and from onComplete.
     */
    @Override
    public void loadRooms() {
        Observable
                .create(new ObservableOnSubscribe<List<RoomEnt>>() {

                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<List<RoomEnt>> e) throws Exception {
                        RoomBiz roomBiz = new RoomBiz(context);
                        UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                        List<RoomEnt> response = roomBiz.getRooms(userInfo.id);
                        // A null response emits nothing and only completes, so the observer just
                        // hides the loading indicator and the view keeps its current state.
                        if (response != null) {
                            e.onNext(response);
                        }
                        e.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<List<RoomEnt>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The disposable is recorded only when a view is attached at subscribe
                        // time, the same moment the loading dialog is shown.
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<RoomEnt> o) {

                        if (getView() != null) {
                            getView().hideLoading();

                            if (o != null) {
                                if (o.isEmpty()) {
                                    getView().setHasRoom(false);
                                } else {
                                    getView().setHasRoom(true);
                                    getView().loadRoomsFinish(o);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * Emits the history response once, and onNext passes its retObj list to the view. Here
     * onSubscribe always records the disposable and shows no loading dialog.
     */
    @Override
    public void loadRoomsHistory() {
        Observable
                .create(new ObservableOnSubscribe<RoomHistoryNetEnt>() {

                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<RoomHistoryNetEnt> e) throws Exception {
                        RoomHistoryBiz roomhistoryBiz = new RoomHistoryBiz(context);
                        UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                        RoomHistoryNetEnt response = roomhistoryBiz.getRoomsHistory(userInfo.id);
                        e.onNext(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RoomHistoryNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RoomHistoryNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();

                            getView().loadRoomsHistoryFinish(o.retObj);

                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });

    }

    /**
     * Sends an unbind request with the user and room ids as strings. On success it marks the room
     * state 5 and tells the view, and on failure it shows the server message.
     */
    @Override
    public void unbindRoom(final RoomEnt roomEnt) {
        Observable
                .create(new ObservableOnSubscribe<BindRoomNetEnt>() {

                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<BindRoomNetEnt> e) throws Exception {
                        BindRoomBiz roomBiz = new BindRoomBiz(context);

                        UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                        BindRoomEnt bindRoomEnt = new BindRoomEnt();
                        bindRoomEnt.userId = String.valueOf(userInfo.id);
                        bindRoomEnt.roomId = String.valueOf(roomEnt.id);
                        // Type 1 rooms send the user's own phone number; every other type sends
                        // the fixed value "1".
                        if (roomEnt.type == 1) {
                            bindRoomEnt.OwnerPhoneNum = userInfo.phoneNum;
                        } else {
                            bindRoomEnt.OwnerPhoneNum = "1";
                        }
                        BindRoomNetEnt response = roomBiz.unbindRoom(bindRoomEnt);
                        e.onNext(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<BindRoomNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.submitting_apply_wait));
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BindRoomNetEnt o) {

                        if (getView() != null) {
                            getView().hideLoading();

                            if (o.success) {
                                // This changes the caller's RoomEnt in place, so any other holder
                                // of that reference sees state 5 before the view removes it.
                                roomEnt.state = 5;
                                getView().unbindRoomSuccess(roomEnt);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });

    }

    /**
     * Uses the same user and room id payload as unbindRoom, but without a phone number. Success
     * makes the view reload the full list.
     */
    @Override
    public void setDefaultRoom(final RoomEnt roomEnt) {


        Observable
                .create(new ObservableOnSubscribe<BindRoomNetEnt>() {

                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<BindRoomNetEnt> e) throws Exception {
                        BindRoomBiz roomBiz = new BindRoomBiz(context);

                        UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                        BindRoomEnt bindRoomEnt = new BindRoomEnt();
                        bindRoomEnt.userId = String.valueOf(userInfo.id);
                        bindRoomEnt.roomId = String.valueOf(roomEnt.id);
                        BindRoomNetEnt response = roomBiz.setDefaultRoom(bindRoomEnt);
                        e.onNext(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<BindRoomNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.submitting_apply_wait));
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BindRoomNetEnt o) {

                        if (getView() != null) {
                            getView().hideLoading();

                            if (o.success) {
                                getView().setDefaultRoomSuccess();
                            } else {
                                // A failed response shows the server's msg text as a toast.
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * The base class cleanup runs first, and then this presenter's own subscriptions are cleared.
     */
    @Override
    protected void releaseAll() {
        super.releaseAll();
        // Every request kept so far is disposed here.
        disposables.clear();
    }
}

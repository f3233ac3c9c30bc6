/*
 * Loads the dialog's location hierarchy for the room-selection screen. Given a parent area, it
 * fetches either its child areas or its rooms. Each load runs the blocking fetch on an IO thread
 * and delivers the single result on the main thread. It shows a loading indicator on subscribe and
 * hides it on result or error. Successful results go to the view together with the parent area.
 * Failures show the returned message. The latest subscription of each kind is kept so releaseAll
 * can dispose it.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.AreaBiz;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.AreaEnt;
import com.talnolin.smartyt.entity.net.AreaRoomsNetEnt;
import com.talnolin.smartyt.entity.net.AreasNetEnt;
import com.talnolin.smartyt.modules.base.CommunityPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Community loading comes from CommunityPresenter; this class adds the area and room levels.
 */
class SelectRoomPresenter extends CommunityPresenter<SelectRoomContract.ISelectRoomView> implements SelectRoomContract.ISelectRoomPresenter<SelectRoomContract.ISelectRoomView> {
    /**
     * Each load call overwrites this field, so releaseAll disposes only the most recent area
     * subscription.
     */
    private Disposable loadAreaDisposable;
    private Disposable loadRoomDisposable;

    SelectRoomPresenter(Context context, SelectRoomContract.ISelectRoomView view) {
        super(context, view);
    }

    @Override
    public void loadAreas(final AreaEnt areaEnt) {
        Observable.create(new ObservableOnSubscribe<AreasNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AreasNetEnt> e) throws Exception {
                // This runs on the IO scheduler, so the fetch inside AreaBiz can block without
                // freezing the UI. An exception thrown here reaches onError instead of onNext.
                AreaBiz areaBiz = new AreaBiz(context);
                AreasNetEnt areas = areaBiz.getAreas(areaEnt);
                // Exactly one value is emitted and no completion is signalled; the observer reacts
                // only to this value or an error.
                e.onNext(areas);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<AreasNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The disposable is stored before loading starts, so releaseAll can cancel
                        // a fetch that is still running.
                        loadAreaDisposable = d;
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                        }
                    }

                    @Override
                    public void onNext(@NonNull AreasNetEnt o) {
                        // getView may be null once the view has detached, and then the result is
                        // ignored.
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                // areaEnt is the captured request argument. It lets the view label
                                // the dialog with the parent whose children these are.
                                getView().loadAreasSuccess(areaEnt, o.retObj);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // ObserverAdapter's own error handling runs first. Then the loading
                        // indicator is hidden so it does not stay on screen after a failure.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void loadRooms(final AreaEnt areaEnt) {
        // This follows the same flow as loadAreas, but asks RoomBiz for the rooms inside the given
        // area.
        Observable.create(new ObservableOnSubscribe<AreaRoomsNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AreaRoomsNetEnt> e) throws Exception {
                RoomBiz roomBiz = new RoomBiz(context);
                AreaRoomsNetEnt roomEnts = roomBiz.getRoomsFromArea(areaEnt);
                e.onNext(roomEnts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<AreaRoomsNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadRoomDisposable = d;
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                        }
                    }

                    @Override
                    public void onNext(@NonNull AreaRoomsNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                // The rooms go to the view together with the area they belong to.
                                getView().loadRoomsSuccess(areaEnt, o.retObj);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The loading indicator is hidden here too, so a failed room load does not
                        // leave it showing.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        super.releaseAll();
        // Only a subscription that exists and is still live is disposed. This skips loads that
        // never started and ones that already ended.
        if (loadAreaDisposable != null && !loadAreaDisposable.isDisposed()) {
            loadAreaDisposable.dispose();
        }
        if (loadRoomDisposable != null && !loadRoomDisposable.isDisposed()) {
            loadRoomDisposable.dispose();
        }
    }
}

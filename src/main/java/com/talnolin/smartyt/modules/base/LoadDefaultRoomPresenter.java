/*
 * Fetches the rooms bound to the cached user on the io scheduler. On the main thread it hands each
 * room whose roomType is 0 to the view. The user id comes from LoginCacheBiz, and the list comes
 * from RoomBiz.getBindRooms. Errors go to ObserverAdapter's onError, since none is overridden
 * here, and a null retObj produces no callback at all.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RoomBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.RoomListNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoadDefaultRoomPresenter extends BasePresenter<LoadDefaultRoomContract.ILoadDefaultRoomView> implements LoadDefaultRoomContract.ILoadDefaultRoomPresenter<LoadDefaultRoomContract.ILoadDefaultRoomView> {

    public LoadDefaultRoomPresenter(Context context, LoadDefaultRoomContract.ILoadDefaultRoomView view) {
        super(context, view);
    }

    /**
     * Disposing stops a pending room list from reaching the view after release.
     */
    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * This is set in onSubscribe on every load. Only the latest subscription is kept for
     * releaseAll.
     */
    private Disposable disposable;

    @Override
    public void loadDefaultRoom() {
        Observable.create(new ObservableOnSubscribe<RoomListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RoomListNetEnt> e) throws Exception {
                RoomBiz roomBiz = new RoomBiz(context);
                // information.id is read directly, so this needs a cached user; a null result
                // would throw inside subscribe and go to onError.
                UserEnt information = LoginCacheBiz.getUserInfo(context);
                RoomListNetEnt response = roomBiz.getBindRooms(information.id);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RoomListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // No loading indicator is shown here, since the view type extends
                        // IBaseView rather than IBaseLoadingView.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull RoomListNetEnt o) {
                        // No success flag is checked; the only requirement is a non-null retObj.
                        if (o.retObj != null) {
                            // The loop does not stop at the first match. If several rooms have
                            // roomType 0, loadDefaultRoomSuccess is called once for each, in list
                            // order.
                            for (RoomEnt roomEnt : o.retObj) {

                                // 房屋类型 0 为默认房屋
                                if (roomEnt.roomType == 0 && getView() != null) {
                                    getView().loadDefaultRoomSuccess(roomEnt);

                                }
                            }
                        }
                    }
                });
    }
}

/*
 * Loads the user's gate permission list, either from the local cache or from the network, on an IO
 * thread and hands it to the view on the main thread. A network request carries the logged-in
 * user's id. A successful response is saved and shown, while a failed one makes the presenter show
 * the locally stored list instead. Every load's subscription goes into one shared container that
 * releaseAll clears.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.GatePermissionBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionListNetEnt;
import com.talnolin.smartyt.entity.gatepermission.RequstHeadEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GatePermissionPresenter extends BasePresenter<GatePermissionContract.IGatePermissionView> implements GatePermissionContract.IGatePermissionPresenter<GatePermissionContract.IGatePermissionView> {
    private GatePermissionBiz permissionBiz;
    /**
     * Collects each load's Disposable; clear() disposes them but keeps the container usable for
     * later loads.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public GatePermissionPresenter(Context context, GatePermissionContract.IGatePermissionView baseView) {
        super(context, baseView);
    }

    @Override
    protected void releaseAll() {
        disposables.clear();
    }

    /**
     * 加载门禁权限列表
     */
    @Override
    public void loadGatePermissions(final boolean isLocal) {
        Observable.create(new ObservableOnSubscribe<GatePermissionListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GatePermissionListNetEnt> e) throws Exception {
                // A new biz object is built on the IO thread for every subscription and stored in
                // the field, because onNext on the main thread reuses it to save or re-read the
                // cached list.
                permissionBiz = new GatePermissionBiz(context);
                if (isLocal) //本地
                {
                    e.onNext(permissionBiz.getLocalGatePermission());
                } else { //网络
                    RequstHeadEnt permissionEnt = new RequstHeadEnt();
                    //获取用户信息的id
                    int id = LoginCacheBiz.getUserInfo(context).id;
                    // The request head carries only the cached login's user id.
                    permissionEnt.id = id;
                    GatePermissionListNetEnt gatePermissionNet = permissionBiz.getGatePermission(permissionEnt);
                    e.onNext(gatePermissionNet);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<GatePermissionListNetEnt>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Every subscription is tracked, so releaseAll disposes all loads.
                disposables.add(d);
            }


            @Override
            public void onNext(@NonNull GatePermissionListNetEnt o) {
                if (getView() != null) {
                    if (o.success) {
                        // A successful result is saved before it is shown, so a later local load
                        // returns it. This happens too when the result came from the local store.
                        permissionBiz.saveGatePermission(o);
                        getView().loadGatePermissionsSuccess((List<GatePermissionEnt>) o.retObj);
                    } else {
                        // A failed response is not shown; the view gets the locally stored list
                        // instead.
                        GatePermissionListNetEnt localGatePermission = permissionBiz.getLocalGatePermission();
                        getView().loadGatePermissionsSuccess((List<GatePermissionEnt>) localGatePermission.retObj);
                    }
                }
            }
        });

    }
}

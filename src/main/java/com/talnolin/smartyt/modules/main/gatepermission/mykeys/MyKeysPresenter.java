/*
 * Fetches the logged-in user's gate permissions on an RxJava io thread and stores the full
 * successful response in local storage. It then keeps only entries with flag 1 and hands the
 * result to the view on the main thread. Loading is shown on subscribe and hidden on the result or
 * on an error, and the list reaches the view only when the response reports success. releaseAll
 * disposes the latest subscription, held in the single Disposable field.
 */
package com.talnolin.smartyt.modules.main.gatepermission.mykeys;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的室梯钥匙的Presenter
 */
public class MyKeysPresenter extends BasePresenter<MyKeysContract.IMyKeysView> implements MyKeysContract.IMyKeysPresenter<MyKeysContract.IMyKeysView> {

    /**
     * Subscription of the latest loadMyKeys call, disposed in releaseAll.
     */
    private Disposable disposable;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param view    MvpView
     */
    public MyKeysPresenter(Context context, MyKeysContract.IMyKeysView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadMyKeys() {
        Observable.create(new ObservableOnSubscribe<GatePermissionListNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<GatePermissionListNetEnt> e) throws Exception {
                GatePermissionBiz gatePermissionBiz = new GatePermissionBiz(context);
                // The logged-in user's id from the login cache is the only request parameter.
                int userId = LoginCacheBiz.getUserInfo(context).id;
                RequstHeadEnt params = new RequstHeadEnt();
                params.id = userId;
                GatePermissionListNetEnt netEnt = gatePermissionBiz.getGatePermission(params);
                if (netEnt.success) {//  如果门禁钥匙拿到的话，就把它保存到本地的数据库中，但是这些都只是当前登陆的用户所拥有的。
                    // The response is saved before filtering, so local storage keeps every
                    // permission, including entries whose flag is not 1.
                    gatePermissionBiz.saveGatePermission(netEnt);
                    //  过滤只能已授权的所有钥匙
                    if (netEnt.success && netEnt.retObj != null && netEnt.retObj.size() > 0) {
                        //  过滤状态不可用的设备
                        ArrayList<GatePermissionEnt> permissionEnts = new ArrayList<>(netEnt.retObj.size());
                        for (GatePermissionEnt permission : netEnt.retObj) {
                            // Only flag 1 passes; for example, entries with flags 1, 0, 1 leave
                            // two keys.
                            if (permission.flag == 1) {
                                permissionEnts.add(permission);
                            }
                        }
                        // retObj is replaced with the filtered list, which is empty when no entry
                        // has flag 1.
                        netEnt.retObj = permissionEnts;
                    }
                }
                // The response is emitted even when success is false, so onNext still hides the
                // loading indicator.
                e.onNext(netEnt);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ObserverAdapter<GatePermissionListNetEnt>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                disposable = d;
                // The view may already be detached when the subscription starts.
                if (getView() != null) {
                    getView().showLoading(R.string.loading_data);
                }
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull GatePermissionListNetEnt o) {
                if (getView() != null) {
                    getView().hideLoading();
                    // On an unsuccessful response, nothing is shown beyond hiding the loading
                    // indicator.
                    if (o.success) {
                        getView().loadMyKeysSuccess(o.retObj);
                    }
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Exceptions thrown inside subscribe, such as a failed request, arrive here
                // instead of onNext, so loading must also be hidden here.
                super.onError(e);
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}

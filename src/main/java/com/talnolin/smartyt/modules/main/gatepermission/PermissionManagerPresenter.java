/*
 * Runs two background jobs for the open-door screen: filtering gates down to those the user is
 * permitted for, and checking permission for one gate. Each call builds a new GatePermissionBiz on
 * an IO thread, emits the biz result once and delivers it to the view on the main thread. The
 * latest Disposable of each kind is kept so that releaseAll can stop it.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.GatePermissionBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PermissionManagerPresenter extends BasePresenter<PermissionManagerContract.IPermissionManagerView> implements PermissionManagerContract.IPermissionManagerPresenter<PermissionManagerContract.IPermissionManagerView> {
    /**
     * Used by checkPermission. Each new subscription overwrites it, so releaseAll
     * disposes only the latest one.
     */
    private Disposable disposable;

    /**
     * Latest subscription started by filter.
     */
    private Disposable filterDisposable;

    public PermissionManagerPresenter(Context context, PermissionManagerContract.IPermissionManagerView baseView) {
        super(context, baseView);
    }

    @Override
    protected void releaseAll() {
        // Only non-null, undisposed subscriptions are disposed. If neither call has been made,
        // both fields are null and nothing happens.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (filterDisposable != null && !filterDisposable.isDisposed()) {
            filterDisposable.dispose();
        }
    }

    /**
     * 用allGates过滤currentGates
     * @param allGates
     * @param currentGates
     */
    @Override
    public void filter(final List<GatePermissionEnt> allGates, final List<GatePermissionEnt> currentGates) {
        Observable.create(new ObservableOnSubscribe<List<GatePermissionEnt>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GatePermissionEnt>> e) throws Exception {
                // Argument order matters: allGates is the permitted list and currentGates the
                // candidates, matching OpenDoorActivity, which passes the cached permissions
                // first.
                GatePermissionBiz permissionBiz = new GatePermissionBiz(context);
                e.onNext(permissionBiz.filterHasPermissionGates(allGates, currentGates));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<List<GatePermissionEnt>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Only the newest filter subscription is kept, so releaseAll can no longer reach
                // an earlier one that is still running.
                filterDisposable = d;

            }

            @Override
            public void onNext(@NonNull List<GatePermissionEnt> o) {
                // The biz's list goes to the view unchanged. OpenDoorActivity treats null or empty
                // as no permission.
                getView().filterResult(o);
            }
        });
    }

    /**
     * 校验是否有对应的门的权限
     * @param permissionEnt
     */
    @Override
    public void checkPermission(final GatePermissionEnt permissionEnt) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                GatePermissionBiz permissionBiz = new GatePermissionBiz(context);
                e.onNext(permissionBiz.checkPermission(permissionEnt));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Boolean o) {
                        // The result is dropped when the view is detached or the value is null.
                        if (getView() != null && o != null) {
                            getView().checkPermissionResult(o, permissionEnt);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure in the biz counts as no permission, so the view is still told
                        // the gate is not permitted.
                        super.onError(e);
                        if (getView() != null) {
                            getView().checkPermissionResult(false, permissionEnt);
                        }
                    }
                });
    }
}

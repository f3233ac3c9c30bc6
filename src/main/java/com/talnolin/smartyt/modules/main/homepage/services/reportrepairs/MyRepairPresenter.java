/*
 * Fetches one page of the signed-in user's repair reports off the main thread and hands the
 * outcome to the view. loadRepairs reads the cached user and asks RepairBiz for ten rows at the
 * page's offset on an io thread. It then delivers the result on the main thread, with a loading
 * indicator shown while it runs. releaseAll disposes the stored subscription.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RepairBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.RepairListNetEnt;
import com.talnolin.smartyt.modules.base.LoginCheckPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class MyRepairPresenter extends LoginCheckPresenter<MyRepairContract.IMyRepairView> implements MyRepairContract
        .IMyRepairPresenter<MyRepairContract.IMyRepairView> {
    
    /**
     * Subscription of the latest load, kept so releaseAll can cancel it; it is set only when a
     * view was attached at subscribe time.
     */
    private Disposable disposable;
    
    MyRepairPresenter(Context context, MyRepairContract.IMyRepairView view) {
        super(context, view);
    }
    
    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
    
    @Override
    public void loadRepairs(final int pageIndex) {
        Observable.create(new ObservableOnSubscribe<RepairListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RepairListNetEnt> e) throws Exception {
                UserEnt user = LoginCacheBiz.getUserInfo(context);
                RepairBiz biz = new RepairBiz(context);
                int pageSize = 10;
                // Converts the 1-based page to a row offset: page 1 starts at 0, and page 3 starts
                // at (3 - 1) * 10 = 20.
                int currentIndex = (pageIndex - 1) * pageSize;
                RepairListNetEnt result = biz.getRepairs(user.id, currentIndex, pageSize);
                e.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairListNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Each callback checks getView first, so nothing touches a view that is
                        // gone.
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }
                    
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RepairListNetEnt entity) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (entity.success) {
                                // On success, a null retObj becomes a null list, which the view
                                // treats like an empty page; on failure, the list is null and the
                                // server message is shown.
                                getView().loadRepairsFinish(entity.success, entity.retObj == null ? null : entity.retObj.list);
                            } else {
                                getView().loadRepairsFinish(entity.success, null);
                                getView().showToast(entity.msg);
                            }
                        }
                    }
                    
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Errors go to the base handler first, and then only the loading indicator
                        // is hidden.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

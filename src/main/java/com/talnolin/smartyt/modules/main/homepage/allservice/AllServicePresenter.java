/*
 * Loads "my services" and "more services" for the activity off the main thread and saves the
 * edited "my services" list. Each load wraps one MainServiceConfigBiz read in an Observable run on
 * the IO scheduler. The result is delivered on the main thread and forwarded to the view only
 * while the view is still present. Both subscriptions' Disposables are kept so that releaseAll can
 * cancel loads still pending.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.MainServiceConfigBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.ServiceItemsEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * AllServiceActivity的Presenter
 *
 */
class AllServicePresenter extends BasePresenter<AllServiceContract.IAllServiceView> implements AllServiceContract.IAllServicePresenter<AllServiceContract.IAllServiceView>  {
    /**
     * Set in onSubscribe; calling loadMyServices again replaces the stored handle.
     */
    private Disposable loadMyServicesDisposable;
    private Disposable loadMoreServicesDisposable;
    AllServicePresenter(Context context, AllServiceContract.IAllServiceView iAllServiceView) {
        super(context, iAllServiceView);
    }

    @Override
    public void loadMyServices() {
        Observable.create(new ObservableOnSubscribe<List<ServiceItemsEnt>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ServiceItemsEnt>> e) throws Exception {
                // Emits exactly one list per subscription. An exception thrown by the read is
                // routed to the observer's onError instead of onNext.
                e.onNext(MainServiceConfigBiz.readMyServiceItems(context));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<List<ServiceItemsEnt>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadMyServicesDisposable =d;
                    }

                    @Override
                    public void onNext(@NonNull List<ServiceItemsEnt> serviceItemsEnts) {
                        // getView() can be null once the view has gone; the result is then
                        // dropped.
                        if(getView()!=null) {
                            getView().loadMyServicesFinish(serviceItemsEnts);
                        }
                    }
                });
    }

    @Override
    public void loadMoreServices() {
        Observable.create(new ObservableOnSubscribe<List<ServiceItemsEnt>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ServiceItemsEnt>> e) throws Exception {
                e.onNext(MainServiceConfigBiz.readMoreServiceItems(context));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<List<ServiceItemsEnt>>(){
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadMoreServicesDisposable =d;
                    }

                    @Override
                    public void onNext(@NonNull List<ServiceItemsEnt> serviceItemsEnts) {
                        if(getView()!=null) {
                            getView().loadMoreServicesFinish(serviceItemsEnts);
                        }
                    }
                });
    }

    @Override
    public void saveMyServices(List<ServiceItemsEnt> serviceItemsEnts) {
        // Runs synchronously on the calling thread, which is the main thread when the activity's
        // title button triggers it.
        MainServiceConfigBiz.saveServiceItems(context, serviceItemsEnts);
    }

    @Override
    protected void releaseAll() {
        // Each handle is disposed only if it is still active; it stays null if that load was never
        // started.
        if(loadMyServicesDisposable!=null&&!loadMyServicesDisposable.isDisposed()){
            loadMyServicesDisposable.dispose();
        }
        if(loadMoreServicesDisposable!=null&&!loadMoreServicesDisposable.isDisposed()){
            loadMoreServicesDisposable.dispose();
        }
    }
}

/*
 * Drives the home page. Each load method runs its blocking read on an IO thread, switches to the
 * main thread and passes the result to the view. Every subscription goes into one
 * CompositeDisposable, so releaseAll can cancel loads that are still pending. The getView() null
 * checks drop results that arrive after the view is gone. The ad area first gets a single blank
 * entry, which a successful network reply then replaces.
 */
package com.talnolin.smartyt.modules.main.homepage;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.AdBiz;
import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.biz.MainServiceConfigBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.AdEnt;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.ServiceItemsEnt;
import com.talnolin.smartyt.entity.net.AdListNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页MVP实现
 */
class HomepagePresenter extends BasePresenter<HomepageContract.IHomepageView>
        implements HomepageContract.IHomepagePresenter<HomepageContract.IHomepageView> {
    /**
     * Collects the disposables from both load methods. clear() cancels them but keeps the
     * container usable, so loads can be started again after releaseAll.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    HomepagePresenter(Context context, HomepageContract.IHomepageView iHomepageView) {
        super(context, iHomepageView);
    }

    /**
     * Disposes every subscription started by this presenter that is still active.
     */
    @Override
    protected void releaseAll() {
        compositeDisposable.clear();
    }

    @Override
    public CommunityEnt getCommunityEnt() {
        // Reads the cached community synchronously on the calling thread, unlike the load methods.
        return CommunityCacheBiz.getCommunityInfo(context);
    }

    @Override
    public void loadServices() {
        Observable.create(new ObservableOnSubscribe<List<ServiceItemsEnt>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ServiceItemsEnt>> e) throws Exception {
                // Emits one list and does not complete, so the observer gets exactly one onNext
                // per call.
                e.onNext(MainServiceConfigBiz.readMyServiceItems(context));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<List<ServiceItemsEnt>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                      // Registering here lets releaseAll cancel the read before it reaches the
                      // view.
                      compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull List<ServiceItemsEnt> serviceItemsEnts) {
                        if (getView()!=null){
                            getView().loadServicesFinish(serviceItemsEnts);
                        }
                    }
                });
    }

    @Override
    public void loadAdList() {
        // Sends a one-element list holding a default AdEnt before the request starts, so the ad
        // area has an item at once. A successful reply replaces it through the same callback.
        List<AdEnt> adEnts=new ArrayList<>();
        adEnts.add(new AdEnt());
        getView().loadAdListSuccess(adEnts);
        Observable.create(new ObservableOnSubscribe<AdListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AdListNetEnt> e) throws Exception {
                CommunityEnt communityEnd=CommunityCacheBiz.getCommunityInfo(context);
                AdBiz adBiz=new AdBiz(context);
                // The community id is read from the cache on the IO thread, so the request targets
                // the currently cached community.
                e.onNext(adBiz.getAdList(communityEnd.id));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<AdListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                       compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull AdListNetEnt adListNetEnt) {
                        // An unsuccessful response leaves the placeholder entry in place.
                        if (getView()!=null&&adListNetEnt.success){
                            getView().loadAdListSuccess(adListNetEnt.retObj);
                        }
                    }
                });
    }
}

/*
 * Runs the community red-dot requests off the main thread and reports the results back on it. Each
 * call creates a CommunityRedBiz on an io thread and emits its one response to the main thread.
 * There, each callback checks that the view still exists before using it. Both calls store their
 * subscription in one shared field, which releaseAll disposes.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic.CommunityRedpoint;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.CommunityRedBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.CommunityredRequstEnt;
import com.talnolin.smartyt.entity.net.CommunityredRequstNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe: 是否显示小区动态红点
 */

public class CommunityRedpointPresenter extends BasePresenter<CommunityRedpointContract.ICommunityRedpointView>
        implements CommunityRedpointContract.ICommunityRedpointPresenter<CommunityRedpointContract.ICommunityRedpointView> {

    /**
     * Holds only the most recent subscription: loadRedpoint and removeRedpoint each overwrite it,
     * so releaseAll disposes only the one started last.
     */
    private Disposable disposable;

    public CommunityRedpointPresenter(Context context, CommunityRedpointContract.ICommunityRedpointView iView) {
        super(context, iView);
    }

    /**
     * Disposes the latest subscription if it is still live, so its pending response is not
     * delivered after release.
     */
    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadRedpoint(final CommunityredRequstEnt body) {
        Observable.create(new ObservableOnSubscribe<CommunityredRequstNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CommunityredRequstNetEnt> e) throws Exception {
                CommunityRedBiz communityRedBiz = new CommunityRedBiz(context);
                CommunityredRequstNetEnt communityRedpoint = communityRedBiz.getCommunityRedpoint(body);
                e.onNext(communityRedpoint);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<CommunityredRequstNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        if (getView() == null) return;
                    }

                    @Override
                    public void onNext(@NonNull CommunityredRequstNetEnt o) {
                        // The view can be gone by the time a response arrives, so the callback
                        // returns early when it is null.
                        if (getView() == null) return;
                        getView().hideLoading();
                        // Loading is hidden for every response. The view hears the result only
                        // when success is true and retObj is non-null, so a failed response
                        // produces no callback.
                        if (o.success && o.retObj != null) {
                            getView().loadRedpointFinish(o.retObj);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Delegates to ObserverAdapter's error handling first, then only hides
                        // loading. loadRedpointFinish is not called on error.
                        super.onError(e);
                        if (getView() == null) return;
                        getView().hideLoading();
                    }
                });
    }

    @Override
    public void removeRedpoint(final CommunityredRequstEnt body) {
        // Uses the same threading as loadRedpoint but calls removeCommunityRedpoint. No view
        // callback follows a response, and only an error hides loading.
        Observable.create(new ObservableOnSubscribe<CommunityredRequstNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CommunityredRequstNetEnt> e) throws Exception {
                CommunityRedBiz communityRedBiz = new CommunityRedBiz(context);
                CommunityredRequstNetEnt communityRedpoint = communityRedBiz.removeCommunityRedpoint(body);
                e.onNext(communityRedpoint);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<CommunityredRequstNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        if (getView() == null) return;
                    }

                    @Override
                    public void onNext(@NonNull CommunityredRequstNetEnt o) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() == null) return;
                        getView().hideLoading();
                    }
                });
    }
}

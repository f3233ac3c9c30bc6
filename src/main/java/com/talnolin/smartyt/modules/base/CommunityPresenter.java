/*
 * Loads communities from CommunityBiz off the main thread and reports the result to the view. The
 * request runs on the io scheduler and is observed on the main thread. The observer shows a
 * loading message on subscribe and hides it on a result or an error. On success it passes the
 * list; otherwise it passes null and the server message. The subscription is kept in a field so
 * releaseAll can dispose it.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.CommunityBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.net.CommunitiesNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityPresenter<V extends CommunityContract.ICommunityView> extends BasePresenter<V> implements CommunityContract.ICommunityPresenter<V> {

    public CommunityPresenter(Context context, V view) {
        super(context, view);
    }

    /**
     * This is set in onSubscribe on every load, and releaseAll disposes whichever subscription was
     * stored last.
     */
    private Disposable disposable;

    @Override
    public void loadCommunities() {
        Observable.create(new ObservableOnSubscribe<CommunitiesNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CommunitiesNetEnt> e) throws Exception {
                CommunityBiz communityBiz = new CommunityBiz(context);
                CommunitiesNetEnt communities = communityBiz.getCommunities();
                // Emits one value per load. An exception thrown by getCommunities goes to onError
                // through Observable.create.
                e.onNext(communities);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<CommunitiesNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                        }
                    }

                    @Override
                    public void onNext(@NonNull CommunitiesNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        // Every view call is guarded by a null check, since the view may be gone
                        // when the result arrives. On failure the view still gets
                        // loadCommunitiesFinish, with null, followed by a toast of the server
                        // message.
                        if (o.success && getView() != null) {
                            getView().loadCommunitiesFinish(o.retObj);
                        } else if (getView() != null) {
                            getView().loadCommunitiesFinish(null);
                            getView().showToast(o.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Runs ObserverAdapter's own onError first, then hides the loading
                        // indicator. The view gets no loadCommunitiesFinish call on error.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * Disposing here stops a pending result from being delivered after release.
     */
    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

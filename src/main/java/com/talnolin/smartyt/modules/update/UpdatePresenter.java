/*
 * Checks for a newer version on an IO thread and reports the result on the main thread, and opens
 * an update URL in whatever app handles it. The background step fetches version data, and when
 * that succeeds it overwrites success with the result of comparing retObj. The main thread then
 * hides loading and passes retObj, or null, to the view. The subscription is stored when
 * subscribing and disposed in releaseAll, so a pending result is dropped after release.
 */
package com.talnolin.smartyt.modules.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.UpdateBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.update.UpdateEnt;
import com.talnolin.smartyt.entity.update.UpdateNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdatePresenter extends BasePresenter<UpdateContract.IUpdateView> implements
        UpdateContract.IUpdatePresenter<UpdateContract.IUpdateView> {

    /**
     * Holds only the latest check; calling checkNewVersion again overwrites it.
     */
    private Disposable disposable;

    public UpdatePresenter(Context context, UpdateContract.IUpdateView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void checkNewVersion() {
        Observable.create(new ObservableOnSubscribe<UpdateNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UpdateNetEnt> e) throws Exception {
                UpdateBiz updateBiz = new UpdateBiz(context);
                UpdateNetEnt updateNetEnt = updateBiz.getNewVersion();
                // success comes to mean "newer version available": if the fetch succeeds but the
                // comparison returns false, the view receives null.
                if (updateNetEnt.success) {
                    updateNetEnt.success = updateBiz.checkNewVersion(updateNetEnt.retObj);
                }
                // Only onNext is emitted; an exception thrown in this block reaches onError
                // instead.
                e.onNext(updateNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UpdateNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull UpdateNetEnt o) {
                        // The view may already be gone when the result arrives, so nothing is
                        // shown then.
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                getView().hasNewVersion(o.retObj);
                            } else {
                                getView().hasNewVersion(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After the base handler runs, loading is hidden; on error the view gets
                        // no hasNewVersion call.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void update(UpdateEnt updateEnt) {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(updateEnt.pathUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(updateEnt.pathUrl));
                // NEW_TASK is required when the context is not an Activity, because such a context
                // cannot start an activity in an existing task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.getMessage();
            }
        }
    }

}

/*
 * Sends a repair comment through RepairBiz.addRepairComment off the main thread and reports the
 * outcome to the comment view. submitComment wraps that blocking call in an Observable that runs
 * on the io scheduler and delivers its one result on the Android main thread, where the view is
 * updated. A loading indicator is shown on subscribe and hidden on a result or an error. The
 * subscription is kept in disposable so releaseAll can cancel a request still running.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.RepairBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.net.RepairNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 报修评论界面的Presenter类
 */
class RepairCommentPresenter extends BasePresenter<RepairCommentContract.IRepairCommentView> implements RepairCommentContract.IRepairCommentPresenter<RepairCommentContract.IRepairCommentView> {
    private Disposable disposable;

    RepairCommentPresenter(Context context, RepairCommentContract.IRepairCommentView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void submitComment(final RepairEnt repairEnt) {
        // Observable.create passes any exception thrown inside subscribe to onError, so a failed
        // addRepairComment call ends in onError instead of onNext.
        Observable.create(new ObservableOnSubscribe<RepairNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RepairNetEnt> e) throws Exception {
                RepairBiz repairBiz = new RepairBiz(context);
                RepairNetEnt repairNetEnt = repairBiz.addRepairComment(repairEnt);
                e.onNext(repairNetEnt);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // disposable is recorded only when a view is attached, so only then can
                        // releaseAll cancel the request.
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull RepairNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // With success false the response's msg is shown as a toast and the
                            // view stays open, so the user can submit again.
                            if (o.success) {
                                getView().submitCommentSuccess();
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // hideLoading pairs with the showLoading call from onSubscribe, so the
                        // indicator does not stay up after a failure.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

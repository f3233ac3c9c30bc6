/*
 * Submits a rating and comment for a praise/complaint entry on the IO scheduler and delivers the
 * single result on the Android main thread. A loading indicator is shown on subscribe and hidden
 * on a result or an error. A successful response calls submitCommentSuccess on the view, and a
 * failed one shows the server's message as a toast. The subscription is kept so releaseAll can
 * dispose it when the presenter is released.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.PraiseComplainBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.net.PraiseComplainNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class ComplainCommentPresenter extends BasePresenter<ComplainCommentContract.IComplainCommentView>
        implements ComplainCommentContract.IComplainCommentPresenter<ComplainCommentContract.IComplainCommentView> {

    /**
     * Assigned in onSubscribe only when a view is attached; each submitComment call replaces it.
     */
    private Disposable disposable;

    ComplainCommentPresenter(Context context, ComplainCommentContract.IComplainCommentView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // Disposing keeps a late result from reaching a released view; the field is null when
        // nothing was submitted.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void submitComment(final PraiseComplainEnt complainEnt) {
        Observable.create(new ObservableOnSubscribe<PraiseComplainNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PraiseComplainNetEnt> e) throws Exception {
                PraiseComplainBiz complainBiz = new PraiseComplainBiz(context);
                // An exception thrown by addComment goes to onError, which hides the indicator;
                // otherwise the emitter sends exactly one value and never completes.
                PraiseComplainNetEnt complainNetEnt = complainBiz.addComment(complainEnt);
                e.onNext(complainNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<PraiseComplainNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull PraiseComplainNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // The server's success flag, not the absence of an exception, decides
                            // between closing the screen and showing o.msg.
                            if (o.success) {
                                getView().submitCommentSuccess();
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

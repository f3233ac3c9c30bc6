/*
 * Runs the details, cancel and delete requests for one praise or complaint record. Each builds a
 * PraiseComplainBiz from the context, calls it on the io scheduler and handles the single response
 * on the main thread. Every request shows loading on subscribe and hides it on a response or an
 * error. It calls the view's success callback when the response's success flag is set and toasts
 * the response message otherwise. The three requests share one disposable field, so releaseAll
 * disposes only the most recent subscription.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails;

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

public class ComplainDetailsPresenter extends BasePresenter<ComplainDetailsContract.IComplainDetailsView>
        implements ComplainDetailsContract.IComplainDetailsPresenter<ComplainDetailsContract.IComplainDetailsView> {

    /**
     * Each new request overwrites this field, so an earlier request still running is no longer
     * reachable from here.
     */
    private Disposable disposable;

    public ComplainDetailsPresenter(Context context, ComplainDetailsContract.IComplainDetailsView complainDetailsView) {
        super(context, complainDetailsView);
    }

    @Override
    protected void releaseAll() {
        // Disposes only when a subscription exists and is still live, so a repeated release or a
        // release before any request does nothing.
        if (!(disposable == null || disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    @Override
    public void loadComplainDetails(final PraiseComplainEnt complainEnt) {
        Observable.create(new ObservableOnSubscribe<PraiseComplainNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PraiseComplainNetEnt> e) throws Exception {
                // This runs on an io thread, and an exception thrown by the blocking call is
                // routed by Observable.create to onError instead of crashing.
                PraiseComplainBiz complainBiz = new PraiseComplainBiz(context);
                PraiseComplainNetEnt complainNetEnt = complainBiz.getDetails(complainEnt);
                // Exactly one response item is emitted per request.
                e.onNext(complainNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<PraiseComplainNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The view may already be detached. In that case no loading is shown and
                        // the disposable is not stored.
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull PraiseComplainNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // retObj is the full record that the activity uses for the address,
                            // images and trace list.
                            if (o.success) {
                                getView().loadComplainDetailsSuccess(o.retObj);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After the base adapter handles the error, the loading indicator is
                        // dismissed if the view is still attached.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void cancelComplain(final PraiseComplainEnt complainEnt) {
        Observable.create(new ObservableOnSubscribe<PraiseComplainNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PraiseComplainNetEnt> e) throws Exception {
                PraiseComplainBiz complainBiz = new PraiseComplainBiz(context);
                PraiseComplainNetEnt complainNetEnt = complainBiz.cancel(complainEnt);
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
                            if (o.success) {
                                // The state is set to 7 on the passed object itself. The activity
                                // passes its own field, so its copy changes too before it is
                                // returned to the caller.
                                complainEnt.state = 7;
                                getView().cancelComplainSuccess(complainEnt);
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

    @Override
    public void deleteComplain(final PraiseComplainEnt complainEnt) {
        Observable.create(new ObservableOnSubscribe<PraiseComplainNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PraiseComplainNetEnt> e) throws Exception {
                PraiseComplainBiz complainBiz = new PraiseComplainBiz(context);
                PraiseComplainNetEnt complainNetEnt = complainBiz.delete(complainEnt);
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
                            if (o.success) {
                                // The entity is returned as it was passed, with no field changed.
                                getView().deleteComplainSuccess(complainEnt);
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

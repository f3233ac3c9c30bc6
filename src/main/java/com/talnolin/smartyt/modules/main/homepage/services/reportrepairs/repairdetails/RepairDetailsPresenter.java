/*
 * Runs three actions for one repair record: fetch its details, cancel it, or delete it. Each
 * public method builds its own Observable, which calls a new RepairBiz on the io scheduler and
 * emits the single RepairNetEnt response on the main thread. When the response succeeds, the
 * result goes to the view; when it fails, the response message is shown as a toast. The
 * subscription is kept in a shared field so that releaseAll can dispose it at teardown. Every
 * callback checks getView() first, so a result that arrives after the view is gone is dropped.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails;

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

public class RepairDetailsPresenter extends BasePresenter<RepairDetailsContract.IRepairDetailsView> implements
        RepairDetailsContract.IRepairDetailsPresenter<RepairDetailsContract.IRepairDetailsView> {


    /**
     * Holds only the subscription from the latest call made while a view was attached. Each new
     * call replaces it, so releaseAll disposes only that latest one.
     */
    private Disposable disposable;

    public RepairDetailsPresenter(Context context, RepairDetailsContract.IRepairDetailsView view) {
        super(context, view);
    }

    /**
     * Disposes the stored subscription if it is still live. The null check covers teardown before
     * any call has been made, and the isDisposed check skips a subscription that has already
     * ended.
     */
    @Override protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override public void loadRepairDetails(final RepairEnt repairEnt) {
        Observable.create(new ObservableOnSubscribe<RepairNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RepairNetEnt> e) throws Exception {
                // Runs on an io thread because of subscribeOn below. Any exception thrown here
                // reaches onError instead of onNext.
                RepairBiz repairTypeBiz = new RepairBiz(context);
                RepairNetEnt repairNetEnt = repairTypeBiz.getRepairDetails(repairEnt);
                e.onNext(repairNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is stored only when a view is attached; with no view it
                        // is not tracked and releaseAll cannot dispose it.
                        if (getView() != null) {
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull RepairNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // The response's success flag decides the outcome, not an exception:
                            // true passes retObj to the view, false shows the response's msg text.
                            if (o.success) {
                                getView().loadRepairDetailsSuccess(o.retObj);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Lets the adapter's default error handling run first, then hides the
                        // loading indicator so it does not stay on screen after a failure.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override public void cancelRepair(final RepairEnt repairEnt) {
        Observable.create(new ObservableOnSubscribe<RepairNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RepairNetEnt> e) throws Exception {
                RepairBiz repairBiz = new RepairBiz(context);
                RepairNetEnt repairNetEnt = repairBiz.cancelRepair(repairEnt);
                e.onNext(repairNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            // Loading is shown here, before the io work starts, and hidden again
                            // in onNext or onError.
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull RepairNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                // The caller's own RepairEnt is changed in place to state 7, and
                                // that same object is passed to the view, so anything still
                                // holding it sees the new state.
                                repairEnt.state = 7;
                                getView().cancelRepairSuccess(repairEnt);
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

    @Override public void deleteRepair(final RepairEnt repairEnt) {
        Observable.create(new ObservableOnSubscribe<RepairNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RepairNetEnt> e) throws Exception {
                RepairBiz repairBiz = new RepairBiz(context);
                RepairNetEnt repairNetEnt = repairBiz.deleteRepair(repairEnt);
                e.onNext(repairNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull RepairNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                // The view receives the same RepairEnt instance that was passed
                                // in; unlike cancel, its state is left unchanged.
                                getView().deleteRepairSuccess(repairEnt);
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

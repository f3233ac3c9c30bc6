/*
 * Fetches one bill's details by id and hands the result to the view. The network call runs on an
 * io scheduler, and its result is observed on the Android main thread. A loading indicator is
 * shown when the subscription starts and hidden on a result or an error. A failed or empty
 * response shows its message as a toast. The subscription's Disposable is kept so releaseAll can
 * cancel an unfinished request.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails;

import android.content.Context;
import android.util.Log;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.BillBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.BillNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class PaymentDetailsPresenter extends BasePresenter<PaymentDetailsContract.IPaymentDetailsView>
        implements PaymentDetailsContract.IPaymentDetailsPresenter<PaymentDetailsContract.IPaymentDetailsView> {
    /**
     * Set only in onSubscribe, and only when a view was attached at that moment.
     */
    private Disposable disposable;

    PaymentDetailsPresenter(Context context, PaymentDetailsContract.IPaymentDetailsView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadPaymentDetails(final BillEnt billEnt) {
        Observable.create(new ObservableOnSubscribe<BillNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BillNetEnt> emitter) throws Exception {
                // A new BillBiz is built for each request. Its call blocks, which is why it runs
                // inside subscribe on the io scheduler.
                BillBiz billBiz = new BillBiz(context);
                Log.e("BillEnt",""+billEnt.id);
                BillNetEnt billNetEnt = billBiz.getPayBillDetails(String.valueOf(billEnt.id));
                // Emits exactly one value. An exception thrown by getPayBillDetails goes to
                // onError instead.
                emitter.onNext(billNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<BillNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The view may already be gone by the time a callback runs, so each
                        // callback checks getView first.
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }
                    @Override
                    public void onNext(@NonNull BillNetEnt billNetEnt) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // success set to false and a null retObj are both handled as failure.
                            // In either case the server's msg is shown instead of filling the
                            // screen.
                            if (!billNetEnt.success || billNetEnt.retObj == null) {
                                getView().showToast(billNetEnt.msg);
                            } else {
                                getView().loadPaymentDetailsSuccess(billNetEnt.retObj);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The adapter's own error handling runs first. The loading indicator is
                        // then hidden so it does not stay on screen after a failed request.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

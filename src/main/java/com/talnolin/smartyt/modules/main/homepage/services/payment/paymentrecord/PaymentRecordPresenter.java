/*
 * Loads one page of the logged-in user's history bills on an IO thread and delivers the result on
 * the main thread. Every outcome reaches the view through loadBillsFinish, with the list on
 * success and null on failure or error, but only while the view is still attached. The
 * subscription from each call is kept in disposable so releaseAll can dispose it; a later call
 * overwrites the field.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.BillBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.PaymentRetobjEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.payment.BillListNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class PaymentRecordPresenter extends BasePresenter<PaymentRecordContract.IPaymentRecordView> implements PaymentRecordContract.IPaymentRecordPresenter<PaymentRecordContract.IPaymentRecordView> {
    private Disposable disposable;

    PaymentRecordPresenter(Context context, PaymentRecordContract.IPaymentRecordView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // Does nothing if no load was started or the last one has already ended or been disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadBillRecords(final int page) {
        Observable.create(new ObservableOnSubscribe<BillListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BillListNetEnt> e) throws Exception {
                //获取当前登录用户信息
                UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                // Any exception thrown in this block, including a missing user, is routed by
                // Observable.create to onError instead of crashing.
                BillBiz billBiz = new BillBiz(context);
                // This must match pageSize in PaymentRecordActivity, which treats fewer than 10
                // bills as the last page.
                int size = 10;//每页数量
                BillListNetEnt billListNetEnt = billBiz.getHistoryBills(userInfo.id, page, size);
                e.onNext(billListNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<BillListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The disposable is stored only when a view exists, so releaseAll cannot
                        // cancel a load that began without one.
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull BillListNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                // A successful reply without retObj passes a null list, which the
                                // views treat as no data.
                                if (o.retObj == null) {
                                    getView().loadBillsFinish(o.success, null);
                                } else {
                                    // retObj is cast to PaymentRetobjEnt, so a reply carrying
                                    // another type would throw here.
                                    getView().loadBillsFinish(o.success, ((PaymentRetobjEnt) o.retObj).list);
                                }
                            } else {
                                // On a server-reported failure the message is shown and the view
                                // still gets a callback, so its refresh indicators stop.
                                getView().showToast(o.msg);
                                getView().loadBillsFinish(o.success, null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                            // Network and other errors end with false and null, so the activity
                            // keeps its current page for a retry.
                            getView().loadBillsFinish(false, null);
                        }
                    }
                });
    }
}

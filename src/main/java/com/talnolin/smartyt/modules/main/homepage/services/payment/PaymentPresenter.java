/*
 * Loads the logged-in user's bills off the main thread and delivers them to the view. loadBills
 * reads the cached user and fetches bills by user id on an io thread, then moves the response to
 * the main thread. There, a successful response goes to loadBillsSuccess, while a failed one sends
 * null along with the server message. The subscription is kept so releaseAll can dispose of it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.BillBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.BillnotListNetEnt;
import com.talnolin.smartyt.modules.base.LoginCheckPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

class PaymentPresenter extends LoginCheckPresenter<PaymentContract.IPaymentView>
        implements PaymentContract.IPaymentPresenter<PaymentContract.IPaymentView> {

    /**
     * Each loadBills call that reaches a view overwrites this, so releaseAll disposes only the
     * most recent subscription.
     */
    private Disposable disposable;

    PaymentPresenter(Context context, PaymentContract.IPaymentView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadBills() {
        Observable.create(new ObservableOnSubscribe<BillnotListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BillnotListNetEnt> e) throws Exception {
                UserEnt user = LoginCacheBiz.getUserInfo(context);
                BillBiz billBiz = new BillBiz(context);
                BillnotListNetEnt ent = billBiz.getBills(user.id);
                // The emitter sends one onNext and never onComplete. A null cached user or an
                // exception from getBills throws inside subscribe and reaches onError.
                e.onNext(ent);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<BillnotListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading indicator shows, and the disposable is kept, only while a
                        // view is attached.
                        if(getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull BillnotListNetEnt ent) {
                        if(getView() != null) {
                            getView().hideLoading();
                            if (ent.success) {
                                // retObj is cast to a bill list without a check.
                                getView().loadBillsSuccess((List<BillEnt>)ent.retObj);
                            } else {
                                getView().loadBillsSuccess(null);
                                getView().showToast(ent.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error only hides the loading indicator, and the view gets no
                        // loadBillsSuccess call for it.
                        super.onError(e);
                        if(getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

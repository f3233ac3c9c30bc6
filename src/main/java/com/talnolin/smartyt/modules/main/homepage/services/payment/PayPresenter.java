/*
 * Pays a bill through WeChat Pay and confirms the outcome with the server. pay runs on an io
 * thread and builds an order request from the logged-in user and the bill. It stores the returned
 * order and sends a PayReq through the WeChat SDK. The payment result arrives as a local
 * broadcast, which this presenter receives from construction until releaseAll. A success whose
 * prepay id matches the stored order triggers queryPayResult, and outcomes reach the view through
 * paySuccess with a status code.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.PaymentBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.PaymentEnt;
import com.talnolin.smartyt.entity.payment.PaymentNetEnt;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe: 支付服务
 */
public class PayPresenter extends BasePresenter<PayContract.IPayView>
        implements PayContract.IPayPresenter<PayContract.IPayView> {

    private final Context mContext;
    /**
     * Shared by pay and queryPayResult. Each new subscription overwrites it, so releaseAll
     * disposes only the latest one.
     */
    private Disposable disposable;
    /**
     * The bill from the last pay call, passed back to the view by paySuccess. It stays null in an
     * instance where pay was never called.
     */
    private BillEnt billEnt;
    // static: a PaymentActivity opened by the WeChat result queries the order placed before it
    private static PaymentEnt mPaymentEnt;
    /**
     * Status codes passed to paySuccess: 0 means confirmed, 1 means the result did not match the
     * stored order, and 2 means the wallet reported no success.
     */
    private int SUCCESS = 0;
    private int Fail = 1;
    private int UNDERWAY = 2;

    public PayPresenter(Context context, PayContract.IPayView iView) {
        super(context, iView);
        mContext = context;
        // The receiver is registered here and unregistered in releaseAll, so the presenter must be
        // released to stop receiving results.
        registerBroadcast(context);
    }

    private void registerBroadcast(Context context) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter("com.talnolin.smartyt.common.constants.action.WX_PAY_RESULT");
        lbm.registerReceiver(payBroadcastReceiver, filter);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.unregisterReceiver(payBroadcastReceiver);
    }

    @Override
    public void pay(final BillEnt billEnt) {
        this.billEnt = billEnt;
        Observable.create(new ObservableOnSubscribe<PaymentNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PaymentNetEnt> e) throws Exception {
                // The user lookup and the order request run here on an io thread. The request
                // carries the user id plus the bill's id, number, community and room.
                UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                PaymentBiz paymentBiz = new PaymentBiz(context);
                PaymentEnt paymentEnt = new PaymentEnt();
                paymentEnt.userId = String.valueOf(userInfo.id);
                paymentEnt.billId = String.valueOf(billEnt.id);
                paymentEnt.num = billEnt.num;
                paymentEnt.communityNum = billEnt.conmmuityNum;
                paymentEnt.roomNum = billEnt.roomNum;
                paymentEnt.payType = "0";
                paymentEnt.type = "0";
                PaymentNetEnt paymentNetEnt = paymentBiz.createPaymentOrder(paymentEnt);
                e.onNext(paymentNetEnt);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<PaymentNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        getView().showLoading(R.string.submitting_apply_wait);
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull PaymentNetEnt o) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        Log.e("msg=", "" + o.msg);
                        // A message equal to the payment_over string resource is shown as a toast
                        // and starts no payment. This check runs before success is checked, so it
                        // wins even when success is set.
                        if (o.msg != null && o.msg.equals(context.getString(R.string.payment_over))) {
                            getView().showToast(o.msg);
                        } else if (o.success && o.retObj != null) {
                            PaymentEnt paymentEnt = o.retObj;
                            // Stored in the static field before the WeChat request is sent, so the
                            // broadcast receiver and queryPayResult can match and query this
                            // order.
                            mPaymentEnt = paymentEnt;
                            getView().doPayResult(paymentEnt);
                            // The app is registered with the appId from the server's order, and
                            // every PayReq field is copied from that order, including sign.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
                            msgApi.registerApp(paymentEnt.appId);
                            PayReq request = new PayReq();
                            request.appId = paymentEnt.appId;
                            request.partnerId = paymentEnt.partnerId;
                            request.prepayId = paymentEnt.prepayId;
                            request.packageValue = paymentEnt.packageValue;
                            request.nonceStr = paymentEnt.nonceStr;
                            request.timeStamp = paymentEnt.timeStamp;
                            request.sign = paymentEnt.sign;
                            msgApi.sendReq(request);
                        } else {
                            getView().showToast(o.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() == null) return;
                        getView().hideLoading();
                    }
                });
    }

    @Override
    public void queryPayResult(final PaymentEnt paymentEnt) {
        Observable.create(new ObservableOnSubscribe<PaymentNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PaymentNetEnt> e) throws Exception {
                PaymentBiz paymentBiz = new PaymentBiz(context);
                PaymentEnt payment = new PaymentEnt();
                // A null argument falls back to the stored order. Only payOrderId is sent to the
                // server.
                payment.payOrderId = (paymentEnt != null ? paymentEnt : mPaymentEnt).payOrderId;
                PaymentNetEnt paymentNetEnt = paymentBiz.queryPaymentState(payment);
                e.onNext(paymentNetEnt);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<PaymentNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull PaymentNetEnt o) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        // Only a successful query reports SUCCESS. A response with success false
                        // just hides loading, and the view gets no status.
                        if (o.success) {
                            getView().paySuccess(billEnt,SUCCESS);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() == null) return;
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Receives the WeChat pay result broadcast registered in the constructor and turns it into
     * either a server query or a status code.
     */
    private BroadcastReceiver payBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context lContext, Intent intent) {
            String action = intent.getAction();
            if ("com.talnolin.smartyt.common.constants.action.WX_PAY_RESULT".equals(action)) {
                //支付结果码,当值为 0 的时候,表示用户成功支付
                int resultCode = intent.getIntExtra("pay_result", -2);
                // 支付成功后,调用 queryPayResult方法验证下结果
                if (resultCode == 0) {
                    // Example: if pay_result is 0 and prepay_id is "p1" while the stored order's
                    // prepayId is "p1", queryPayResult starts. A "p2", a missing id, or no stored
                    // order reports Fail (1) instead.
                    String prepayId = intent.getStringExtra("prepay_id");
                    if (!TextUtils.isEmpty(prepayId) && mPaymentEnt != null && prepayId.equals(mPaymentEnt.prepayId)) {
                        queryPayResult(mPaymentEnt);
                    } else {
                        getView().paySuccess(billEnt, Fail);
                    }
                } else {
                    // Any non-zero code reports UNDERWAY (2) without querying the server. This
                    // includes the default -2, used when the extra is absent.
                    getView().paySuccess(billEnt, UNDERWAY);
                }
            }
        }
    };
}

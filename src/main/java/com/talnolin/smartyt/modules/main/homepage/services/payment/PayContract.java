/*
 * Declares the payment screen's contract: a presenter that places an order for a bill and checks
 * an order's result, and a loading view that receives the created order and a final status code.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.PaymentEnt;

public class PayContract {
    public interface IPayPresenter<V extends IPayView> extends IBasePresenter<V> {
        void pay(BillEnt billEnt);
        void queryPayResult(PaymentEnt billEnt);
    }

    public interface IPayView extends IBaseLoadingView {
        PaymentEnt doPayResult(PaymentEnt billEnt);
        /**
         * PayPresenter passes 0 on confirmed success, 1 when the result can't be matched to the
         * stored order, and 2 when the wallet result is not success.
         */
        void paySuccess(BillEnt billEnt,int code);
    }
}

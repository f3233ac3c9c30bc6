/*
 * Defines the view and presenter pair: loadPaymentDetails fetches a bill, and the view gets the
 * result through loadPaymentDetailsSuccess, with loading and toast calls coming from
 * IBaseLoadingView.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.payment.BillEnt;

class PaymentDetailsContract {
    interface IPaymentDetailsView extends IBaseLoadingView {
        void loadPaymentDetailsSuccess(BillEnt bill);
    }

    interface IPaymentDetailsPresenter<V extends IPaymentDetailsView> extends IBasePresenter<V> {
        void loadPaymentDetails(BillEnt bill);
    }
}

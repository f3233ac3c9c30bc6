/*
 * Pairs the view callback that receives a success flag and bill list with the presenter call that
 * requests one page of history; both activities in this package implement the view.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.payment.BillEnt;

import java.util.List;

class PaymentRecordContract {

    interface IPaymentRecordView extends IBaseLoadingView {
        void loadBillsFinish(boolean result,List<BillEnt> billEnts);
    }

    interface IPaymentRecordPresenter<V extends IPaymentRecordView> extends IBasePresenter<V> {

        void loadBillRecords(int currentPage);

    }
}

/*
 * Declares the contract between the bill details screen and its presenter: the presenter loads a
 * given bill, and the view, which inherits loading and toast calls from IBaseLoadingView, receives
 * the result.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.billdetails;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.payment.BillEnt;

 class BillDetailsContract {
    interface IBillDetailsView extends IBaseLoadingView{
        void loadBillSuccess(BillEnt billNetEnt);
    }
    interface IBillDetailsPresenter<V extends IBillDetailsView> extends IBasePresenter<V>{
        void loadBill(BillEnt billEnt);
    }
}

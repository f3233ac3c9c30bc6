/*
 * Declares the view and presenter interfaces for the bill list, both built on the login-check
 * contract. The presenter loads bills and hands them to the view's loadBillsSuccess.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.modules.base.LoginCheckContract;

import java.util.List;

class PaymentContract {
    interface IPaymentView extends LoginCheckContract.ILoginCheckView{
        void loadBillsSuccess(List<BillEnt> bills);
    }

    interface IPaymentPresenter<V extends IPaymentView> extends LoginCheckContract.ILoginCheckPresenter<V>{
        void loadBills();
    }
}

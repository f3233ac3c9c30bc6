/*
 * Places a payment order and queries an order's state on the server. Both calls post a PaymentEnt
 * and cast the base-class result to PaymentNetEnt, the type getType returns.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.payment.PaymentEnt;
import com.talnolin.smartyt.entity.payment.PaymentNetEnt;

import java.lang.reflect.Type;

public class PaymentBiz extends BaseNetBiz<PaymentEnt> {
    public PaymentBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return PaymentNetEnt.class;
    }

    public PaymentNetEnt createPaymentOrder(PaymentEnt paymentEnt){
        return (PaymentNetEnt) post(paymentEnt, "http://203.0.113.10:8081/app/mvc/lianlPay/placeOrder.json");
    }

    public PaymentNetEnt queryPaymentState(PaymentEnt paymentEnt){
        return (PaymentNetEnt) post(paymentEnt, "http://203.0.113.10:8081/app/mvc/lianlPay/queryOrder.json");
    }
}

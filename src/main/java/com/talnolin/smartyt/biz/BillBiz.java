/*
 * Bill requests over GET: the current bill list, one bill's details, paged payment history, and
 * payment details looked up by order id or by id. Methods whose reply is not a BillNetEnt pass the
 * reply class to get explicitly; the rest rely on getType.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;

import com.talnolin.smartyt.common.intf.biz.BaseNetBiz;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.BillListNetEnt;
import com.talnolin.smartyt.entity.payment.BillNetEnt;
import com.talnolin.smartyt.entity.payment.BillnotListNetEnt;

import java.lang.reflect.Type;

/**
 * 费用缴纳
 */

public class BillBiz extends BaseNetBiz<BillEnt> {
    public BillBiz(Context context) {
        super(context);
    }

    @Override
    protected Type getType() {
        return BillNetEnt.class;
    }

    public BillnotListNetEnt getBills(int userId) {
        String url = "http://203.0.113.1:8081/app/mvc/bill/getBillList.json?userId=" + userId;
        // The reply here is a BillnotListNetEnt, so the class is given instead of the default
        // BillNetEnt.
        return get(url, BillnotListNetEnt.class);
    }

    public BillNetEnt getBillDetails(int id) {
        String url = "http://203.0.113.1:8081/app/mvc/bill/getBillByNum.json?id=" + id;
        return get(url);
    }

    public BillListNetEnt getHistoryBills(int userId,int startPage,int size) {
        // startPage and size become the page and rows parameters; for example, userId 5, page 1
        // and size 10 give ?userId=5&page=1&rows=10.
        String url = "http://203.0.113.1:8081/app/mvc/bill/getPayHistory.json?userId=" + userId+"&page="+startPage+"&rows="+size;
        return get(url , BillListNetEnt.class);
    }

    public BillNetEnt getPaymentDetails(String payOrderId) {
        String url = "http://203.0.113.1:8081/app/mvc/bill/getPayHistoryByPayOrderId.json?payOrderId=" + payOrderId;
        return get(url);
    }
    public BillNetEnt getPayBillDetails(String id) {
        // Same endpoint as getPaymentDetails, but the value is sent under the id query parameter
        // instead of payOrderId.
        String url = "http://203.0.113.1:8081/app/mvc/bill/getPayHistoryByPayOrderId.json?id=" + id;
        return get(url);
    }

}

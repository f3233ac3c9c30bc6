/*
 * Covers what happens after WeChat answers a payment started from the bill list. setUp fakes an
 * installed WeChat, taps pay on the single unpaid bill and waits until the stub backend records an
 * order for bill 4. Each test then sends a WeChat answer through answer(), which passes it through
 * WXPayEntryActivity and a second PaymentActivity to the result screen. tearDown destroys every
 * screen opened through PaymentActivityTest.start.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.PaymentBiz;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.PaymentEnt;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.CapacityStopCarActivityTest;
import com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails.PaymentDetailsActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord.PayResultActivity;
import com.talnolin.smartyt.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPresenterTest {

    /**
     * The bill-list screen stays open for the whole test, so the tests can watch it drop the bill
     * once it is paid.
     */
    private PaymentActivity list;
    /**
     * This is the last order in the stub's state, holding payOrderId and prepayId, which answer()
     * and the stub calls use.
     */
    private JsonObject order;

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        // This must run before the pay click; without an installed WeChat the pay button only
        // shows a not-installed toast, as BillDetailsActivityTest checks.
        PaymentActivityTest.installWeChat();
        // 列表上点"缴费"：在替身上下单，请求交给微信 SDK
        list = PaymentActivityTest.start(PaymentActivity.class, null);
        ListView bills = PaymentActivityTest.waitForBills(list, 1);
        // The row is inflated with a null convertView and its pay button is clicked, which creates
        // the order on the stub.
        bills.getAdapter().getView(0, null, bills).findViewById(R.id.btn_payment_pay).performClick();
        order = PaymentActivityTest.waitForOrder();
        assertEquals("4", order.get("billId").getAsString());
    }

    @After
    public void tearDown() {
        PaymentActivityTest.destroyStarted();
    }

    @Test
    public void aCancelledAnswerShowsUnpaidAndTheOrderStaysUnpaid() {
        // An answer of -2 must leave the result screen showing the no_payment string.
        PayResultActivity result = answer(-2);
        assertEquals(list.getString(R.string.no_payment), text(result, R.id.pay_result_img));
        PaymentEnt query = new PaymentEnt();
        query.payOrderId = order.get("payOrderId").getAsString();
        // Querying the order through PaymentBiz must report no success, so a cancelled answer
        // leaves the order unpaid on the backend as well as on screen.
        assertFalse(new PaymentBiz(list).queryPaymentState(query).success);
        // The bill list still holds its one unpaid bill.
        PaymentActivityTest.waitForBills(list, 1);
    }

    @Test
    public void aPaidAnswerGivenByTheTestTakesTheBillOffAndOffersTheDetails() {
        // The stub marks the order paid before the answer arrives, so any state check made after
        // the answer sees it as paid.
        TestSupport.backend("/stub/wxpaid?payOrderId=" + order.get("payOrderId").getAsString());
        PayResultActivity result = answer(0);
        // Once the bill is paid, the list screen switches to its empty layout.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.findViewById(R.id.ll_list_empty).getVisibility() == View.VISIBLE;
            }
        });
        View details = result.findViewById(R.id.look_pay_ditails);
        assertEquals(View.VISIBLE, details.getVisibility());
        details.performClick();
        Intent paid = CapacityStopCarActivityTest.waitForStart(result);
        assertEquals(PaymentDetailsActivity.class.getName(), paid.getComponent().getClassName());
        // The details screen receives the paid bill as a serializable extra, and its id matches
        // bill 4.
        assertEquals(4, ((BillEnt) paid.getSerializableExtra("bill")).id);
    }

    /** 微信的回答经 WXPayEntryActivity 交给新的缴费界面，它打开结果界面后关闭 */
    private PayResultActivity answer(int errCode) {
        // Each step must finish its own screen: WXPayEntryActivity hands the answer to a new
        // PaymentActivity, and that screen starts the result screen and closes.
        WXPayEntryActivity wx = PaymentActivityTest.weChatAnswers(errCode, order.get("prepayId").getAsString());
        assertTrue(wx.isFinishing());
        PaymentActivity answered = PaymentActivityTest.start(PaymentActivity.class, shadowOf(wx).getNextStartedActivity());
        assertTrue(answered.isFinishing());
        return Robolectric.buildActivity(PayResultActivity.class, shadowOf(answered).getNextStartedActivity()).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

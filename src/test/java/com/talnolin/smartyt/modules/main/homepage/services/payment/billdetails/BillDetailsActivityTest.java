/*
 * Opens a bill's detail screen from the unpaid list and checks which fee rows it shows. It then
 * pays from the detail screen twice: without WeChat, expecting the not-installed toast; and with
 * WeChat, through a stub order marked paid and a WeChat answer. The detail screen must then finish
 * with RESULT_OK and the bill, and the result is handed back to the list screen, which must then
 * show its empty layout.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.billdetails;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillDetailsActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
    }

    @After
    public void tearDown() {
        // start registers every screen in the shared list, so destroyStarted is needed here to
        // tear them down.
        PaymentActivityTest.destroyStarted();
    }

    @Test
    public void showsTheNonZeroFeeRowsAndPaysFromItsButton() {
        final PaymentActivity list = PaymentActivityTest.start(PaymentActivity.class, null);
        ListView bills = PaymentActivityTest.waitForBills(list, 1);
        bills.getAdapter().getView(0, null, bills).findViewById(R.id.tv_look_bill_details).performClick();
        // Opening the details link starts the detail screen for a result with request code 200.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(200, open.requestCode);
        final BillDetailsActivity details = PaymentActivityTest.start(BillDetailsActivity.class, open.intent);
        // The fee text is filled in later, after the screen is set up, so the test waits until it
        // is non-empty.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return ((TextView) details.findViewById(R.id.tv_property_fee)).getText().length() > 0;
            }
        });
        assertEquals("¥123.50", ((TextView) details.findViewById(R.id.tv_property_fee)).getText().toString());
        // Only the stop-car fee row is shown; the stop-car place and street process fee rows are
        // hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_stopcar_fee).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.layout_stopcar_place_fee).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.layout_street_process_fee).getVisibility());

        TestSupport.click(details.findViewById(R.id.btn_bill_payment));
        assertEquals("您尚未安装微信，请安装微信后重试！", ShadowToast.getTextOfLatestToast());

        // 装了微信：下单，测试给出已支付的回答后账单交回列表界面
        PaymentActivityTest.installWeChat();
        TestSupport.click(details.findViewById(R.id.btn_bill_payment));
        String payOrderId = PaymentActivityTest.waitForOrder().get("payOrderId").getAsString();
        // The stub marks the order paid before WeChat answers, so the paid answer matches what the
        // backend reports.
        TestSupport.backend("/stub/wxpaid?payOrderId=" + payOrderId);
        PaymentActivityTest.weChatAnswers(0, PaymentActivityTest.waitForOrder().get("prepayId").getAsString());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return details.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(4, ((BillEnt) shadowOf(details).getResultIntent().getSerializableExtra("bill")).id);
        // Robolectric does not route the result back by itself, so the test delivers the detail
        // screen's result intent to the list under the original request.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.findViewById(R.id.ll_list_empty).getVisibility() == View.VISIBLE;
            }
        });
    }
}

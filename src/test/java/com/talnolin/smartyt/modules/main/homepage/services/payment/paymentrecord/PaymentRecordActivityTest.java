/*
 * Loads the paid-bill record screen, waits until its adapter holds three rows, and checks the
 * first row's month, amount and state. It also checks that load more is turned off. Tapping the
 * row opens the payment details screen: the order number is shown right away, and the fee rows
 * appear only after a later load.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails.PaymentDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
    }

    @Test
    public void listsPaidBillsUnderMonthHeadersAndOpensTheirFeeRows() {
        PaymentRecordActivity records = Robolectric.buildActivity(PaymentRecordActivity.class).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.can_content_view);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                // The wait ends only when the count is exactly three.
                return list.getAdapter().getCount() == 3;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2024年6月", text(row, R.id.tv_payment_record_date));
        assertEquals("¥558.30", text(row, R.id.tv_pay_money_count));
        assertEquals("缴费成功", text(row, R.id.tv_payment_state));
        // 第一页不足10条即最后一页：不再加载更多
        assertFalse((Boolean) ReflectionHelpers.getField(records.findViewById(R.id.crl_payment_record_refresh), "loadMoreEnabled"));

        row.findViewById(R.id.rl_payment_record_item).performClick();
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), details.getComponent().getClassName());
        final PaymentDetailsActivity paid = Robolectric.buildActivity(PaymentDetailsActivity.class, details).setup().get();
        // The order number is shown as soon as the screen is set up, before the fee data has
        // loaded.
        assertEquals("PO2024050003", text(paid, R.id.tv_payment_order_no));
        // The property fee text is filled in later, so the test waits until it is non-empty.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return text(paid, R.id.tv_property_fee).length() > 0;
            }
        });
        assertEquals("¥123.50", text(paid, R.id.tv_property_fee));
        // The stop-car place fee row stays hidden on the details screen.
        assertEquals(View.GONE, paid.findViewById(R.id.layout_stopcar_place_fee).getVisibility());
    }

    /**
     * Takes either a View or an Activity; anything else fails the cast to Activity, and a
     * non-TextView id throws ClassCastException.
     */
    static String text(Object viewOrActivity, int id) {
        View v = viewOrActivity instanceof View ? ((View) viewOrActivity).findViewById(id)
                : ((android.app.Activity) viewOrActivity).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}

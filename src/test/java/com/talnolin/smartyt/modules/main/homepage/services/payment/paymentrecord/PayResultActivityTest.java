/*
 * Builds the pay result screen directly with an "ing" extra of 0, 1 or 2 and checks what each
 * value shows: 0 shows the payment-details link, 1 shows the failure text, and 2 shows the unpaid
 * text with the link hidden. Pressing back on the unpaid screen must finish it and start an intent
 * with success set to 4, and a PaymentActivity built from that intent must finish immediately.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
    }

    @Test
    public void showsPaidFailedAndUnpaidAndGoesBack() {
        // With an ing of 0, the payment-details link is visible.
        assertEquals(View.VISIBLE, result(0).findViewById(R.id.look_pay_ditails).getVisibility());
        assertEquals("支付失败", ((TextView) result(1).findViewById(R.id.pay_result_img)).getText().toString());
        PayResultActivity unpaid = result(2);
        assertEquals("未支付", ((TextView) unpaid.findViewById(R.id.pay_result_img)).getText().toString());
        assertEquals(View.GONE, unpaid.findViewById(R.id.look_pay_ditails).getVisibility());

        unpaid.findViewById(R.id.pay_result_back).performClick();
        assertTrue(unpaid.isFinishing());
        Intent back = shadowOf(unpaid).getNextStartedActivity();
        // A default of -1 makes a missing success extra fail the check instead of passing
        // silently.
        assertEquals(4, back.getIntExtra("success", -1));
        // A PaymentActivity built from the back intent must finish at once.
        assertTrue(PaymentActivityTest.start(PaymentActivity.class, back).isFinishing());
        // There is no @After in this class, so the screen opened through start is destroyed here.
        PaymentActivityTest.destroyStarted();
    }

    private static PayResultActivity result(int ing) {
        // Each call builds a new result screen with only the ing extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("ing", ing);
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }
}

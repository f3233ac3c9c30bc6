/*
 * Drives the parking screen to pick the first park and a plate, then checks the month card screen
 * that the parking screen starts: its header fields, two payment rows and two stop rows, and the
 * two full-history screens opened from its buttons. Each screen is built from the intent the
 * previous screen started, so the clicks must run in the order shown. Before each test, setUp
 * resets the backend stub, logs in the seed user and closes the database held by
 * StopCarPlaceSaveEntUtil.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.dao.StopCarPlaceSaveEntUtil;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.CapacityStopCarActivity;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.CapacityStopCarActivityTest;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.paymorehistroy.PaymoreHistoryActivity;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarhistory.StopcarHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonthCardActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        StopCarPlaceSaveEntUtil.closeDatabase();
    }

    @Test
    public void showsTheCardItsPaymentsAndStopsAndTheirFullLists() {
        // choosePark(0) is called before the parking screen is built, so the choice is already in
        // place when the screen is created.
        CapacityStopCarActivityTest.choosePark(0);
        CapacityStopCarActivity park = Robolectric.buildActivity(CapacityStopCarActivity.class).setup().get();
        CapacityStopCarActivityTest.type(park, "粤B12345");
        // Selecting the car makes the parking screen start the month card screen, and the next
        // line builds that screen from the intent returned by waitForStart.
        park.findViewById(R.id.btn_selectcar).performClick();
        MonthCardActivity card = Robolectric.buildActivity(MonthCardActivity.class,
                CapacityStopCarActivityTest.waitForStart(park)).setup().get();
        assertEquals("卡号：YK**01", text(card, R.id.monthcard_id));
        assertEquals("粤B12345", text(card, R.id.car_id));
        assertEquals("有效期至：2024-12-31", text(card, R.id.valid_time));
        assertEquals("正常", text(card, R.id.card_normal));
        // The payment list must be visible and hold exactly two rows, and the stop list must also
        // hold two.
        assertEquals(View.VISIBLE, card.findViewById(R.id.month_cardhistory).getVisibility());
        assertEquals(2, ((ListView) card.findViewById(R.id.month_cardhistory)).getAdapter().getCount());
        assertEquals(2, ((ListView) card.findViewById(R.id.month_stopcar)).getAdapter().getCount());

        card.findViewById(R.id.pay_moreHistory).performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so the
        // payment-history intent is gone before the stop-history button is clicked.
        ListView pays = list(Robolectric.buildActivity(PaymoreHistoryActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get(), R.id.lv_paymore_history);
        assertEquals(2, pays.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so its text comes straight from
        // the adapter's first item.
        assertEquals("缴费1800元", text(pays.getAdapter().getView(0, null, pays), R.id.pay_stopcar_tv));

        card.findViewById(R.id.stopcar_history).performClick();
        ListView stops = list(Robolectric.buildActivity(StopcarHistoryActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get(), R.id.lv_stopcar_history);
        assertEquals(2, stops.getAdapter().getCount());
        // The first row of the stop history is checked for both the plate typed earlier and a
        // timestamp from the stub data.
        View row = stops.getAdapter().getView(0, null, stops);
        assertEquals("粤B12345", text(row, R.id.stopcar_id));
        assertEquals("2024-06-01 08:02:11", text(row, R.id.stopcar_time_go));
    }

    /**
     * Casts without a check, so a view id that is not a ListView throws ClassCastException.
     */
    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /**
     * Reads the text of a TextView found in an activity; any other view type throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as the activity overload but searches inside a single view, such as a row returned by
     * an adapter.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}

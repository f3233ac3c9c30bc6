/*
 * Tests the parking screen: choosing a car park from the list, typing a plate on the activity's
 * own key board, querying the month card, and the per-account search history kept by
 * StopCaePlaceCacheBiz. setUp resets the backend, logs in the seed user and closes the parking
 * history database before each test. The public static helpers choosePark, type and waitForStart
 * pick a car park, type a plate key by key, and poll for a started screen. The tests cover which
 * query leads to a card screen and which shows a toast, when the query button is enabled, and how
 * the history is capped, deduplicated and split by account.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.StopCaePlaceCacheBiz;
import com.talnolin.smartyt.dao.StopCarPlaceSaveEntUtil;
import com.talnolin.smartyt.entity.MonthCardEnt;
import com.talnolin.smartyt.entity.StopCarPlaceSaveEnt;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard.MonthCardActivity;
import com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase.StopCarPlaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CapacityStopCarActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        StopCarPlaceSaveEntUtil.closeDatabase();
    }

    @Test
    public void picksACarParkFromTheStandIn() {
        ActivityController<CapacityStopCarActivity> park = Robolectric.buildActivity(CapacityStopCarActivity.class).setup();
        park.get().findViewById(R.id.select_stopplace).performClick();
        Intent next = shadowOf(park.get()).getNextStartedActivity();
        final StopCarPlaceActivity places = Robolectric.buildActivity(StopCarPlaceActivity.class, next).setup().get();
        final ListView list = (ListView) places.findViewById(R.id.stopcarplace_lv);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // Picking the second car park returns RESULT_OK and finishes the list.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        assertTrue(places.isFinishing());
        // The list activity was built on its own, so no result reaches the parking screen; the
        // name appears because resume reads the saved choice.
        park.pause().resume();
        assertEquals("翠湖苑地面停车场", ((TextView) park.get().findViewById(R.id.stopcarplacename)).getText().toString());
    }

    @Test
    public void queriesTheMonthCardOfATypedPlateAndKeepsItInTheHistory() {
        choosePark(0);
        ActivityController<CapacityStopCarActivity> park = Robolectric.buildActivity(CapacityStopCarActivity.class).setup();
        CapacityStopCarActivity a = park.get();
        type(a, "粤B1234");
        // Six characters leave the query button disabled, and the seventh enables it.
        assertFalse(a.findViewById(R.id.btn_selectcar).isEnabled());
        type(a, "5");
        assertTrue(a.findViewById(R.id.btn_selectcar).isEnabled());
        a.findViewById(R.id.btn_selectcar).performClick();
        // The query waits on the backend, so the test polls until a screen is started.
        Intent card = waitForStart(a);
        assertEquals(MonthCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("粤B12345", card.getStringArrayListExtra("stopcarmsg").get(0));
        assertEquals("YK20240001", ((MonthCardEnt) card.getSerializableExtra("stop_month_card")).parkingCard.list.get(0).cardNo);

        // 搜索记录：回到停车界面时列出，点击再次查询
        park.pause().resume();
        ListView history = (ListView) a.findViewById(R.id.lv_search_history);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_history_list).getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        // A history row joins the car park name and the plate with no separator.
        assertEquals("逸天花园地下停车场粤B12345", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_car_name)).getText().toString());
        shadowOf(history).performItemClick(0);
        assertEquals("粤B12345", waitForStart(a).getStringArrayListExtra("stopcarmsg").get(0));
    }

    @Test
    public void queryIsRecheckedWhenABoxIsClearedOrAllAreRetyped() {
        CapacityStopCarActivity a = Robolectric.buildActivity(CapacityStopCarActivity.class).setup().get();
        View query = a.findViewById(R.id.btn_selectcar);
        type(a, "粤B12345");
        assertTrue(query.isEnabled());
        View seventh = a.findViewById(R.id.math_abc_provence_et);
        seventh.requestFocus();
        // Focusing and touching the seventh box makes the key board act on it.
        seventh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        KeyboardView keyboardView = (KeyboardView) a.findViewById(R.id.keyboard_view);
        ((KeyboardView.OnKeyboardActionListener) ReflectionHelpers.callInstanceMethod(keyboardView, "getOnKeyboardActionListener"))
                .onKey(Keyboard.KEYCODE_DELETE, null);
        // Deleting from the seventh box leaves the plate incomplete, which disables the query;
        // typing one character enables it again.
        assertFalse(query.isEnabled());
        type(a, "5");
        assertTrue(query.isEnabled());
        a.findViewById(R.id.reimport_tv).performClick();
        // Retyping clears every box, so the query is disabled again.
        assertFalse(query.isEnabled());
    }

    @Test
    public void noCarParkAndNoCardAreToldApart() {
        CapacityStopCarActivity a = Robolectric.buildActivity(CapacityStopCarActivity.class).setup().get();
        type(a, "粤A99999");
        a.findViewById(R.id.btn_selectcar).performClick();
        // With no car park chosen, the query is refused at once with a toast and nothing is sent.
        assertEquals(a.getString(R.string.pelese_select_carplace), ShadowToast.getTextOfLatestToast());

        choosePark(0);
        a = Robolectric.buildActivity(CapacityStopCarActivity.class).setup().get();
        type(a, "粤A99999");
        a.findViewById(R.id.btn_selectcar).performClick();
        final String noData = a.getString(R.string.no_data);
        // The no-data toast only shows after the backend replies, so the test polls for it.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return noData.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(a).getNextStartedActivity());
        // A plate with no card neither opens a screen nor enters the history.
        assertTrue(StopCaePlaceCacheBiz.readRecords("13800000001").isEmpty());
    }

    @Test
    public void historyKeepsTheTenNewestPlatesOfEachAccount() {
        // Plates cycle with i % 11, so i = 0 and i = 11 both save 粤B10000 at this car park, giving
        // 11 different plates across 12 saves.
        for (int i = 0; i < 12; i++) {
            StopCaePlaceCacheBiz.save(record("13800000001", "逸天花园地下停车场", "粤B" + (10000 + i % 11), i));
        }
        StopCaePlaceCacheBiz.save(record("13800000001", "翠湖苑地面停车场", "粤B10000", 20));
        StopCaePlaceCacheBiz.save(record("13800000002", "逸天花园地下停车场", "粤B10000", 30));
        List<StopCarPlaceSaveEnt> mine = StopCaePlaceCacheBiz.readRecords("13800000001");
        // Capped at ten newest: the other car park's record (time 20) first, then 粤B10000 here
        // (time 11, replacing time 0), then 粤B10010 (time 10). The same plate at another car park
        // or under another account is kept apart.
        assertEquals(10, mine.size());
        assertEquals("翠湖苑地面停车场粤B10000", mine.get(0).NAME + mine.get(0).CarNum);
        assertEquals(20, mine.get(0).TIME);
        assertEquals("逸天花园地下停车场粤B10000", mine.get(1).NAME + mine.get(1).CarNum);
        assertEquals("粤B10010", mine.get(2).CarNum);
        assertEquals(1, StopCaePlaceCacheBiz.readRecords("13800000002").size());
    }

    private static StopCarPlaceSaveEnt record(String account, String name, String plate, long time) {
        StopCarPlaceSaveEnt e = new StopCarPlaceSaveEnt();
        e.ACCOUNT = account;
        e.NAME = name;
        e.CarNum = plate;
        e.TIME = time;
        return e;
    }

    /** 从停车场列表选一个（与停车场界面相同的保存） */
    public static void choosePark(final int position) {
        final StopCarPlaceActivity places = Robolectric.buildActivity(StopCarPlaceActivity.class).setup().get();
        final ListView list = (ListView) places.findViewById(R.id.stopcarplace_lv);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.getAdapter().getCount() > position;
            }
        });
        shadowOf(list).performItemClick(position);
    }

    /** 用车牌键盘逐位输入：每一位都要在当前键盘上找到对应的键 */
    public static void type(CapacityStopCarActivity a, String plate) {
        View focused = a.getWindow().getDecorView().findFocus();
        // When no box has focus, the first box is focused and touched so the key board is attached
        // before typing.
        if (!(focused instanceof EditText)) {
            View first = a.findViewById(R.id.province_et);
            first.requestFocus();
            first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        KeyboardView keyboardView = (KeyboardView) a.findViewById(R.id.keyboard_view);
        for (char c : plate.toCharArray()) {
            int code = 0;
            // Searches the key board that is current for this character, since it can change
            // between characters. The last match wins, and a code of 0 means no key was found.
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                if (key.label != null && key.label.toString().equals(String.valueOf(c))) {
                    code = key.codes[0];
                }
            }
            assertTrue("no key " + c + " on this keyboard", code != 0);
            // Robolectric's getCurrentFocus does not follow requestFocus
            shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
            // The listener getter is not public on KeyboardView, so reflection is used to reach
            // it.
            KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keyboardView, "getOnKeyboardActionListener");
            listener.onKey(code, null);
        }
    }

    public static Intent waitForStart(final Activity a) {
        // A one-element array lets the anonymous condition hand the intent back, because it can
        // only capture final locals.
        final Intent[] started = new Intent[1];
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                // getNextStartedActivity removes the intent from the queue, so it is kept as soon
                // as it appears.
                started[0] = shadowOf(a).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}

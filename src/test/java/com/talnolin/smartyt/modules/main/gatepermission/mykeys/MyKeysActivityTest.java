/*
 * Checks that the keys screen lists the seed user's keys from the backend, waiting until the
 * adapter holds two rows and then reading the labels in the first row.
 */
package com.talnolin.smartyt.modules.main.gatepermission.mykeys;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyKeysActivityTest {

    private static String text(View row, int id) {
        // Reads a label in a row by id; an id that is missing from the row layout makes getText
        // throw here.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersKeys() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
        MyKeysActivity activity = Robolectric.buildActivity(MyKeysActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_my_keys);
        // The list fills asynchronously, so the test polls until both keys have arrived before it
        // builds a row.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1栋大门", text(row, R.id.tv_keys_door_name));
        assertEquals("MAC：E5F6", text(row, R.id.tv_keys_door_mac));
        assertEquals("可开门时间 00:00-23:59", text(row, R.id.tv_keys_door_open_time));
        assertEquals("逸天花园", text(row, R.id.tv_keys_door_location));
    }
}

/*
 * Tests GeneralAdapterV2 through a String adapter with two row types. All edits change one backing
 * list, and getView reuses a row only when its type matches. The subclass counts checkListSize
 * calls to show which operations run the size check. Robolectric lets a real ListView and the
 * platform layouts inflate.
 */
package com.talnolin.mis.mmsdk.common.intf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeneralAdapterV2Test {

    /** Two row types ("#" rows use the second layout) without overriding getViewTypeCount. */
    static class Adapter extends GeneralAdapterV2<String> {
        /**
         * Incremented by the checkListSize override, so the test can count how often the base
         * adapter runs its size check.
         */
        int checks;

        Adapter(Context context) {
            // The data is null; the test still expects getCount to be 0 before any data is set.
            super(context, null);
        }

        @Override
        public int getItemViewType(int position) {
            // Rows whose text starts with "#" get type 1 and use the two-line layout; all others
            // get type 0. For example, "#d" is type 1 and "b" is type 0.
            return getItem(position).startsWith("#") ? 1 : 0;
        }

        @Override
        public int getItemLayoutId(int itemViewType) {
            return itemViewType == 0 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        }

        @Override
        public void convert(ViewHolder holder, String item, int position, int itemViewType) {
            // Both platform layouts contain text1, so one binding serves both row types.
            TextView text = holder.getView(android.R.id.text1);
            text.setText(item);
        }

        @Override
        protected void checkListSize() {
            checks++;
            super.checkListSize();
        }
    }

    @Test
    public void dataOperationsChangeOneLiveListAndRowsFollowTheirType() {
        Context ctx = RuntimeEnvironment.getApplication();
        Adapter adapter = new Adapter(ctx);
        assertEquals(0, adapter.getCount());

        // Trace: [a, c], then insert b at 1 gives [a, b, c]. Adding #d gives [a, b, c, #d], and
        // addAll adds e. Removing a leaves [b, c, #d, e].
        adapter.setData(Arrays.asList("a", "c"));
        adapter.insert("b", 1);
        adapter.add("#d");
        adapter.addAll(Arrays.asList("e"));
        adapter.remove("a");
        assertEquals(Arrays.asList("b", "c", "#d", "e"), adapter.getData());
        assertTrue(adapter.getData() instanceof ArrayList);
        assertEquals(2, adapter.getPosition("#d"));
        assertEquals(-1, adapter.getPosition("a"));
        // Five size checks across the five edits above.
        assertEquals(5, adapter.checks);

        ListView parent = new ListView(ctx);
        View row = adapter.getView(0, null, parent);
        assertEquals("b", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Position 1 ("c") is type 0 like the recycled row, so the same view comes back.
        assertSame(row, adapter.getView(1, row, parent));
        // Position 2 ("#d") is type 1, so the type-0 row is not reused. A two-line row containing
        // text2 is inflated instead.
        View other = adapter.getView(2, row, parent);
        assertNotSame(row, other);
        assertNotNull(other.findViewById(android.R.id.text2));

        adapter.clear();
        assertEquals(0, adapter.getCount());
        // clear adds the sixth check.
        assertEquals(6, adapter.checks);
    }
}

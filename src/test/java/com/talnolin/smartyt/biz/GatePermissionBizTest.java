/*
 * Tests GatePermissionBiz in two ways: filtering permission entries against a second gate list,
 * and checking time windows. The window cases are built from the current hour, so each assertion
 * holds whatever time the test runs.
 */
package com.talnolin.smartyt.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GatePermissionBizTest {

    /**
     * Builds a gate from a MAC, a flag, and a from/to window given as HH:mm:ss strings; null
     * leaves that bound unset.
     */
    private static GatePermissionEnt gate(String mac, int flag, String from, String to) {
        GatePermissionEnt g = new GatePermissionEnt(mac);
        g.flag = flag;
        g.stateTime = from;
        g.endTime = to;
        return g;
    }

    @Test
    public void onlyAllowedGatesInRangeAreKeptAndOnlyInsideTheirWindow() {
        GatePermissionBiz biz = new GatePermissionBiz(RuntimeEnvironment.getApplication());
        GatePermissionEnt allowed = gate("C8FD19A1B2C3D4E5F6", 1, "00:00:00", "23:59:59");
        // Only the F6 gate is kept. F7 is in the second list but has flag 0, and F8 has flag 1 but
        // is not in the second list.
        List<GatePermissionEnt> kept = biz.filterHasPermissionGates(
                Arrays.asList(allowed, gate("C8FD19A1B2C3D4E5F7", 0, null, null), gate("C8FD19A1B2C3D4E5F8", 1, null, null)),
                Arrays.asList(new GatePermissionEnt("C8FD19A1B2C3D4E5F6"), new GatePermissionEnt("C8FD19A1B2C3D4E5F7")));
        assertEquals(Arrays.asList(allowed), kept);

        assertTrue(biz.checkPermission(allowed));
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        // Picks the half of the day that excludes now: before noon the window is 12:00:00 to
        // 23:59:59, otherwise 00:00:00 to 11:59:59.
        assertFalse(biz.checkPermission(morning ? gate("x", 1, "12:00:00", "23:59:59") : gate("x", 1, "00:00:00", "11:59:59")));
        // Example at hour 14: the window 14:00:00 to 13:00:00 wraps past midnight and holds the
        // current time. At hour 0, hour - 1 would be -1, so 01:00:00 to 00:59:59 is used instead.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // a window over midnight that holds the current time
        assertTrue(biz.checkPermission(hour > 0
                ? gate("x", 1, String.format("%02d:00:00", hour), String.format("%02d:00:00", hour - 1))
                : gate("x", 1, "01:00:00", "00:59:59")));
        // A full-day window written without seconds still gives false, so the bounds must be
        // HH:mm:ss. A null start also gives false.
        assertFalse(biz.checkPermission(gate("x", 1, "00:00", "23:59")));
        assertFalse(biz.checkPermission(gate("x", 1, null, "23:59:59")));
    }
}

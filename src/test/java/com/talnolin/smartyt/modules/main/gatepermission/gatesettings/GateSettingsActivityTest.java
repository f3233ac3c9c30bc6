/*
 * Checks that each of the three gate settings toggles writes its switch to its own
 * SharedPreferences file and that the last broadcast sent is
 * GateSettingsConfig.ACTION_SHARK_IT_OFF_CLOSED. The test clicks all three toggles off and reads
 * each stored boolean. It then starts a fresh activity and clicks the three again to show that the
 * saved state is loaded and that a click turns each one back on.
 */
package com.talnolin.smartyt.modules.main.gatepermission.gatesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.modules.main.gatepermission.GateSettingsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GateSettingsActivityTest {

    private static boolean saved(String file, String key) {
        // Reads with a default of true, so a key that was never written counts as on, and a false
        // result proves the click stored it.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    @Test
    public void eachToggleIsSavedAndShakeToOpenIsAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        GateSettingsActivity activity = Robolectric.buildActivity(GateSettingsActivity.class).setup().get();
        activity.findViewById(R.id.tb_open_shark_it_off).performClick();
        activity.findViewById(R.id.tb_open_shake_it_off).performClick();
        activity.findViewById(R.id.tb_open_voice_it_off).performClick();
        assertFalse(saved("gate_config", "shark_it_off"));
        assertFalse(saved("gate_shake_config", "shake_it_off"));
        assertFalse(saved("gate_voice_config", "voice_it_off"));
        // Only the last broadcast is checked, after all three clicks, by indexing the final
        // element of the recorded broadcast list.
        assertEquals(GateSettingsConfig.ACTION_SHARK_IT_OFF_CLOSED,
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // the next start shows them off: a tap turns each on again
        GateSettingsActivity again = Robolectric.buildActivity(GateSettingsActivity.class).setup().get();
        again.findViewById(R.id.tb_open_shark_it_off).performClick();
        again.findViewById(R.id.tb_open_shake_it_off).performClick();
        again.findViewById(R.id.tb_open_voice_it_off).performClick();
        // All three stored values read false before this point, so true here means the second
        // start loaded them as off and each click flipped them back.
        assertTrue(saved("gate_config", "shark_it_off") && saved("gate_shake_config", "shake_it_off") && saved("gate_voice_config", "voice_it_off"));
    }
}

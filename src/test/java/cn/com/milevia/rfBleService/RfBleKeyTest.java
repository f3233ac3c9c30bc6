package cn.com.milevia.rfBleService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubgate.GateStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RfBleKeyTest {
    private BleService.RfBleKey key;
    private volatile int code;

    @After
    public void free() {
        key.free();
    }

    @Test
    public void eachOpenEndsWithItsCode() throws Exception {
        BleService service = GateStandIn.preparePhone(RuntimeEnvironment.getApplication());
        GateStandIn gate = new GateStandIn("AA:BB:CC:DD:EE:01", "C8FD19A1B2C3D4E5F6", "135790").advertise();
        key = service.getRfBleKey();
        key.init(new OnCompletedListener() {
            @Override
            public void OnCompleted(byte[] data, int c) {
                code = c;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (key.getDiscoveredDevices().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1, key.getDiscoveredDevices().size());

        assertEquals(0, open(gate.id, "135790"));
        assertEquals(1, gate.opened);
        assertEquals(1, open(gate.id, "000000"));
        gate.silent = true;
        assertEquals(3, open(gate.id, "135790"));
        BluetoothAdapter.getDefaultAdapter().disable();
        assertEquals(2, open(gate.id, "135790"));
        assertEquals(1, gate.opened);
        assertTrue(gate.commands.size() >= 3);
    }

    private int open(byte[] id, String password) throws InterruptedException {
        code = -1;
        assertEquals(0, key.openDoor(id, 20, password));
        long end = System.currentTimeMillis() + 5000;
        while (code == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return code;
    }
}

package stubgate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.GateProtocol;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN, not the real thing: a community gate is a Bluetooth LE door controller, a device that
 * can't be had here and is not rebuilt. This plain stand-in plays one for runs and tests under
 * Robolectric, through its Bluetooth shadows, speaking the library's GateProtocol: it advertises
 * service 0xFDE6 with its 9-byte id, accepts connections, offers the gate's GATT service and
 * answers each written command once indications are on: the right id and password open
 * (REPLY_OPENED), anything else is refused (REPLY_REFUSED). A silent gate never answers.
 */
public class GateStandIn {
    public final String address;
    public final byte[] id;
    public final String password;
    /** When set, the gate takes commands but never answers. */
    public volatile boolean silent;
    /** Commands received, in order. */
    public final List<byte[]> commands = Collections.synchronizedList(new ArrayList<byte[]>());
    /** Doors opened. */
    public volatile int opened;

    private final Handler air = new Handler(Looper.getMainLooper());

    /** address: the Bluetooth address ("AA:BB:CC:DD:EE:01"); idHex: the 9-byte id, 18 hex chars. */
    public GateStandIn(String address, String idHex, String password) {
        this.address = address;
        this.id = GateProtocol.fromHex(idHex);
        this.password = password;
    }

    /**
     * The phone's side, as the system would give it: BLE present, the adapter on, and BleService
     * answering bindService with its LocalBinder. Returns the service.
     */
    public static BleService preparePhone(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        BleService service = Robolectric.buildService(BleService.class).create().get();
        Intent intent = new Intent(app, BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BleService.class), service.onBind(intent));
        return service;
    }

    /** Puts the gate in range: scans find it from now on, and connections reach it. */
    public GateStandIn advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
        byte[] adv = new byte[20];
        byte[] head = {2, 0x01, 0x06, 3, 0x03, (byte) 0xE6, (byte) 0xFD, 12, 0x16, (byte) 0xE6, (byte) 0xFD};
        System.arraycopy(head, 0, adv, 0, head.length);
        System.arraycopy(id, 0, adv, head.length, id.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, 0));
        return this;
    }

    /** A new connection: offer the service, then report the link up, as the radio would, a moment later. */
    private void accept(BluetoothGatt gatt) {
        final ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(GateProtocol.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(GateProtocol.COMMAND_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(GateProtocol.REPLY_UUID,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        reply.addDescriptor(new BluetoothGattDescriptor(BleService.NOTIFICATION_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(reply);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(reply);
        link.setGattCallback(new Gate(gatt, link.getGattCallback(), reply));
        air.post(new Runnable() {
            @Override
            public void run() {
                link.notifyConnection(address);
            }
        });
    }

    /** Sits between the link and the phone's callback: hears what the phone writes and answers. */
    private class Gate extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;
        final BluetoothGattCharacteristic reply;
        volatile boolean indicating;

        Gate(BluetoothGatt gatt, BluetoothGattCallback phone, BluetoothGattCharacteristic reply) {
            this.gatt = gatt;
            this.phone = phone;
            this.reply = reply;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            indicating = !Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            phone.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] cmd = c.getValue().clone();
            commands.add(cmd);
            phone.onCharacteristicWrite(g, c, status);
            if (silent || !indicating || cmd.length <= GateProtocol.ID_LENGTH) {
                return;
            }
            final boolean ok = Arrays.equals(cmd, GateProtocol.command(id, cmd[GateProtocol.ID_LENGTH] & 0xFF, password));
            air.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        opened++;
                    }
                    reply.setValue(new byte[]{ok ? GateProtocol.REPLY_OPENED : GateProtocol.REPLY_REFUSED});
                    phone.onCharacteristicChanged(gatt, reply);
                }
            });
        }
    }
}

/*
 * Operations on one gate's GATT link, keyed by its Bluetooth address. BleService.processNext runs
 * each dequeued request through disconnect, discoverServices, the *Now methods or
 * applyNotificationSetting. RfBleKey queues the indication and the command write once services are
 * discovered.
 */
package cn.com.milevia.rfBleService;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The connection side of BleGattManager. queue* methods hand a request to the service queue, the
 * others act on the GATT handle at once.
 */
interface BleConnectionApi {
    boolean connect(String address);

    boolean disconnect(String address);

    void closeGatt(String address);

    boolean discoverServices(String address);

    ArrayList getServices(String address);

    BleGattService getService(String address, UUID uuid);

    boolean queueCharacteristicRead(String address, BleGattCharacteristic characteristic);

    boolean readCharacteristicNow(String address, BleGattCharacteristic characteristic);

    boolean queueCharacteristicWrite(String address, BleGattCharacteristic characteristic, String data);

    /**
     * processNext sets the characteristic's value from the request's hex data just before this
     * call. A false return makes it finish the request as failed at once.
     */
    boolean writeCharacteristicNow(String address, BleGattCharacteristic characteristic);

    boolean queueNotificationEnable(String address, BleGattCharacteristic characteristic);

    boolean queueIndication(String address, BleGattCharacteristic characteristic);

    boolean queueStopNotification(String address, BleGattCharacteristic characteristic);

    boolean stopNotification(String address, BleGattCharacteristic characteristic);

    /**
     * processNext sends the three notification request types here through its default branch. As
     * with the other calls it makes, false means the request failed to start.
     */
    boolean applyNotificationSetting(String address, BleGattCharacteristic characteristic);
}

/*
 * Holds one platform characteristic so requests and GATT calls can pass it around, with its UUID
 * read from it on each call.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * Wraps a platform characteristic.
 */
class BleGattCharacteristic {
    private final BluetoothGattCharacteristic characteristic;

    BleGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    /**
     * processNext writes the command value straight onto this object.
     */
    BluetoothGattCharacteristic getBluetoothCharacteristic() {
        return characteristic;
    }

    UUID getUuid() {
        return characteristic.getUuid();
    }
}

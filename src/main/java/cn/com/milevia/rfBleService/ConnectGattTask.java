/*
 * Opens a GATT connection to a device and records the resulting gatt in the manager's map under
 * the given address; disconnect posts it to the main looper.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

class ConnectGattTask implements Runnable {
    final String address;
    final BleGattManager manager;
    final BluetoothDevice device;

    ConnectGattTask(BleGattManager manager, BluetoothDevice device, String address) {
        this.manager = manager;
        this.device = device;
        this.address = address;
    }

    @Override
    public void run() {
        // autoConnect is false, so Android makes a single direct connection attempt instead of
        // waiting for the device to appear.
        BluetoothGatt createGatt = device.connectGatt(manager.service, false, manager.gattCallback);
        if (createGatt != null) {
            manager.gattMap.put(address, createGatt);
        }
    }
}

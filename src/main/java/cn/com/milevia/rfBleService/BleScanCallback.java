/*
 * Receives BLE scan results and reports each result that has a device to the service, together
 * with its RSSI and raw advertisement bytes.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

class BleScanCallback extends ScanCallback {
    final BleGattManager manager;

    BleScanCallback(BleGattManager bleGattManager) {
        this.manager = bleGattManager;
    }

    @Override // android.bluetooth.le.ScanCallback
    public void onScanResult(int i, ScanResult scanResult) {
        BluetoothDevice device = scanResult.getDevice();
        if (device != null) {
            ScanRecord scanRecord = scanResult.getScanRecord();
            // An empty array stands in when the result has no scan record, so the service never
            // receives null bytes.
            byte[] bytes = scanRecord != null ? scanRecord.getBytes() : new byte[0];
            manager.service.onDeviceFound(device, scanResult.getRssi(), bytes, 0);
        }
    }
}

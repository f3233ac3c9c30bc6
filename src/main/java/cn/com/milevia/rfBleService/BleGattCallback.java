/*
 * Relays Android GATT callbacks for each connected device to the BleService reached through the
 * manager, identifying the device by its address string. A non-zero status is reported through
 * finishRequest with a request type, so the service's request queue can move on; a success goes to
 * the matching service handler. A dropped link closes both the gatt the callback delivered and any
 * gatt still stored in the manager's gattMap, and a new link queues a service discovery request.
 * Descriptor writes are interpreted from the service's current request, so they depend on that
 * request still being current when the write completes.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

class BleGattCallback extends BluetoothGattCallback {
    /**
     * Shared manager; its service and gattMap fields are read on every callback.
     */
    final BleGattManager manager;

    BleGattCallback(BleGattManager bleGattManager) {
        this.manager = bleGattManager;
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int i, int i2) {
        String address = bluetoothGatt.getDevice().getAddress();
        // Status 0 is GATT_SUCCESS, so any other status is handled as a lost link whatever the new
        // state is.
        if (i != 0) {
            manager.service.onDisconnected(address);
            // Both objects are closed because the map entry may be a different BluetoothGatt
            // instance from the one passed in; remove returns null when the address has no entry.
            BluetoothGatt mGatt = (BluetoothGatt) manager.gattMap.remove(address);
            bluetoothGatt.close();
            if (mGatt != null) {
                mGatt.close();
            }
        } else if (i2 == 2) {
            manager.service.onConnected(bluetoothGatt.getDevice());
            manager.service.enqueueRequest(new BleRequest(BleRequest.RequestType.DISCOVER_SERVICE, address));
        } else if (i2 == 0) {
            manager.service.onDisconnected(address);
            BluetoothGatt mGatt = (BluetoothGatt) manager.gattMap.remove(address);
            bluetoothGatt.close();
            if (mGatt != null) {
                mGatt.close();
            }
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int i) {
        String address = bluetoothGatt.getDevice().getAddress();
        if (i != 0) {
            manager.service.finishRequest(address, BleRequest.RequestType.DISCOVER_SERVICE, false);
        } else {
            manager.service.onServicesDiscovered(bluetoothGatt.getDevice().getAddress());
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        manager.service.onCharacteristicChanged(bluetoothGatt.getDevice().getAddress(), bluetoothGattCharacteristic.getUuid().toString(), bluetoothGattCharacteristic.getValue());
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
        String address = bluetoothGatt.getDevice().getAddress();
        if (i != 0) {
            manager.service.finishRequest(address, BleRequest.RequestType.READ_CHARACTERISTIC, false);
        } else {
            // The status passed on here is always 0, because non-zero statuses took the failure
            // branch.
            manager.service.onCharacteristicRead(bluetoothGatt.getDevice().getAddress(), bluetoothGattCharacteristic.getUuid().toString(), i, bluetoothGattCharacteristic.getValue());
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
        String address = bluetoothGatt.getDevice().getAddress();
        if (i != 0) {
            manager.service.finishRequest(address, BleRequest.RequestType.WRITE_CHARACTERISTIC, false);
        } else {
            manager.service.onCharacteristicWritten(bluetoothGatt.getDevice().getAddress(), bluetoothGattCharacteristic.getUuid().toString(), i);
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int i) {
        String address = bluetoothGatt.getDevice().getAddress();
        BleRequest currentRequest = manager.service.getCurrentRequest();
        // The handler is chosen by the request the service is running, not by the value written,
        // and descriptor writes that arrive during any other request type are ignored.
        if (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION || currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION || currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
            if (i != 0) {
                // finishRequest receives CHARACTERISTIC_NOTIFICATION for a failed write under all
                // three request types.
                manager.service.finishRequest(address, BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, false);
            } else if (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION) {
                manager.service.onNotificationSet(address, bluetoothGattDescriptor.getCharacteristic().getUuid().toString(), true, i);
            } else if (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION) {
                manager.service.onIndicationSet(address, bluetoothGattDescriptor.getCharacteristic().getUuid().toString(), i);
            } else if (currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
                manager.service.onNotificationStopped(address, bluetoothGattDescriptor.getCharacteristic().getUuid().toString(), i);
            } else {
                manager.service.onNotificationSet(address, bluetoothGattDescriptor.getCharacteristic().getUuid().toString(), false, i);
            }
        }
    }
}

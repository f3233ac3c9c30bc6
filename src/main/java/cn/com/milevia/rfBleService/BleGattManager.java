/*
 * Implements the connection and adapter APIs on Android BLE: it owns the Bluetooth adapter, the
 * scanner and a map from device address to open BluetoothGatt. Most GATT operations are not run
 * directly; the queue methods wrap them in a BleRequest and hand it to BleService, and the
 * matching "Now" or apply method performs the real call later. Results come back asynchronously
 * through the BleGattCallback created here, which shares gattMap and the service with this class.
 * Connections are opened by posting a ConnectGattTask to the main looper, which stores the new
 * gatt in gattMap.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.ParcelUuid;

import cn.com.milevia.rfBleService.util.BondUtils;
import cn.com.milevia.rfBleService.util.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class BleGattManager implements BleConnectionApi, BleAdapterApi {

    protected static final String TAG = "AndroidBle21";
    BleService service;
    private Handler mHandler;
    /**
     * Address to BluetoothGatt. Filled by ConnectGattTask; entries are removed by connect,
     * closeGatt and disconnect here and by BleGattCallback when a link drops.
     */
    Map gattMap;
    private ScanCallback scanCallback;
    BluetoothGattCallback gattCallback;
    private BluetoothAdapter adapter;
    private List scanFilters;
    private ScanSettings scanSettings;
    /**
     * True only when the constructor switched the adapter on itself.
     */
    private boolean enabledByUs;
    private static final String FIRST_SERVICE_UUID = "0000fde6-0000-1000-8000-00805f9b34fb";
    private static final String SECOND_SERVICE_UUID = "0000fdeb-0000-1000-8000-00805f9b34fb";

    /**
     * When the device lacks BLE, mHandler, adapter and gattMap stay null, so methods that use them
     * cannot be relied on after onBleUnsupported has been reported.
     */
    public BleGattManager(BleService bleService) {
        enabledByUs = false;
        scanCallback = new BleScanCallback(this);
        gattCallback = new BleGattCallback(this);
        service = bleService;
        if (service.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            mHandler = new Handler(service.getMainLooper());
            adapter = ((BluetoothManager) service.getSystemService("bluetooth")).getAdapter();
            if (adapter == null) {
                service.onAdapterMissing();
            }

            // adapter.enable() only starts switching the adapter on; the adapter may still be off
            // when the constructor returns.
            if (adapter != null && !adapter.isEnabled()) {
                adapter.enable();
                enabledByUs = true;
            }
            gattMap = new HashMap();
        } else {
            bleService.onBleUnsupported();
        }
    }

    @Override
    public boolean isDeviceAvailable(String s) {
        return adapter.getState() == BluetoothAdapter.STATE_ON && adapter.getRemoteDevice(s) != null;
    }

    @Override
    public boolean isEnabledByUs() {
        return enabledByUs;
    }


    @Override
    public boolean connect(String sAddress) {
        // Any gatt left from an earlier link is closed and dropped first. The method returns true
        // once the CONNECT_GATT request is queued, not when the link is up.
        if (gattMap.containsKey(sAddress)) {
            BluetoothGatt mGatt = (BluetoothGatt) gattMap.remove(sAddress);
            if (mGatt != null) {
                mGatt.close();
            }
        }
        service.enqueueRequest(new BleRequest(BleRequest.RequestType.CONNECT_GATT, sAddress));
        return true;
    }


    @Override
    public boolean discoverServices(String sAddress) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        boolean result = true;
        if (mGatt == null) {
            return false;
        }
        // discoverServices returns false when discovery could not start; the link is then torn
        // down through closeGatt. The result itself arrives in
        // BleGattCallback.onServicesDiscovered.
        result = mGatt.discoverServices();
        if (!result) {
            closeGatt(sAddress);
        }

        return result;
    }

    @Override
    public boolean queueCharacteristicRead(String sAddress, BleGattCharacteristic characteristic) {
        // Queue methods only check that a gatt exists when the request is queued; the link may be
        // gone by the time the request runs. The request address is taken from the gatt's device.
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null || characteristic == null) {
            return false;
        }

        service.enqueueRequest(new BleRequest(BleRequest.RequestType.READ_CHARACTERISTIC, mGatt.getDevice().getAddress(), characteristic));

        return true;
    }


    @Override
    public boolean readCharacteristicNow(String sAddress, BleGattCharacteristic characteristic) {
        // Starts the read at once; the value arrives in BleGattCallback.onCharacteristicRead. A
        // null characteristic here throws a NullPointerException.
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null) {
            return false;
        }

        return mGatt.readCharacteristic(characteristic.getBluetoothCharacteristic());
    }

    @Override
    public boolean queueCharacteristicWrite(String sAddress, BleGattCharacteristic characteristic, String data) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null || characteristic == null) {
            return false;
        }
        // The data string travels with the request; writeCharacteristicNow itself takes no data.
        service.enqueueRequest(new BleRequest(BleRequest.RequestType.WRITE_CHARACTERISTIC, mGatt.getDevice().getAddress(), characteristic, data));

        return true;
    }

    @Override
    public boolean writeCharacteristicNow(String sAddress, BleGattCharacteristic characteristic) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null) {
            return false;
        }
        // Sends whatever value is already stored on the wrapped characteristic, so that value has
        // to be set before this call.
        return mGatt.writeCharacteristic(characteristic.getBluetoothCharacteristic());
    }

    @Override
    public ArrayList getServices(String sAddress) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null) {
            return null;
        }
        ArrayList gattServices = new ArrayList();
        for (BluetoothGattService bluetoothGattService : mGatt.getServices()) {
            gattServices.add(new BleGattService(bluetoothGattService));
        }
        return gattServices;
    }

    @Override
    public BleGattService getService(String sAddress, UUID uuid) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null) {
            return null;
        }
        BluetoothGattService bluetoothGattService = mGatt.getService(uuid);
        if (bluetoothGattService == null) {
            return null;
        }
        return new BleGattService(bluetoothGattService);
    }

    @Override
    public void closeGatt(String sAddress) {
        if (gattMap.containsKey(sAddress)) {
            BluetoothGatt mGatt = (BluetoothGatt) gattMap.remove(sAddress);
            if (mGatt != null) {
                mGatt.disconnect();
            }
        }
    }


    @Override
    public boolean queueNotificationEnable(String sAddress, BleGattCharacteristic characteristic) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null || characteristic == null) {
            return false;
        }
        service.enqueueRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, mGatt.getDevice().getAddress(), characteristic));
        return true;
    }

    @Override
    public boolean queueIndication(String sAddress, BleGattCharacteristic characteristic) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null || characteristic == null) {
            return false;
        }
        service.enqueueRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_INDICATION, mGatt.getDevice().getAddress(), characteristic));
        return true;
    }

    @Override
    public boolean queueStopNotification(String sAddress, BleGattCharacteristic characteristic) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null || characteristic == null) {
            return false;
        }
        service.enqueueRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION, mGatt.getDevice().getAddress(), characteristic));
        return true;
    }


    @Override
    public boolean stopNotification(String sAddress, BleGattCharacteristic characteristic) {
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null || characteristic == null) {
            return false;
        }
        return mGatt.setCharacteristicNotification(characteristic.getBluetoothCharacteristic(), false);
    }

    @Override
    public boolean applyNotificationSetting(String sAddress, BleGattCharacteristic characteristic) {
        boolean result = false;
        BleRequest request = service.getCurrentRequest();
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.get(sAddress);
        if (mGatt == null || characteristic == null) {
            return result;
        }
        boolean enable = request.type != BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION;
        BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristic.getBluetoothCharacteristic();
        if (mGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable)) {
            BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(BleService.NOTIFICATION_DESCRIPTOR_UUID);
            if (descriptor != null) {
                boolean set;
                if (request.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION) {
                    set = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else if (request.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION) {
                    set = descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                } else {
                    set = descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                if (set) {
                    result = mGatt.writeDescriptor(descriptor);
                }
            }
        }
        return result;
    }

    @Override
    public boolean isAdapterOn() {
        return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    @Override
    public boolean disable() {
        if (adapter == null) {
            service.onAdapterMissing();
            return false;
        } else {
            return adapter.disable();
        }
    }

    @Override
    public boolean enable() {
        // The adapter is fetched again so a new adapter instance is picked up, but unlike the
        // constructor this path does not set enabledByUs.
        adapter = ((BluetoothManager) service.getSystemService("bluetooth")).getAdapter();

        if (adapter == null) {
            service.onAdapterMissing();
            return false;
        }

        // Blocks the calling thread until the adapter reports STATE_OFF, polling every 200 ms.
        // Trace: sleeps happen while timeout is 0 through 20, so after 21 sleeps (about 4.2 s) the
        // check at timeout 21 returns false. After enable() it waits a further fixed 1 s, so a
        // successful call blocks for at least 1 s.
        int timeout = 0;
        try {
            while (adapter.getState() != BluetoothAdapter.STATE_OFF) {
                if (timeout > 20) {
                    return false;
                }
                Thread.sleep(200l);
                timeout++;
            }
            adapter.enable();
            Thread.sleep(1000l);
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }


    @Override
    public boolean disconnect(String address) {
        // Removes the bond when the device is bonded, ignoring any error, and closes the stored
        // gatt. It then posts a ConnectGattTask for the same device, so true means a new
        // connection attempt was posted. It returns false only when no handler exists because BLE
        // is unsupported.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            try {
                BondUtils.removeBond(BluetoothDevice.class, device);
            } catch (Exception e) {
            }
        }
        BluetoothGatt mGatt = (BluetoothGatt) gattMap.remove(address);
        if (mGatt != null) {
            mGatt.close();
        }
        if (mHandler == null) {
            return false;
        }
        mHandler.post(new ConnectGattTask(this, device, address));
        return true;

    }

    @Override
    public String getLocalAddress() {
        return adapter != null ? adapter.getAddress() : null;
    }

    @Override
    public void startScan() {
        startScanning();
    }

    @Override
    public void stopScan() {
        stopScanning();
    }

    private void startScanning() {

        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (null != scanner) {
            if (scanSettings == null) {
                if (DeviceModel.getType().intValue() != 22) {
                    scanSettings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                            .build();
                } else {
                    scanSettings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                            .build();
                }

            }
            // A result matches when it advertises either of the two service UUIDs, since Android
            // combines the filters in a list with OR.
            scanner.startScan(buildScanFilters(), scanSettings, scanCallback);
        }
    }

    private void stopScanning() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (null != scanner) {
            // stopScan needs the same callback instance that startScan was given, which is why
            // scanCallback is held in a field.
            scanner.stopScan(scanCallback);
        }
    }

    private List buildScanFilters() {
        // Built lazily on first use and reused for every later scan.
        if (scanFilters == null) {
            scanFilters = new ArrayList(1);
            ParcelUuid serviceUuid = ParcelUuid.fromString(FIRST_SERVICE_UUID);
            ScanFilter filter = new ScanFilter.Builder().setServiceUuid(
                    serviceUuid).build();
            scanFilters.add(filter);
            ParcelUuid serviceUuid2 = ParcelUuid.fromString(SECOND_SERVICE_UUID);
            ScanFilter filter2 = new ScanFilter.Builder().setServiceUuid(
                    serviceUuid2).build();
            scanFilters.add(filter2);
        }
        return scanFilters;
    }

}

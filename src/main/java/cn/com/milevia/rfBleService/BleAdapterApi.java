package cn.com.milevia.rfBleService;

/**
 * The adapter side of BleGattManager: power state and scanning.
 */
interface BleAdapterApi {
    boolean isAdapterOn();

    boolean enable();

    boolean disable();

    boolean isEnabledByUs();

    String getLocalAddress();

    void startScan();

    void stopScan();

    boolean isDeviceAvailable(String address);
}

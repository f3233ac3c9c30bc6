package cn.com.milevia.rfBleService;

/**
 * One queued GATT operation. The service runs them one at a time; data is the hex text of the
 * bytes to write (WRITE_CHARACTERISTIC only).
 */
class BleRequest {
    enum RequestType {
        CONNECT_GATT, DISCOVER_SERVICE, CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION,
        CHARACTERISTIC_STOP_NOTIFICATION, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC
    }

    final RequestType type;
    final String address;
    BleGattCharacteristic characteristic;
    String data;

    BleRequest(RequestType type, String address) {
        this(type, address, null, null);
    }

    BleRequest(RequestType type, String address, BleGattCharacteristic characteristic) {
        this(type, address, characteristic, null);
    }

    BleRequest(RequestType type, String address, BleGattCharacteristic characteristic, String data) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
        this.data = data;
    }
}

package cn.com.milevia.rfBleService;

/**
 * A gate seen by the scan: its 9-byte id from the advertisement, the Bluetooth address to connect
 * to and the last RSSI.
 */
public class BleDevContext {
    public byte[] mac;
    public String address;
    public int rssi;
    /** Seen during the current scan window; finishCycle drops devices that were not. */
    boolean seen;

    BleDevContext(byte[] mac, String address, int rssi) {
        this.mac = mac;
        this.address = address;
        this.rssi = rssi;
        this.seen = true;
    }
}

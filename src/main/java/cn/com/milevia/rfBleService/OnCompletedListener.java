package cn.com.milevia.rfBleService;

/**
 * Outcome of one RfBleKey.openDoor call. Code 0 opened, 1 refused (wrong password), 2 Bluetooth
 * broken, 3 timeout; data is the gate's reply, or null when the key failed on its own. It may be
 * called on any thread.
 */
public interface OnCompletedListener {
    void OnCompleted(byte[] data, int code);
}

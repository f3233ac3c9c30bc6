/*
 * Timer task that fails its key with code 3 when the timer fires.
 */
package cn.com.milevia.rfBleService;

import java.util.TimerTask;

class TimeoutTimerTask extends TimerTask {
    final BleService.RfBleKey key;

    TimeoutTimerTask(BleService.RfBleKey rfBleKey) {
        this.key = rfBleKey;
    }

    @Override
    public void run() {
        key.fail(3);
    }
}

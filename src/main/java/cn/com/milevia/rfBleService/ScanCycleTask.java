/*
 * Runs repeated scan windows while the key is running. Each window starts a scan, sleeps for its
 * length, stops it, and calls finishCycle under the key's lock. While the adapter is off it polls
 * every 100 ms and sets delayPending, so the next scan after the adapter comes on waits 200 ms
 * first.
 */
package cn.com.milevia.rfBleService;

import cn.com.milevia.rfBleService.util.DeviceModel;

class ScanCycleTask implements Runnable {
    final BleService.RfBleKey key;

    ScanCycleTask(BleService.RfBleKey rfBleKey) {
        this.key = rfBleKey;
    }

    @Override
    public void run() {
        while (key.running) {
            try {
                try {
                    if (key.service.gattManager.isAdapterOn()) {
                        if (key.delayPending) {
                            Thread.sleep(200L);
                            key.delayPending = false;
                        }
                        key.scanPending = false;
                        key.service.gattManager.startScan();
                        // Window length: 2 s in fast mode, 4 s otherwise, and 10 s when
                        // DeviceModel reports type 22.
                        if (DeviceModel.getType().intValue() != 22) {
                            if (key.fastScan) {
                                Thread.sleep(2000L);
                            } else {
                                Thread.sleep(4000L);
                            }
                        } else {
                            Thread.sleep(10000L);
                        }
                        key.service.gattManager.stopScan();
                        // finishCycle is skipped when the key stopped during the window.
                        if (key.running) {
                            synchronized (key.lock) {
                                key.finishCycle();
                            }
                        }
                    } else {
                        Thread.sleep(100L);
                        key.delayPending = true;
                    }
                } catch (InterruptedException e) {
                }
            } finally {
                // Runs after each pass, including adapter-off passes and interrupted ones, so a
                // normal window calls stopScan twice.
                key.service.gattManager.stopScan();
            }
        }
    }
}

/*
 * Retries a connection for an RfBleKey, waiting 1 s before each retry, until its retryCount
 * reaches maxRetries. With maxRetries 3, the first three runs reconnect and the fourth calls
 * fail(3).
 */
package cn.com.milevia.rfBleService;

class ConnectRetryTask implements Runnable {
    final BleService.RfBleKey key;

    ConnectRetryTask(BleService.RfBleKey rfBleKey) {
        this.key = rfBleKey;
    }

    @Override
    public void run() {
        BleService.RfBleKey rfBleKey = key;
        if (rfBleKey.retryCount < rfBleKey.maxRetries) {
            try {
                // The pause runs on the calling thread; an interrupt only prints the trace and the
                // retry still follows.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            key.service.gattManager.connect(key.address);
            key.retryCount++;
            return;
        }
        rfBleKey.fail(3);
    }
}

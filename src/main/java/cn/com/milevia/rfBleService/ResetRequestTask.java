/*
 * Clears the service's current request and starts the next queued one, holding the requestQueue
 * lock.
 */
package cn.com.milevia.rfBleService;

class ResetRequestTask implements Runnable {
    final BleService service;

    ResetRequestTask(BleService bleService) {
        this.service = bleService;
    }

    @Override
    public void run() {
        synchronized (service.requestQueue) {
            service.currentRequest = null;
            service.processNext();
        }
    }
}

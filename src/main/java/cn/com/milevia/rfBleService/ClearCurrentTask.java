/*
 * Clears the service's current request and starts the next queued one, holding the requestQueue
 * lock so no enqueue can interleave.
 */
package cn.com.milevia.rfBleService;

class ClearCurrentTask implements Runnable {
    final BleService service;

    ClearCurrentTask(BleService bleService) {
        service = bleService;
    }

    @Override
    public void run() {
        synchronized (service.requestQueue) {
            service.currentRequest = null;
            service.processNext();
        }
    }
}

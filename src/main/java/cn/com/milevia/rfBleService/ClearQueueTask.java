/*
 * Drops every queued request and the current one, then calls processNext, all while holding the
 * requestQueue lock.
 */
package cn.com.milevia.rfBleService;

class ClearQueueTask implements Runnable {
    final BleService service;

    ClearQueueTask(BleService bleService) {
        this.service = bleService;
    }

    @Override
    public void run() {
        synchronized (service.requestQueue) {
            service.requestQueue.clear();
            service.currentRequest = null;
            service.processNext();
        }
    }
}

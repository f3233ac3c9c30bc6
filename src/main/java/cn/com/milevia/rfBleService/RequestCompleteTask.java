/*
 * Finishes a request that timed out: clears the current request, starts a reconnect when the
 * timeout marked one pending, and moves the queue on.
 */
package cn.com.milevia.rfBleService;

class RequestCompleteTask implements Runnable {
    final RequestTimeoutTask parentTask;

    RequestCompleteTask(RequestTimeoutTask requestTimeoutTask) {
        this.parentTask = requestTimeoutTask;
    }

    @Override
    public void run() {
        // The lock is the same queue object that ClearCurrentTask and ResetRequestTask lock on.
        synchronized (parentTask.service.requestQueue) {
            parentTask.service.currentRequest = null;
            if (parentTask.service.reconnectPending) {
                parentTask.service.gattManager.connect(parentTask.service.rfBleKey.address);
            }
            parentTask.service.processNext();
        }
    }
}

/*
 * Watchdog for the service's current request. It polls every 50 ms until the request's tick budget
 * is exceeded, then chooses between failing the key, retrying the connection, and tearing the link
 * down. It shares reconnectPending, indicationRetryPending and the tick counters with the service,
 * so one run resets them when it starts.
 */
package cn.com.milevia.rfBleService;

class RequestTimeoutTask implements Runnable {
    final BleService service;

    RequestTimeoutTask(BleService bleService) {
        this.service = bleService;
    }

    @Override
    public void run() {
        service.reconnectPending = false;
        service.indicationRetryPending = false;
        service.elapsedTicks = 0;
        try {
            if (service.currentRequest != null) {
                // Budgets in 50 ms ticks; the loop exits at budget + 1 ticks, for example 101 × 50
                // ms ≈ 5 s for discovery, 21 ticks ≈ 1 s for connect, 16 ≈ 0.8 s for indications
                // and 11 ≈ 0.55 s otherwise.
                if (service.currentRequest.type == BleRequest.RequestType.DISCOVER_SERVICE) {
                    service.timeoutTicks = 100;
                } else if (service.currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION) {
                    service.timeoutTicks = 15;
                } else if (service.currentRequest.type == BleRequest.RequestType.CONNECT_GATT) {
                    service.timeoutTicks = 20;
                } else {
                    service.timeoutTicks = 10;
                }
                do {
                    // Stopping the service ends the watch with no action.
                    if (!service.active) {
                        return;
                    }
                    Thread.sleep(50L);
                    service.elapsedTicks++;
                } while (service.elapsedTicks <= service.timeoutTicks || service.currentRequest == null);
                // With the adapter off, the key fails with code 2 and the request is left as it
                // is.
                if (service.gattManager == null || !service.gattManager.isAdapterOn()) {
                    service.rfBleKey.fail(2);
                } else if (service.gattManager != null && service.currentRequest.type == BleRequest.RequestType.CONNECT_GATT && service.rfBleKey.retryCount < service.rfBleKey.maxRetries) {
                    service.reconnectPending = true;
                    service.rfBleKey.retryCount++;
                    if (!service.indicationRetryPending) {
                        new Thread(new RequestCompleteTask(this), "th-ble").start();
                    }
                } else if (service.gattManager != null && service.currentRequest.type == BleRequest.RequestType.CHARACTERISTIC_INDICATION && service.rfBleKey.indicationRetryCount < service.rfBleKey.maxRetries) {
                    // An indication timeout with retries left only disconnects the link; the retry
                    // flag is left for other code to act on.
                    service.indicationRetryPending = true;
                    service.gattManager.closeGatt(service.currentRequest.address);
                } else {
                    // Once retries are exhausted, the link is closed.
                    if (service.gattManager != null) {
                        service.gattManager.closeGatt(service.currentRequest.address);
                    } else if (!service.indicationRetryPending) {
                        new Thread(new RequestCompleteTask(this), "th-ble").start();
                    }
                }
            }
        } catch (InterruptedException e) {
        } catch (Exception e) {
        }
    }
}

package cn.com.milevia.rfBleService;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.UUID;

/**
 * Bound service that owns the GATT manager, the request queue and the single key. Requests run one
 * at a time: processNext takes the next one, starts its watchdog (RequestTimeoutTask) and executes
 * it. Completions clear it on a fresh "th-ble" thread, because the platform may call back inside
 * the operation itself.
 */
public class BleService extends Service {
    public static final UUID NOTIFICATION_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "BleService";

    BleGattManager gattManager;
    RfBleKey rfBleKey;
    /** Pending requests; also the lock for currentRequest. */
    final LinkedList<BleRequest> requestQueue = new LinkedList<BleRequest>();
    volatile BleRequest currentRequest;
    volatile boolean active;
    volatile boolean reconnectPending;
    volatile boolean indicationRetryPending;
    volatile int elapsedTicks;
    volatile int timeoutTicks;
    /** False when the phone has no BLE or no adapter: the key then neither scans nor opens. */
    volatile boolean bleUsable = true;
    private Thread watchdog;
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    /**
     * Changes of the discovered gate list, called on the scan thread.
     */
    public interface OnBleDevListChangeListener {
        void onNewBleDev(BleDevContext bleDevContext);

        void onGoneBleDev(BleDevContext bleDevContext);

        void onUpdateBleDev(BleDevContext bleDevContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        active = true;
        rfBleKey = new RfBleKey(this);
        gattManager = new BleGattManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        active = false;
        rfBleKey.free();
        super.onDestroy();
    }

    public RfBleKey getRfBleKey() {
        return rfBleKey;
    }

    void onAdapterMissing() {
        bleUsable = false;
        log("no Bluetooth adapter");
    }

    void onBleUnsupported() {
        bleUsable = false;
        log("BLE not supported");
    }

    static void log(String msg) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    void closeLink(String address) {
        if (bleUsable && address != null) {
            gattManager.closeGatt(address);
        }
    }

    // ------------------------------------------------------------------ request queue

    void enqueueRequest(BleRequest request) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            processNext();
        }
    }

    BleRequest getCurrentRequest() {
        return currentRequest;
    }

    /**
     * Called with the queue lock held. Ends the previous request's watchdog, then starts the next
     * request, if any.
     */
    void processNext() {
        if (currentRequest != null) {
            return;
        }
        if (watchdog != null) {
            watchdog.interrupt();
            watchdog = null;
        }
        BleRequest request = requestQueue.poll();
        if (request == null) {
            return;
        }
        currentRequest = request;
        watchdog = new Thread(new RequestTimeoutTask(this), "th-ble");
        watchdog.start();
        log("request " + request.type + " " + request.address);
        boolean started;
        switch (request.type) {
            case CONNECT_GATT:
                // disconnect drops any old handle and posts the fresh connectGatt.
                started = gattManager.disconnect(request.address);
                break;
            case DISCOVER_SERVICE:
                started = gattManager.discoverServices(request.address);
                break;
            case READ_CHARACTERISTIC:
                started = gattManager.readCharacteristicNow(request.address, request.characteristic);
                break;
            case WRITE_CHARACTERISTIC:
                request.characteristic.getBluetoothCharacteristic().setValue(GateProtocol.fromHex(request.data));
                started = gattManager.writeCharacteristicNow(request.address, request.characteristic);
                break;
            default:
                started = gattManager.applyNotificationSetting(request.address, request.characteristic);
                break;
        }
        if (!started) {
            finishRequest(request.address, request.type, false);
        }
    }

    /**
     * Ends the current request. A failed operation during an open breaks the open (code 2).
     */
    void finishRequest(String address, BleRequest.RequestType type, boolean success) {
        if (!success) {
            log("request failed " + type + " " + address);
            if (rfBleKey.isOpening(address)) {
                rfBleKey.fail(2);
            }
        }
        new Thread(new ClearCurrentTask(this), "th-ble").start();
    }

    // ------------------------------------------------------------------ GATT events

    void onConnected(BluetoothDevice device) {
        // The callback queues the service discovery itself.
        new Thread(new ResetRequestTask(this), "th-ble").start();
    }

    void onDisconnected(String address) {
        rfBleKey.onLinkLost(address);
    }

    void onServicesDiscovered(String address) {
        rfBleKey.onServicesDiscovered(address);
        new Thread(new ClearCurrentTask(this), "th-ble").start();
    }

    void onCharacteristicRead(String address, String uuid, int status, byte[] value) {
        new Thread(new ClearCurrentTask(this), "th-ble").start();
    }

    void onCharacteristicWritten(String address, String uuid, int status) {
        finishRequest(address, BleRequest.RequestType.WRITE_CHARACTERISTIC, status == BluetoothGatt.GATT_SUCCESS);
    }

    void onCharacteristicChanged(String address, String uuid, byte[] value) {
        if (GateProtocol.REPLY_UUID.toString().equals(uuid)) {
            rfBleKey.onReply(address, value);
        }
    }

    void onNotificationSet(String address, String uuid, boolean enabled, int status) {
        new Thread(new ClearCurrentTask(this), "th-ble").start();
    }

    void onIndicationSet(String address, String uuid, int status) {
        new Thread(new ClearCurrentTask(this), "th-ble").start();
    }

    void onNotificationStopped(String address, String uuid, int status) {
        new Thread(new ClearCurrentTask(this), "th-ble").start();
    }

    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
        rfBleKey.onDeviceFound(device.getAddress(), rssi, scanRecord);
    }

    /**
     * The door key: scans for gates and opens one at a time.
     */
    public static class RfBleKey {
        /** Default open time when none is given: 5 s. */
        private static final int DEFAULT_OPEN_TIME = 50;

        final BleService service;
        final Object lock = new Object();
        volatile String address;
        int retryCount;
        int maxRetries = 2;
        int indicationRetryCount;
        volatile boolean running;
        volatile boolean delayPending;
        /** Cleared at the start of every scan window. */
        volatile boolean scanPending;
        boolean fastScan;
        private final ArrayList<BleDevContext> devices = new ArrayList<BleDevContext>();
        private volatile OnCompletedListener listener;
        private volatile OnBleDevListChangeListener devListener;
        private Thread scanThread;
        private Timer timer;
        private boolean pending;
        private byte[] command;

        RfBleKey(BleService service) {
            this.service = service;
        }

        /**
         * Starts the scan cycle; a non-null listener also becomes the completion listener.
         */
        public void init(OnCompletedListener onCompletedListener) {
            if (onCompletedListener != null) {
                listener = onCompletedListener;
            }
            if (running || !service.bleUsable) {
                return;
            }
            running = true;
            scanThread = new Thread(new ScanCycleTask(this), "th-ble-scan");
            scanThread.start();
        }

        public void setOnCompletedListener(OnCompletedListener onCompletedListener) {
            listener = onCompletedListener;
        }

        public void setOnBleDevListChangeListener(OnBleDevListChangeListener onBleDevListChangeListener) {
            devListener = onBleDevListChangeListener;
        }

        public ArrayList<BleDevContext> getDiscoveredDevices() {
            synchronized (lock) {
                return new ArrayList<BleDevContext>(devices);
            }
        }

        /**
         * Opens the gate with this 9-byte id, if it is in range. openTime is the open timeout in
         * tenths of a second: the gate gets it in the command, and the key waits as long for the
         * reply. Returns 0 when accepted (the outcome comes through OnCompleted), 1 for bad
         * arguments or no BLE, 2 when the gate is not in range, 3 while another open is running.
         */
        public int openDoor(byte[] mac, int openTime, String password) {
            if (mac == null || mac.length != GateProtocol.ID_LENGTH || password == null || !service.bleUsable) {
                return 1;
            }
            BleDevContext dev;
            synchronized (lock) {
                dev = find(mac);
            }
            if (dev == null) {
                return 2;
            }
            synchronized (this) {
                if (pending) {
                    return 3;
                }
                pending = true;
            }
            address = dev.address;
            command = GateProtocol.command(mac, openTime, password);
            retryCount = 0;
            indicationRetryCount = 0;
            timer = new Timer("th-ble-timer", true);
            timer.schedule(new TimeoutTimerTask(this), (openTime > 0 ? openTime : DEFAULT_OPEN_TIME) * 100L);
            if (!service.gattManager.isAdapterOn()) {
                fail(2);
            } else {
                service.gattManager.connect(address);
            }
            return 0;
        }

        synchronized boolean isOpening(String addr) {
            return pending && addr != null && addr.equals(address);
        }

        /** Ends the open in progress with this code, once. */
        void fail(int code) {
            complete(null, code);
        }

        private void complete(byte[] data, int code) {
            OnCompletedListener l;
            synchronized (this) {
                if (!pending) {
                    return;
                }
                pending = false;
                l = listener;
            }
            log("open " + address + " ends with " + code);
            if (timer != null) {
                timer.cancel();
            }
            new Thread(new ClearQueueTask(service), "th-ble").start();
            service.closeLink(address);
            if (l != null) {
                l.OnCompleted(data, code);
            }
        }

        void onServicesDiscovered(String addr) {
            if (!isOpening(addr)) {
                service.closeLink(addr);
                return;
            }
            BleGattService gate = service.gattManager.getService(addr, GateProtocol.SERVICE_UUID);
            BleGattCharacteristic reply = gate == null ? null : gate.getCharacteristic(GateProtocol.REPLY_UUID);
            BleGattCharacteristic cmd = gate == null ? null : gate.getCharacteristic(GateProtocol.COMMAND_UUID);
            if (reply == null || cmd == null) {
                fail(2);
                return;
            }
            service.gattManager.queueIndication(addr, reply);
            service.gattManager.queueCharacteristicWrite(addr, cmd, GateProtocol.toHex(command));
        }

        void onReply(String addr, byte[] value) {
            if (isOpening(addr)) {
                complete(value, GateProtocol.replyCode(value));
            }
        }

        /**
         * The link dropped during an open: reconnect while retries last (ConnectRetryTask), or
         * report code 2 when the adapter went off.
         */
        void onLinkLost(String addr) {
            if (!isOpening(addr)) {
                return;
            }
            new Thread(new ClearQueueTask(service), "th-ble").start();
            if (!service.gattManager.isAdapterOn()) {
                fail(2);
                return;
            }
            if (service.indicationRetryPending) {
                service.indicationRetryPending = false;
                indicationRetryCount++;
            }
            new Thread(new ConnectRetryTask(this), "th-ble").start();
        }

        void onDeviceFound(String addr, int rssi, byte[] scanRecord) {
            byte[] id = GateProtocol.parseId(scanRecord);
            if (id == null) {
                return;
            }
            BleDevContext dev;
            boolean isNew;
            synchronized (lock) {
                dev = find(id);
                isNew = dev == null;
                if (isNew) {
                    dev = new BleDevContext(id, addr, rssi);
                    devices.add(dev);
                } else {
                    dev.address = addr;
                    dev.rssi = rssi;
                    dev.seen = true;
                }
            }
            OnBleDevListChangeListener l = devListener;
            if (l != null) {
                if (isNew) {
                    l.onNewBleDev(dev);
                } else {
                    l.onUpdateBleDev(dev);
                }
            }
        }

        /** Called under lock after each scan window: drops the gates not seen in it. */
        void finishCycle() {
            Iterator<BleDevContext> it = devices.iterator();
            while (it.hasNext()) {
                BleDevContext dev = it.next();
                if (dev.seen) {
                    dev.seen = false;
                } else {
                    it.remove();
                    OnBleDevListChangeListener l = devListener;
                    if (l != null) {
                        l.onGoneBleDev(dev);
                    }
                }
            }
        }

        private BleDevContext find(byte[] id) {
            for (BleDevContext dev : devices) {
                if (Arrays.equals(dev.mac, id)) {
                    return dev;
                }
            }
            return null;
        }

        /** Stops scanning and any open, and drops the listeners. */
        public void free() {
            running = false;
            if (scanThread != null) {
                scanThread.interrupt();
                scanThread = null;
            }
            synchronized (this) {
                pending = false;
            }
            if (timer != null) {
                timer.cancel();
            }
            new ClearQueueTask(service).run();
            service.closeLink(address);
            listener = null;
            devListener = null;
            synchronized (lock) {
                devices.clear();
            }
        }
    }
}

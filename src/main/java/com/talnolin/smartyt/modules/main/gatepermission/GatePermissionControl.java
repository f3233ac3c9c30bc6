/*
 * Process-wide singleton that drives door opening over a bound BleService. start opens the gate
 * database and binds the service; once connected, onServiceConnected takes the RfBleKey, routes
 * each open-door completion code into a main-thread Handler and registers a scan listener. Scan
 * changes rebuild a list of gates from discovered device MACs and deliver it to OnScannerListener
 * on the main thread. openDoor sends the request; the Handler later maps the result code to a
 * toast, SuccesseLisener callbacks, optional vibration and sound, an open record on success, and
 * finishes the requesting activity. stop frees the key, clears the singleton, unbinds and closes
 * the database.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.milevia.rfBleService.BleDevContext;
import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.OnCompletedListener;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.dao.GateDBUtil;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;
import com.talnolin.smartyt.modules.main.gatepermission.gaterecord.GateRecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class GatePermissionControl implements ServiceConnection {

    /**
     * Single shared instance; cleared by stop so the next getInstance builds a fresh one.
     */
    private static GatePermissionControl INSTANCE;

    /**
     * Bound to the main looper, so both completion codes and scan results are handled on the UI
     * thread.
     */
    private Handler mHandler;

    /**
     * Listener captured at construction; the Handler reports succese and flail to it, not to the
     * listener passed to openDoor.
     */
    private final SuccesseLisener mSuccesselisener;

    /**
     * Activity from the first getInstance call; used for settings, toasts, the database and
     * service binding for the life of the singleton.
     */
    private CommonBaseActivity mActivity;
    private GateRecordPresenter recordPresenter;

    private GatePermissionEnt permissionEnt;// 当前操作门禁实体类
    private Vibrator vibrator;

    /**
     * Set by openDoor once a request is accepted; the Handler finishes it and sets it back to null
     * when the result arrives.
     */
    private CommonBaseActivity openDoorActivity;

    /**
     * Guards start against binding the service twice; reset by stop.
     */
    private boolean isStart;

    /**
     * 声音播放
     */
    public SoundPool mSoudPool;
    //BleService
    private BleService mService;
    private ProgressDialog mProgressDialog;
    /**
     * Null until the service connects and again after stop; openDoor and the scan helpers check it
     * first, so they do nothing meanwhile.
     */
    private BleService.RfBleKey rfBleKey = null;

    private OnScannerListener listener;

    public interface SuccesseLisener {
        void succese();

        void flail();

        void keepOpen();
    }


    /**
     * Releases the previous SoundPool and its native resources so each playback starts from a new
     * pool.
     */
    private void gcSondPool() {
        if (mSoudPool != null) {
            mSoudPool.release();
            mSoudPool = null;
        }
    }

    /**
     * Only the first call's activity and listener are used; later calls return the existing
     * instance and ignore both arguments.
     */
    public static synchronized GatePermissionControl getInstance(CommonBaseActivity activity,
                                                                 SuccesseLisener successelisener) {
        if (INSTANCE == null) {
            INSTANCE = new GatePermissionControl(activity, successelisener);
        }

        return INSTANCE;
    }


    private GatePermissionControl(final CommonBaseActivity activity, SuccesseLisener successelisener) {
        mActivity = activity;
        mSuccesselisener = successelisener;
        init(successelisener);
    }


    /**
     * 播放开门提示音
     */
    private void playOpenDoorSound(Context context) {
        gcSondPool();
        // SoundPool.Builder exists only from API 21; older devices use the deprecated constructor
        // with the same single music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            // this is 21 above
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);

            builder.setAudioAttributes(attrBuilder.build());
            mSoudPool = builder.build();
        } else {
            // this is 21 under
            mSoudPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        mSoudPool.load(context.getApplicationContext(), R.raw.opendoorvoice, 1);
        // load is asynchronous; the sound plays only when loading reports status 0, at volume 0.8
        // on both channels with no loop.
        mSoudPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    mSoudPool.play(sampleId, 0.8f, 0.8f, 0, 0, 1);
                }
            }
        });
    }

    private void init(final SuccesseLisener successelisener) {
        recordPresenter = new GateRecordPresenter(mActivity.getApplicationContext(), mActivity);
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                int toastString = 0;
                // msg.what is the code handed over by the OnCompleted callback in
                // onServiceConnected; see GatePermissionConstants.
                switch (msg.what) {
                    case GatePermissionConstants.OPEN_SUCCESS:
                        // 成功打开
                        toastString = R.string.open_success;
                        successelisener.succese();
                        // Vibration and sound each follow their own setting read from
                        // GateSettingsConfig.
                        if (GateSettingsConfig.isOpenShake(mActivity)) {
                            // 震动设置
                            vibrator = (Vibrator) openDoorActivity.getSystemService(Service.VIBRATOR_SERVICE);
                            vibrator.vibrate(500);
                        }
                        if (GateSettingsConfig.isOpenVoice(mActivity)) {
                            // 语音提示
                            playOpenDoorSound(mActivity);
                        }

                        // The record copies identity fields from the entity stored by openDoor and
                        // stamps the current time.
                        GateRecordEnt ent = new GateRecordEnt();
                        ent.deviceMac = permissionEnt.deviceMac;

                        ent.openTime = DateParserUtils.parseDateToString(System.currentTimeMillis());
                        ent.deviceName = permissionEnt.deviceName;
                        ent.communityNum = permissionEnt.communityNum;
                        ent.communityName = permissionEnt.communityName;
                        recordPresenter.saveOpenRecord(ent); // 保存开门记录
                        break;
                    // Password and connection errors only choose a toast; flail is called only in
                    // the timeout branch below.
                    case GatePermissionConstants.OPEN_PASSWORD_ERROR:
                        toastString = R.string.no_permission_open_gate;
                        break;
                    case GatePermissionConstants.OPEN_BLUETOOTH_BREAK:
                        toastString = R.string.open_bluetooth_break;
                        break;
                    // Any unrecognised code falls into this branch too, so it also reports flail
                    // and shows the timeout toast.
                    case GatePermissionConstants.OPEN_TIMEOUT:
                    default:
                        successelisener.flail();
                        // 开门超时失败
                        toastString = R.string.open_timeout;
                        break;
                }
                // Runs for every code: dismiss any progress dialog, show a centred toast, then
                // finish the activity that asked for the open.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Toast toast = Toast.makeText(mActivity.getApplicationContext(), toastString, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                if (openDoorActivity != null) {
                    openDoorActivity.finish();
                    openDoorActivity = null;
                }
            }
        };
    }

    public void setOnScannerListener(OnScannerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (isStart) {
            return;
        }
        isStart = true;
        // Opened here and closed in stop, so the database stays open for the whole start-to-stop
        // span.
        GateDBUtil.initDatabase(mActivity);
        Intent bleService = new Intent(mActivity.getApplicationContext(), BleService.class);
        // Binding is asynchronous; rfBleKey stays null until onServiceConnected runs.
        mActivity.bindService(bleService, this, Service.BIND_AUTO_CREATE);
    }

    private void addScanListener() {
        if (rfBleKey != null) {
            // New, gone and updated devices all trigger a full rebuild of the list rather than an
            // incremental change.
            rfBleKey.setOnBleDevListChangeListener(new BleService.OnBleDevListChangeListener() {
                @Override
                public void onNewBleDev(BleDevContext bleDevContext) {
                    findBle();
                }

                @Override
                public void onGoneBleDev(BleDevContext bleDevContext) {
                    findBle();
                }

                @Override
                public void onUpdateBleDev(BleDevContext bleDevContext) {
                    findBle();
                }
            });
        }
    }

    private void findBle() {
        if (rfBleKey != null) {
            ArrayList<BleDevContext> devices = rfBleKey.getDiscoveredDevices();
            List<GatePermissionEnt> gateEnts = null;
            // With no devices gateEnts stays null, and the listener receives null rather than an
            // empty list.
            if (devices != null && devices.size() > 0) {
                gateEnts = new ArrayList<>(devices.size());
                for (BleDevContext dev : devices) {
                    StringBuffer builder = new StringBuffer();
                    // Each of the 9 MAC bytes becomes two hex digits: byte -95 gives toHexString
                    // "ffffffa1", trimmed to "a1", and byte 5 gives "5", padded to "05"; after
                    // upper-casing the 18-character result matches what stringToBytes accepts.
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[0]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[1]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[2]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[3]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[4]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[5]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[6]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[7]), 2));
                    builder.append(bytePadLeft(Integer.toHexString(dev.mac[8]), 2));
                    String deviceMac = builder.toString().toUpperCase();
                    gateEnts.add(new GatePermissionEnt(deviceMac));
                }
            }

            final List<GatePermissionEnt> gateEnt = gateEnts;
            // A Message carrying a Runnable is run by the Handler instead of handleMessage, so
            // scan results never reach the door-result switch and the listener is called on the
            // main thread.
            Message msg = Message.obtain(mHandler, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onScannerResult(gateEnt);
                    }
                }
            });
            msg.sendToTarget();
        }
    }

    public void stop() {
        isStart = false;
        if (rfBleKey != null) {
            rfBleKey.free();
            rfBleKey = null;
        }
        // Clearing INSTANCE lets the next getInstance create a new control; finalize is called
        // explicitly first and any Throwable is only printed.
        if (INSTANCE != null) {
            try {
                INSTANCE.finalize();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            INSTANCE = null;
        }
        gcSondPool();
        // unbindService throws IllegalArgumentException for a connection that was never bound, so
        // this call depends on start having run.
        mActivity.unbindService(this);
        GateDBUtil.closeDatabase();
    }

    /**
     * Sends the open request only when the key is ready. A return of 0 means the request was
     * accepted: the activity and entity are kept for the Handler and keepOpen goes to the listener
     * passed here. Any other return finishes the activity at once, with no toast or record.
     */
    public void openDoor(GatePermissionEnt permissionEnt, CommonBaseActivity activity,
                         SuccesseLisener successelisener) {
        if (rfBleKey != null) {
            // openTime is scaled by 6 and truncated, e.g. 5 gives 30; stringToBytes yields null
            // unless deviceMac has exactly 18 characters.
            int ret = rfBleKey.openDoor(stringToBytes(permissionEnt.deviceMac),
                    (int) (permissionEnt.openTime * 6.0), permissionEnt.devicePassword);
            if (ret == 0) {
                openDoorActivity = activity;
                this.permissionEnt = permissionEnt;
                successelisener.keepOpen();
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.mService = ((BleService.LocalBinder) iBinder).getService();
        rfBleKey = mService.getRfBleKey();
        // The completion listener is set before scanning is hooked up, so results of any later
        // openDoor go through the Handler.
        rfBleKey.init(null);
        rfBleKey.setOnCompletedListener(new OnCompletedListener() {
            @Override
            public void OnCompleted(byte[] bytes, int i) {
                // The int argument becomes msg.what and selects the Handler case; the byte array
                // is not used.
                mHandler.sendEmptyMessage(i);
            }

        });
        addScanListener();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the service reference is cleared; rfBleKey keeps its value until stop.
        this.mService = null;
    }

    /**
     * Keeps at most the last two characters, then left-pads with zeros up to totalLen; if no
     * padding is needed or totalLen is outside 0 to 16, the trimmed string is returned as is, e.g.
     * ("5", 2) gives "05" and ("ffffffa1", 2) gives "a1".
     */
    public static String bytePadLeft(String originalStr, int totalLen) {
        if (originalStr.length() > 2) {
            originalStr = originalStr.substring(originalStr.length() - 2);
        }
        String sPadStr = "0000000000000000";
        int len_pad = totalLen - originalStr.length();
        if (len_pad <= 0 || totalLen > 16 || totalLen < 0) {
            return originalStr;
        }
        return sPadStr.substring(0, len_pad) + originalStr;
    }

    /**
     * 字符质转换为16进制mac
     */
    public static byte[] stringToBytes(String string) {

        byte[] mac = null;
        // Only an 18-character string is converted, giving 9 bytes; anything else, including null
        // or empty, returns null.
        if (!TextUtils.isEmpty(string) && string.length() == 18) {
            int len = string.length() / 2;
            mac = new byte[len];
            String s;
            for (int i = 0; i < len; i++) {
                s = string.substring(i * 2, i * 2 + 2);
                // Values above 127 make Byte.valueOf throw, so they are shifted into the signed
                // range: "A1" is 161, and 161 - 255 - 1 = -95, the same bit pattern as 0xA1.
                if (Integer.valueOf(s, 16) > 127) {
                    mac[i] = (byte) (Integer.valueOf(s, 16) - 0xFF - 1);
                } else {
                    mac[i] = Byte.valueOf(s, 16);
                }
            }
        }
        return mac;
    }

    public interface OnScannerListener {
        void onScannerResult(List<GatePermissionEnt> list);
    }

    /**
     * Stops the bound service and drops every pending message and Runnable on the Handler, so no
     * late door result or scan list is delivered.
     */
    public void stopAllmsg() {
        mService.stopSelf();
        mHandler.removeCallbacksAndMessages(null);
    }

}

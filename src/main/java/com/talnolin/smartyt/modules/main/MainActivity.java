/*
 * Runs the main screen. It switches tab fragments inside one container, keeps the list of gates
 * reported by the permission scanner, and opens a door either from a tap on the access-control
 * icon or from a shake picked up by the accelerometer listener. onCreate registers the screen and
 * Bluetooth receivers and the event bus, and initViews binds the views and shows the home tab;
 * onDestroy undoes all of these. Door results arrive through succese and flail, which start an
 * animation and then step through LoadDataHandler messages with fixed delays to hide the overlays
 * and re-enable the icon. Push results and push events toggle the red dot.
 */
package com.talnolin.smartyt.modules.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.update.PushEnt;
import com.talnolin.smartyt.entity.update.UpdateEnt;
import com.talnolin.smartyt.modules.base.BaseLoginActivity;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.login.LoginContract;
import com.talnolin.smartyt.modules.login.LoginPresenter;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionControl;
import com.talnolin.smartyt.modules.main.gatepermission.GateSettingsConfig;
import com.talnolin.smartyt.modules.main.gatepermission.OpenDoorActivity;
import com.talnolin.smartyt.modules.main.homepage.HomepageFragment;
import com.talnolin.smartyt.modules.main.mine.MineFragment;
import com.talnolin.smartyt.modules.main.moneymanager.FinanceActivity;
import com.talnolin.smartyt.modules.main.yitianservice.ServiceFragment;
import com.talnolin.smartyt.modules.push.GetPushEvent;
import com.talnolin.smartyt.modules.update.UpdateContract;
import com.talnolin.smartyt.modules.update.UpdateDialog;
import com.talnolin.smartyt.modules.update.UpdatePresenter;
import com.talnolin.smartyt.view.EntranceNoView;
import com.talnolin.smartyt.view.EntranceYes;
import com.talnolin.smartyt.view.EntranceYesView;
import com.mob.mobapi.MobAPI;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainActivity extends BaseLoginActivity<MainContract.IMainPresenter> implements GatePermissionControl.OnScannerListener, MainContract.IMainView, GatePermissionControl.SuccesseLisener, LoginContract.ILoginView, UpdateContract.IUpdateView {
    /**
     * Message codes for LoadDataHandler. 0 then 1 is the success animation chain, 2 then 3 is the
     * failure chain, 4 closes the back-press exit window, and 5 hides the spinner.
     */
    private static final int START_DRAW_CIRVIEW = 0;
    private static final int START_DRAW_YES_COMPLETED = 1;
    private static final int START_DRAW_ERROR = 2;
    private static final int EXEC_DRAW_COMPLETED = 3;
    private static final int CANCEL_EXIT = 4;
    private static final int CANCEL_FIVE = 5;
    /**
     * One entry per tab, keyed by the tab view's id and filled lazily by setCurrentPage. The 5 is
     * only the initial capacity.
     */
    private SparseArray<PageTabEnt> pages = new SparseArray<>(5);
    private Unbinder unbinder;
    /**
     * Fragment currently shown in fl_main_replace. It stays null until the first setCurrentPage
     * call, which is how that call knows to add rather than hide.
     */
    private Fragment curShowFragment;
    @BindView(R.id.iv_smart_access_control)
    ImageView accessControlIv;
    @BindView(R.id.tv_mine)
    TextView mine;
    @BindView(R.id.annularView)
    ProgressBar annularView;
    @BindView(R.id.entranceYes)
    EntranceYes entranceYes;
    /**
     * Static, so it is shared by every MainActivity instance. onDestroy resets it so that a new
     * instance does not start with the exit window already open.
     */
    private static boolean isExit = false;
    @BindView(R.id.entranceYesview)
    EntranceYesView entranceyesview;
    @BindView(R.id.entrancenoview)
    EntranceNoView entrancenoview;
    @BindView(R.id.not_success)
    FrameLayout not_success;
    @BindView(R.id.tv_redpoint)
    TextView redpoint;
    private LoadDataHandler handler;
    private static final String MOB_API_KEY = "YOUR_MOB_API_KEY";

    /**
     * Of the Bluetooth states, only STATE_OFF changes anything. It hides the spinner, empties the
     * scanned gate list and deselects the icon, so a tap then reports that no gate was found. A
     * missing extra defaults to 0, which matches none of the cases.
     */
    private BroadcastReceiver mBlueStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:// 蓝牙开关监听
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            MMLog.i("BluetoothAdapter> STATE_TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            MMLog.i("BluetoothAdapter> STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            MMLog.i("BluetoothAdapter> STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            MMLog.i("BluetoothAdapter> STATE_OFF");
                            annularView.setVisibility(View.GONE);

                            // permissionEnts stays null until the first scanner result arrives.
                            if(permissionEnts!=null){
                                permissionEnts.clear();
                            }

                            accessControlIv.setSelected(false);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Stops the shake listener when the screen turns off and restarts it after unlock, but only
     * while the shake setting is on. The two app-defined actions toggle the listener
     * unconditionally, following changes to that setting.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MMLog.dt("mScreenReceiver", "屏幕操作：", action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //锁屏
                if (GateSettingsConfig.isOpenShark(context.getApplicationContext())) {
                    unregisterSensor();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //解锁
                if (GateSettingsConfig.isOpenShark(context.getApplicationContext())) {
                    registerSensor();
                }

            } else if ("com.talnolin.smartyt.SHARK_IT_OFF_CLOSED".equals(action)) {
                unregisterSensor();
            } else if ("com.talnolin.smartyt.SHARK_IT_OFF_OPENED".equals(action)) {
                registerSensor();
            }
        }
    };
    /**
     * Shared gate controller obtained in createPresenter, stopped and set to null in onDestroy.
     */
    private GatePermissionControl permissionControl;
    /**
     * Holds the last list from onScannerResult. openinfoDoor sends it to OpenDoorActivity, and the
     * Bluetooth-off branch empties it.
     */
    private List<GatePermissionEnt> permissionEnts;//可以开的门
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Guards registerSensor so that repeated unlock or setting broadcasts do not register the
     * listener twice. It is set even when the device has no accelerometer.
     */
    private boolean isSensorInit;
    private UserInfoPresenter userInfoPresenter;
    private final int REQUEST_CODE = 0x1001;
    private LoginPresenter loginPresenter;
    private UpdatePresenter updatePresenter;

    @Override
    public MainContract.IMainPresenter createPresenter() {
        // The helper presenters are built here alongside the main presenter. Each one gets this
        // activity as both its context and its view callback.
        userInfoPresenter = new UserInfoPresenter(this, this);
        permissionControl = GatePermissionControl.getInstance(this, this);
        loginPresenter = new LoginPresenter(this, this);
        updatePresenter = new UpdatePresenter(this, this);
        return new MainPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        handler = new LoadDataHandler(this);
        // Pairs with the unregister in onDestroy; while registered, onEventMainThread receives
        // GetPushEvent posts.
        EventBus.getDefault().register(this);
        MobAPI.initSDK(this, MOB_API_KEY);
        registerSystemReceiver();
    }

    /**
     * The shake listener is registered at once only if the setting is on. The receivers are always
     * registered, so later unlocks and setting changes are still heard.
     */
    private void registerSystemReceiver() {
        //注册
        if (GateSettingsConfig.isOpenShark(this)) {
            registerSensor();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.talnolin.smartyt.SHARK_IT_OFF_OPENED");
        filter.addAction("com.talnolin.smartyt.SHARK_IT_OFF_CLOSED");
        registerReceiver(mScreenReceiver, filter);
        IntentFilter blueStatusFilter = new IntentFilter();
        blueStatusFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBlueStatusReceive, blueStatusFilter);
    }

    @Override
    public void initViews() {
        // Binding must come first because every later line here uses bound fields. The returned
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setNoTitleBar();
        updatePresenter.checkNewVersion();
        accessControlIv.setSelected(false);
        setLeftCompoundDrawables(R.drawable.clear, 0);
        // The home tab is passed as its view so that its id keys the pages entry and its button
        // gets the selected state.
        View homePageView = findViewById(R.id.tv_homepage);
        setCurrentPage(homePageView, HomepageFragment.class);
        test();
        // The cached push record decides the red dot at startup. With no cached record, the dot
        // keeps its layout visibility.
        PushEnt userPush = LoginCacheBiz.getUserPush(this);
        if (userPush != null) {
            // The non-short-circuit | evaluates all five checks. The dot shows if any category is
            // non-empty; for example, only park set gives true, so the dot is visible.
            boolean redVisible = (!TextUtils.isEmpty(userPush.room)
                    | !TextUtils.isEmpty(userPush.complaint)
                    | !TextUtils.isEmpty(userPush.avaiable)
                    | !TextUtils.isEmpty(userPush.repairs)
                    | !TextUtils.isEmpty(userPush.park));
            if (redVisible) {
                redpoint.setVisibility(View.VISIBLE);
            } else {
                redpoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟页面统计
        boolean isLogin = presenter.isLogin();
        if (isLogin) {
            userInfoPresenter.updateUserInfo();
            // Hides the spinner after 5000 ms in case no door result arrives to hide it.
            handler.sendEmptyMessageDelayed(CANCEL_FIVE, 5000);
            UserEnt userInfo = LoginCacheBiz.getUserInfo(this);
            loginPresenter.loginPush(userInfo.id);
        } else {
            redpoint.setVisibility(View.GONE);
            annularView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        if (presenter.isLogin()) {
            loginPresenter.loginPush(LoginCacheBiz.getUserInfo(this).id);
        }
        // The listener is attached before start so the first scan result reaches onScannerResult.
        permissionControl.setOnScannerListener(this);
        permissionControl.start();
    }

    private void unregisterSystemReceiver() {
        // The sensor listener is dropped along with the two receivers, because the sensor service
        // holds it independently of them.
        unregisterSensor();
        unregisterReceiver(mScreenReceiver);
        unregisterReceiver(mBlueStatusReceive);
    }

    @Override
    protected void onDestroy() {
        // unbinder is null if initViews never ran, so unbinding is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unregisterSystemReceiver();
        permissionControl.stop();
        EventBus.getDefault().unregister(this);
        // Drops pending delayed messages so that animation steps and timeouts do not run against
        // views that were just unbound.
        handler.removeCallbacksAndMessages(null);
        isExit = false;
        permissionControl.stopAllmsg();
        permissionControl = null;
        super.onDestroy();
    }

    @OnClick(R.id.tv_homepage)
    public void gotoHomepage(View v) {
        setCurrentPage(v, HomepageFragment.class);
    }

    @OnClick(R.id.tv_service)
    public void gotoService(View v) {
        //切换page
        setCurrentPage(v, ServiceFragment.class);
    }

    @OnClick(R.id.tv_money_manager)
    public void gotoFinance(View v) {
        Intent intent = new Intent(this, FinanceActivity.class);
        intent.putExtra("title", getString(R.string.money_manager));
        intent.putExtra("address_url", "https://finance.example/wechat/account/financePlanInfo");
        startActivity(intent);
    }

    @OnClick(R.id.tv_mine)
    public void gotoMine(View v) {

        setCurrentPage(v, MineFragment.class);
    }

    /**
     * Creates one fragment per tab id through its no-argument constructor, caches it in pages and
     * shows it. Later taps reuse the cached instance, so a tab keeps its state. If creation fails,
     * the method returns without switching.
     */
    private <T extends Fragment> void setCurrentPage(View v, Class<T> fragmentClazz) {
        int id = v.getId();
        PageTabEnt pageTabEnt = pages.get(id);
        if (pageTabEnt == null) {
            try {
                pageTabEnt = new PageTabEnt(v, fragmentClazz.newInstance());
                pages.put(id, pageTabEnt);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            setCurrentPage(pageTabEnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurrentPage(PageTabEnt pageTabEnt) {
        Fragment homepageFragment = new HomepageFragment();
        Fragment to = pageTabEnt.fragment;
        // The first call adds the fragment. A tap on the tab already shown does nothing. Any other
        // tap hides the current fragment and either adds the target or shows it if it is already
        // attached, so fragments are hidden rather than replaced.
        if (curShowFragment == null) {
            //第一次进入 直接添加
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_main_replace, to)
                    .commit();
            curShowFragment = to;
        } else {
            if (curShowFragment == to) {
                //第二次进入且fragment相同 不做跳转
            } else {
                //第二次进入且fragment不相同 进行跳转
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                if (!to.isAdded()) {
                    //  隐藏当前的fragment add下一个到Activity中
                    transaction.hide(curShowFragment)
                            .add(R.id.fl_main_replace, to)
                            .commit();
                } else {
                    //隐藏当前的fragment 显示下一个
                    transaction.hide(curShowFragment)
                            .show(to)
                            .commit();
                }
                curShowFragment = to;
            }
        }
        //bottom
        for (int i = 0; i < pages.size(); i++) {
            PageTabEnt pageTab = pages.valueAt(i);
            pageTab.button.setSelected(false);
        }
        pageTabEnt.button.setSelected(true);
    }

    @OnClick(R.id.iv_smart_access_control)
    public void smartGate(View v) {
        // The spinner appears before the checks; each failure branch in openinfoDoor hides it
        // again.
        annularView.setVisibility(View.VISIBLE);
        openinfoDoor(true);
    }

    public void test() {
        String[] permission = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO
        };
        // On API 23 and above, asks only for coarse location if it is not yet granted. The answer
        // comes back to onRequestPermissionsResult under request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(this, permission[0]);
            if (i != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        1
                );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //允许
                } else {
                    //拒绝
                }
                break;
        }
    }

    /**
     * Reports whether the GPS location provider is switched on. It reads the system location
     * service for the given context.
     */
    public static final boolean isGpsEnable(Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void openGPSSettings() {
        if (!isGpsEnable(this)) {
            // A non-cancellable dialog shown while GPS is off. The negative button finishes the
            // activity.
            new AlertDialog.Builder(this).setTitle(getString(R.string.hint))
                    .setMessage(getString(R.string.open_new))
                    // 设置对话框的按钮
                    .setNegativeButton(getString(R.string.cancel),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            })
                    .setPositiveButton(getString(R.string.seting_main),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).setCancelable(false).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 rechecks GPS when returning from the activity launched with that code.
        if (requestCode == 10) {
            openGPSSettings();
        }
    }

    /**
     * Holds the activity through a SoftReference, so queued messages do not keep it strongly
     * reachable. A message that arrives after the reference is cleared is ignored.
     */
    private static class LoadDataHandler extends Handler {
        private SoftReference<MainActivity> activitySRF = null;

        public LoadDataHandler(MainActivity activity) {
            activitySRF = new SoftReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activitySRF != null && activitySRF.get() != null) {
                MainActivity curActivity = activitySRF.get();
                switch (msg.what) {
                    // Shows the circle view and runs its drawing on a new thread, then finishes
                    // after 1600 ms. Counting the 600 ms delay set in succese, the icon becomes
                    // clickable again 2200 ms after the result.
                    case START_DRAW_CIRVIEW:
                        if (curActivity.entranceyesview != null) {
                            curActivity.entranceyesview.setVisibility(View.VISIBLE);
                            curActivity.annularView.setVisibility(View.GONE);
                        }

                        new Thread(curActivity.entranceyesview).start();
                        this.sendEmptyMessageDelayed(START_DRAW_YES_COMPLETED, 1600);
                        break;
                    case START_DRAW_YES_COMPLETED:

                        if (curActivity.entranceYes != null && curActivity.entranceyesview != null) {
                            curActivity.entranceYes.setVisibility(View.GONE);
                            curActivity.entranceyesview.setVisibility(View.GONE);
                        }
                        // Both completion steps leave the icon clickable and selected.
                        curActivity.accessControlIv.setClickable(true);
                        curActivity.accessControlIv.setSelected(true);
                        break;
                    // Shows the failure overlay and animation, then clears both after 1600 ms.
                    case START_DRAW_ERROR:
                        curActivity.not_success.setVisibility(View.VISIBLE);
                        new Thread(curActivity.entrancenoview).start();
                        this.sendEmptyMessageDelayed(EXEC_DRAW_COMPLETED, 1600);
                        break;
                    case EXEC_DRAW_COMPLETED:
                        curActivity.annularView.setVisibility(View.GONE);
                        curActivity.not_success.setVisibility(View.GONE);
                        curActivity.accessControlIv.setClickable(true);
                        curActivity.accessControlIv.setSelected(true);
                        break;
                    // Closes the two-second window in which a second back press would finish the
                    // activity.
                    case CANCEL_EXIT:
                        isExit = false;
                        break;
                    case CANCEL_FIVE:
                        if (curActivity.annularView != null) {
                            curActivity.annularView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Samples the accelerometer at game rate and passes every event to the presenter.
     */
    private void registerSensor() {
        if (!isSensorInit) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            isSensorInit = true;
        }
    }

    /**
     * Can be called even if the sensor was never registered, because sensorManager is only set by
     * registerSensor. Clearing the flag lets the next registerSensor call run.
     */
    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener, sensor);
        }
        isSensorInit = false;
    }

    @Override
    public void vibrate(int time) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // time is passed straight to Vibrator.vibrate as a duration in milliseconds.
        vibrator.vibrate(time);
    }

    /**
     * 摇一摇开门：摇一摇设置打开时，与点击门禁图标一样开门；未登录只提示，不跳转登录。
     */
    @Override
    public void openDoor() {
        // Acts only while the shake setting is on. The spinner appears only for a logged-in user,
        // since the not-logged-in path shows a toast and never hides it.
        if (GateSettingsConfig.isOpenShark(this)) {
            if (presenter.isLogin()) {
                annularView.setVisibility(View.VISIBLE);
            }
            openinfoDoor(false);
        }
    }

    /**
     * A tap passes true and uses checkLogin; a shake passes false and uses isLogin. When login is
     * confirmed, Bluetooth must be on and at least one gate must have been scanned; then the list
     * goes to OpenDoorActivity with request code 11. Each failed check shows a toast and hides the
     * spinner.
     */
    private void openinfoDoor(boolean isNeedToLogin) {
        test();
        boolean b;
        if (isNeedToLogin) {
            b = presenter.checkLogin();
        } else {
            b = presenter.isLogin();
        }
        if (b) {
            if (checkBleDevice()) {
                if (permissionEnts != null && permissionEnts.size() != 0) {
                    Log.e("gateLog", "MainActivity=去OpenDoor");
                    Intent intent = new Intent(this, OpenDoorActivity.class);
                    // The cast assumes the scanner returned an ArrayList, so that the list can
                    // travel as a Serializable extra. Any other List type would throw
                    // ClassCastException here.
                    intent.putExtra("gates", (ArrayList) permissionEnts);
                    // CLEAR_TOP together with SINGLE_TOP reuses an OpenDoorActivity already at the
                    // top instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 11);
                } else {
                    showmiddleToast(R.string.not_search_gate);
                    annularView.setVisibility(View.GONE);
                }
            } else {
                showmiddleToast(R.string.ble_disable);
                annularView.setVisibility(View.GONE);
            }
        } else {
            // Only the shake path shows the not-logged-in toast.
            if (!isNeedToLogin) {
                showmiddleToast(R.string.not_login_not_open);
            }
        }
    }


    /**
     *
     * @return  true 表示打开蓝牙
     */
    public boolean checkBleDevice() {
        // A null adapter means the device has no Bluetooth, and only that case gets a toast here.
        // An adapter that exists but is switched off just returns false.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showmiddleToast(R.string.phone_unsupported_ble);
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    @Override
    public void onScannerResult(List<GatePermissionEnt> permissionEnts) {
        this.permissionEnts = permissionEnts;
        Log.e("setSelected=", (permissionEnts != null && permissionEnts.size()>0)+"");
        // The icon is selected when at least one gate is in range. For example, an empty list
        // deselects it, and a tap then shows not_search_gate.
        accessControlIv.setSelected(permissionEnts != null && permissionEnts.size()>0);
    }

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Whether a given reading counts as a shake is decided by calculateArea in the
            // presenter.
            presenter.calculateArea(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed without calling super, so the first press does not close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The first press shows a toast and schedules CANCEL_EXIT for 2000 ms later. A second press
     * before then finishes the activity. For example, a second press at 1500 ms exits, while one
     * at 2500 ms shows the toast again.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            showToast(getString(R.string.agren_out));
            handler.sendEmptyMessageDelayed(CANCEL_EXIT, 2000);
        } else {
            finish();
        }
    }


    @Override
    public void succese() {

        // Swaps the icon background, runs the entranceYes animation on its own thread, and after
        // 600 ms starts the circle step of the success chain.
        accessControlIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.imge_back_door));
        entranceYes.setVisibility(View.VISIBLE);
        new Thread(entranceYes).start();
        handler.sendEmptyMessageDelayed(START_DRAW_CIRVIEW, 600);
    }

    @Override
    public void flail() {

        // Runs the same opening animation as succese, but after 600 ms branches to the failure
        // chain.
        entranceYes.setVisibility(View.VISIBLE);
        new Thread(entranceYes).start();
        handler.sendEmptyMessageDelayed(START_DRAW_ERROR, 600);

    }

    @Override
    public void keepOpen() {
        // Shows the spinner on this callback; the 5000 ms timeout or a door result hides it.
        annularView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loginFinish(boolean result) {

    }

    @Override
    public void loginPushFinish(PushEnt pushResult) {
        // Applies the same any-of-five rule as initViews. A null result leaves the red dot
        // unchanged.
        if (pushResult != null) {
            boolean redVisible = (!TextUtils.isEmpty(pushResult.room)
                    | !TextUtils.isEmpty(pushResult.complaint)
                    | !TextUtils.isEmpty(pushResult.avaiable)
                    | !TextUtils.isEmpty(pushResult.repairs)
                    | !TextUtils.isEmpty(pushResult.park));
            if (redVisible) {
                redpoint.setVisibility(View.VISIBLE);
            } else {
                redpoint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void cancelPushFinish(boolean response) {

    }

    @Override
    public void hasNewVersion(final UpdateEnt updateEnt) {
        // A null updateEnt means there is nothing to offer. Otherwise, confirm dismisses the
        // dialog and starts the update, while cancel only dismisses it.
        if (updateEnt != null) {
            final UpdateDialog updateDialog = new UpdateDialog(this);
            updateDialog.setOnConfirmListener(new UpdateDialog.OnConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    updatePresenter.update(updateEnt);
                }
            });

            updateDialog.setOnCancelListener(new UpdateDialog.OnCancelListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            updateDialog.setUpdateInfo(updateEnt);
            updateDialog.show();
        }
    }

    @Override
    public void loginFromThreeFinish(boolean result, UserEnt userEnt) {

    }

    @Override
    public void userLocked() {

    }

    /**
     * Delivered on the main thread. Reruns the logged-in part of onResume: the user-info refresh,
     * push login and red-dot update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetPushEvent event) {
        // Only the "getpushmsg" message triggers a refresh, and only while the user is logged in.
        if ("getpushmsg".equals(event.getMsg())) {
            boolean b = presenter.isLogin();
            if (b) {
                userInfoPresenter.updateUserInfo();
                handler.sendEmptyMessageDelayed(CANCEL_FIVE, 5000);
                loginPresenter.loginPush(LoginCacheBiz.getUserInfo(this).id);
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume statistics call so that each visible period of the page is
        // closed.
        MobclickAgent.onPause(this);
    }
}

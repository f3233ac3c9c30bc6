/*
 * Presenter for the main screen that turns accelerometer readings into a shake gesture: when any
 * axis passes the threshold and the last accepted shake was at least two seconds ago, it vibrates
 * the device and asks the view to open the door.
 */
package com.talnolin.smartyt.modules.main;

import android.content.Context;
import android.hardware.SensorEvent;

import com.talnolin.smartyt.modules.base.LoginCheckPresenter;

/**
 * 主界面Presenter：摇一摇检测
 */
class MainPresenter extends LoginCheckPresenter<MainContract.IMainView>
        implements MainContract.IMainPresenter<MainContract.IMainView> {
    /**
     * 任一轴的加速度超过该值(m/s²)算一次摇动
     */
    static final float SHAKE_THRESHOLD = 17f;
    /**
     * 两次摇一摇开门的最短间隔(毫秒)
     */
    private static final long SHAKE_INTERVAL = 2000;
    private long lastShakeTime;

    MainPresenter(Context context, MainContract.IMainView view) {
        super(context, view);
    }

    @Override
    public void calculateArea(SensorEvent event) {
        // Absolute values let a shake in either direction count.
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        if (x < SHAKE_THRESHOLD && y < SHAKE_THRESHOLD && z < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // With the 2000 ms interval, a spike 1500 ms after the last accepted shake is ignored; a
        // missing view also drops the shake.
        if (now - lastShakeTime < SHAKE_INTERVAL || getView() == null) {
            return;
        }
        // Only accepted shakes update the timestamp, so rejected spikes do not extend the wait.
        lastShakeTime = now;
        getView().vibrate(200);
        getView().openDoor();
    }

    @Override
    protected void releaseAll() {
    }
}

/*
 * Contract for the main screen: its view can open the door and vibrate for a given time, and its
 * presenter takes SensorEvents through calculateArea, both extending the login-check contract.
 */
package com.talnolin.smartyt.modules.main;

import android.hardware.SensorEvent;

import com.talnolin.smartyt.modules.base.LoginCheckContract;

// 主界面契约类
class MainContract {

    interface IMainView extends LoginCheckContract.ILoginCheckView {

        void openDoor();

        void vibrate(int time);
    }

    interface IMainPresenter<V extends IMainView> extends LoginCheckContract.ILoginCheckPresenter<V> {

        void calculateArea(SensorEvent event);
    }
}

package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.MonthCardEnt;

import java.util.ArrayList;

public class MonthCardContract {

    /**
     * 月泊车list界面P层接口
     */
    public interface IMonthCarPresenter<V extends IMothCarPlaceView> extends IBasePresenter<V> {
        /**
         * data is read by index: 0 is the plate number, 1 the car park code and 2 the platform.
         * All three must be present.
         */
        void loadMonthCar(ArrayList data);
    }

    /**
     * 月泊车list界面V层接口
     */
    public interface IMothCarPlaceView extends IBaseLoadingView {
        /**
         * Called on the main thread, and only when the response succeeded with a non-null retObj.
         */
        void loadMonthCarFinish(MonthCardEnt monthcardEnt);
    }
}

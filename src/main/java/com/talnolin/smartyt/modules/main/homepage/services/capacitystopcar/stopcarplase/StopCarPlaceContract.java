/*
 * Declares the car-place list loading contract. The presenter's loadStopCarPlace fetches the list,
 * and the view receives it in loadStopCarPlaceFinish. Loading indicators come from
 * IBaseLoadingView.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.StopCarplaceEnt;

import java.util.List;

public class StopCarPlaceContract {

    public interface IStopCarPlaceView extends IBaseLoadingView {

        /**
         * Called only when the server reports success.
         */
        void loadStopCarPlaceFinish(List<StopCarplaceEnt> stopcarplaceEnts);
    }

    public interface IStopCarPlacePresenter<V extends IStopCarPlaceView> extends IBasePresenter<V> {

        void loadStopCarPlace();
    }
}

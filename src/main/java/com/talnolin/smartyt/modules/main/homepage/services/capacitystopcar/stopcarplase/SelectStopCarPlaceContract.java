/*
 * Declares the view and presenter roles for picking a car place. The presenter reads and writes
 * both the current selection and a saved history entity. The view adds no callbacks beyond
 * IBaseView.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.StopCarPlaceSaveEnt;
import com.talnolin.smartyt.entity.StopCarplaceEnt;

public class SelectStopCarPlaceContract {

    public interface ISelectStopCarPlaceView extends IBaseView{

    }
    public interface ISelectStopCarPlacePresenter<V extends ISelectStopCarPlaceView> extends IBasePresenter<V>{
        StopCarplaceEnt getStopCarplaceEnt();
        void saveSelectStopCarPlace(StopCarplaceEnt stopCarplaceEnt);

        /**
         * Returns a single saved entity, despite the List in its name.
         */
        StopCarPlaceSaveEnt getStopCarplaceEntList();
        void saveSelectStopCarPlaceList(StopCarPlaceSaveEnt stopCarplaceEnt);
    }
}

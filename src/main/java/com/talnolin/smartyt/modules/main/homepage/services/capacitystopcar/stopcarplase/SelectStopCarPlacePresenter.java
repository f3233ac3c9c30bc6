/*
 * Presenter that reads and writes the chosen car place and its history through
 * StopCaePlaceCacheBiz, passing the presenter's context each time. Each method is one synchronous
 * delegate call. No state is kept here and no view callbacks are made, so results reach the caller
 * only as return values.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.StopCaePlaceCacheBiz;
import com.talnolin.smartyt.entity.StopCarPlaceSaveEnt;
import com.talnolin.smartyt.entity.StopCarplaceEnt;

public class SelectStopCarPlacePresenter extends BasePresenter<SelectStopCarPlaceContract.ISelectStopCarPlaceView>
        implements SelectStopCarPlaceContract.ISelectStopCarPlacePresenter<SelectStopCarPlaceContract.ISelectStopCarPlaceView>{

    public SelectStopCarPlacePresenter(Context context, SelectStopCarPlaceContract.ISelectStopCarPlaceView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {

    }

    @Override
    public StopCarplaceEnt getStopCarplaceEnt() {
        return StopCaePlaceCacheBiz.getStopCarPlaceInfo(context);
    }

    @Override
    public StopCarPlaceSaveEnt getStopCarplaceEntList() {
        return  StopCaePlaceCacheBiz.getStopCarPlaceInfoHistory(context);
    }

    @Override
    public void saveSelectStopCarPlace(StopCarplaceEnt stopcarplaceEnt) {
         StopCaePlaceCacheBiz.saveStopCarPlaceInfo(context,stopcarplaceEnt);
    }

    @Override
    public void saveSelectStopCarPlaceList(StopCarPlaceSaveEnt stopcarplacesaveEnt) {
        StopCaePlaceCacheBiz.saveStopCarPlaceInfoHistory(context, stopcarplacesaveEnt);
    }
}

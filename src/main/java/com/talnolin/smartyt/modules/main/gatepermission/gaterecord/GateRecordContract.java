package com.talnolin.smartyt.modules.main.gatepermission.gaterecord;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;

/**
 * 开门记录的Contract，包括Presenter和View。
 */
public class GateRecordContract {

    /**
     * Presenter
     */
    public interface IGateRecordPresenter<V extends IBaseView> extends IBasePresenter<V> {

        /**
         * 保存开门记录
         *
         * @param recordEnt 开门记录
         */
        void saveOpenRecord(GateRecordEnt recordEnt);
    }


    /**
     * View
     */
    public interface IGateRecordView extends IBaseView {

    }

}

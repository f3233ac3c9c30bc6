package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RepairEnt;

/**
 * 报修详情界面的契约类
 */
public class RepairDetailsContract {
    /**
     * 报修详情界面的view
     */
    public interface IRepairDetailsView extends IBaseLoadingView {
        /**
         * 加载报修详情成功
         */
        void loadRepairDetailsSuccess(RepairEnt repairEnt);

        /**
         * 取消报修成功
         */
        void cancelRepairSuccess(RepairEnt repairEnt);

        /**
         * 删除报修成功
         */
        void deleteRepairSuccess(RepairEnt repairEnt);
    }

    /**
     * 报修详情界面的Presenter
     */
    public interface IRepairDetailsPresenter<V extends IRepairDetailsView> extends IBasePresenter<V> {
        /**
         * 加载报修详情
         */
        void loadRepairDetails(RepairEnt repairEnt);

        /**
         * 取消报修
         */
        void cancelRepair(RepairEnt repairEnt);

        /**
         * 删除报修
         */
        void deleteRepair(RepairEnt repairEnt);
    }
}

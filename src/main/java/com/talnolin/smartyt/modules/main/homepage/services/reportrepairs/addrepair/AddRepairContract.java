/*
 * Pairs the add-repair presenter and view interfaces. The presenter loads repair areas, loads the
 * types for a chosen area and submits a repair, and the view receives each outcome through a
 * matching finish callback. The presenter also extends the input-rule presenter, which carries the
 * contact-number check the form calls before submitting.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.RepairAreaEnt;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.RepairTypeEnt;
import com.talnolin.smartyt.modules.inputrule.InputRuleContract;

import java.util.List;

class AddRepairContract {
    /**
     * V is bound to IAddRepairView so the presenter can call back the finish methods declared
     * below.
     */
    interface IAddRepairPresenter<V extends IAddRepairView> extends InputRuleContract.IInputRulePresenter<V> {
        /**
         * 加载报修领域
         */
        void loadRepairArea();

        /**
         * 加载报修类型
         *
         * @param repairAreaEnt 报修领域
         */
        void loadRepairType(RepairAreaEnt repairAreaEnt);


        /**
         * 提交报修信息
         *
         * @param repairEnt 报修信息实体
         */
        void submitRepair(RepairEnt repairEnt);
    }

    interface IAddRepairView extends IBaseLoadingView {
        /**
         * 加载报修领域完成
         *
         * @param list 报修领域集合
         */
        void loadRepairAreaFinish(List<RepairAreaEnt> list);

        /**
         * 加载报修类型完成
         *
         * @param list 报修类型集合
         */
        void loadRepairTypeFinish(List<RepairTypeEnt> list);

        /**
         * 提交报修请求完成
         * @param result 提交报修请求结果
         * @param msg 消息内容
         */
        void submitRepairFinish(boolean result,String msg);
    }
}

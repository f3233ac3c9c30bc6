/*
 * Pairs the presenter and view interfaces for filtering gates by permission and for checking one
 * gate. Each presenter call answers through the matching view callback.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;

import java.util.List;

public class PermissionManagerContract {


    /**
     * V is bound to IPermissionManagerView, so this presenter can be attached only to views that
     * take both callbacks.
     */
    public interface IPermissionManagerPresenter<V extends IPermissionManagerView> extends IBasePresenter<V> {
        /**
         * 获取当前有权限的门
         */
        void filter(List<GatePermissionEnt> allGates,List<GatePermissionEnt> currentGates);

        /**
         * 校验是否有该门的权限
         * @param permissionEnt
         */
        void checkPermission(GatePermissionEnt permissionEnt);
    }

    public interface IPermissionManagerView extends IBaseLoadingView {
        /**
         * 过滤后回掉接口
         * @param gatePermissionEents
         */
        void filterResult(List<GatePermissionEnt> gatePermissionEents);

        /**
         * 校验结果回调接口
         * @param isHave
         * @param success
         */
        void checkPermissionResult(boolean isHave, GatePermissionEnt success);
    }
}

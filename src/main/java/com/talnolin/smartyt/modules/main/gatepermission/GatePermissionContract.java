/*
 * Pairs a loading-capable view that receives the loaded list of GatePermissionEnt with a presenter
 * that loads it; loadGatePermissions takes an isManuallyOperate flag.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;

import java.util.List;

public class GatePermissionContract {

    public interface IGatePermissionView extends IBaseLoadingView {

        void loadGatePermissionsSuccess(List<GatePermissionEnt> entities);

    }

    public interface IGatePermissionPresenter<V extends IGatePermissionView> extends IBasePresenter<V> {

        void loadGatePermissions(boolean isManuallyOperate);
    }
}

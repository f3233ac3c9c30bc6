/*
 * Contract between the key list screen and its presenter: loadMyKeys fetches keys, and the view,
 * which can show and hide loading, receives the result through loadMyKeysSuccess.
 */
package com.talnolin.smartyt.modules.main.gatepermission.mykeys;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;

import java.util.List;

/**
 * 我的室梯钥匙的Contract，包括Presenter和View。
 */
public class MyKeysContract {

    /**
     * View
     */
    public interface IMyKeysView extends IBaseLoadingView {
        /**
         * The list may be null or empty when the server sends no entries.
         */
        void loadMyKeysSuccess(List<GatePermissionEnt> permissionEnts);
    }

    /**
     * Presenter
     */
    interface IMyKeysPresenter<V extends IMyKeysView> extends IBasePresenter<V> {
        void loadMyKeys();
    }
}

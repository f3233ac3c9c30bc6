/*
 * Defines the update contract: the presenter checks for a new version and starts an update for a
 * given entry, and the view, which also shows loading state, receives the result through
 * hasNewVersion.
 */
package com.talnolin.smartyt.modules.update;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.update.UpdateEnt;

public class UpdateContract {

    public interface IUpdateView extends IBaseLoadingView {

        void hasNewVersion(UpdateEnt updateEnt);
    }

    public interface IUpdatePresenter<V extends IUpdateView> extends IBasePresenter<V> {

        /**
         * 检查新版本
         */
        void checkNewVersion();

        /**
         * 更新
         */
        void update(UpdateEnt updateEnt);

    }

}

/*
 * Contract for the change-community screen: the presenter reads and writes the cached current
 * community, and the view adds nothing to the base view.
 */
package com.talnolin.smartyt.modules.changecommunity;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.CommunityEnt;

class ChangeCommunityContract {
    interface IChangeCommunityPresenter<V extends IChangeCommunityView> extends IBasePresenter<V> {
        CommunityEnt getCommunityEnt();

        void saveCommunity(CommunityEnt communityEnt);
    }

    interface IChangeCommunityView extends IBaseView {

    }
}

/*
 * Declares the roles for choosing a community: the view adds nothing to the shared community view,
 * and the presenter adds saving of the chosen entry.
 */
package com.talnolin.smartyt.modules.selectcommunity;

import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.modules.base.CommunityContract;

/**
 * 选择小区的契约文件
 *
 */
class SelectCommunityContract {

    interface ISelectCommunityView extends CommunityContract.ICommunityView {
    }

    interface ISelectCommunityPresenter<V extends ISelectCommunityView> extends CommunityContract.ICommunityPresenter<V> {
        void saveCommunity(CommunityEnt communityEnt);
    }
}

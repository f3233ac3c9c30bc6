/*
 * Reuses the shared community presenter for loading and adds saving of the chosen community to the
 * community cache, using the context held by the base class.
 */
package com.talnolin.smartyt.modules.selectcommunity;

import android.content.Context;

import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.modules.base.CommunityPresenter;

/**
 *
 * 选择小区的 Presenter
 *
 */
class SelectCommunityPresenter extends CommunityPresenter<SelectCommunityContract.ISelectCommunityView> implements
        SelectCommunityContract.ISelectCommunityPresenter<SelectCommunityContract.ISelectCommunityView> {

    SelectCommunityPresenter(Context context, SelectCommunityContract.ISelectCommunityView view) {
        super(context, view);
    }

    @Override
    public void saveCommunity(CommunityEnt communityEnt) {
        CommunityCacheBiz.saveCommunityInfo(context, communityEnt);
    }

    @Override
    protected void releaseAll() {
        // Only defers to the base release; this presenter holds no state of its own to free.
        super.releaseAll();
    }

}

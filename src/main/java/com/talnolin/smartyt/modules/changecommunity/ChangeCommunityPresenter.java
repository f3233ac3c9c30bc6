/*
 * Reads and saves the current community through the community cache, with no asynchronous work.
 * getCommunityEnt and saveCommunity both run on the calling thread. releaseAll is empty because
 * nothing is subscribed.
 */
package com.talnolin.smartyt.modules.changecommunity;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.entity.CommunityEnt;

class ChangeCommunityPresenter extends BasePresenter<ChangeCommunityContract.IChangeCommunityView> implements ChangeCommunityContract.IChangeCommunityPresenter<ChangeCommunityContract.IChangeCommunityView>{

    ChangeCommunityPresenter(Context context, ChangeCommunityContract.IChangeCommunityView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {

    }

    @Override
    public CommunityEnt getCommunityEnt() {
        return CommunityCacheBiz.getCommunityInfo(context);
    }

    @Override
    public void saveCommunity(CommunityEnt communityEnt) {
        CommunityCacheBiz.saveCommunityInfo(context, communityEnt);
    }
}

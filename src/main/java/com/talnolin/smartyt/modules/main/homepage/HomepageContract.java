/*
 * Defines the home page MVP contract: the presenter loads the service items and the ad entries,
 * and it hands each result back to the view through the matching callback.
 */
package com.talnolin.smartyt.modules.main.homepage;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.AdEnt;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.ServiceItemsEnt;

import java.util.List;

/**
 * 首页MVP约定
 */
class HomepageContract {

    interface IHomepageView extends IBaseView {
        void loadServicesFinish(List<ServiceItemsEnt> items);

        void loadAdListSuccess(List<AdEnt>data);
    }

    interface IHomepagePresenter<V extends IHomepageView> extends IBasePresenter<V> {
       CommunityEnt getCommunityEnt();

        void loadServices();

        void loadAdList();
    }
}

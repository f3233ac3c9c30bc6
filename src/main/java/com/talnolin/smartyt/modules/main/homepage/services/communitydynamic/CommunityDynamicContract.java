/*
 * Pairs the view and presenter interfaces of the news list. The presenter loads a page by number
 * and answers through loadDynamicsFinish, passing whether the load succeeded and the items, or
 * null.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.DynamicEnt;

import java.util.List;

class CommunityDynamicContract
{
    interface ICommunityDynamicView extends IBaseLoadingView
    {
        void loadDynamicsFinish(boolean result, List<DynamicEnt> dynamicEnts);
    }

    interface ICommunityDynamicPresenter<V extends ICommunityDynamicView> extends IBasePresenter<V>
    {
        /**
         * page counts from 1.
         */
        void loadDynamicList(int page);

    }

}

/*
 * Pairs the presenter and view interfaces for loading the list of communities. The presenter's
 * loadCommunities starts the load. The view gets the outcome through loadCommunitiesFinish, and
 * its loading indicators come from IBaseLoadingView.
 */
package com.talnolin.smartyt.modules.base;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.CommunityEnt;

import java.util.List;

public class CommunityContract {

    public interface ICommunityPresenter<V extends ICommunityView> extends IBasePresenter<V> {
        /**
         * 加载小区
         */
        void loadCommunities();
    }

    public interface ICommunityView extends IBaseLoadingView {
        /**
         * 加载小区完成
         */
        void loadCommunitiesFinish(List<CommunityEnt> communities);
    }
}

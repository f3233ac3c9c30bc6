/*
 * Declares the two sides of the community red-dot feature: a presenter that loads or removes the
 * dot for a request body, and a loading view that is told when each operation finishes.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic.CommunityRedpoint;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.CommunityredRequstEnt;

/**
 * Describe:小区动态Contract
 */

public class CommunityRedpointContract {
    interface ICommunityRedpointPresenter<V extends ICommunityRedpointView> extends IBasePresenter<V> {
        void loadRedpoint(CommunityredRequstEnt body);
        void removeRedpoint(CommunityredRequstEnt body);
    }

    public interface ICommunityRedpointView extends IBaseLoadingView {
        /**
         * CommunityRedpointPresenter calls this only with the result of a successful response, and
         * it never calls removeRedpointFinish.
         */
        void loadRedpointFinish(boolean aDispose);
        void  removeRedpointFinish(boolean aDispose);
    }
}

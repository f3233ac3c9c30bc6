/*
 * Links the list screen's page-result callback with the presenter's page-load call, and both build
 * on the login-check contract so the screen can test login before loading.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain;

import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.modules.base.LoginCheckContract;

import java.util.List;

/**
 * 功    能：表扬投诉列表页面的mvp契约类
 */

class PraiseComplainContract {
    interface IPraiseComplainView extends LoginCheckContract.ILoginCheckView {
        void loadPraiseComplainsFinish(boolean result, List<PraiseComplainEnt> complainEnts);
    }

    interface IPraiseComplainPresenter<V extends IPraiseComplainView> extends LoginCheckContract.ILoginCheckPresenter<V> {
        void loadPraiseComplains(int page);
    }
}

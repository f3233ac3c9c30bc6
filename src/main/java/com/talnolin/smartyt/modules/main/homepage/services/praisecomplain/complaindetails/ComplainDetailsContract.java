/*
 * Pairs the details screen with its presenter. Each presenter request (load, cancel or delete)
 * reports success through the matching view callback with an entity, and failures go through the
 * base loading view's toast and loading methods.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.entity.PraiseComplainEnt;

public class ComplainDetailsContract {

    public interface IComplainDetailsView extends IBaseLoadingView {
        void loadComplainDetailsSuccess(PraiseComplainEnt complainEnt);

        void cancelComplainSuccess(PraiseComplainEnt complainEnt);

        void deleteComplainSuccess(PraiseComplainEnt complainEnt);
    }

    public interface IComplainDetailsPresenter<V extends IComplainDetailsView> extends IBasePresenter<V> {
        void loadComplainDetails(PraiseComplainEnt complainEnt);

        void cancelComplain(PraiseComplainEnt complainEnt);

        void deleteComplain(PraiseComplainEnt complainEnt);
    }
}

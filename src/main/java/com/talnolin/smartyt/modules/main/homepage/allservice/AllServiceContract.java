/*
 * Pairs the view and presenter of the all-services screen. The presenter loads two service lists
 * and saves one, and the view receives each loaded list through its own callback.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.ServiceItemsEnt;

import java.util.List;

/**
 * AllServiceActivity的MVP中V和P的契约
 *
 */
class AllServiceContract {
    interface IAllServiceView extends IBaseView {
        void loadMyServicesFinish(List<ServiceItemsEnt> serviceItemsEnts);
        void loadMoreServicesFinish(List<ServiceItemsEnt> serviceItemsEnts);
    }
    interface IAllServicePresenter<V extends IAllServiceView> extends IBasePresenter<V>{
        void loadMyServices();
        void loadMoreServices();
        /**
         * Persists the given list in the order the view passes it.
         */
        void saveMyServices(List<ServiceItemsEnt> serviceItemsEnts);
    }
}

/*
 * Pairs the two interfaces of the service list screen. The presenter side fetches a list by an int
 * type, and the view side receives the resulting list through getServiceListSuccsse.
 */
package com.talnolin.smartyt.modules.main.yitianservice;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.entity.ServiceEnt;

import java.util.List;

class ServiceContract {

    public interface IGetServiceView extends IBaseView {
        void getServiceListSuccsse(List<ServiceEnt> serviceEnt);
    }

    interface GetServiceList<V extends ServiceContract.IGetServiceView> extends IBasePresenter<V> {
         void getServiceList(int type);
    }

}

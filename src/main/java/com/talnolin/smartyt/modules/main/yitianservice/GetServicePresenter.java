/*
 * Fetches the service list of a given type off the main thread and hands it to the view.
 * getServiceList calls ServiceBiz on the io scheduler, then delivers the response on the Android
 * main thread. The list is forwarded only when the response reports success, carries a list, and
 * the view is still attached. The subscription is kept in disposable so that releaseAll can cancel
 * it.
 */
package com.talnolin.smartyt.modules.main.yitianservice;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.ServiceBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.ServiceNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetServicePresenter extends BasePresenter<ServiceContract.IGetServiceView>
        implements ServiceContract.GetServiceList<ServiceContract.IGetServiceView> {
    /**
     * Holds only the latest subscription. A second getServiceList call overwrites it, so
     * releaseAll can cancel only the most recent request.
     */
    private Disposable disposable;

    public GetServicePresenter(Context context, ServiceContract.IGetServiceView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void getServiceList(final int type) {

        Observable
                .create(new ObservableOnSubscribe<ServiceNetEnt>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ServiceNetEnt> e) throws Exception {
                        ServiceBiz homeBiz = new ServiceBiz(context);
                        ServiceNetEnt result = homeBiz.getServiceList(type);
                        // A null result emits nothing, and the view gets no callback at all.
                        if (result != null) {
                            e.onNext(result);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<ServiceNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ServiceNetEnt o) {
                        // An unsuccessful response, a missing retObj or a detached view each drop
                        // the result silently.
                        if (o.success && o.retObj != null && getView() != null) {
                            getView().getServiceListSuccsse(o.retObj);
                        }
                    }
                });
    }
}

/*
 * Loads the car-place list off the main thread and delivers it to the view. StopCarPlaceBiz is
 * called on an IO thread, and its single response is emitted. The result is handled on the Android
 * main thread, where a loading indicator is shown at subscribe time and hidden on the reply or on
 * error. A successful reply's retObj goes to loadStopCarPlaceFinish; otherwise its msg is toasted.
 * releaseAll disposes the last stored subscription.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.StopCarPlaceBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.StopCarplaceEnt;
import com.talnolin.smartyt.entity.net.StopCarplaceNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StopCarPlacePresenter<V extends StopCarPlaceContract.IStopCarPlaceView>
        extends BasePresenter<V> implements StopCarPlaceContract.IStopCarPlacePresenter<V> {
    /**
     * Holds only the most recent load's subscription, assigned in onSubscribe.
     */
    private Disposable disposable;

    public StopCarPlacePresenter(Context context, V view) {
        super(context, view);
    }

    @Override
    public void loadStopCarPlace() {

        // A blocking fetch is run in subscribe; exactly one onNext is emitted and no onComplete
        // follows. A thrown exception is routed to onError by Observable.create.
        Observable.create(new ObservableOnSubscribe<StopCarplaceNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<StopCarplaceNetEnt> e) throws Exception {
                StopCarPlaceBiz stopCarPlaceBiz = new StopCarPlaceBiz(context);
                StopCarplaceNetEnt stopCarPlace = stopCarPlaceBiz.getStopCarPlace();
                e.onNext(stopCarPlace);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<StopCarplaceNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // onSubscribe runs on the subscribing thread before the fetch, so the
                        // loading indicator appears immediately.
                        disposable = d;
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull StopCarplaceNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success){
                                // Unchecked cast: retObj must actually hold a List of
                                // StopCarplaceEnt, or a ClassCastException surfaces later when
                                // elements are read.
                                getView().loadStopCarPlaceFinish((List<StopCarplaceEnt>) o.retObj);
                            }else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Base error handling runs first; then the indicator is hidden so it is
                        // not left spinning.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        // Disposes only a live subscription; calling this again after disposal does nothing.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}

/*
 * Fetches weather for a city off the main thread and hands the result to the view. getCtiy builds
 * an Observable that calls WeatherBiz on an io scheduler, then delivers the single emitted
 * WeatherNetEnt on the Android main thread to an observer that forwards retObj to the view only
 * when the response reports success. The subscription's Disposable is kept in a field so
 * releaseAll can cancel the pending request when the presenter is torn down.
 */
package com.talnolin.smartyt.modules.main;

import android.content.Context;
import android.util.Log;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.WeatherBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.net.WeatherNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetWeatherPresenter extends BasePresenter<WeatherContract.IGetWeatherView> implements WeatherContract.GetCtiy<WeatherContract.IGetWeatherView> {
    /**
     * Holds only the subscription from the latest getCtiy call; each call overwrites it, so
     * releaseAll cancels just that one.
     */
    private Disposable disposable;
    public GetWeatherPresenter(Context context, WeatherContract.IGetWeatherView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void getCtiy(final String city) {
        Observable.create(new ObservableOnSubscribe<WeatherNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<WeatherNetEnt> emitter) throws Exception {
                // Runs on an io thread because of subscribeOn, so the blocking lookup in
                // WeatherBiz does not stall the UI.
                WeatherBiz weatherBiz = new WeatherBiz(context);
                WeatherNetEnt weatherNetEnt=weatherBiz.getmeCity(city);
                // Emits exactly one item and never calls onComplete; an exception thrown above is
                // routed by RxJava to the observer's onError instead.
                emitter.onNext(weatherNetEnt);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ObserverAdapter<WeatherNetEnt>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull WeatherNetEnt weatherNetEnt) {
                Log.e("temperature",weatherNetEnt.msg+"WeatherNetEnt");
                // Nothing reaches the view unless success is true, retObj is non-null and a view
                // is still attached; any other response is only logged above.
                if (weatherNetEnt.success) {
                    // success
                    if (null != weatherNetEnt.retObj) {
                        if (getView() != null) {
                            getView().getCtiySuccsse(weatherNetEnt.retObj);
                        }
                    }
                }
            }
        });
    }
}

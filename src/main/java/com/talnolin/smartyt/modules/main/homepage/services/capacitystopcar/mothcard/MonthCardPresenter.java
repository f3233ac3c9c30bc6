/*
 * Fetches month-card data off the main thread and reports the outcome to the attached view.
 * loadMonthCar builds a DemandEnt from the caller's list and runs MothCardBiz.getMonthCar on an io
 * scheduler. The result is delivered on the main thread, where the view gets either
 * loadMonthCarFinish or a toast with the server message. The subscription is kept so that
 * releaseAll can dispose it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.MothCardBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.update.DemandEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MonthCardPresenter<v extends MonthCardContract.IMothCarPlaceView> extends BasePresenter<v> implements
        MonthCardContract.IMonthCarPresenter<v> {
    /**
     * Subscription of the latest loadMonthCar call; each new call replaces it.
     */
    private Disposable disposable;

    public MonthCardPresenter(Context context, v view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // Only a live subscription is disposed. After disposal, a pending result no longer reaches
        // the observer.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadMonthCar(final ArrayList data) {
        Observable.create(new ObservableOnSubscribe<MothCarNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MothCarNetEnt> emitter) throws Exception {
                //获取月卡信息
                MothCardBiz mothCardBiz = new MothCardBiz(context);
                DemandEnt demandEnt = new DemandEnt();
                // The list is read by position: 0 is the car number, 1 the parking-lot code and 2
                // the platform, so it needs at least three entries. toString throws on a null
                // element.
                demandEnt.identificationCode = data.get(1).toString();//停车场code
                demandEnt.platform = data.get(2).toString(); //平台
                demandEnt.carNo = data.get(0).toString();//车牌号
                demandEnt.type = "7";//业务类型固定
                demandEnt.pageSize = "10"; //请求页大小
                demandEnt.pageIdx = "1"; //请求页索引
                // This call blocks, and it runs on the io thread because subscribeOn sets the
                // thread where subscribe executes.
                MothCarNetEnt mothCarNetEnt = mothCardBiz.getMonthCar(demandEnt);
                emitter.onNext(mothCarNetEnt);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<MothCarNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable subscription) {
                        // Runs on subscription, before the request, so the loading indicator
                        // appears first.
                        disposable = subscription;
                        // getView may be null once the view has detached, so each callback checks
                        // it before use.
                        if (getView() != null) {
                            getView().showLoading(context.getString(R.string.loading_data));
                        }
                    }

                    @Override
                    public void onNext(@NonNull MothCarNetEnt netEnt) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Success needs both the success flag and a non-null retObj. Otherwise
                            // the server's msg is shown.
                            if (netEnt.retObj != null && netEnt.success) {
                                getView().loadMonthCarFinish(netEnt.retObj);
                            } else {
                                getView().showToast(netEnt.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // The base ObserverAdapter handles the error first, then the loading
                        // indicator is hidden so it does not stay on screen after a failure.
                        super.onError(throwable);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }


                });
    }


}

/*
 * Fetches one page of gate records for the cached user off the main thread and hands the page to
 * the view. loadGateRecords reads the user info and calls GateRecordBiz on the io scheduler. The
 * result is then delivered on the main thread, where onNext hides the loading indicator and calls
 * loadGateRecordsFinish. The subscription is kept in disposable so releaseAll can cancel it.
 */
package com.talnolin.smartyt.modules.main.gatepermission.smartgate;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.GateRecordBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.gatepermission.GateRecordListNetEnt;
import com.talnolin.smartyt.modules.base.LoginCheckPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 智能门禁 Presenter
 */
class SmartGatePresenter extends LoginCheckPresenter<SmartGateContract.ISmartGateView>
        implements SmartGateContract.ISmartGatePresenter<SmartGateContract.ISmartGateView> {
    /**
     * Set in onSubscribe by each load, and disposed by releaseAll if it is still active.
     */
    private Disposable disposable;

    SmartGatePresenter(Context context, SmartGateContract.ISmartGateView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadGateRecords(final int page) {
        Observable.create(new ObservableOnSubscribe<GateRecordListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GateRecordListNetEnt> emitter) throws Exception {
                UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                GateRecordBiz recordBiz = new GateRecordBiz(context);
                // Each request asks for 10 records of the given page. The activity starts page
                // numbers at 1.
                GateRecordListNetEnt recordListNetEnt = recordBiz.getGateRecords(userInfo.id, page, 10);
                emitter.onNext(recordListNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<GateRecordListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs on the thread that calls subscribeWith, so the loading
                        // indicator appears before the io work starts.
                        getView().showLoading(R.string.loading_data);
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull GateRecordListNetEnt netEnt) {
                        getView().hideLoading();
                        if (netEnt.success) {
                            // An empty retObj is reported as null, so the view treats it the same
                            // as no data and does not advance its page.
                            if (netEnt.retObj == null || netEnt.retObj.size() == 0) {
                                getView().loadGateRecordsFinish(netEnt.success, null);
                                return;
                            }
                            getView().loadGateRecordsFinish(netEnt.success, netEnt.retObj);
                        } else {
                            // On failure the view gets a null list, and the server's msg is shown
                            // as a toast.
                            getView().loadGateRecordsFinish(netEnt.success, null);
                            getView().showToast(netEnt.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The loading indicator shown in onSubscribe is hidden here too, so it is
                        // not left on screen after an exception.
                        super.onError(e);
                        getView().hideLoading();
                    }
                });
    }
}

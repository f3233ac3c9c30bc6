/*
 * Saves one gate opening record for the logged-in user on an RxJava io thread, then uploads the
 * stored records in a single batch and deletes them locally only when the upload reports success.
 * The one Disposable field is set when the pipeline subscribes and is disposed in releaseAll, so
 * releasing the presenter stops that background work. Each call to saveOpenRecord overwrites the
 * field with its own subscription.
 */
package com.talnolin.smartyt.modules.main.gatepermission.gaterecord;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.biz.GateRecordBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionListNetEnt;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;
import com.talnolin.smartyt.entity.gatepermission.GateRecordListNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 开门记录 Presenter
 */
public class GateRecordPresenter extends BasePresenter<IBaseView>
        implements GateRecordContract.IGateRecordPresenter<IBaseView> {

    /**
     * Holds the subscription of the most recent saveOpenRecord call, for releaseAll to dispose.
     */
    private Disposable disposable;

    public GateRecordPresenter(Context context, IBaseView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // The guard makes release a no-op before any save has run or after the work has already
        // ended.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void saveOpenRecord(final GateRecordEnt recordEnt) {
        Observable.create(new ObservableOnSubscribe<GatePermissionListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GatePermissionListNetEnt> e) throws Exception {
                GateRecordBiz recordBiz = new GateRecordBiz(context);
                //  保存这条记录
                recordEnt.userId = LoginCacheBiz.getUserInfo(context).id;
                // The record is stored before reading back, so it is part of the batch read just
                // below and stays on disk if the upload fails.
                recordBiz.save(recordEnt);
                //  读取所有未上传的记录
                List<GateRecordEnt> recordEnts = recordBiz.readRecords();
                // A null or empty list skips the upload.
                if (recordEnts != null && recordEnts.size() > 0) {
                    //  上传
                    GateRecordListNetEnt netEnt = recordBiz.uploadGateRecords(recordEnts);
                    // When the upload fails, the records stay stored, so they are read and sent
                    // again the next time a record is saved.
                    if (netEnt.success) {//  如果上传成功，删除这些数据
                        recordBiz.deleteRecord(recordEnts);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ObserverAdapter<GatePermissionListNetEnt>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is kept here so that releaseAll can cancel the save and upload.
                disposable = d;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull GatePermissionListNetEnt o) {
            }
        });
    }
}

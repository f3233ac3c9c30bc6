/*
 * Drives the add-repair screen: it fetches repair areas, fetches the repair types of a chosen
 * area, and submits a new repair. Each action is an RxJava pipeline whose blocking biz call runs
 * on the io scheduler, and its result reaches the view on the Android main thread. Every pipeline
 * shows a loading message on subscribe and hides it on result or error, and it skips view calls
 * while getView() returns null. Submission uploads any attached image files first and swaps their
 * local paths for server paths. All three pipelines store their subscription in one shared field,
 * which releaseAll disposes.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.FileBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RepairAraeBiz;
import com.talnolin.smartyt.biz.RepairBiz;
import com.talnolin.smartyt.biz.RepairTypeBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.RepairAreaEnt;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.entity.UploadFileEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.FileNetEnt;
import com.talnolin.smartyt.entity.net.RepairAreaListNetEnt;
import com.talnolin.smartyt.entity.net.RepairNetEnt;
import com.talnolin.smartyt.entity.net.RepairTypeListNetEnt;
import com.talnolin.smartyt.modules.inputrule.InputRulePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class AddRepairPresenter extends InputRulePresenter<AddRepairContract.IAddRepairView> implements AddRepairContract.IAddRepairPresenter<AddRepairContract.IAddRepairView>{

    /**
     * Shared by all three pipelines. Each subscribe overwrites it, so it holds whichever request
     * subscribed last, and releaseAll cancels only that one.
     */
    private Disposable disposable;

    AddRepairPresenter(Context context, AddRepairContract.IAddRepairView view){
        super(context,view);
    }

    @Override
    public void loadRepairArea() {
        // A fresh RepairAraeBiz is built per call and getRepairAreaList runs inside subscribe, so
        // the network work happens on the io thread chosen below, not on the caller's thread.
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter e) throws Exception {
                RepairAraeBiz repairAreaBiz=new RepairAraeBiz(context);
                RepairAreaListNetEnt repairAreaListNetEnt=repairAreaBiz.getRepairAreaList();
                e.onNext(repairAreaListNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairAreaListNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            // The subscription is kept only when a view is attached; with no view,
                            // nothing is stored for releaseAll to cancel.
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RepairAreaListNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // A null or empty area list only hides the loading indicator, so any
                            // areas already shown stay on screen.
                            if(o.retObj!=null&&o.retObj.size()>0){
                                getView().loadRepairAreaFinish(o.retObj);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        // A failure only hides the loading indicator; the view gets no finish
                        // callback.
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                });
    }

    @Override
    public void loadRepairType(final RepairAreaEnt repairAreaEnt) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter e) throws Exception {
                RepairTypeBiz repairTypeBiz=new RepairTypeBiz(context);
                RepairTypeListNetEnt repairTypeListNetEnt=repairTypeBiz.getRepairTypeList(repairAreaEnt);
                e.onNext(repairTypeListNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairTypeListNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RepairTypeListNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Unlike areas, an empty type list is still passed on, so the view
                            // replaces the previous area's types.
                            if(o.retObj!=null){
                                getView().loadRepairTypeFinish(o.retObj);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                });
    }

    @Override
    public void submitRepair(final RepairEnt repairEnt) {
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter e) throws Exception {
                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                repairEnt.userId =userEnt.id;
                // An empty url list means no images are attached, so addRepair is called without
                // an upload.
                if(repairEnt.url.size()==0){
                    RepairBiz repairBiz=new RepairBiz(context);
                    RepairNetEnt repairNetEnt=repairBiz.addRepair(repairEnt);
                    e.onNext(repairNetEnt);
                }else{
                    FileBiz fileBiz=new FileBiz(context);
                    // Uploads all local paths in url in one call and casts the result to the
                    // FileNetEnt class it was asked to parse into.
                    FileNetEnt fileNetEnt=(FileNetEnt)fileBiz.upload(repairEnt.url, FileNetEnt.class);
                    if(fileNetEnt.success){
                        // On success the list is rewritten in place with the server path of each
                        // returned file, so two local images become the two retObj paths; the
                        // caller's RepairEnt sees the change too.
                        repairEnt.url.clear();
                        for(UploadFileEnt uploadFileEnt:fileNetEnt.retObj){
                            repairEnt.url.add(uploadFileEnt.path);
                        }
                        RepairBiz repairBiz=new RepairBiz(context);
                        RepairNetEnt repairNetEnt=repairBiz.addRepair(repairEnt);
                        e.onNext(repairNetEnt);
                    }else{
                        // When the upload fails, the repair is not submitted; the upload's status,
                        // message, code and content are copied over so the view reports the
                        // failure through submitRepairFinish like a server reply.
                        RepairNetEnt repairNetEnt=new RepairNetEnt();
                        repairNetEnt.success=fileNetEnt.success;
                        repairNetEnt.msg=fileNetEnt.msg;
                        repairNetEnt.msgCode=fileNetEnt.msgCode;
                        repairNetEnt.content=fileNetEnt.content;
                        e.onNext(repairNetEnt);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RepairNetEnt>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RepairNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().submitRepairFinish(o.success,o.msg);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Exceptions thrown inside subscribe, for example from the upload or the
                        // addRepair call, arrive here; the view only hides loading and never gets
                        // submitRepairFinish.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                });
    }

    @Override
    protected void releaseAll() {
        // The null check covers the case where no request has yet subscribed with a view attached.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}

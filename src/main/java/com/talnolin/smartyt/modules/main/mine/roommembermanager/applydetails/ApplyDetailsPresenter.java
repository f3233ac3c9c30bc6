/*
 * Submits the approval or refusal of a member application in the background and reports the
 * outcome to the view. Each method sets the entity's state (1 for approval, 2 for refusal) and
 * calls RoomMemberBiz on an io thread. The single RoomMemberNetEnt result is delivered on the main
 * thread, where the loading indicator is hidden and either the view's success callback runs or the
 * returned msg is shown as a toast. The latest subscription is kept in one field so releaseAll can
 * dispose it.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.RoomMemberBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.entity.net.RoomMemberNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplyDetailsPresenter extends BasePresenter<ApplyDetailsContract.IApplyDetailsView>
        implements ApplyDetailsContract.IApplyDetailsPresenter<ApplyDetailsContract.IApplyDetailsView>{

    public ApplyDetailsPresenter(Context context, ApplyDetailsContract.IApplyDetailsView view) {
        super(context, view);
    }

    @Override
    public void approvalPass(RoomMemberEnt roomMemberEnt) {
        Observable.create(new ObservableOnSubscribe<RoomMemberNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RoomMemberNetEnt> e) throws Exception {

                RoomMemberBiz roomMemberBiz = new RoomMemberBiz(context);
                // The state is written on the io thread into the same entity object the activity
                // holds, so the activity's entity changes too.
                roomMemberEnt.state = 1;
                // An exception thrown here is routed by Observable.create to onError, which hides
                // the loading indicator.
                RoomMemberNetEnt roomMemberNetEnt = roomMemberBiz.approvalApply(roomMemberEnt);
                e.onNext(roomMemberNetEnt);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RoomMemberNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Every callback checks getView() first because it can return null. In
                        // that case nothing is shown and, here, the disposable is not stored
                        // either.
                        if(getView()!=null){
                            getView().showLoading(R.string.submitting_apply_wait);
                            // Both methods write this one field, so after an approval and then a
                            // refusal only the refusal's subscription is held for releaseAll.
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull RoomMemberNetEnt o) {
                        if(getView()!=null){
                            getView().hideLoading();
                            // When success is false the screen stays open and the returned msg is
                            // shown instead of the success callback.
                            if(o.success){
                                getView().approvalPassSuccess();
                            }else{
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // super.onError runs first, then the loading indicator is hidden only if a
                        // view is still present.
                        super.onError(e);
                        if(getView()!=null){
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void refusedApply(RoomMemberEnt roomMemberEnt) {

        Observable.create(new ObservableOnSubscribe<RoomMemberNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RoomMemberNetEnt> e) throws Exception {

                RoomMemberBiz roomMemberBiz = new RoomMemberBiz(context);
                // Refusal uses state 2, against 1 in approvalPass; the reason set by the
                // activity's dialog travels in the same entity.
                roomMemberEnt.state = 2;
                RoomMemberNetEnt roomMemberNetEnt = roomMemberBiz.refusedApply(roomMemberEnt);
                e.onNext(roomMemberNetEnt);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RoomMemberNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if(getView()!=null){
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull RoomMemberNetEnt o) {
                        if(getView()!=null){
                            getView().hideLoading();
                            if(o.success){
                                getView().refusedApplySuccess();
                            }else{
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if(getView()!=null){
                            getView().hideLoading();
                        }
                    }
                });

    }

    private Disposable disposable;

    @Override
    protected void releaseAll() {

        // Disposing stops a pending result from reaching the view after release; a null or already
        // disposed subscription is skipped.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }

    }


}

/*
 * Saves a member's edited remark off the main thread and reports back to the view. modifyRemark
 * runs RoomMemberBiz.modifyMemberRemark on an IO thread and then switches to the main thread.
 * There it hides the loading indicator and passes the server's success flag and message to
 * modifyRemarkFinish. The subscription handle is kept so releaseAll can cancel a pending save.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.modifyremark;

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

public class ModifyRemarkPresenter extends BasePresenter<ModifyRemarkContract.IModifyRemarkView>
        implements ModifyRemarkContract.IModifyRemarkPresenter<ModifyRemarkContract.IModifyRemarkView> {

    /**
     * Holds only the latest save request; each modifyRemark call replaces it.
     */
    private Disposable disposable;

    public ModifyRemarkPresenter(Context context, ModifyRemarkContract.IModifyRemarkView view) {
        super(context, view);
    }

    @Override
    public void modifyRemark(final RoomMemberEnt roomMemberEnt) {
        Observable.create(new ObservableOnSubscribe<RoomMemberNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RoomMemberNetEnt> e) throws Exception {
                RoomMemberBiz roomMemberBiz = new RoomMemberBiz(context);
                // Blocking call on the IO scheduler; an exception thrown here reaches onError, not
                // modifyRemarkFinish.
                RoomMemberNetEnt roomMemberNetEnt = roomMemberBiz.modifyMemberRemark(roomMemberEnt);
                e.onNext(roomMemberNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RoomMemberNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The loading indicator and the stored handle both depend on the view
                        // still being attached.
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }
                    @Override
                    public void onNext(@NonNull RoomMemberNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Success and failure both go to the view, which decides whether to
                            // finish or show a toast.
                            getView().modifyRemarkFinish(o.success, o.msg);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On an exception the view only hides loading; modifyRemarkFinish is not
                        // called, so the screen stays open.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        // Nothing to cancel if no subscription was stored or it has already ended.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}

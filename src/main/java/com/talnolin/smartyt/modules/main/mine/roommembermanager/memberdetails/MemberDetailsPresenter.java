/*
 * Deletes a room member off the main thread and reports the outcome to the view. deleteMember runs
 * the blocking RoomMemberBiz call on an IO thread, then moves the result to the main thread. There
 * the view hides its loading indicator and either gets the deleted member back or shows a toast
 * with the server message. The subscription handle is kept so releaseAll can cancel a pending
 * request.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.memberdetails;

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

public class MemberDetailsPresenter extends BasePresenter<MemberDetailsContract.IMemberDetailsView>
        implements MemberDetailsContract.IMemberDetailsPresenter<MemberDetailsContract.IMemberDetailsView>{

    /**
     * Handle for the latest delete request; each deleteMember call overwrites it, so only the most
     * recent request can be cancelled in releaseAll.
     */
    private Disposable disposable;

    public MemberDetailsPresenter(Context context, MemberDetailsContract.IMemberDetailsView view) {
        super(context, view);
    }

    @Override
    public void deleteMember(final RoomMemberEnt roomMemberEnt) {
        Observable.create(new ObservableOnSubscribe<RoomMemberNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<RoomMemberNetEnt> e) throws Exception {
                // Runs on the IO scheduler; an exception thrown by the Biz call is routed to
                // onError instead of onNext.
                RoomMemberBiz roomMemberBiz = new RoomMemberBiz(context);
                RoomMemberNetEnt roomMemberNetEnt = roomMemberBiz.deleteRoomMember(roomMemberEnt);
                // The single result is emitted here, and the observer does all its work in onNext.
                e.onNext(roomMemberNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<RoomMemberNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // getView may be null once the screen is gone; the loading indicator is
                        // shown and the handle stored only while a view is attached.
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }
                    @Override
                    public void onNext(@NonNull RoomMemberNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // When the success flag is false, the server's msg is shown as a toast
                            // and the screen stays open.
                            if (o.success) {
                                getView().deleteMemberSuccess(roomMemberEnt);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The adapter's own error handling runs first, then the loading indicator
                        // is hidden; this method shows no toast itself.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        // Skips disposal when nothing was subscribed or the request has already ended.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


}

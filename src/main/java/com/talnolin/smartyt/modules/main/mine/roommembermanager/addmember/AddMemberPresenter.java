/*
 * Runs the add-member screen's three server calls: checking a phone number, adding a member to a
 * room, and sending an invite. Each builds an Observable whose subscribe body makes a blocking biz
 * call on the io scheduler and emits the single result, which is delivered on the main thread. On
 * subscribe the view shows a loading message and the subscription is kept in the shared disposable
 * field; results and errors hide it and, if the view is still attached, route to the view's
 * callbacks. releaseAll disposes that field.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.CheckPhoneBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RoomMemberBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.PhoneEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.AddRoomMemberNetEnt;
import com.talnolin.smartyt.entity.net.CheckPhoneNetEnt;
import com.talnolin.smartyt.modules.inputrule.InputRulePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddMemberPresenter extends InputRulePresenter<AddMemberContract.IAddMemberView> implements AddMemberContract.IAddMemberPresenter<AddMemberContract.IAddMemberView> {
    private final Context mContext;
    /**
     * Shared by all three requests; each new subscription overwrites it, so releaseAll disposes
     * only the latest one.
     */
    private Disposable disposable;

    public AddMemberPresenter(Context context, AddMemberContract.IAddMemberView view) {
        super(context, view);
        mContext = context;
    }

    @Override
    public void addMember(final RoomMemberEnt roomMemberEnt) {
        Observable.create(new ObservableOnSubscribe<AddRoomMemberNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AddRoomMemberNetEnt> e) throws Exception {
                // Owner phone comes from the cached login user; an exception thrown in this body
                // reaches onError, since Observable.create routes exceptions from subscribe to the
                // observer.
                UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                roomMemberEnt.ownerPhoneNum = userInfo.phoneNum;
                roomMemberEnt.state = 2;
                RoomMemberBiz roomMemberBiz = new RoomMemberBiz(context);
                AddRoomMemberNetEnt addRoomMemberNetEnt = roomMemberBiz.addRoomMember(roomMemberEnt);
                // No onComplete follows; the stream emits this one value.
                e.onNext(addRoomMemberNetEnt);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ObserverAdapter<AddRoomMemberNetEnt>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // getView() is checked in every callback because the view may be gone by the time
                // the background call answers.
                if (getView() != null) {
                    getView().showLoading(R.string.submitting_apply_wait);
                    disposable = d;
                }
            }

            @Override
            public void onNext(@NonNull AddRoomMemberNetEnt retObj) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (retObj.success) {
                        // Success only reaches the view when retObj is null or at most one
                        // character long; with a longer retObj the loading is hidden and no
                        // callback runs.
                        if (retObj.retObj == null || retObj.retObj.length() <= 1) {
                            getView().addMemberSuccess();
                        }
                    } else {
                        // The server message is shown as given.
                        getView().showToast(retObj.msg);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Hides the loading on failure too, so it does not stay on screen.
                super.onError(e);
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void checkPhoneInvite(final String phone){
        Observable.create(new ObservableOnSubscribe<CheckPhoneNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CheckPhoneNetEnt> e) throws Exception {
                CheckPhoneBiz checkPhoneBiz = new CheckPhoneBiz(context);
                PhoneEnt phoneEnt = new PhoneEnt();
                phoneEnt.phone = phone;
                CheckPhoneNetEnt checkPhoneNetEnt = checkPhoneBiz.getCheckResult(phoneEnt);
                e.onNext(checkPhoneNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<CheckPhoneNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull CheckPhoneNetEnt retObj) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // An unsuccessful check, or one with no retObj, only hides the
                            // loading; the user gets no message.
                            if (retObj.success) {
                                if (retObj.retObj != null){
                                    getView().phoneUnregister(retObj.retObj);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void sendInvite(final String phone, final int state) {
        Observable.create(new ObservableOnSubscribe<CheckPhoneNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CheckPhoneNetEnt> e) throws Exception {
                CheckPhoneBiz checkPhoneBiz = new CheckPhoneBiz(context);
                CheckPhoneNetEnt checkPhoneNetEnt = checkPhoneBiz.sendMessege(phone, state);
                e.onNext(checkPhoneNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<CheckPhoneNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull CheckPhoneNetEnt retObj) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (retObj.success) {
                                // On success the view ends the screen; failure shows a fixed
                                // string rather than a server message.
                                getView().invoteSuccess();
                            }else {
                                getView().showToast(context.getResources().getString(R.string.invati_fail));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && ! disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

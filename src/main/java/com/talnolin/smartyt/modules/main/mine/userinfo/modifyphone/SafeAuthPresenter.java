/*
 * Runs the two phone-check requests for the security step: getAuthCode asks for a code to be sent
 * to the old number, and checkOldPhoneCode checks the typed code. Each builds a UserBiz, makes its
 * call on an IO thread, then delivers the single response on the main thread. There the view's
 * loading dialog is hidden and either the view's success callback runs or the response message is
 * toasted. Both store their subscription in the shared disposable, which releaseAll disposes.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.UserBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.UserNetEnt;
import com.talnolin.smartyt.modules.inputrule.InputRulePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 安全验证 presenter
 */

class SafeAuthPresenter extends InputRulePresenter<SafeAuthContract.ISafeAuthView> implements SafeAuthContract.ISafeAuthPresenter<SafeAuthContract.ISafeAuthView> {
    /**
     * Holds the most recent subscription from either request; starting a new request replaces the
     * earlier one.
     */
    private Disposable disposable;

    SafeAuthPresenter(Context context, SafeAuthContract.ISafeAuthView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // Skips disposing when nothing was started or the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void getAuthCode(final UserEnt userEnt) {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                // The UserBiz call is made here, on the IO scheduler chosen below, so it stays off
                // the main thread. Its response is the only item emitted.
                UserNetEnt response = userBiz.getForgetAuthCode(userEnt);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs before the request starts, so the loading dialog
                        // appears first and the subscription is saved for releaseAll.
                        disposable = d;
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                        }
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt o) {
                        // Every view call is guarded, so a response that arrives while getView()
                        // returns null is dropped without touching the UI.
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                getView().getAuthCodeSuccess();
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the loading dialog is still hidden so the screen is not left
                        // blocked.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void checkOldPhoneCode(final UserEnt userEnt) {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                // Same flow as getAuthCode, but the server checks the phone and code, and success
                // moves the view to the new-phone step.
                UserNetEnt response = userBiz.checkPhoneAuthCode(userEnt);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                        }
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                getView().checkOldPhoneCodePass();
                            } else {
                                getView().showToast(o.msg);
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
}

/*
 * Sends a password reset for the given user off the main thread and reports the outcome to the
 * step-2 view. modifyPassword wraps the blocking UserBiz call and the remembered-login update in
 * an Observable that runs on the io scheduler. The response is delivered on the main thread, where
 * the view shows a loading state and then either success or the server's message. The subscription
 * is kept in disposable so releaseAll can cancel it.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.RememberPwdBiz;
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

class ForgetStep2Presenter extends InputRulePresenter<ForgetStep2Contract.IForgetStep2View>
        implements ForgetStep2Contract.IForgetStep2Presenter<ForgetStep2Contract.IForgetStep2View> {

    private Disposable disposable;

    ForgetStep2Presenter(Context context, ForgetStep2Contract.IForgetStep2View view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void modifyPassword(final UserEnt userEnt) {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                // forgetPassword() hashes the password in place, so the typed one is kept first.
                String password = userEnt.password;
                UserNetEnt response = userBiz.forgetPassword(userEnt);
                // The remembered login of this phone (the Mine tab logs in with it on every
                // start) gets the new password.
                UserEnt remembered = RememberPwdBiz.readUserInfo(context);
                // A failed request, or a remembered login that belongs to another phone, leaves
                // the stored login unchanged.
                if (response.success && userEnt.phone.equals(remembered.phone)) {
                    remembered.password = password;
                    RememberPwdBiz.updateUser(context, remembered);
                }
                // The response is emitted whether or not it reports success, so onNext decides
                // what the view shows.
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        // Every view call checks getView() for null, because the view may already
                        // be gone when a callback runs on the main thread.
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                        }
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                getView().modifyPasswordSuccess();
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The adapter's own error handling runs first, then the loading state is
                        // closed so the screen is not left blocked.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}

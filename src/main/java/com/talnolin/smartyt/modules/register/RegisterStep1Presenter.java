/*
 * Carries out step one's two network calls, requesting an SMS code and checking it. Each is built
 * as an RxJava Observable that calls UserBiz on the io scheduler and delivers the single
 * UserNetEnt on the main thread. Results go to the view only while getView() is non-null, so they
 * are dropped once the view is detached. Input rules such as checkPhone come from
 * InputRulePresenter. The subscription is kept in one field for releaseAll to dispose.
 */
package com.talnolin.smartyt.modules.register;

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
 * 注册第一步presenter
 *
 */

class RegisterStep1Presenter extends InputRulePresenter<RegisterStep1Contract.IRegisterStep1View> implements RegisterStep1Contract.IRegisterStep1Presenter<RegisterStep1Contract.IRegisterStep1View> {

    RegisterStep1Presenter(Context context, RegisterStep1Contract.IRegisterStep1View view) {
        super(context, view);
    }

    /**
     * Shared by both requests: each new subscription overwrites it, so releaseAll disposes only
     * the most recently started one.
     */
    private Disposable getAuthCodeDisposable;

    @Override
    public void sendAuthCode(final UserEnt userEnt) {

        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                // Runs on an io thread; the emitter gets one onNext, and an exception thrown here
                // reaches onError instead.
                UserNetEnt response = userBiz.getAuthCode(userEnt);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            // Stored only while a view is attached; with no view the stream still
                            // runs but releaseAll cannot dispose it.
                            getAuthCodeDisposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt userNetEnt) {
                        if (getView() != null) {
                            getView().sendAuthCodeFinish(userNetEnt.success, userNetEnt.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (getView() != null) {
                            // On any failure the view still gets a false result, with the generic
                            // request_failure text in place of a server message.
                            getView().sendAuthCodeFinish(false, context.getString(R.string.request_failure));
                        }
                    }
                });

    }

    @Override
    public void checkAuthCode(final UserEnt userEnt) {

        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                UserNetEnt response = userBiz.checkPhoneAuthCode(userEnt);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getAuthCodeDisposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt userNetEnt) {
                        if (getView() != null) {
                            // The server's success flag and msg are passed through unchanged, and
                            // the fragment shows msg as a toast on failure.
                            getView().checkAuthCodeFinish(userNetEnt.success, userNetEnt.msg);
                        }
                    }
                });

    }

    @Override
    protected void releaseAll() {
        // The isDisposed check turns a repeated call into a no-op.
        if (getAuthCodeDisposable != null && !getAuthCodeDisposable.isDisposed()) {
            getAuthCodeDisposable.dispose();
        }
    }
}

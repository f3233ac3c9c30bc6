/*
 * Presenter shared by both security-check fragments. It inherits phone and code validation from
 * InputRulePresenter and adds the auth-code request. sendAuthCode runs the UserBiz call on an IO
 * thread and handles the result on the main thread. Depending on the result, the view either
 * starts its countdown or shows the server's message. The subscription handle is kept so
 * releaseAll can cancel a pending request.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import android.content.Context;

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

class ForgetStep1Presenter extends
    InputRulePresenter<ForgetStep1Contract.IForgetStep1View> implements
    ForgetStep1Contract.IForgetStep1Presenter<ForgetStep1Contract.IForgetStep1View> {

    /**
     * Handle of the most recent request; each sendAuthCode call replaces it.
     */
    private Disposable disposable;

    ForgetStep1Presenter(Context context,
        ForgetStep1Contract.IForgetStep1View view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // Disposal is skipped when nothing was sent or the request has already finished.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void sendAuthCode(UserEnt userEnt) {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(
                @NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                // This runs on the IO scheduler, so the blocking network call stays off the main
                // thread.
                UserBiz userBiz = new UserBiz(context);
                UserNetEnt response = userBiz.getForgetAuthCode(userEnt);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribeWith(
            new ObserverAdapter<UserNetEnt>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(@NonNull UserNetEnt o) {
                    // The view may already be released when the response arrives; in that case the
                    // result is dropped.
                    if (getView() != null) {
                        // Success starts the countdown; otherwise the server's msg is shown as a
                        // toast.
                        if (o.success) {
                            getView().sendAuthCodeSuccess();
                        }
                        else {
                            getView().showToast(o.msg);
                        }
                    }
                }
            });
    }
}

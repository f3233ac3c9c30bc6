/*
 * Fetches the contact phone number through CallusnumberBiz on an IO thread. It hands the number,
 * or a toast, to the settings view on the main thread. Logout only clears the cached login. The
 * subscription of the request is kept in disposable, and releaseAll disposes it so that a result
 * arriving after release is not delivered.
 */
package com.talnolin.smartyt.modules.main.mine.settings;

import android.content.Context;
import android.text.TextUtils;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.CallusnumberBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置 presenter：联系电话、退出登录
 */
class SettingsPresenter extends BasePresenter<SettingsContract.ISettingsView>
        implements SettingsContract.ISettingsPresenter<SettingsContract.ISettingsView> {

    /**
     * Holds the subscription of the most recent getCallusNumber call; releaseAll disposes it.
     */
    private Disposable disposable;

    SettingsPresenter(Context context, SettingsContract.ISettingsView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void getCallusNumber() {
        Observable.create(new ObservableOnSubscribe<CallusNumberNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CallusNumberNetEnt> e) throws Exception {
                // The blocking network call runs here on the IO scheduler. An exception it throws
                // is routed to onError below. No onComplete is emitted, so only one onNext ever
                // reaches the observer.
                e.onNext(new CallusnumberBiz(context).getCallusnumber());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<CallusNumberNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull CallusNumberNetEnt o) {
                        // The view may be gone by the time the result arrives; in that case the
                        // result is dropped without a toast.
                        if (getView() != null) {
                            // All three conditions must hold: the success flag, a retObj, and a
                            // non-empty argumentsvalue. A successful reply with an empty number
                            // still falls through to the failure toast.
                            if (o.success && o.retObj != null && !TextUtils.isEmpty(o.retObj.argumentsvalue)) {
                                getView().getCallusNumberSuccess(o.retObj.argumentsvalue);
                            } else {
                                // Shows the server's msg, or the generic request_failure string
                                // when msg is null or empty.
                                getView().showToast(TextUtils.isEmpty(o.msg) ? context.getString(R.string.request_failure) : o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Keeps ObserverAdapter's own error handling before showing the generic
                        // failure toast.
                        super.onError(e);
                        if (getView() != null) {
                            getView().showToast(context.getString(R.string.request_failure));
                        }
                    }
                });
    }

    @Override
    public void logout() {
        // 清除登录用户，SmartYiTianApp.isLogin() 随之为 false；记住的账号密码保留
        LoginCacheBiz.clearCache(context);
    }
}

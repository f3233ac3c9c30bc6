/*
 * Runs registration off the main thread and reports the outcome to the step 2 view. On a
 * successful reply, it replaces the remembered credentials and the login cache with the new
 * account's. It then sets up push with the new user id as alias, all before the reply reaches the
 * view. The Disposable from the subscription is kept so that releaseAll can stop delivery.
 */
package com.talnolin.smartyt.modules.register;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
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

/**
 * 注册功能Presenter
 */

class RegisterStep2Presenter extends InputRulePresenter<RegisterStep2Contract.IRegisterStep2View>
        implements RegisterStep2Contract.IRegisterStep2Presenter<RegisterStep2Contract.IRegisterStep2View> {
    /**
     * Set in onSubscribe and disposed in releaseAll.
     */
    private Disposable disposable;

    RegisterStep2Presenter(Context context, RegisterStep2Contract.IRegisterStep2View view) {
        super(context, view);
    }

    @Override
    public void register(final UserEnt userEnt) {
        // create runs this block once per subscription on an io thread; an exception thrown
        // inside, such as from the network call, goes to onError instead of onNext.
        Observable
                .create(new ObservableOnSubscribe<UserNetEnt>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                        UserBiz userBiz = new UserBiz(context);
                        // register() hashes the password in place; the login kept for the Mine
                        // tab's login on start is the one the user typed.
                        UserEnt typed = new UserEnt(userEnt.phone, userEnt.password);
                        UserNetEnt netEnt = userBiz.register(userEnt);
                        if (netEnt.success) {

                            // （删除） 记住用户名和密码
                            RememberPwdBiz.cleanUser(context);

                            // （删除） 登录界面缓存
                            LoginCacheBiz.clearCache(context);

                            // （保存） 记住用户名和密码
                            RememberPwdBiz.writeUser(context,typed);

                            // （保存） 记住密码状态
                            RememberPwdBiz.setRemember(context);

                            // （保存） 登录界面缓存
                            LoginCacheBiz.saveUserInfo(context,netEnt.retObj);
                            // Push is set up only on success; the alias is the decimal text of the
                            // new user id, so id 42 becomes "42".
                            JPushInterface.setDebugMode(false);
                            JPushInterface.init(context);
                            JPushInterface.setAlias(context, String.valueOf(netEnt.retObj.id),null);
                        }
                        // Exactly one item is emitted, failed replies included, so the view
                        // decides by its success flag; onComplete is never called.
                        e.onNext(netEnt);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        // onSubscribe runs on the subscribing thread before the work starts, so
                        // the loading text shows first.
                        if (getView() != null) getView().showLoading(context.getString(R.string.registering));
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt o) {
                        // The view may be gone by the time the reply arrives, so each callback
                        // checks for it first.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().registerFinish(o.success, o.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A fixed failure text replaces the error, so the view gets the same
                        // registerFinish call as for a rejected reply.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().registerFinish(false, context.getString(R.string.request_failure));
                        }
                    }
                });
    }

    @Override
    protected void releaseAll() {
        // Disposing stops a late reply from reaching the view after release.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }
}

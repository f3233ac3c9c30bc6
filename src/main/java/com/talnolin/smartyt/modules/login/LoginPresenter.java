/*
 * Runs the login screen's network work: account login, third-party login, and registering or
 * cancelling push. Each call runs its blocking biz call on the IO scheduler and delivers the
 * result to the view on the main thread. A successful login replaces the cached user. A side step
 * still on the IO thread then restarts JPush and sets the alias to the user id. Both login flows
 * store their subscription in loginDisposable, which releaseAll disposes; the push calls keep no
 * handle. Remember-password storage goes straight to RememberPwdBiz.
 */
package com.talnolin.smartyt.modules.login;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.CancelPushBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.RememberPwdBiz;
import com.talnolin.smartyt.biz.UserBiz;
import com.talnolin.smartyt.biz.UserPushBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.CancelPushNetEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.UserNetEnt;
import com.talnolin.smartyt.entity.net.UserPushNetEnt;
import com.talnolin.smartyt.modules.inputrule.InputRulePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends InputRulePresenter<LoginContract.ILoginView> implements LoginContract.ILoginPresenter<LoginContract.ILoginView> {
    /**
     * Holds the subscription of the most recent login or loginFromThree call. Each new call
     * overwrites it, so releaseAll can cancel only the latest one.
     */
    private Disposable loginDisposable;

    public LoginPresenter(Context context, LoginContract.ILoginView view) {
        super(context, view);
    }

    @Override
    public void login(final UserEnt userEnt) {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                // If the biz call throws, Observable.create passes the exception to onError below,
                // which hides the loading indicator.
                UserNetEnt response = userBiz.login(userEnt);
                if (response.success) {
                    // Clearing before saving means the cache holds only the user returned by this
                    // login.
                    LoginCacheBiz.clearCache(context);
                    LoginCacheBiz.saveUserInfo(context, response.retObj);
                }
                // The response is emitted whether or not it succeeded, so onNext can branch on it;
                // exactly one item is emitted and onComplete is never called here.
                e.onNext(response);
            }
        }).doOnNext(new Consumer<UserNetEnt>() {
            @Override
            public void accept(final UserNetEnt userNetEnt) throws Exception {

                // doOnNext sits upstream of observeOn, so this still runs on the IO thread. The
                // alias is the user id as text, e.g. id 42 becomes alias "42".
                if (userNetEnt.success) {
                    JPushInterface.resumePush(context);
                    JPushInterface.setDebugMode(false);
                    JPushInterface.init(context);
                    JPushInterface.setAlias(context, String.valueOf(userNetEnt.retObj.id), null);

                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so releaseAll can dispose this request. The indicator is shown
                        // before any IO work starts.
                        loginDisposable = d;
                        if (getView() != null) {
                            getView().showLoading(R.string.logging_in_please_wait);
                        }
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt o) {
                        LoginContract.ILoginView loginView = getView();
                        if (loginView != null) {
                            loginView.hideLoading();
                            // Checks run in this order: success, then the two known msgCode
                            // values, then any other failure. Only the first and last branches
                            // call loginFinish.
                            if (o.success) {
                                // Exceptions thrown by the view are caught here, so they do not
                                // escape onNext.
                                try {
                                    loginView.loginFinish(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("10008".equals(o.msgCode)) { //帐号锁定
                                loginView.userLocked();
                                loginView.showToast(context.getString(R.string.account_str_locked));

                            } else if ("10018".equals(o.msgCode)) {//手机号未注册
                                loginView.showToast(context.getString(R.string.phone_not_register));

                            } else {
                                // Any other failure, including a null msgCode, reports false to
                                // the view.
                                loginView.loginFinish(false);
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // ObserverAdapter's own error handling runs first, then the indicator
                        // shown in onSubscribe is hidden.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void loginPush(final int id) {

        Observable.create(new ObservableOnSubscribe<UserPushNetEnt>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<UserPushNetEnt> e) throws Exception {
                UserPushBiz userBiz = new UserPushBiz(context);
                // Fetches push settings for the user id on the IO thread. retObj is cached only
                // when success is set, but the response is emitted either way.
                UserPushNetEnt userPushresponse = userBiz.loginPush(id);
                if (userPushresponse.success) {
                    LoginCacheBiz.saveUserpush(context, userPushresponse.retObj);
                }
                e.onNext(userPushresponse);

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserPushNetEnt>() {
                    // No handle is stored here, so releaseAll cannot cancel this request.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserPushNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Only retObj is checked, not success, so any response carrying a
                            // retObj reaches loginPushFinish.
                            if (o.retObj != null) {
                                try {
                                    getView().loginPushFinish(o.retObj);
                                } catch (Exception e) {
                                    e.printStackTrace();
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
    public void cancelPush(final int id, final String type) {
        Observable.create(new ObservableOnSubscribe<CancelPushNetEnt>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<CancelPushNetEnt> e) throws Exception {
                CancelPushBiz cancelBiz = new CancelPushBiz(context);
                // Nothing is cached for a cancel; the raw response goes straight to the view.
                CancelPushNetEnt response = cancelBiz.cancelPush(id, type);
                e.onNext(response);

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<CancelPushNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CancelPushNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.retObj != null) {
                                // Unlike loginPush, exceptions from cancelPushFinish are not
                                // caught here.
                                getView().cancelPushFinish(o.retObj);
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
    public void loginFromThree(final UserEnt userEnt) {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(
                    @NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                // Unlike login, nothing is cached on the IO thread; caching happens in onNext on
                // the main thread.
                UserNetEnt response = userBiz.loginFromThree(userEnt);
                e.onNext(response);
            }
        }).doOnNext(new Consumer<UserNetEnt>() {
            @Override
            public void accept(final UserNetEnt userNetEnt) throws Exception {

                // A non-null retObj is also required here before its id is read for the alias.
                if (userNetEnt.success && userNetEnt.retObj != null) {
                    JPushInterface.resumePush(context);
                    JPushInterface.setDebugMode(false);
                    JPushInterface.init(context);
                    JPushInterface.setAlias(context, String.valueOf(userNetEnt.retObj.id), null);

                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Overwrites any handle left by an account login, so releaseAll then
                        // disposes only this request.
                        loginDisposable = d;
                        getView().showLoading(R.string.logging_in_please_wait);
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        // The toast is chosen by matching the msg text, not the success flag. The
                        // exact success text shows login_success and caches the user. The exact
                        // failure text shows login_error. Any other msg is shown as-is.
                        if (o.msg != null && o.msg.equals("请求成功")) {
                            if (getView() != null) {
                                getView().showToast(context.getResources().getString(R.string.login_success));
                            }
                            UserEnt mUserEnt = o.retObj;
                            if (mUserEnt != null) {
                                // openId and type come from the request, not the reply, so they
                                // are copied onto the returned user before it is cached.
                                mUserEnt.openId = userEnt.openId;
                                mUserEnt.type = userEnt.type;
                                // Both the login cache and the remembered credentials are cleared
                                // before the third-party user is saved.
                                LoginCacheBiz.clearCache(context);
                                RememberPwdBiz.cleanUser(context);
                                LoginCacheBiz.saveUserInfo(context, mUserEnt);
                                LoginCacheBiz.getUserInfo(context);
                            }
                        } else if (o.msg != null && o.msg.equals("请求失败")) {
                            if (getView() != null) {
                                getView().showToast(context.getResources().getString(R.string.login_error));
                            }
                        } else {
                            if (getView() != null) {
                                getView().showToast(o.msg);
                            }
                        }
                        if (getView() != null) {
                            // The result is success && retObj != null, independent of the toast.
                            // For example, a reply with the success text but a null retObj shows
                            // login_success yet reports false.
                            getView().loginFromThreeFinish(o.success && o.retObj != null, userEnt);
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
    public boolean isRemember() {
        // The remember-password methods below delegate directly to RememberPwdBiz with the
        // presenter's context.
        return RememberPwdBiz.isRemember(context);
    }

    @Override
    public void saveUserInfo(UserEnt userEnt) {
        RememberPwdBiz.writeUser(context, userEnt);
    }

    @Override
    public UserEnt readUserInfo() {
        return RememberPwdBiz.readUserInfo(context);
    }

    @Override
    public void cleanUser() {
        RememberPwdBiz.cleanUser(context);
    }

    @Override
    protected void releaseAll() {
        // Disposes only the latest login subscription, and only while it is still active; push
        // requests keep running.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
    }
}

/*
 * Keeps the cached login user in step with the server. getUserInfo reads the cache synchronously.
 * updateUserInfo fetches the user again on an IO thread, through third-party login when qqOpenid
 * or wechtOpenid is set and through a plain user lookup otherwise, and saves the result only when
 * the response reports success. ownerBindRoomUpdateInfo only edits the cache, setting attestAtion
 * to 1.
 */
package com.talnolin.smartyt.modules.base;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.UserBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.UserNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<IBaseView> implements UserInfoContract.IUserInfoPresenter<IBaseView> {

    /**
     * Set only by updateUserInfo; the subscription from ownerBindRoomUpdateInfo is never stored,
     * so releaseAll cannot cancel it.
     */
    private Disposable disposable;

    public UserInfoPresenter(Context context, IBaseView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public UserEnt getUserInfo() {
        // Reads straight from the login cache on the calling thread, with no network call.
        return LoginCacheBiz.getUserInfo(context);
    }


    @Override
    public void ownerBindRoomUpdateInfo() {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                // Nothing is emitted, so the observer's onNext never runs; the only work is this
                // cache update, done off the main thread.
                UserEnt mUserEnt = LoginCacheBiz.getUserInfo(context);
                mUserEnt.attestAtion = 1;
                LoginCacheBiz.saveUserInfo(context, mUserEnt);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt value) {
                    }
                });
    }


    @Override
    public void updateUserInfo() {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {

            // Kept on the anonymous source so the result of either branch can be emitted after the
            // if/else.
            private UserNetEnt userNetEnt;

            @Override
            public void subscribe(@NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserEnt localUserEnt = LoginCacheBiz.getUserInfo(context);
                UserBiz userBiz = new UserBiz(context);

                // Non-short-circuit OR of two null checks: true when either openid is cached, e.g.
                // qqOpenid set and wechtOpenid null gives true.
                boolean isThreeLogin = localUserEnt.qqOpenid != null | localUserEnt.wechtOpenid != null;

                if (isThreeLogin) {
                    userNetEnt = userBiz.loginFromThree(localUserEnt);
                    if (userNetEnt.success) {
                        UserEnt mUserEnt = userNetEnt.retObj;
                        // The refreshed entity takes openId and type from the local copy before it
                        // replaces the cache, so those two values survive the refresh.
                        mUserEnt.openId = localUserEnt.openId;
                        mUserEnt.type = localUserEnt.type;

                        LoginCacheBiz.saveUserInfo(context, mUserEnt);
                    }
                } else {
                    userNetEnt = userBiz.getUserInfo(localUserEnt);
                    // On a failed response the cache is left as it was, but the response is still
                    // emitted.
                    if (userNetEnt.success) {
                        LoginCacheBiz.saveUserInfo(context, userNetEnt.retObj);
                    }
                }

                e.onNext(userNetEnt);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<UserNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull UserNetEnt value) {
                    }
                });
    }
}

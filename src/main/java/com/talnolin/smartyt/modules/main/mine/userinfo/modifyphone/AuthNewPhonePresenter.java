/*
 * Runs the two network steps for the new phone on the io scheduler and delivers their results on
 * the main thread. Each request shows a loading message on subscribe and hides it on result or
 * error. On success it calls the matching view callback; otherwise it toasts the server message.
 * After a successful change, the new number is written into the cached login user and the
 * remembered login before the result is emitted. Both requests store their subscription in one
 * field, which releaseAll disposes.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.content.Context;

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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * ClassName: AuthNewPhonePresenter
 * Package: com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone
 */
class AuthNewPhonePresenter extends InputRulePresenter<AuthNewPhoneContract.IAuthNewPhoneView>
        implements AuthNewPhoneContract.IAuthNewPhonePresenter<AuthNewPhoneContract.IAuthNewPhoneView> {

    /**
     * A new request overwrites this, so releaseAll cancels only the most recent subscription.
     */
    private Disposable disposable;

    AuthNewPhonePresenter(Context context, AuthNewPhoneContract.IAuthNewPhoneView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void getAuthCode(final UserEnt userEnt) {
        // The blocking UserBiz call runs inside subscribe, which subscribeOn moves onto an io
        // thread.
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                UserNetEnt response = userBiz.getAuthCode(userEnt);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new ObserverAdapter<UserNetEnt>() {
              @Override
              public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                  // onSubscribe runs on the calling thread before the io work starts, so loading
                  // shows at once.
                  disposable = d;
                  // getView() can be null once the view is detached, so each callback checks it
                  // before touching the UI.
                  if (getView() != null)
                      getView().showLoading(R.string.submitting_apply_wait);
              }

              @Override
              public void onNext(@io.reactivex.annotations.NonNull UserNetEnt o) {
                  if (getView() != null) {
                      getView().hideLoading();
                      if (o.success)
                          getView().getAuthCodeSuccess();
                      else getView().showToast(o.msg);
                  }
              }

              @Override
              public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                  // Runs the adapter's error handling, then hides loading so the dialog does not
                  // stay up.
                  super.onError(e);
                  if (getView() != null) {
                      getView().hideLoading();
                  }
              }
          });
    }

    @Override
    public void modifyPhone(final UserEnt userEnt) {
        Observable.create(new ObservableOnSubscribe<UserNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<UserNetEnt> e) throws Exception {
                UserBiz userBiz = new UserBiz(context);
                UserNetEnt response = userBiz.modifyPhone(userEnt);
                // Caches are updated only on success, on the io thread and before onNext, so the
                // view hears of success only after both stores hold the new number.
                if (response.success) {
                    UserEnt loginUser = LoginCacheBiz.getUserInfo(context);
                    // The login cache keeps the number in phoneNum, while the remembered login and
                    // the request use phone.
                    loginUser.phoneNum = userEnt.phone;
                    LoginCacheBiz.saveUserInfo(context, loginUser);
                    // The remembered login (the Mine tab logs in with it on every start) gets the
                    // new phone too.
                    UserEnt remembered = RememberPwdBiz.readUserInfo(context);
                    remembered.phone = userEnt.phone;
                    RememberPwdBiz.updateUser(context, remembered);
                }
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new ObserverAdapter<UserNetEnt>() {
              @Override
              public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                  disposable = d;
                  if (getView() != null)
                      getView().showLoading(R.string.submitting_apply_wait);
              }

              @Override
              public void onNext(@io.reactivex.annotations.NonNull UserNetEnt o) {
                  if (getView() != null) {
                      getView().hideLoading();
                      // With success true, modifyPhoneSuccess finishes the activity; with false,
                      // msg is toasted and the form stays open.
                      if (o.success) getView().modifyPhoneSuccess();
                      else getView().showToast(o.msg);
                  }
              }

              @Override
              public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                  super.onError(e);
                  if (getView() != null) {
                      getView().hideLoading();
                  }
              }
          });
    }
}

/*
 * Runs the profile-editing actions of the user info screen: changing the head image, sex and push
 * setting, and binding or unbinding WeChat or QQ accounts. Each action wraps a blocking call to
 * FileBiz or ModifyUserInfoBiz in an Observable that works on the io scheduler and delivers on the
 * Android main thread. On a successful result the matching field of the cached UserEnt in
 * LoginCacheBiz is updated and saved before the view is told. On any other result the view gets
 * the server message or a generic failure toast. All the actions share one Disposable field, which
 * releaseAll disposes.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.FileBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.ModifyUserInfoBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.ModifyUserInfoEnt;
import com.talnolin.smartyt.entity.UploadFileEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.FileNetEnt;
import com.talnolin.smartyt.entity.net.ModifyUserInfoNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter bound to an IUserInfoView through BasePresenter, which supplies the context and
 * getView() used throughout; getView() is checked for null in most callbacks because the view can
 * go away while a request is still running.
 */
class UserInfoPresenter extends BasePresenter<UserInfoContract.IUserInfoView>
        implements UserInfoContract.IUserInfoPresenter<UserInfoContract.IUserInfoView> {

    /**
     * Subscription of the most recent request. Each action's onSubscribe overwrites it, so
     * releaseAll can only cancel the one started last.
     */
    private Disposable disposable;

    UserInfoPresenter(Context context, UserInfoContract.IUserInfoView iUserInfoView) {
        super(context, iUserInfoView);
    }

    /**
     * Cancels the stored request if it is still live; once disposed, no later onNext or onError
     * reaches the view.
     */
    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Reads the cached profile straight from LoginCacheBiz with no network call, so it reflects
     * every change saved by the success paths below.
     */
    @Override
    public UserEnt getUserInfo() {
        return LoginCacheBiz.getUserInfo(context);
    }

    /**
     * Uploads the local image first and only then asks the server to change the head image, so the
     * two blocking calls run in order on one io thread.
     */
    @Override
    public void modifyHead(final ModifyUserInfoEnt userInfoEnt) {
        Observable.create(new ObservableOnSubscribe<ModifyUserInfoNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ModifyUserInfoNetEnt> e) throws Exception {
                FileBiz fileBiz = new FileBiz(context);
                // The blocking upload reports its outcome through the success flag rather than by
                // throwing; an exception thrown anywhere inside subscribe is routed by
                // Observable.create to onError instead.
                FileNetEnt fileNetEnt = (FileNetEnt) fileBiz.upload(userInfoEnt.localPath, FileNetEnt.class);
                if (fileNetEnt.success) {
                    ModifyUserInfoBiz modifyUserInfoBiz = new ModifyUserInfoBiz(context);
                    // Uses the last entry of the upload result list, e.g. with three entries index
                    // 2 is read; an empty list throws here and ends in onError. The server-side
                    // path is what the modify request sends.
                    userInfoEnt.headImg = ((UploadFileEnt) fileNetEnt.retObj.get(fileNetEnt.retObj.size() - 1)).path;
                    ModifyUserInfoNetEnt netEnt = modifyUserInfoBiz.modifyHead(userInfoEnt);
                    // After the request, headImg is switched from the stored path to the public
                    // url, so the view and the cache receive a displayable address rather than the
                    // path that was sent.
                    userInfoEnt.headImg = ((UploadFileEnt) fileNetEnt.retObj.get(fileNetEnt.retObj.size() - 1)).url;
                    netEnt.retObj = userInfoEnt;
                    e.onNext(netEnt);
                } else {
                    // Copies the upload failure fields into a result of the type the observer
                    // expects, so one onNext handles both outcomes; retObj stays unset, which is
                    // fine because it is only read when success is true.
                    ModifyUserInfoNetEnt netEnt = new ModifyUserInfoNetEnt();
                    netEnt.success = fileNetEnt.success;
                    netEnt.msg = fileNetEnt.msg;
                    netEnt.msgCode = fileNetEnt.msgCode;
                    netEnt.content = fileNetEnt.content;
                    e.onNext(netEnt);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<ModifyUserInfoNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // With no view attached, the loading dialog is skipped and the Disposable
                        // is not stored either, so releaseAll cannot cancel this request.
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull ModifyUserInfoNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                // The cache is re-read here on the main thread instead of being
                                // captured earlier, so edits saved by other requests that finished
                                // in the meantime are kept.
                                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                                // imgPath receives the url set in subscribe, not the upload path.
                                userEnt.imgPath = ((ModifyUserInfoEnt) o.retObj).headImg;
                                LoginCacheBiz.saveUserInfo(context, userEnt);
                                getView().modifyHeadSuccess(o.retObj);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Lets the ObserverAdapter base handle the error before the loading dialog
                        // is closed and the generic request_failure text is shown.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showToast(context.getString(R.string.request_failure));
                        }
                    }
                });
    }

    /**
     * Sends the new sex in one blocking request and attaches the request entity as retObj so the
     * success handler can read back the value sent.
     */
    @Override
    public void modifySex(final ModifyUserInfoEnt userInfoEnt) {
        Observable.create(new ObservableOnSubscribe<ModifyUserInfoNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ModifyUserInfoNetEnt> e) throws Exception {
                ModifyUserInfoBiz biz = new ModifyUserInfoBiz(context);
                ModifyUserInfoNetEnt netEnt = biz.modifySex(userInfoEnt);
                // The server result does not supply the value; retObj is overwritten with the
                // request so the cache gets exactly what was sent.
                netEnt.retObj = userInfoEnt;
                e.onNext(netEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<ModifyUserInfoNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        getView().showLoading(R.string.submitting_apply_wait);
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ModifyUserInfoNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                                // The entity carries sex as a string; it must hold a decimal
                                // integer, e.g. "1" becomes 1 in the cache.
                                userEnt.sex = Integer.parseInt(((ModifyUserInfoEnt) o.retObj).sex);
                                LoginCacheBiz.saveUserInfo(context, userEnt);
                                getView().modifySexSuccess(o.retObj);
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
                            getView().showToast(context.getString(R.string.request_failure));
                        }
                    }
                });
    }

    /**
     * Same shape as modifySex, but the view is told the outcome in every branch, including errors,
     * through modifyIsPushFinish.
     */
    @Override
    public void modifyIsPush(final ModifyUserInfoEnt userInfoEnt) {
        Observable.create(new ObservableOnSubscribe<ModifyUserInfoNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ModifyUserInfoNetEnt> e) throws Exception {
                ModifyUserInfoBiz biz = new ModifyUserInfoBiz(context);
                // Blocking request for the push setting; its result is attached to the request
                // entity the same way as for sex.
                ModifyUserInfoNetEnt netEnt = biz.modifyIsPush(userInfoEnt);
                netEnt.retObj = userInfoEnt;
                e.onNext(netEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<ModifyUserInfoNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull ModifyUserInfoNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                                // isPush arrives as a string such as "0" or "1" and is stored as
                                // the parsed int.
                                userEnt.isPush = Integer.parseInt(((ModifyUserInfoEnt) o.retObj).isPush);
                                LoginCacheBiz.saveUserInfo(context, userEnt);
                                // Reported on success and on failure, so a failed request can put
                                // the switch back.
                                getView().modifyIsPushFinish(o.success, o.retObj);
                            } else {
                                getView().showToast(o.msg);
                                // A server refusal is reported as false with the original request
                                // entity, matching the error path below.
                                getView().modifyIsPushFinish(false, userInfoEnt);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showToast(context.getString(R.string.request_failure));
                            // Network or parsing failure gives the same false report, after the
                            // toast, so the view is told in every outcome.
                            getView().modifyIsPushFinish(false, userInfoEnt);
                        }
                    }
                });
    }

    /**
     * Binds a third-party account; the type field of the entity decides which cached openId is
     * filled on success.
     */
    @Override
    public void bindThreeAccount(final ModifyUserInfoEnt userInfoEnt) {
        Observable.create(new ObservableOnSubscribe<ModifyUserInfoNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ModifyUserInfoNetEnt> e) throws Exception {
                ModifyUserInfoBiz biz = new ModifyUserInfoBiz(context);
                ModifyUserInfoNetEnt netEnt = biz.bindThreeAccount(userInfoEnt);
                // Attaching the request lets onNext read both type and openId from the values that
                // were sent.
                netEnt.retObj = userInfoEnt;
                e.onNext(netEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<ModifyUserInfoNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull ModifyUserInfoNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                                // type is parsed from a string; a value other than 1 or 2 changes
                                // neither openId, yet the unchanged profile is still saved and
                                // success is still reported.
                                int type = Integer.parseInt(((ModifyUserInfoEnt) o.retObj).type);
                                // 2: WeChat, 1: QQ
                                if (type == 2) {
                                    userEnt.wechtOpenid = userInfoEnt.openId;
                                } else if (type == 1) {
                                    userEnt.qqOpenid = userInfoEnt.openId;
                                }
                                LoginCacheBiz.saveUserInfo(context, userEnt);
                                getView().bindThreeAccountSuccess(o.retObj);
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
                            getView().showToast(context.getString(R.string.request_failure));
                        }
                    }
                });
    }

    /**
     * Mirror of bindThreeAccount using the unbind request; the cached openId is overwritten with
     * whatever openId the request entity holds.
     */
    @Override
    public void unbindThreeAccount(final ModifyUserInfoEnt userInfoEnt) {
        Observable.create(new ObservableOnSubscribe<ModifyUserInfoNetEnt>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ModifyUserInfoNetEnt> e) throws Exception {
                ModifyUserInfoBiz biz = new ModifyUserInfoBiz(context);
                // Blocking unbind call on the io thread; its result gets the request entity as
                // retObj like the other actions.
                ModifyUserInfoNetEnt netEnt = biz.unbindThreeAccount(userInfoEnt);
                netEnt.retObj = userInfoEnt;
                e.onNext(netEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<ModifyUserInfoNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        getView().showLoading(R.string.submitting_apply_wait);
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ModifyUserInfoNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            if (o.success) {
                                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                                // Same type mapping as binding; the request carries no openId,
                                // so the cached one is cleared and saved.
                                int type = Integer.parseInt(((ModifyUserInfoEnt) o.retObj).type);
                                // 2: WeChat, 1: QQ
                                if (type == 2) {
                                    userEnt.wechtOpenid = userInfoEnt.openId;
                                } else if (type == 1) {
                                    userEnt.qqOpenid = userInfoEnt.openId;
                                }
                                // The profile is saved even when type matched neither branch, as
                                // in binding.
                                LoginCacheBiz.saveUserInfo(context, userEnt);
                                getView().unbindThreeAccountSuccess(o.retObj);
                            } else {
                                getView().showToast(o.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The error path matches the other actions: base handling, hide the
                        // dialog, show the generic failure text; the cache is left untouched.
                        super.onError(e);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showToast(context.getString(R.string.request_failure));
                        }
                    }
                });
    }
}

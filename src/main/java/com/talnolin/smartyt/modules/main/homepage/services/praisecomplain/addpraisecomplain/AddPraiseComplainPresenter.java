/*
 * Presenter for the praise/complaint form that fetches the list of subject types and submits a new
 * entry. Each task is a single-value RxJava Observable whose work runs on the IO scheduler, and
 * whose result is delivered on the Android main thread. Both flows show a loading indicator on
 * subscribe and hide it on the first result or error. They make no view calls while getView()
 * returns null. Submission first uploads any attached files and swaps the local paths for the
 * returned server paths before calling add. The latest subscription is kept in a shared field so
 * releaseAll can dispose it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain;

import android.content.Context;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.FileBiz;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.PraiseComplainBiz;
import com.talnolin.smartyt.biz.SubjectTypeBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.talnolin.smartyt.entity.UploadFileEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.FileNetEnt;
import com.talnolin.smartyt.entity.net.PraiseComplainNetEnt;
import com.talnolin.smartyt.entity.net.SubjectTypeListNetEnt;
import com.talnolin.smartyt.modules.inputrule.InputRulePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddPraiseComplainPresenter extends InputRulePresenter<AddPraiseComplainContract.IAddPraiseComplainView>
        implements AddPraiseComplainContract.IAddPraiseComplainPresenter<AddPraiseComplainContract.IAddPraiseComplainView> {

    /**
     * Holds the subscription of whichever request started most recently; each call to
     * loadSubjectType or submitPraiseComplain overwrites it, and it is assigned only when a view
     * was attached at subscribe time.
     */
    private Disposable disposable;

    public AddPraiseComplainPresenter(Context context, AddPraiseComplainContract.IAddPraiseComplainView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // Disposing stops a pending result from reaching the view after release; the null check
        // covers a release before any request was made.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadSubjectType() {
        // The emitter sends one value and never calls onComplete; an exception thrown by getList
        // goes to onError instead.
        Observable.create(new ObservableOnSubscribe<SubjectTypeListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SubjectTypeListNetEnt> e) throws Exception {
                SubjectTypeBiz subjectTypeBiz = new SubjectTypeBiz(context);
                SubjectTypeListNetEnt subjectTypeListNetEnt = subjectTypeBiz.getList();
                e.onNext(subjectTypeListNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<SubjectTypeListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Called when subscribeWith runs, before the IO work starts, so the
                        // indicator is visible for the whole request.
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull SubjectTypeListNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // A null retObj still hides the loading indicator but delivers no list
                            // to the view.
                            if (o.retObj != null) {
                                getView().loadSubjectTypeFinish(o.retObj);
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
    public void submitPraiseComplain(final PraiseComplainEnt complainEnt) {
        Observable.create(new ObservableOnSubscribe<PraiseComplainNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PraiseComplainNetEnt> e) throws Exception {
                // Runs on the IO thread and writes the logged-in user's id into the entity the
                // caller passed in, so the caller's object is changed.
                UserEnt userEnt = LoginCacheBiz.getUserInfo(context);
                complainEnt.userId = userEnt.id;

                // With no attachments the entity goes straight to add; otherwise the files are
                // uploaded first and add runs only if the upload succeeds.
                if (complainEnt.url.size() == 0) {
                    PraiseComplainBiz praiseComplainBiz = new PraiseComplainBiz(context);
                    PraiseComplainNetEnt model = praiseComplainBiz.add(complainEnt);
                    e.onNext(model);
                } else {
                    FileBiz fileBiz = new FileBiz(context);
                    // upload returns a general result that is cast to FileNetEnt; its retObj is
                    // then cast through a raw List to a list of UploadFileEnt.
                    FileNetEnt fileNetEnt = (FileNetEnt) fileBiz.upload(complainEnt.url, FileNetEnt.class);
                    if (fileNetEnt.success) {
                        // The local paths are cleared and refilled with the server paths in the
                        // order returned; for example, two attached files become the two uploaded
                        // path entries, so add receives server paths rather than device paths.
                        complainEnt.url.clear();
                        for (UploadFileEnt uploadFileEnt :
                                (List<UploadFileEnt>) (List) fileNetEnt.retObj) {
                            complainEnt.url.add(uploadFileEnt.path);
                        }
                        PraiseComplainBiz praiseComplainBiz = new PraiseComplainBiz(context);
                        PraiseComplainNetEnt model = praiseComplainBiz.add(complainEnt);
                        e.onNext(model);
                    } else {
                        // When the upload fails, add is not called; the upload's status fields are
                        // copied into a PraiseComplainNetEnt so that onNext handles both outcomes
                        // the same way.
                        PraiseComplainNetEnt model = new PraiseComplainNetEnt();
                        model.success = fileNetEnt.success;
                        model.msg = fileNetEnt.msg;
                        model.msgCode = fileNetEnt.msgCode;
                        model.content = fileNetEnt.content;
                        e.onNext(model);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<PraiseComplainNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (getView() != null) {
                            getView().showLoading(R.string.submitting_apply_wait);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull PraiseComplainNetEnt o) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // The view receives the success flag and message, whether they come
                            // from the upload or from add.
                            getView().submitPraiseComplainFinish(o.success, o.msg);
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

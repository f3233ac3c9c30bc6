/*
 * Loads one page of the current user's praise and complaint entries. The request runs on an IO
 * thread and the result is handed to the view on the main thread. A loading indicator is shown
 * when the request is subscribed and hidden again on a result or an error. A successful result
 * passes the list to loadPraiseComplainsFinish, while a failure passes false and null and shows
 * the server message. The latest subscription is kept so that releaseAll can dispose of it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain;

import android.content.Context;
import android.util.Log;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.PraiseComplainBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.net.PraiseComplainListNetEnt;
import com.talnolin.smartyt.modules.base.LoginCheckPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 功    能：表扬投诉列表页面的P
 */

class PraiseComplainPresenter extends LoginCheckPresenter<PraiseComplainContract.IPraiseComplainView>
        implements PraiseComplainContract.IPraiseComplainPresenter<PraiseComplainContract.IPraiseComplainView> {
    /**
     * This holds only the most recent request's subscription. A new load overwrites it, so
     * releaseAll disposes only that latest request.
     */
    private Disposable disposable;

    PraiseComplainPresenter(Context context, PraiseComplainContract.IPraiseComplainView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        // Disposing stops any further callbacks to the view from the pending request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadPraiseComplains(final int page) {
        Observable.create(new ObservableOnSubscribe<PraiseComplainListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PraiseComplainListNetEnt> e) throws Exception {
                // This runs on the IO thread. An exception thrown here, or by getList, is passed
                // by Observable.create to onError.
                UserEnt userInfo = LoginCacheBiz.getUserInfo(context);
                PraiseComplainBiz complainBiz = new PraiseComplainBiz(context);
                int size = 10;
                // The value is a row offset, not a page number. For example, page 1 gives offset 0
                // and page 3 gives offset 20.
                int startPage = (page - 1) * size;
                PraiseComplainListNetEnt complainListNetEnt = complainBiz.getList(userInfo.id, startPage, size);
                e.onNext(complainListNetEnt);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<PraiseComplainListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Each callback checks getView because the view may already be detached
                        // when the result arrives. The disposable is stored only while a view is
                        // attached.
                        if (getView() != null) {
                            getView().showLoading(R.string.loading_data);
                            disposable = d;
                        }
                    }

                    @Override
                    public void onNext(@NonNull PraiseComplainListNetEnt listNetEnt) {
                        if (getView() != null) {
                            getView().hideLoading();

                            // On success, the view gets null when retObj is absent, and the
                            // activity treats null as nothing to show.
                            if (listNetEnt.success) {
                                getView().loadPraiseComplainsFinish(listNetEnt.success, listNetEnt.retObj == null ? null : listNetEnt.retObj.list);
                            } else {
                                getView().loadPraiseComplainsFinish(listNetEnt.success, null);
                                getView().showToast(listNetEnt.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The loading dialog is hidden and loadPraiseComplainsFinish is
                        // called with a false result on error.
                        super.onError(e);
                        if (getView() != null) {
                            Log.e("onError","zenyang");
                            getView().hideLoading();
                            getView().loadPraiseComplainsFinish(false, null);
                        }
                    }
                });
    }
}

/*
 * Fetches a bill's full details off the main thread for the bill details view. loadBill shows a
 * loading state, runs the blocking BillBiz lookup by bill id on an io thread, and on the main
 * thread passes a successful result to loadBillSuccess or shows the server's message. releaseAll
 * disposes the held subscription so no later callback reaches the view.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.billdetails;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.BillBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.BillNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class BillDetailsPresenter extends BasePresenter<BillDetailsContract.IBillDetailsView>
        implements BillDetailsContract.IBillDetailsPresenter<BillDetailsContract.IBillDetailsView> {

    /**
     * Subscription of the latest loadBill call; stays null if no view was attached when it
     * subscribed.
     */
    private Disposable disposable;

    BillDetailsPresenter(Context context, BillDetailsContract.IBillDetailsView view) {
        super(context, view);
    }

    @Override
    protected void releaseAll() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void loadBill(BillEnt billEnt) {
        Observable.create(new ObservableOnSubscribe<BillNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BillNetEnt> e) throws Exception {
                BillBiz billBiz = new BillBiz(context);
                // An exception thrown here is routed by Observable.create to onError below;
                // exactly one item is emitted on success and onComplete is never called.
                BillNetEnt billNetEnt = billBiz.getBillDetails(billEnt.id);
                e.onNext(billNetEnt);
            }
        })
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribeWith(new ObserverAdapter<BillNetEnt>() {
             @Override
             public void onSubscribe(@NonNull Disposable d) {
                 // Runs on the thread calling loadBill, before the fetch starts; the disposable is
                 // kept only while a view is attached.
                 if (getView() != null) {
                     getView().showLoading(R.string.loading_data);
                     disposable = d;
                 }
             }

             @Override
             public void onNext(@NonNull BillNetEnt o) {
                 if (getView() != null) {
                     getView().hideLoading();
                     // Needs both the success flag and a non-null retObj; otherwise msg is shown
                     // as a toast.
                     if (o.success && o.retObj != null) {
                         getView().loadBillSuccess(o.retObj);
                     } else {
                         getView().showToast(o.msg);
                     }
                 }
             }

             @Override
             public void onError(@NonNull Throwable e) {
                 // Hides the loading state so a failed fetch does not leave it shown.
                 super.onError(e);
                 if (getView() != null) {
                     getView().hideLoading();
                 }
             }
         });
    }
}

/*
 * Loads one page of the current community's news off the main thread and hands the outcome back to
 * the view. loadDynamicList reads the cached community and turns the page number into an offset.
 * It fetches on the io scheduler and delivers on the main thread to an observer. That observer
 * shows a loading indicator, then calls loadDynamicsFinish for a success, an empty result, a
 * failure or an error. The latest subscription is kept in disposable so that releaseAll can cancel
 * it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.biz.CommunityDynamicBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.net.DynamicListNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class CommunityDynamicPresenter extends BasePresenter<CommunityDynamicContract.ICommunityDynamicView>
        implements CommunityDynamicContract.ICommunityDynamicPresenter<CommunityDynamicContract.ICommunityDynamicView>
{
    /**
     * Holds only the most recent load's subscription, because each call to loadDynamicList
     * overwrites it.
     */
    private Disposable disposable;

    CommunityDynamicPresenter(Context context, CommunityDynamicContract.ICommunityDynamicView view)
    {
        super(context, view);
    }

    @Override
    protected void releaseAll()
    {
        // Skipping a subscription that is already disposed lets release be called more than once.
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }
    }

    @Override
    public void loadDynamicList(final int page)
    {
        Observable.create(new ObservableOnSubscribe<DynamicListNetEnt>()
        {
            @Override
            public void subscribe(@NonNull ObservableEmitter<DynamicListNetEnt> e) throws Exception
            {
                CommunityEnt communityInfo = CommunityCacheBiz.getCommunityInfo(context);

                CommunityDynamicBiz dynamicBiz = new CommunityDynamicBiz(context);

                // Pages hold a fixed 10 items, so page 1 starts at offset 0, page 2 at offset 10
                // and page 3 at offset 20.
                final int startPage = (page - 1) * 10;
                final int size = 10;

                // The fetch runs synchronously on the io thread, and anything thrown in this
                // method is routed by RxJava to onError.
                e.onNext(dynamicBiz.getDynamics(communityInfo.id, startPage, size));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<DynamicListNetEnt>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {
                        // Saved first, so releaseAll can cancel this load while it is still in
                        // flight.
                        disposable = d;
                        // getView can return null once the view has gone, so every call on the
                        // view is guarded.
                        if (getView() != null)
                        {
                            getView().showLoading(R.string.loading_data);
                        }
                    }

                    @Override
                    public void onNext(@NonNull DynamicListNetEnt o)
                    {
                        if (getView() != null)
                        {
                            getView().hideLoading();

                            // A reply with success true but no list counts as an empty page. The
                            // view gets null, so it keeps its items and page number, and the user
                            // sees a no-data toast.
                            if (o.success)
                            {
                                if (o.retObj != null && o.retObj.list != null)
                                {
                                    getView().loadDynamicsFinish(o.success, o.retObj.list);
                                }
                                else
                                {
                                    getView().loadDynamicsFinish(o.success, null);
                                    getView().showToast(context.getResources().getString(R.string.now_notdata));

                                }
                            }
                            else
                            {
                                // A reply with success false is reported to the user the same way
                                // as a network failure.
                                getView().loadDynamicsFinish(o.success, null);
                                getView().showToast(context.getResources().getString(R.string.no_network));

                            }
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        // Errors thrown while fetching end here; the load is finished as
                        // unsuccessful and reported as a network problem.
                        super.onError(e);
                        if (getView() != null)
                        {
                            getView().hideLoading();
                            getView().loadDynamicsFinish(false, null);
                            getView().showToast(context.getResources().getString(R.string.no_network));
                        }
                    }
                });
    }
}

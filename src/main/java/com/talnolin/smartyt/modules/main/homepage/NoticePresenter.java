/*
 * Fetches the community's notices and cycles through them on a timer. loadNotice stores the list
 * in noticeEnts, and the timer reads that list on each tick. startTurning and stopTurning manage
 * one timer subscription, and releaseAll cancels both the fetch and the timer. The timer skips
 * ticks while the list is null or empty, so startTurning may run before loadNotice finishes;
 * rotation begins once a successful list arrives.
 */
package com.talnolin.smartyt.modules.main.homepage;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.presenter.BasePresenter;
import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.biz.CommunityDynamicBiz;
import com.talnolin.smartyt.common.intf.ObserverAdapter;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.DynamicEnt;
import com.talnolin.smartyt.entity.net.NoticeListNetEnt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoticePresenter extends BasePresenter<NoticeContract.INoticeView>
        implements NoticeContract.INoticePresenter<NoticeContract.INoticeView> {
    /**
     * Non-null while a timer runs, which stops startTurning from creating a second one.
     * stopTurning resets it to null so a later start builds a new timer.
     */
    private Disposable turningDisposable;
    /**
     * Holds the subscription of the most recent loadNotice call; releaseAll disposes it.
     */
    private Disposable disposable;
    private List<DynamicEnt> noticeEnts;

    public NoticePresenter(Context context, NoticeContract.INoticeView iView) {
        super(context, iView);
    }


    @Override
    protected void releaseAll() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        stopTurning();
    }

    @Override
    public void loadNotice() {
        // Clears the old list first, so the ticker shows nothing from it while the new request is
        // in flight. If the reply reports no success, the list stays null and the ticker stays
        // idle.
        noticeEnts = null;
        Observable.create(new ObservableOnSubscribe<NoticeListNetEnt>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<NoticeListNetEnt> e) throws Exception {
                CommunityEnt communityEnd = CommunityCacheBiz.getCommunityInfo(context);
                CommunityDynamicBiz biz = new CommunityDynamicBiz(context);
                NoticeListNetEnt data = biz.getNotices(communityEnd.id);
                e.onNext(data);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ObserverAdapter<NoticeListNetEnt>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull NoticeListNetEnt noticeListNetEnt) {
                        if (getView() != null && noticeListNetEnt.success) {
                            noticeEnts = noticeListNetEnt.retObj;
                            getView().loadNoticeSuccess(noticeEnts);
                        }

                    }
                });
    }

    /**
     * Index of the notice shown last. A value of -1 means none yet, so the next tick shows index
     * 0.
     */
    private int currentNoticeP;

    @Override
    public void startTurning() {
        // Reset even when a timer is already running, so calling startTurning again restarts the
        // cycle from the first notice.
        currentNoticeP = -1;
        if (turningDisposable == null) {
            // The first tick comes after 500 ms, then one every 5000 ms.
            Observable.interval(500, 5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<Long>() {
                        @Override
                        public boolean test(@NonNull Long aLong) throws Exception {
                            // Drops ticks before map while there is no list, so the index only
                            // advances while notices exist.
                            return noticeEnts != null && noticeEnts.size() > 0;
                        }
                    })
                    .map(new Function<Long, DynamicEnt>() {
                        @Override
                        public DynamicEnt apply(@NonNull Long aLong) throws Exception {
                            DynamicEnt notice = null;
                            if (noticeEnts != null && noticeEnts.size() > 0) {
                                // Wraps around: with 3 notices the index goes 0, 1, 2, then back
                                // to 0.
                                currentNoticeP++;
                                if (currentNoticeP >= noticeEnts.size())//如果超过最后则重头开始
                                    currentNoticeP = 0;
                                notice = noticeEnts.get(currentNoticeP);
                            }
                            return notice;
                        }
                    })
                    .take(536870911L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ObserverAdapter<DynamicEnt>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            turningDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull DynamicEnt notice) {
                            if (notice != null && getView() != null) {
                                getView().showNextNotice(notice);
                            }
                        }
                    });
        }
    }

    @Override
    public void stopTurning() {
        if (turningDisposable != null && !turningDisposable.isDisposed()) {
            turningDisposable.dispose();
        }
        // Clearing the field lets the next startTurning create a fresh timer.
        turningDisposable = null;
    }
}

/*
 * RxJava Observer whose callbacks do nothing, so a subclass overrides only what it needs; errors
 * are logged with their message and go no further.
 */
package com.talnolin.smartyt.common.intf;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer的空实现，子类按需覆盖；onError只记日志
 */
public abstract class ObserverAdapter<T> implements Observer<T> {
    private static final String TAG = "ObserverAdapter";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf turns a null message into the text "null" instead of passing null to the
        // logger.
        MMLog.et(TAG, e, "请求出错：", String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}

/*
 * Base presenter for the architecture layer, holding the Android context and the view it drives.
 */
package com.talnolin.mis.mmsdk.common.architecture.presenter;

import android.content.Context;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;

/**
 * presenter基类，持有context和view；release后getView()返回null
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected Context context;
    private V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * 释放子类持有的请求等资源
     */
    protected abstract void releaseAll();

    @Override
    public void release() {
        // The view is cleared before releaseAll runs, so subclass cleanup already sees getView()
        // return null and cannot reach the view.
        view = null;
        releaseAll();
    }
}

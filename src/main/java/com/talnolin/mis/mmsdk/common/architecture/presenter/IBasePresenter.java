/*
 * Contract for every presenter: a single release call, which BaseActivity makes when its page is
 * destroyed.
 */
package com.talnolin.mis.mmsdk.common.architecture.presenter;

import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;

/**
 * Base presenter
 */
public interface IBasePresenter<V extends IBaseView> {

    /**
     * 无presenter的页面使用，release什么也不做
     */
    IBasePresenter EMPTY = new IBasePresenter() {
        @Override
        public void release() {
        }
    };

    /**
     * 释放view及所有请求
     */
    void release();
}

package com.talnolin.mis.mmsdk.common.architecture.view;

/**
 * Base view
 */
public interface IBaseView {
    /**
     * 提示语
     * @param msg
     */
    void showToast(String msg);

}

package com.talnolin.mis.mmsdk.common.architecture.view;

/**
 * 网络请求时，加载中提示view
 */

public interface IBaseLoadingView extends IBaseView {
    /**
     * 显示loading
     *
     * @param msg loading提示语
     */
    void showLoading(String msg);

    /**
     * 显示loading
     *
     * @param res 提示语的资源id
     */
    void showLoading(int res);

    /**
     * 隐藏loading
     */
    void hideLoading();

}

package com.talnolin.smartyt.modules.register;

/**
 * 注册事件回调
 *
 */

public interface OnRegisterListener {

    /**
     * 注册结果
     *
     * @param success true成功，false失败
     */
    void onRegisterResult(boolean success);

}

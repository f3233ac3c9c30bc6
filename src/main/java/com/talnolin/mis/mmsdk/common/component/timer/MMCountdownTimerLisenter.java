package com.talnolin.mis.mmsdk.common.component.timer;

/**
 * 计时器监听器
 */
public interface MMCountdownTimerLisenter {
    /**
     * 计时器已停止
     */
    void onStoped();

    /**
     * 计时器已暂停
     */
    void onPaused();

    /**
     * 每执行一次,回调一次
     *
     * @param remainTime 剩余时间
     */
    void onReduced(int remainTime);
}

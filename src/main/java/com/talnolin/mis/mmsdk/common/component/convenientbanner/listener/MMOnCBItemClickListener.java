/*
 * Callback that receives the index of the clicked banner item.
 */
package com.talnolin.mis.mmsdk.common.component.convenientbanner.listener;

/**
 * 切换器 单击点击事件接口
 */
public interface MMOnCBItemClickListener {
    void onItemClick(int position);
}

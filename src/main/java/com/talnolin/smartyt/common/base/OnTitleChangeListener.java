/*
 * Callback through which a fragment hands its host page a new title string.
 */
package com.talnolin.smartyt.common.base;

/**
 * fragment通知所在页面修改标题
 */
public interface OnTitleChangeListener {
    void onTitleChange(String title);
}

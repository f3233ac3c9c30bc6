/*
 * Callback a step fragment uses to ask its host page to show another fragment.
 */
package com.talnolin.smartyt.common.base;

/**
 * 分步页面切换到下一个fragment
 */
public interface OnPageChangeListener {
    void onPageChange(CommonBaseFragment fragment);
}

/*
 * ViewPager that catches IllegalArgumentException from its touch handling and reports the event as
 * not handled, so multi-finger zoom gestures on a child image do not crash the pager.
 */
package com.talnolin.smartyt.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 容忍图片缩放手势的ViewPager（多指操作时ViewPager可能抛IllegalArgumentException）
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept, and the gesture stays with the
            // child.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is dropped as not handled instead of propagating the exception.
            return false;
        }
    }
}

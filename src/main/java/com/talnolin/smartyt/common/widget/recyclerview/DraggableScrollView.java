/*
 * Scrolls vertically on its own while a drag hovers near its top or bottom edge. dispatchDragEvent
 * watches drag locations: inside an 80-pixel band at either edge it starts a shared Timer. The
 * Timer's task posts the scroll direction to a main-thread Handler, which moves the content 8
 * pixels per tick. Leaving the bands, dropping, ending the drag or reaching either end of the
 * content cancels the timer. The end of a drag is also passed to an optional listener.
 */
package com.talnolin.smartyt.common.widget.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class DraggableScrollView extends ScrollView {

    /**
     * 拖拽结束监听器
     */
    public interface OnDragEndedListener {
        void onEnded(DragEvent event);

    }

    /**
     * mode of scrolling
     */
    private static final int SCROLL_MODE_UP = 1;
    private static final int SCROLL_MODE_DOWN = 2;
    /**
     * height of the sensitive area(in pixel)
     */
    private static final int SCROLL_HEIGHT = 80;
    /**
     * offset once of each scrolling(in pixel)
     */
    private static final int SCROLL_OFFSET = 8;

    /**
     * Drag end listener
     */
    private OnDragEndedListener onDragEndedListener;

    /**
     * whether scroll is activating
     */
    private boolean isAutoScroll = false;

    private Timer timer;

    /**
     * Timer tasks run on a background thread, so scrolling goes through this main-looper Handler,
     * with msg.what carrying the scroll mode.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SCROLL_MODE_UP) {
                scrollTo(0, getScrollY() - SCROLL_OFFSET);

            } else if (msg.what == SCROLL_MODE_DOWN) {
                scrollTo(0, getScrollY() + SCROLL_OFFSET);

            }

        }
    };

    public DraggableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DraggableScrollView(Context context) {
        this(context, null);
    }

    public DraggableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (t == 0 && isAutoScroll) {
            // 到顶部
            releaseTimer();
            isAutoScroll = false;
        }

        // The bottom is reached when the scroll offset covers the child's height minus the
        // viewport; for example, a 2000-pixel child in an 800-pixel view stops at 1200.
        if (t >= (getChildAt(0).getMeasuredHeight() - getHeight()) && isAutoScroll) {
            // 到底部
            releaseTimer();
            isAutoScroll = false;
        }
    }

    /**
     * 释放定时器
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isAutoScroll = false;
    }

    /**
     * The single Timer is shared. The first call adds a task firing every 100 ms after a 100 ms
     * delay; later calls do nothing while it runs, and releaseTimer cancels it.
     */
    private void autoScroll(final int scrollMode) {
        if (timer != null) {
            return;
        }
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(scrollMode);
            }
        };
        timer = new Timer();
        // The first tick comes after 100 ms and then every 100 ms, giving about 80 pixels per
        // second.
        timer.schedule(timerTask, 100, 100);
    }

    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                // Example with height 800: y 50 lies in the top band, y 760 in the bottom band
                // (above 720), and y 400 in neither, which stops scrolling.
                if (event.getY() < SCROLL_HEIGHT) {
                    if (getScrollY() > 0) {
                        this.autoScroll(SCROLL_MODE_UP);
                        isAutoScroll = true;
                    }
                    // Location events in the edge bands return here without reaching super, so
                    // children get none while the list scrolls.
                    return true;

                } else if (event.getY() > (getHeight() - SCROLL_HEIGHT)) {
                    // Scrolling down only starts while content remains below the viewport, taking
                    // the single child's measured height as the content height.
                    if (getScrollY() + getHeight() < getChildAt(0).getMeasuredHeight()) {
                        this.autoScroll(SCROLL_MODE_DOWN);
                        isAutoScroll = true;
                    }
                    return true;

                } else {
                    releaseTimer();
                }
                break;

            case DragEvent.ACTION_DROP:
                releaseTimer();
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                releaseTimer();
                if (onDragEndedListener != null) {
                    onDragEndedListener.onEnded(event);
                }
                break;

            default:
                break;
        }

        return super.dispatchDragEvent(event);
    }

    public void setOnDragEndedListener(OnDragEndedListener listener) {
        this.onDragEndedListener = listener;
    }


}

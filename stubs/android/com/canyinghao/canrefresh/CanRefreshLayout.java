/*
 * Stand-in for the CanRefresh library's CanRefreshLayout (com.canyinghao:canrefresh), which no
 * registry serves here. Written from its callers: a vertical layout with the header child
 * (id can_refresh_header) above the content child (id can_content_view). Pulling the content
 * down at its top and releasing past the header's height calls OnRefreshListener.onRefresh;
 * pulling up at its end calls OnLoadMoreListener.onLoadMore while load-more is enabled.
 */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CanRefreshLayout extends LinearLayout {

    public static String TAG = "CanRefreshLayout";

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View header;
    private View content;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private int triggerHeight;
    private float downY;
    private boolean pulling;

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(getResources().getIdentifier("can_refresh_header", "id", getContext().getPackageName()));
        content = findViewById(getResources().getIdentifier("can_content_view", "id", getContext().getPackageName()));
        if (header != null) {
            setHeaderHeight(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** Hides the header after a refresh. */
    public void refreshComplete() {
        refreshing = false;
        // The header is hidden at once; the library's layout scrolls it back with an animation.
        setHeaderHeight(0);
        if (header instanceof CanRefresh) {
            ((CanRefresh) header).onComplete();
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private boolean atTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean atEnd() {
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && atTop() && !refreshing && header != null && onRefreshListener != null) {
                    pulling = true;
                    return true;
                }
                if (dy < -touchSlop && atEnd() && loadMoreEnabled && !loadingMore && onLoadMoreListener != null) {
                    loadingMore = true;
                    // Load-more fires while the finger is still moving, and no footer view is
                    // shown; the library's layout pulls up its footer (id can_refresh_footer)
                    // first.
                    onLoadMoreListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // no child took the touch: the same checks as when intercepting
        if (!pulling && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(ev))) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        int height = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(height);
                if (header instanceof CanRefresh) {
                    ((CanRefresh) header).onPositionChange((float) height / triggerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (height >= triggerHeight) {
                    refreshing = true;
                    setHeaderHeight(triggerHeight);
                    if (header instanceof CanRefresh) {
                        ((CanRefresh) header).onRelease();
                    }
                    onRefreshListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}

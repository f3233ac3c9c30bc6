package com.talnolin.smartyt.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.DragEvent;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

/**
 * 可以拖动的可滚动布局
 */

public class DraggableRecycleView extends RecyclerView {

    /**
     * True from ACTION_DRAG_ENTERED until ACTION_DRAG_EXITED or ACTION_DRAG_ENDED, and from a drop
     * on this list or one of its items until ACTION_DRAG_ENDED, so callers can tell whether a drag
     * is over this list.
     */
    private boolean isDragInside = false;

    public DraggableRecycleView(Context context) {
        this(context, null);
    }

    public DraggableRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isDragInside() {
        return isDragInside;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 展开全部内容高度
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST with a huge size lets the list take the full height of all its items, for use
        // inside a scrolling parent. The value is shifted by 2 because the top two bits of a
        // MeasureSpec hold the mode.
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        trackDrag(event.getAction());
        // The flag is set before delegating, and the event is always passed on so the items still
        // get their own drag events.
        return super.dispatchDragEvent(event);
    }

    /**
     * Since Android 7.0 ENTERED and EXITED are not dispatched through dispatchDragEvent: they reach
     * a view only here, and only when it answered true to ACTION_DRAG_STARTED. Over an item the
     * item holds the drag instead, so a drop there is caught in dispatchDragEvent.
     */
    @Override
    public boolean onDragEvent(DragEvent event) {
        trackDrag(event.getAction());
        return true;
    }

    private void trackDrag(int action) {
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                MMLog.i("DraggableRecycleView", "-----onDragEvent----enter:" + this);
                isDragInside = true;
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                MMLog.i("DraggableRecycleView", "-----onDragEvent----exit:" + this);
                isDragInside = false;
                break;

            case DragEvent.ACTION_DROP:
                isDragInside = true;
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                isDragInside = false;
                break;

            default:
                break;

        }
    }
}

/*
 * A list-item layout that turns long presses and drag events into callbacks carrying its own
 * action codes. A long press on a draggable item reports ACTION_PREPARE while the holder's delete
 * icon is hidden. Once that icon is visible, a second long press starts a system drag with the
 * item as its shadow and reports ACTION_DRAG. Drag events landing on the item report ACTION_ENTER
 * and ACTION_DROP to the same listener, which decides what to do with the view passed in.
 */
package com.talnolin.smartyt.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.modules.main.homepage.allservice.DraggableViewHolder;

/**
 * 可以拖动的列表项布局
 */

public class DraggableItemView extends RelativeLayout implements View.OnLongClickListener {

    /**
     * 拖拽事件类型：准备
     */
    public static final int ACTION_PREPARE = 0;
    /**
     * 拖拽事件类型：开始拖动
     */
    public static final int ACTION_DRAG = 1;
    /**
     * 拖拽事件类型：拖拽到目标区域
     */
    public static final int ACTION_ENTER = 3;
    /**
     * 拖拽事件类型：拖拽结束
     */
    public static final int ACTION_DROP = 2;

    /**
     * 拖拽事件监听器
     */
    private OnDragViewListener onDragViewListener;

    /**
     * View Holder
     */
    private DraggableViewHolder viewHolder;
    /**
     * List item是否可以拖动
     */
    private boolean isDraggable = false;
    private boolean isLongClick = false;

    public DraggableItemView(Context context) {
        this(context, null);
    }

    public DraggableItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The view is its own long-click listener, so every instance reacts to long presses
        // without extra wiring.
        setOnLongClickListener(this);
    }

    public void setOnDragViewListener(OnDragViewListener listener) {
        onDragViewListener = listener;
    }

    public DraggableViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(DraggableViewHolder holder) {
        this.viewHolder = holder;
    }

    public boolean isDraggable() {
        return this.isDraggable;
    }

    public void setDraggable(boolean isDraggable) {
        this.isDraggable = isDraggable;
    }

    @Override
    public boolean onLongClick(View v) {
        MMLog.i("DraggableItemView", "------onLongClick------");
        if (isDraggable) {
            // The holder must be set before a long press on a draggable item, because its delete
            // icon decides which phase is reported.
            if (getViewHolder().deleteIv.getVisibility() == GONE) {
                if (onDragViewListener != null) {
                    onDragViewListener.onDragEvent(this, ACTION_PREPARE);
                }
            } else {
                startDrag(null, new DragShadowBuilder(this), null, 0);

                if (onDragViewListener != null) {
                    onDragViewListener.onDragEvent(this, ACTION_DRAG);
                }
            }
        }
        isLongClick = true;
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                Log.i(DraggableItemView.class.getSimpleName(), "--------onDrag--------drop");
                if (onDragViewListener != null) {
                    onDragViewListener.onDragEvent(this, ACTION_DROP);
                }
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                if (onDragViewListener != null) {
                    onDragViewListener.onDragEvent(this, ACTION_ENTER);
                }
                break;

            default:
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the later events of the drag.
        return true;
    }

    public interface OnDragViewListener {
        void onDragEvent(DraggableItemView view, int action);
    }
}

/*
 * A ViewPager that only takes a touch gesture when the shown zoom view allows it. That happens
 * when the view reports it can scroll, or when it sits at an edge and the drag moves away from
 * that edge. handleMotionEvent stores the down point in last and returns the offset from it for
 * move and up events. Both touch handlers read mCurrentView on every call, so it must be set
 * before touches arrive.
 */
package com.talnolin.smartyt.common.intf.imageViewer.origin;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talnolin.smartyt.common.intf.imageViewer.zoom.ImageZoomView;

/**
 * @Class Name ImageOriginPager
 *
 */
public class ImageOriginPager extends ViewPager {
	/**
	 * First-pointer position from the latest ACTION_DOWN. Both handlers may overwrite it for the
	 * same down event.
	 */
	PointF last;

	/**
	 * Assigned by the adapter's setPrimaryItem to the zoom view of the page being shown.
	 */
	public ImageZoomView mCurrentView;

	public ImageOriginPager(Context context) {
		super(context);
	}

	public ImageOriginPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Returns the offset from the last down position for up/move events, otherwise null
	private float[] handleMotionEvent(MotionEvent event){
		float[] res = null;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				last = new PointF(event.getX(0), event.getY(0));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
				PointF curr = new PointF(event.getX(0), event.getY(0));
				// Example: down at x=300 and move to x=250 gives res[0] = -50, a leftward drag.
				res = new float[]{curr.x - last.x, curr.y - last.y};
				break;
		}
		return res;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		// The pager always sees ACTION_UP so it can end a drag it started, even when no branch
		// below forwards the event.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(event);
		}

		 float[] res = handleMotionEvent(event);

		 if (mCurrentView.pagerCanScroll()) {
			 result = super.onTouchEvent(event);
		} else if ((res != null) && mCurrentView.onRightSide && res[0] < 0) {
			result = super.onTouchEvent(event);
		} else if((res != null) && mCurrentView.onLeftSide && res[0] > 0){
			result = super.onTouchEvent(event);
		 } else if ((res == null) && (mCurrentView.onLeftSide || mCurrentView.onRightSide)){
			 result = super.onTouchEvent(event);
		}

		 return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;

		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(event);
		}

		float[] res = handleMotionEvent(event);

		// Same rules as onTouchEvent. Returning true here takes the gesture away from the zoom
		// view.
		if (mCurrentView.pagerCanScroll()) {
			result = super.onInterceptTouchEvent(event);
		} else if ((res != null) && mCurrentView.onRightSide && res[0] < 0) {
			result = super.onInterceptTouchEvent(event);
		} else if ((res != null) && mCurrentView.onLeftSide && res[0] > 0) {
			result = super.onInterceptTouchEvent(event);
		} else if ((res == null) && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
			result = super.onInterceptTouchEvent(event);
		}

		return result;
	}
}

/*
 * Makes an ImageView zoomable by pinch and pannable by drag through its image matrix. A base
 * matrix fits the drawable centered in the padded view, a second matrix holds the user's zoom and
 * pan, and apply combines them, clamps the result so the picture is centered or leaves no empty
 * margin, and records whether its left and right edges are reached. While the image is zoomed the
 * parent is asked not to intercept touches, unless a drag pushes against an edge.
 */
package com.talnolin.mis.mmsdk.common.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给ImageView加上双指缩放（1～3倍）和放大后的拖动；图片居中适配view，换图后调用update()
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener,
        ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan applied after the fit; its x scale is the zoom factor reported by
     * getScale, where 1 means no zoom.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private float lastX;
    private float lastY;
    /**
     * Edge flags set by apply; both true means the whole width of the picture is visible.
     */
    private boolean onLeftSide = true;
    private boolean onRightSide = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        // The view may still have zero size here, which leaves the base matrix as identity; the
        // next size change calls update again.
        update();
    }

    /**
     * 按当前图片和view尺寸重新居中适配，并还原缩放
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = viewWidth();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        // Resetting the user matrix means any refit, from a new image or a new view size, drops
        // the current zoom.
        suppMatrix.reset();
        apply();
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public boolean isOnLeftSide() {
        return onLeftSide;
    }

    public boolean isOnRightSide() {
        return onRightSide;
    }

    private int viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    /**
     * 限制拖动范围后应用矩阵，并记录是否已到左右边缘
     */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = imageView.getDrawable();
        if (d != null) {
            int vw = viewWidth();
            int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float dx = clampShift(displayRect.left, displayRect.right, vw);
            float dy = clampShift(displayRect.top, displayRect.bottom, vh);
            // The correction also goes into the user matrix, so the next drag starts from the
            // clamped position instead of building up hidden overshoot.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
            displayRect.offset(dx, dy);
            // One pixel of tolerance absorbs float rounding at the edges.
            onLeftSide = displayRect.left >= -1;
            onRightSide = displayRect.right <= vw + 1;
        }
        imageView.setImageMatrix(drawMatrix);
    }

    /** 小于view时居中，大于view时不留空边 */
    private static float clampShift(float start, float end, int size) {
        // E.g. view 1000, picture from 100 to 700: it fits, so the shift is (1000 - 600) / 2 - 100
        // = 100, centering it at 200 to 800. Picture from -1500 to 500: wider than the view with a
        // gap on the right, so it moves by 500 to end at 1000.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        ViewParent parent = imageView.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                if (parent != null) {
                    // Only a zoomed image stops the parent from intercepting, so swipes at normal
                    // size stay with the parent.
                    parent.requestDisallowInterceptTouchEvent(getScale() > 1f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                lastX = ev.getX();
                lastY = ev.getY();
                // Drags pan only when zoomed and not while a pinch is in progress.
                if (!scaleDetector.isInProgress() && getScale() > 1f) {
                    suppMatrix.postTranslate(dx, dy);
                    apply();
                    // 拖到边缘后交给外层翻页
                    if (parent != null && ((onLeftSide && dx > 0) || (onRightSide && dx < 0))) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, the last position is taken from a remaining finger so the
                // next move does not jump.
                int keep = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(keep);
                lastY = ev.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Clamps the step so the total zoom stays within 1 to 3, e.g. at zoom 2.5 a factor of 1.5
        // is cut to 3 / 2.5 = 1.2.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        apply();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of width or height refits the image, since update also discards the
        // zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}

/*
 * Draws a white check mark as one polyline: a segment from the left point down to the bottom
 * vertex, then one up to the top-right point. run() is meant for a background thread. It resets
 * the stroke, moves the current ends every 30 ms and calls postInvalidate, and onDraw rebuilds the
 * path from those shared fields. Coordinates are given in dp and converted to pixels once in
 * initParam, which both constructors call.
 */
package com.talnolin.smartyt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talnolin.mis.mmsdk.common.utils.sys.DensityUtil;

/**
 *
 * 对勾动画控件
 *
 */
public class EntranceYesView extends View implements Runnable {

    /**
     * Start point (13.3, 26.6 dp), the left end of the check.
     */
    private float startX = 13.3f;
    private float startY = 26.6f;

    /** 第一条线 **/
    private float oneLineTargetX = 23.3f;
    private float oneLineY;
    /**
     * The bottom vertex, where the first segment ends and the second begins.
     */
    private float oneLineTargetY = 33.3f;
    /** 点 **/
    private float oneLineX;

    /**
     * The top-right end of the check.
     */
    private float twoLineTargetX = 33.3f;
    private float twoLineTargetY = 13.3f;
    /**
     * Current end of the second segment; a twoLineX of zero means it has not started.
     */
    private float twoLineX;
    private float twoLineY;

    private Path mPath;

    public EntranceYesView(Context context) {
        super(context);
        initParam();
    }

    public EntranceYesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    private void initParam(){
        startX = DensityUtil.dip2px(getContext(), startX);
        startY = DensityUtil.dip2px(getContext(), startY);
        oneLineTargetX = DensityUtil.dip2px(getContext(), oneLineTargetX);
        oneLineTargetY = DensityUtil.dip2px(getContext(), oneLineTargetY);
        twoLineTargetX = DensityUtil.dip2px(getContext(), twoLineTargetX);
        twoLineTargetY = DensityUtil.dip2px(getContext(), twoLineTargetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // The stroke width is raw pixels and is not scaled by density.
        paint.setStrokeWidth(15.0f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        mPath = new Path();
        mPath.moveTo(startX, startY);
        // Before run first executes, oneLineX is zero and only the moveTo is added, so nothing is
        // drawn.
        if (oneLineX != 0){
            mPath.lineTo(oneLineX , oneLineY);
        }
        if (twoLineX != 0){
            // lineTo continues from the first segment's end, so the two segments join at the
            // vertex.
            mPath.lineTo(twoLineX, twoLineY);
        }

        canvas.drawPath(mPath, paint);
    }

    @Override
    public void run() {
        // Both segments restart from the start point, so the animation can be run again.
        oneLineX = startX;
        oneLineY = startY;
        twoLineX = 0;
        twoLineY = 0;
        while (true) {
            if (oneLineX < oneLineTargetX){
                // In dp terms x steps 13.3, 17.3, 21.3, 25.3 while y steps 26.6, 29.2, 31.8, 34.4.
                // After three ticks x has passed 23.3, and the next tick snaps the end to the
                // vertex.
                oneLineX = oneLineX + DensityUtil.dip2px(getContext(), 4);
                oneLineY = oneLineY + DensityUtil.dip2px(getContext(), 2.6f);
                postInvalidate();
            }else{
                if (twoLineX == 0){
                    oneLineX = oneLineTargetX;
                    oneLineY = oneLineTargetY;
                    twoLineX = oneLineTargetX;
                    twoLineY = oneLineTargetY;
                }
                if (twoLineTargetY < twoLineY) {
                    // Each tick moves the second segment 2 dp right and 4 dp up. From y 33.3, five
                    // ticks reach 13.3, with x then at 33.3.
                    twoLineX = twoLineX + DensityUtil.dip2px(getContext(), 2f);
                    twoLineY = twoLineY - DensityUtil.dip2px(getContext(), 4);
                    postInvalidate();
                }else{
                    // The end is snapped to the exact top-right point and drawn once more, and the
                    // loop ends.
                    twoLineX = twoLineTargetX;
                    twoLineY = twoLineTargetY;
                    postInvalidate();
                    break;
                }
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

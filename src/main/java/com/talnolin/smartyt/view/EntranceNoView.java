/*
 * Draws a white cross as two animated strokes: first from the top-left point toward the
 * bottom-right, then from the top-right toward the bottom-left. run() sleeps between steps, so it
 * is meant for a background thread. Every 30 ms it advances the stroke ends held in shared fields
 * and calls postInvalidate. onDraw then rebuilds a path from those fields. initParam must convert
 * the dp coordinates to pixels before run or onDraw use them.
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
 * 绘制叉号动画的控件
 */
public class EntranceNoView extends View implements Runnable {

    /** 第一条线 **/
    private float oneLineX;
    /**
     * Current end of the first stroke; it begins at the start point, so the first frame shows only
     * a round-capped dot.
     */
    private float oneLineY;

    /** 开始坐标 **/
    private float startX = 15.0f;
    private float startY = 15.0f;

    /** 第一条线终点坐标 **/
    private float oneLineTargetX = 35.0f;
    /**
     * lineTargetY is the bottom edge shared by both strokes.
     */
    private float lineTargetY = 35.0f;

    /** 第二条线 **/
    private float twoLineX = 0;
    /**
     * A twoLineX of zero marks, for both onDraw and run, that the second stroke has not begun.
     */
    private float twoLineY = 0;

    private Path mPath;

    public EntranceNoView(Context context) {
        super(context);
        initParam();
    }

    public EntranceNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    private void initParam(){
        // Both constructors call this once to turn the dp defaults into pixels; a second call
        // would scale them again.
        startX = DensityUtil.dip2px(getContext(), startX);
        startY = DensityUtil.dip2px(getContext(), startY);
        oneLineTargetX = DensityUtil.dip2px(getContext(), oneLineTargetX);
        lineTargetY = DensityUtil.dip2px(getContext(), lineTargetY);
        oneLineX = startX;
        oneLineY = startY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // The stroke width is in raw pixels and is not scaled with density like the coordinates.
        paint.setStrokeWidth(15.0f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        mPath = new Path();
        mPath.moveTo(startX, startY);
        mPath.lineTo(oneLineX , oneLineY);
        if (twoLineX != 0){
            // The second stroke begins at the top-right corner with moveTo, so the two strokes are
            // not joined.
            mPath.moveTo(oneLineTargetX, startY);
            mPath.lineTo(twoLineX, twoLineY);
        }

        canvas.drawPath(mPath, paint);
    }

    @Override
    public void run() {
        // Only the second stroke is cleared here; the first keeps its current end.
        twoLineX = 0;
        twoLineY = 0;
        while (true) {
            if (oneLineX < oneLineTargetX){
                // In dp terms each tick moves the end 4 right and 3 down. From 15, x reaches 35
                // after five ticks, while y is then at 30.
                oneLineX = oneLineX + DensityUtil.dip2px(getContext(), 4);
                oneLineY = oneLineY + DensityUtil.dip2px(getContext(), 3);
                postInvalidate();
            }else{
                if (twoLineX == 0){
                    // On the first tick after the first stroke ends, its end is snapped to the
                    // exact corner (35, 35 dp) and the second stroke is placed at (35, 15 dp).
                    oneLineX = oneLineTargetX;
                    oneLineY = lineTargetY;
                    twoLineX = oneLineTargetX;
                    twoLineY = startY;
                }
                if (twoLineY < lineTargetY) {
                    // The second stroke moves 4 dp left and 3 dp down per tick, mirroring the
                    // first.
                    twoLineX = twoLineX - DensityUtil.dip2px(getContext(),4);
                    twoLineY = twoLineY + DensityUtil.dip2px(getContext(),3);
                    postInvalidate();
                }else{
                    // Once it passes the bottom, its end is snapped to the bottom-left corner and
                    // drawn one last time, and the loop ends.
                    twoLineX = startX;
                    twoLineY = lineTargetY;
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

/*
 * Animates a white circle outline drawn clockwise from the 3 o'clock position. run() grows the
 * sweep by 30 degrees every 50 ms until it covers 360, then resets it to zero so the circle
 * disappears. Because run() sleeps, it needs its own thread; postInvalidate lets onDraw pick up
 * each new sweep.
 */
package com.talnolin.smartyt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.talnolin.smartyt.R;

/**
 *
 * 只需要显示圆圈部分
 */

public class EntranceYes extends View implements Runnable {
    private Paint mPaint;
    //绘制弧度 确定圆圈角度的大小
    private int radies=0;

    public EntranceYes(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        int widthPiexels = metric.widthPixels;
        int heightPiexels = metric.heightPixels;


        //圆弧的外接矩形，占满整个控件
        RectF rectF = new RectF(0,0,getMeasuredWidth(),getMeasuredHeight());

        //x右平移是正，y下平移是正
        canvas.drawArc(rectF,0,radies,false,mPaint);
    }
    /**
     * Called from the only constructor, so the paint exists before the first onDraw.
     */
    public void init(){

        mPaint = new Paint();
        // The arc's bounding box is the whole view, so this 11 px stroke is centred on the view's
        // edge and part of it lies outside the view.
        mPaint.setStrokeWidth(11);
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        //边界平滑
        mPaint.setAntiAlias(true);
    }


    @Override
    public void run() {
        // Starting from 0, twelve steps of 30 reach 360, about 600 ms of animation.
        while (radies < 360){
            radies += 30;
            postInvalidate();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Clearing the sweep makes the last frame empty and lets a later run start again from
        // zero.
        radies = 0;
        postInvalidate();
    }
}

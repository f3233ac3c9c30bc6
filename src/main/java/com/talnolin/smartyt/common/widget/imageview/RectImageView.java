/*
 * Draws a framing drawable over the image of an ImageView. Each constructor loads the drawable
 * once through init, and onDraw paints it after the image so it lies on top, stretched to the
 * view's measured size.
 */
package com.talnolin.smartyt.common.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnolin.smartyt.R;

/**
 * 绘制图片区域虚线框
 */

public class RectImageView extends ImageView {

    private Drawable rectDrawable;

    public RectImageView(Context context) {
        super(context);

        init();
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The themed getDrawable overload exists only from API 21, so older devices load the
            // resource without a theme.
            rectDrawable = getResources().getDrawable(R.drawable.img_area_rect);
        } else {
            rectDrawable = getResources().getDrawable(R.drawable.img_area_rect, getContext().getTheme());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rectDrawable != null) {
            int with = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Bounds are reset on every draw, so the frame follows the view after any resize.
            rectDrawable.setBounds(0, 0, with, height);
            rectDrawable.draw(canvas);
        }
    }
}

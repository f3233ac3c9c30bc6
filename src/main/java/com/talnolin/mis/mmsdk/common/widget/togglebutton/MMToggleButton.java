/*
 * A pill-shaped on/off switch drawn on a canvas; each click flips the state and reports it as a
 * user change, while toggleOn and toggleOff set it from code and report isUser as false.
 */
package com.talnolin.mis.mmsdk.common.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换并以isUser=true通知；代码调用toggleOn/toggleOff时isUser=false
 */
public class MMToggleButton extends View implements View.OnClickListener {

    public interface OnToggleChanged {
        void onToggle(boolean isUser, boolean on);
    }

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnToggleChanged onToggleChanged;

    public MMToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.onToggleChanged = listener;
    }

    public void toggleOn() {
        setToggle(true, false);
    }

    public void toggleOff() {
        setToggle(false, false);
    }

    /**
     * The listener is notified even when the new state equals the old one, e.g. toggleOn while
     * already on.
     */
    private void setToggle(boolean on, boolean isUser) {
        this.on = on;
        invalidate();
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(isUser, on);
        }
    }

    @Override
    public void onClick(View v) {
        setToggle(!on, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The white knob has a radius of half the height minus 2px and is centered one radius in
        // from the right edge when on and from the left edge when off.
        canvas.drawCircle(on ? getWidth() - r : r, r, r - 2, paint);
    }
}

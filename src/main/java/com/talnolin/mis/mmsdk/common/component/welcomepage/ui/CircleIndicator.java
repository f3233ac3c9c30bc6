/*
 * Draws a row of dots, one per ViewPager page, with a selected dot over the current page.
 * setViewPager registers a listener that records the page and scroll fraction and then redraws.
 * onDraw reads the page count from the adapter on every draw, so page changes show up on the next
 * draw. Each style setter stores its value and invalidates.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 导航页的圆点页码指示器。
 * Mode：INSIDE选中点随滑动移动，OUTSIDE选中点在翻页完成后跳到新页，SOLO同INSIDE但不画未选中点。
 */
public class CircleIndicator extends View {

    public enum Gravity {
        LEFT, CENTER, RIGHT
    }

    public enum Mode {
        INSIDE, OUTSIDE, SOLO
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int indicatorColor = 0xFFFFFFFF;
    private int selectedColor = 0xFFE6454A;
    private int margin = 20;
    private int radius = 10;
    private Gravity gravity = Gravity.CENTER;
    private Mode mode = Mode.OUTSIDE;
    private int current;
    private float offset;

    public CircleIndicator(Context context) {
        super(context);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The selected dot follows the finger. position is the left page and
                // positionOffset the fraction toward the next one, for example 1 and 0.25 when a
                // quarter past page 1.
                if (mode != Mode.OUTSIDE) {
                    current = position;
                    offset = positionOffset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // OUTSIDE ignores scrolling and snaps on selection. Resetting offset keeps a
                // leftover fraction from an earlier mode from shifting the dot.
                if (mode == Mode.OUTSIDE) {
                    current = position;
                    offset = 0;
                    invalidate();
                }
            }
        });
        // Syncs with the pager's current page now, before any scroll callback arrives.
        current = viewPager.getCurrentItem();
        invalidate();
    }

    public void setIndicatorBackground(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorSelectedBackground(int color) {
        selectedColor = color;
        invalidate();
    }

    /**
     * @param margin 圆点之间的间距（px）
     */
    public void setIndicatorMargin(int margin) {
        this.margin = margin;
        invalidate();
    }

    /**
     * @param radius 圆点半径（px）
     */
    public void setIndicatorRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setIndicatorLayoutGravity(Gravity gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setIndicatorMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a pager, an adapter, or any pages.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // With radius 10 and margin 20, step is 40. For 3 pages, total is 40 × 3 - 20 = 100 px,
        // measured from the first dot's left edge to the last dot's right edge.
        int step = radius * 2 + margin;
        int total = step * count - margin;
        // CENTER on a 300 px wide view starts at (300 - 100) / 2 = 100 and ignores padding. LEFT
        // uses only the left padding and RIGHT only the right.
        float startX = gravity == Gravity.LEFT ? getPaddingLeft()
                : gravity == Gravity.RIGHT ? getWidth() - getPaddingRight() - total : (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        if (mode != Mode.SOLO) {
            paint.setColor(indicatorColor);
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(startX + radius + i * step, cy, radius, paint);
            }
        }
        paint.setColor(selectedColor);
        // Drawn last so it covers the plain dot. With current 1 and offset 0.25 in the example,
        // its centre is 100 + 10 + 1.25 × 40 = 160.
        canvas.drawCircle(startX + radius + (current + offset) * step, cy, radius, paint);
    }
}

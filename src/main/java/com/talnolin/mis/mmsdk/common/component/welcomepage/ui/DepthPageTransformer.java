/*
 * Gives pages a depth effect. Pages at or left of centre are reset to normal, while a page to the
 * right fades and shrinks toward 75% size as its position grows.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.view.View;

/**
 * 纵深切换：左滑出的页面照常移动，右侧进入的页面从后方淡入放大
 */
public class DepthPageTransformer extends AbstractPageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void onPageChange(View page, float position) {
        if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // Example: position 0.5 gives alpha 0.5 and scale 0.875.
            page.setAlpha(1 - position);
            // This translation cancels the pager's own slide, so the entering page stays in place
            // behind and only fades and scales. At position 1 it has alpha 0 and scale 0.75.
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

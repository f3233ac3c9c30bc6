/*
 * Shrinks pages as they move off center: position 0.1 scales to 0.9, and the scale never goes
 * below 0.8.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.view.View;

public class ScalePageTransformer extends AbstractPageTransformer {
    @Override
    public void onPageChange(View page, float position) {
        float scaleValue = Math.max(0.8f, 1 - Math.abs(position));
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }
}

/*
 * Passes only pages with position strictly between -1 and 1 to onPageChange. Pages at or beyond a
 * full page width away are left untouched.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class AbstractPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position > -1.0f && position < 1.0f) {
            onPageChange(page, position);
        }
    }

    public abstract void onPageChange(View page, float position);
}

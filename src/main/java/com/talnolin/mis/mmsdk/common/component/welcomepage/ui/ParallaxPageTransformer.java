/*
 * Gives welcome pages a parallax look by shifting every child of the page's content root sideways.
 * Each child moves by the page offset times its own width times a random factor that is stored on
 * the child.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.view.View;
import android.view.ViewGroup;

public class ParallaxPageTransformer extends AbstractPageTransformer {
    @Override
    public void onPageChange(View page, float position) {
        if (page instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) page;
            // A page whose first child is a ViewGroup uses that child as the root. Other ViewGroup
            // pages use themselves, and non-ViewGroup pages are left alone.
            if (viewGroup.getChildCount() > 0 && viewGroup.getChildAt(0) instanceof ViewGroup) {
                ViewGroup rootView = (ViewGroup) viewGroup.getChildAt(0);
                setParallaxAnimation(rootView, position);
            } else {
                setParallaxAnimation(viewGroup, position);
            }
        }
    }

    private void setParallaxAnimation(ViewGroup rootView, float position) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            float coefficient;
            // The factor, between 0 and 2, is chosen once and cached in the view's tag so it stays
            // the same across frames. A child that already has a tag of another type would fail
            // the cast.
            if (child.getTag() == null) {
                coefficient = (float) (Math.random() * 2);
                child.setTag(coefficient);
            } else {
                coefficient = (float) child.getTag();
            }
            // For position 0.5, factor 1.2 and width 200 px, the child shifts by 120 px.
            child.setTranslationX(position * coefficient * child.getWidth());
        }
    }
}

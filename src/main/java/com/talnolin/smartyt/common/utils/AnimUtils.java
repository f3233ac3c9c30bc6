/*
 * Builds the slide-in and slide-out translate animations, both lasting TRANSLATE_DURATION
 * milliseconds; each call returns a new instance, so no animation state is shared between views.
 */
package com.talnolin.smartyt.common.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimUtils {
    /**     * 平移动画持续时间     */
    public static final int TRANSLATE_DURATION = 200;
    /**
     * 创建从底部滑入的动画
     *
     * @return 平移动画
     */
    public static TranslateAnimation createTranslationInAnimation() {
        // Y runs from 1 to 0 of the view's own height, so a 300px-tall view starts 300px below its
        // laid-out position and ends on it.
        TranslateAnimation mTranslationInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        mTranslationInAnim.setDuration(TRANSLATE_DURATION);
        return mTranslationInAnim;
    }

    /**
     * 创建向底部滑出的动画
     *
     * @return 平移动画
     */
    public static TranslateAnimation createTranslationOutAnimation() {
        TranslateAnimation mTranslationOutAnim;
        mTranslationOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        mTranslationOutAnim.setDuration(TRANSLATE_DURATION);
        // Keeps the view at its end position, one own-height lower, after the animation ends
        // instead of snapping back into place.
        mTranslationOutAnim.setFillAfter(true);
        return mTranslationOutAnim;
    }
}

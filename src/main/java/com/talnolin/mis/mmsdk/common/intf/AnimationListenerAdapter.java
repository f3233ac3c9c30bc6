/*
 * Gives empty bodies for the start, end and repeat callbacks of an animation listener, so a
 * subclass overrides only the callbacks it needs.
 */
package com.talnolin.mis.mmsdk.common.intf;

import android.view.animation.Animation;

/**
 * AnimationListener的空实现，子类按需覆盖
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

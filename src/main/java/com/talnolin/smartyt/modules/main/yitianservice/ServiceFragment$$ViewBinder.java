/*
 * Binds three views of ServiceFragment by resource id and later clears them. bind looks up each
 * required view in source, casts it, stores it in the matching fragment field, and returns an
 * unbinder. That unbinder's unbind nulls the same three fields and drops its target.
 */
package com.talnolin.smartyt.modules.main.yitianservice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description text names the field in the error raised when the id is not found in
        // source.
        view = finder.findRequiredView(source, R.id.rl_service_content, "field 'contentRl'");
        target.contentRl = finder.castView(view, R.id.rl_service_content, "field 'contentRl'");
        view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
        target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
        view = finder.findRequiredView(source, R.id.service_lv, "field 'service_lv'");
        target.service_lv = finder.castView(view, R.id.service_lv, "field 'service_lv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ServiceFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind throws instead of doing nothing, because the target was already
            // dropped.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the fields that bind set, so the fragment holds no views after unbinding.
         */
        protected void unbind(T target) {
            target.contentRl = null;
            target.backTv = null;
            target.service_lv = null;
        }
    }
}

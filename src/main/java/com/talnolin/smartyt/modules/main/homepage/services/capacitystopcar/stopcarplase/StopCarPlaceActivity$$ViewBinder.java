/*
 * Binds and clears the stopcarplace ListView field of StopCarPlaceActivity. bind looks up the view
 * by id, casts it and stores it on the target. It returns an unbinder that later nulls that field.
 * The unbinder holds the target until the first unbind and then drops it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class StopCarPlaceActivity$$ViewBinder<T extends StopCarPlaceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Required lookup: if the layout lacks this id, binding fails with the given field
        // description instead of leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.stopcarplace_lv, "field 'stopcarplace'");
        target.stopcarplace = (ListView) finder.castView(view, R.id.stopcarplace_lv, "field 'stopcarplace'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StopCarPlaceActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the target was cleared by the first.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.stopcarplace = null;
        }
    }
}

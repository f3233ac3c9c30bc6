/*
 * Wires the four view fields of AllServiceActivity from its layout and clears them again. bind
 * looks up each id as a required view, casts it to the field's type and returns an unbinder.
 * Calling unbind on that unbinder nulls the same four fields, and it can be called only once.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableRecycleView;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableScrollView;

public class AllServiceActivity$$ViewBinder<T extends AllServiceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws with the quoted field description if the id is missing from the
    // source, and the cast fails if the view found is of another type.
    view = finder.findRequiredView(source, R.id.dsv_all_service, "field 'scrollView'");
    target.scrollView = (DraggableScrollView) finder.castView(view, R.id.dsv_all_service, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.drv_my_service, "field 'myServiceDrv'");
    target.myServiceDrv = (DraggableRecycleView) finder.castView(view, R.id.drv_my_service, "field 'myServiceDrv'");
    view = finder.findRequiredView(source, R.id.drv_more_service, "field 'moreServiceDrv'");
    target.moreServiceDrv = (DraggableRecycleView) finder.castView(view, R.id.drv_more_service, "field 'moreServiceDrv'");
    view = finder.findRequiredView(source, R.id.iv_all_service_anim, "field 'animationView'");
    target.animationView = (ImageView) finder.castView(view, R.id.iv_all_service_anim, "field 'animationView'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AllServiceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after clearing, so a second call fails here instead of silently
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.scrollView = null;
      target.myServiceDrv = null;
      target.moreServiceDrv = null;
      target.animationView = null;
    }
  }
}

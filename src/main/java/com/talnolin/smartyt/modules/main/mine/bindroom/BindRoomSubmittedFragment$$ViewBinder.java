/*
 * Binds BindRoomSubmittedFragment's room TextView and wires the finish button to submitBindFinish
 * through a debouncing listener. The unbinder keeps the button so that unbind can null the field
 * and remove the listener. A second unbind call throws.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class BindRoomSubmittedFragment$$ViewBinder<T extends BindRoomSubmittedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing, and the error names the field.
    view = finder.findRequiredView(source, R.id.tv_reside_auth_room, "field 'resideAuthRoomTv'");
    target.resideAuthRoomTv = finder.castView(view, R.id.tv_reside_auth_room, "field 'resideAuthRoomTv'");
    view = finder.findRequiredView(source, R.id.btn_reside_bind_finish, "method 'submitBindFinish'");
    // Kept so that unbind can detach the click listener.
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBindFinish(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindRoomSubmittedFragment> implements Unbinder {
    private T target;

    View finishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so calling unbind again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.resideAuthRoomTv = null;

      finishView.setOnClickListener(null);
    }
  }
}

/*
 * Wires OwnerBindSuccessFragment to its layout: bind looks up the room text view and the finish
 * button in source, stores the text view in the fragment and routes debounced button clicks to
 * bindFinish. The returned InnerUnbinder keeps the button so that unbind can drop its click
 * listener and clear the fragment's field.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class OwnerBindSuccessFragment$$ViewBinder<T extends OwnerBindSuccessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: a layout without this id makes bind fail rather than leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.tv_owner_auth_room, "field 'authRoomTv'");
    target.authRoomTv = finder.castView(view, R.id.tv_owner_auth_room, "field 'authRoomTv'");
    view = finder.findRequiredView(source, R.id.btn_owner_bind_finish, "method 'bindFinish'");
    unbinder.bindFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindFinish(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Unbinds only once: target is nulled after the first call, so a second unbind throws
   * IllegalStateException.
   */
  protected static class InnerUnbinder<T extends OwnerBindSuccessFragment> implements Unbinder {
    private T target;

    View bindFinishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.authRoomTv = null;

      bindFinishView.setOnClickListener(null);
    }
  }
}

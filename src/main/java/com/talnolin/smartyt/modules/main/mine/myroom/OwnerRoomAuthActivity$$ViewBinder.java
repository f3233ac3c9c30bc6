/*
 * Butter Knife binder that finds the required text view in the activity's inflated layout, casts
 * it and stores it in the activity's field. It returns an unbinder that sets that field back to
 * null. Binding needs the layout to be in place already, or the required lookup fails.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class OwnerRoomAuthActivity$$ViewBinder<T extends OwnerRoomAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Object unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.tv_owner_auth_room, "field 'authRoomTv'");
    target.authRoomTv = finder.castView(view, R.id.tv_owner_auth_room, "field 'authRoomTv'");

    return (Unbinder) unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OwnerRoomAuthActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws here instead of
      // clearing the field twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.authRoomTv = null;
    }
  }
}

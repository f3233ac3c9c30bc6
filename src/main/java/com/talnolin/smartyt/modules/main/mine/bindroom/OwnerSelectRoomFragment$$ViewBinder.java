/*
 * Wires OwnerSelectRoomFragment to its layout: bind stores the room list and the bind button in
 * the fragment. It sends debounced clicks on the bind button to bindRoom and clicks on the
 * other-room button to selectOtherRoom. InnerUnbinder keeps both buttons so that unbind can drop
 * their click listeners, and it clears the two fields.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class OwnerSelectRoomFragment$$ViewBinder<T extends OwnerSelectRoomFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_owner_rooms, "field 'ownerRoomsLv'");
    target.ownerRoomsLv = finder.castView(view, R.id.lv_owner_rooms, "field 'ownerRoomsLv'");
    // The bind button is both a field and a click target, so one lookup serves both, and the same
    // view is kept for unbinding.
    view = finder.findRequiredView(source, R.id.btn_owner_bind, "field 'ownerBindBtn' and method 'bindRoom'");
    target.ownerBindBtn = finder.castView(view, R.id.btn_owner_bind, "field 'ownerBindBtn'");
    unbinder.bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindRoom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select_other_room, "method 'selectOtherRoom'");
    unbinder.selectOtherRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOtherRoom(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OwnerSelectRoomFragment> implements Unbinder {
    private T target;

    View bindButtonView;

    View selectOtherRoomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since the target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared and listeners dropped, so the views no longer call into the fragment.
     */
    protected void unbind(T target) {
      target.ownerRoomsLv = null;
      target.ownerBindBtn = null;

      bindButtonView.setOnClickListener(null);
      selectOtherRoomView.setOnClickListener(null);
    }
  }
}

/*
 * Binds SelectRoomFragment's views and click handlers with ButterKnife, and returns an unbinder
 * that undoes the binding. bind looks up each view in source, casts it into the matching target
 * field, and attaches debounced click listeners for selectRoomAddress, bindRoom and next. The
 * unbinder keeps the three clickable views so it can remove their listeners later, then clears
 * every field it set. unbind may run only once per bind.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

/**
 * The type bound T must be SelectRoomFragment or a subclass, because the fields and click methods
 * assigned here are declared there and reached directly.
 */
public class SelectRoomFragment$$ViewBinder<T extends SelectRoomFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout lacks this id; the quoted text names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.tv_reside_select_room_address, "field 'selectRoomAddressTv'");
    target.selectRoomAddressTv = finder.castView(view, R.id.tv_reside_select_room_address, "field 'selectRoomAddressTv'");
    view = finder.findRequiredView(source, R.id.rl_register_bind_room, "field 'bindlayout'");
    target.bindlayout = finder.castView(view, R.id.rl_register_bind_room, "field 'bindlayout'");
    // A single lookup serves both the selectlayout field and the selectRoomAddress handler, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.rl_reside_select_room, "field 'selectlayout' and method 'selectRoomAddress'");
    target.selectlayout = finder.castView(view, R.id.rl_reside_select_room, "field 'selectlayout'");
    unbinder.selectLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls selectRoomAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRoomAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_select, "field 'selecttv'");
    target.selecttv = finder.castView(view, R.id.btn_register_select, "field 'selecttv'");
    view = finder.findRequiredView(source, R.id.btn_register_bind, "field 'bindBtn' and method 'bindRoom'");
    target.bindBtn = finder.castView(view, R.id.btn_register_bind, "field 'bindBtn'");
    unbinder.bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindRoom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select_room_next, "field 'nextBtn' and method 'next'");
    target.nextBtn = finder.castView(view, R.id.btn_select_room_next, "field 'nextBtn'");
    unbinder.nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    // ownerRoomsLv gets no listener here; its adapter and row selection are set up by the fragment
    // itself.
    view = finder.findRequiredView(source, R.id.lv_register_owner_rooms, "field 'ownerRoomsLv'");
    target.ownerRoomsLv = finder.castView(view, R.id.lv_register_owner_rooms, "field 'ownerRoomsLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that carry listeners between bind and unbind.
   */
  protected static class InnerUnbinder<T extends SelectRoomFragment> implements Unbinder {
    private T target;

    View selectLayoutView;
    View bindBtnView;
    View nextBtnView;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing fields on a
      // released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Setting target to null marks this binding as released, which the null check above relies
      // on.
      target = null;
    }

    protected void unbind(T target) {
      target.selectRoomAddressTv = null;
      target.bindlayout = null;
      // Each listener is removed before its field is cleared, so the view no longer points back
      // into the fragment through the anonymous listener.
      selectLayoutView.setOnClickListener(null);
      target.selectlayout = null;
      target.selecttv = null;
      bindBtnView.setOnClickListener(null);
      target.bindBtn = null;
      nextBtnView.setOnClickListener(null);
      target.nextBtn = null;
      target.ownerRoomsLv = null;
    }
  }
}

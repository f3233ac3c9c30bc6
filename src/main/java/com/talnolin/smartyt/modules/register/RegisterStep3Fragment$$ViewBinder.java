/*
 * Binds RegisterStep3Fragment's room list, finish button and bind-room layout, and wires three
 * clickable views. The bind button goes to bindRoom, while the finish and later buttons both go to
 * talkAboutLater. The bind and later buttons have no fields, so only the unbinder holds them for
 * removing their listeners. unbind clears the three fields and all three listeners, and a second
 * call throws.
 */
package com.talnolin.smartyt.modules.register;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterStep3Fragment$$ViewBinder<T extends RegisterStep3Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_register_owner_rooms, "field 'ownerRoomsLv'");
    target.ownerRoomsLv = finder.castView(view, R.id.lv_register_owner_rooms, "field 'ownerRoomsLv'");
    // The finish button is both a field and a click target, so the error text names both.
    view = finder.findRequiredView(source, R.id.btn_register_finish, "field 'registerFinishBtn' and method 'talkAboutLater'");
    target.registerFinishBtn = finder.castView(view, R.id.btn_register_finish, "field 'registerFinishBtn'");
    unbinder.registerFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkAboutLater(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register_bind_room, "field 'bindRoomRl'");
    target.bindRoomRl = finder.castView(view, R.id.rl_register_bind_room, "field 'bindRoomRl'");
    // Looked up only to attach its listener, but a missing id still fails here.
    view = finder.findRequiredView(source, R.id.btn_register_bind, "method 'bindRoom'");
    unbinder.bindRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindRoom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_talk_about_later, "method 'talkAboutLater'");
    unbinder.talkLaterView = view;
    // Same handler as the finish button, so either button ends registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talkAboutLater(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RegisterStep3Fragment> implements Unbinder {
    private T target;

    View registerFinishView;

    View bindRoomView;

    View talkLaterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener views come from the unbinder's own fields, so they stay reachable after the
     * fragment's fields are nulled.
     */
    protected void unbind(T target) {
      target.ownerRoomsLv = null;
      registerFinishView.setOnClickListener(null);
      target.registerFinishBtn = null;
      target.bindRoomRl = null;
      bindRoomView.setOnClickListener(null);
      talkLaterView.setOnClickListener(null);
    }
  }
}

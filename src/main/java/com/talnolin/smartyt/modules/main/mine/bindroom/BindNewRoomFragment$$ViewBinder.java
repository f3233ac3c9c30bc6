/*
 * Binds BindNewRoomFragment's hint TextView and reason EditText to views in its layout, and wires
 * the submit button to the fragment's submit method through a debouncing click listener. The
 * returned unbinder keeps the button view so that unbind can clear the fields and remove the
 * listener. Unbind may run only once.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class BindNewRoomFragment$$ViewBinder<T extends BindNewRoomFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_reside_bind_room_hint, "field 'bindRoomHintTv'");
    target.bindRoomHintTv = finder.castView(view, R.id.tv_reside_bind_room_hint, "field 'bindRoomHintTv'");
    view = finder.findRequiredView(source, R.id.et_reside_apply_reason, "field 'applyReasonEt'");
    target.applyReasonEt = finder.castView(view, R.id.et_reside_apply_reason, "field 'applyReasonEt'");
    view = finder.findRequiredView(source, R.id.btn_reside_bind_submit, "method 'submit'");
    // Kept so that unbind can remove the click listener from this exact view.
    unbinder.submitView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so one
    // tap produces one submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindNewRoomFragment> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call fails here with
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.bindRoomHintTv = null;
      target.applyReasonEt = null;

      submitView.setOnClickListener(null);
    }
  }
}

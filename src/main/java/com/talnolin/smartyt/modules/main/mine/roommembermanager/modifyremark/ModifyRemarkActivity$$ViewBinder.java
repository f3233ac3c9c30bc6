/*
 * Connects ModifyRemarkActivity's field and click handlers to views in its inflated layout. bind
 * looks up the remark input and two clickable views, assigns the input to the activity's field,
 * and wraps the clear and save handlers in debouncing listeners. The returned unbinder keeps both
 * clickable views so unbind can detach them later.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.modifyremark;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ModifyRemarkActivity$$ViewBinder<T extends ModifyRemarkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the ID is absent from the layout, so
    // these IDs must match modify_remark_activity.
    view = finder.findRequiredView(source, R.id.et_member_remark, "field 'memberRemarkEt'");
    target.memberRemarkEt = finder.castView(view, R.id.et_member_remark, "field 'memberRemarkEt'");
    view = finder.findRequiredView(source, R.id.iv_member_remark_del, "method 'clearInput'");
    unbinder.clearInputView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one call, so a quick double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_modify_remark_save, "method 'modifyRemark'");
    unbinder.modifyRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyRemark(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyRemarkActivity> implements Unbinder {
    private T target;

    View clearInputView;

    View modifyRemarkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once; a second call throws because target was cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the field and both listeners so the views no longer reference the activity.
     */
    protected void unbind(T target) {
      target.memberRemarkEt = null;

      clearInputView.setOnClickListener(null);

      modifyRemarkView.setOnClickListener(null);

    }
  }
}

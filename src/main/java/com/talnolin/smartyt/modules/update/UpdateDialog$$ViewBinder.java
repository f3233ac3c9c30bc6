/*
 * Finds five required views in the inflated dialog layout, namely the version, size and content
 * texts plus the cancel and confirm buttons, and assigns them to the dialog's fields. It returns
 * an unbinder that clears those same five fields. bind runs once for the dialog's view; the
 * unbinder may be used only once, and a second unbind throws IllegalStateException.
 */
package com.talnolin.smartyt.modules.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class UpdateDialog$$ViewBinder<T extends UpdateDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails when its id is absent from the layout, and the quoted field name is used
    // in the error message.
    view = finder.findRequiredView(source, R.id.tv_update_version, "field 'updateVersionTv'");
    target.updateVersionTv = finder.castView(view, R.id.tv_update_version, "field 'updateVersionTv'");
    view = finder.findRequiredView(source, R.id.tv_update_size, "field 'sizeTv'");
    target.sizeTv = finder.castView(view, R.id.tv_update_size, "field 'sizeTv'");
    view = finder.findRequiredView(source, R.id.tv_update_content, "field 'updateContentTv'");
    target.updateContentTv = finder.castView(view, R.id.tv_update_content, "field 'updateContentTv'");
    view = finder.findRequiredView(source, R.id.btn_update_dialog_cancel, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.btn_update_dialog_cancel, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.btn_update_dialog_confirm, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.btn_update_dialog_confirm, "field 'confirmBtn'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UpdateDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against clearing twice; the dialog itself avoids this by dropping its unbinder
      // after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must mirror the field list in bind, so no bound view stays referenced after unbinding.
     */
    protected void unbind(T target) {
      target.updateVersionTv = null;
      target.sizeTv = null;
      target.updateContentTv = null;
      target.cancelBtn = null;
      target.confirmBtn = null;
    }
  }
}

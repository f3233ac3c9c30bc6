/*
 * Wires RegisterStep1Fragment's views to its fields and click handlers. bind looks up each view by
 * ID, which fails if the view is absent from the layout, and casts it into the matching field. It
 * gives the two buttons debounced listeners that forward to sendAuthCode and nextStep. It returns
 * an InnerUnbinder holding the clickable views, which later nulls the fields and removes those
 * listeners.
 */
package com.talnolin.smartyt.modules.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class RegisterStep1Fragment$$ViewBinder<T extends RegisterStep1Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_register_account, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_register_account, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_register_auth_code, "field 'authCodeEt'");
    target.authCodeEt = finder.castView(view, R.id.et_register_auth_code, "field 'authCodeEt'");
    view = finder.findRequiredView(source, R.id.btn_register_send_auth_code, "field 'sendAuthCodeBtn' and method 'sendAuthCode'");
    target.sendAuthCodeBtn = finder.castView(view, R.id.btn_register_send_auth_code, "field 'sendAuthCodeBtn'");
    // The raw view is kept in the unbinder so its listener can still be removed after the target's
    // field is nulled.
    unbinder.sendAuthCodeView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // produces one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendAuthCode(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_next_step, "field 'nextStepBtn' and method 'nextStep'");
    target.nextStepBtn = finder.castView(view, R.id.btn_register_next_step, "field 'nextStepBtn'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.nextStep(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterStep1Fragment> implements Unbinder {
    private T target;

    View sendAuthCodeView;

    View nextStepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.phoneEt = null;
      target.authCodeEt = null;
      // Removing the listener here drops the anonymous listener's reference to the fragment held
      // by the view.
      sendAuthCodeView.setOnClickListener(null);
      target.sendAuthCodeBtn = null;
      nextStepView.setOnClickListener(null);
      target.nextStepBtn = null;
    }
  }
}

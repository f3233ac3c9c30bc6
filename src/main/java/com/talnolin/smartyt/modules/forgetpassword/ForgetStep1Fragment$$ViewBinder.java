/*
 * Binds ForgetStep1Fragment's phone and auth-code fields and its send and next-step buttons by
 * resource id, and connects the buttons to sendAuthCode and nextStep. bind expects the fragment's
 * inflated root view as source. Its unbinder later releases the fields and listeners, and it must
 * not be called twice.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ForgetStep1Fragment$$ViewBinder<T extends ForgetStep1Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted field description if the id cannot be found, so a
    // missing view surfaces immediately during binding rather than as a later null field.
    view = (View) finder.findRequiredView(source, R.id.et_forget_account, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.et_forget_account, "field 'phoneEt'");
    view = (View) finder.findRequiredView(source, R.id.btn_send_auth_code, "field 'sendAuthCodeBtn' and method 'sendAuthCode'");
    target.sendAuthCodeBtn = (Button) finder.castView(view, R.id.btn_send_auth_code, "field 'sendAuthCodeBtn'");
    // The unbinder keeps its own reference to the clickable view, so unbind can remove the
    // listener even though it also nulls the target's field.
    unbinder.sendAuthCodeView = view;
    // The debouncing listener ignores taps repeated before the next main-thread frame, so a rapid
    // double tap results in a single sendAuthCode call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAuthCode(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_forget_auth_code, "field 'authCodeEt'");
    target.authCodeEt = (EditText) finder.castView(view, R.id.et_forget_auth_code, "field 'authCodeEt'");
    view = (View) finder.findRequiredView(source, R.id.btn_forget_next_step, "field 'nextStepBtn' and method 'nextStep'");
    target.nextStepBtn = (Button) finder.castView(view, R.id.btn_forget_next_step, "field 'nextStepBtn'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder that clears more than these
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetStep1Fragment> implements Unbinder {
    private T target;

    View sendAuthCodeView;

    View nextStepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared; a repeated unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.phoneEt = null;

      // Removing the click listeners keeps taps that arrive after teardown from reaching the
      // fragment.
      sendAuthCodeView.setOnClickListener(null);
      target.sendAuthCodeBtn = null;
      target.authCodeEt = null;

      nextStepView.setOnClickListener(null);
      target.nextStepBtn = null;
    }
  }
}

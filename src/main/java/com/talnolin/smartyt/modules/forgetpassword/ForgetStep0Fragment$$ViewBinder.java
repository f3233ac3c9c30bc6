/*
 * Binds ForgetStep0Fragment's two edit fields and two buttons by resource id and routes the
 * buttons' clicks to sendAuthCode and nextStep. bind needs the fragment's root view as source. The
 * returned unbinder clears the same fields and listeners, and it can be used only once.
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

public class ForgetStep0Fragment$$ViewBinder<T extends ForgetStep0Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted field description when the id is not in the view
    // tree, so a layout missing any of the four views fails here at bind time instead of at first
    // use.
    view = (View) finder.findRequiredView(source, R.id.et_forget_account, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.et_forget_account, "field 'phoneEt'");
    view = (View) finder.findRequiredView(source, R.id.btn_send_auth_code, "field 'sendAuthCodeBtn' and method 'sendAuthCode'");
    target.sendAuthCodeBtn = (Button) finder.castView(view, R.id.btn_send_auth_code, "field 'sendAuthCodeBtn'");
    // The clickable view is also stored on the unbinder, so its listener can be removed without
    // going through the target's field.
    unbinder.sendAuthCodeView = view;
    // The debouncing listener ignores repeat taps until the main thread's next frame, so a fast
    // double tap calls sendAuthCode once.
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
   * Overridable hook that lets a subclass binder supply its own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetStep0Fragment> implements Unbinder {
    private T target;

    View sendAuthCodeView;

    View nextStepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" flag: it is nulled after the first unbind, so a
      // second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.phoneEt = null;

      // Clearing listeners stops later clicks from calling into a fragment whose view fields have
      // been nulled.
      sendAuthCodeView.setOnClickListener(null);
      target.sendAuthCodeBtn = null;
      target.authCodeEt = null;

      nextStepView.setOnClickListener(null);
      target.nextStepBtn = null;
    }
  }
}

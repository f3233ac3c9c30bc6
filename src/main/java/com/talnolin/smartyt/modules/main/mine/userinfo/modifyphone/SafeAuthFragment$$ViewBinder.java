/*
 * Wires the fragment's two text fields and two buttons from its layout into its fields, then hooks
 * each button's click to the matching fragment method. The returned unbinder keeps the two button
 * views so that unbind can detach their listeners and null every bound field, and unbind may run
 * only once.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class SafeAuthFragment$$ViewBinder<T extends com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone.SafeAuthFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every one of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_forget_account, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_forget_account, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_forget_auth_code, "field 'authCodeEt'");
    target.authCodeEt = finder.castView(view, R.id.et_forget_auth_code, "field 'authCodeEt'");
    view = finder.findRequiredView(source, R.id.btn_send_auth_code, "field 'sendAuthCodeBtn' and method 'sendAuthCode'");
    target.sendAuthCodeBtn = finder.castView(view, R.id.btn_send_auth_code, "field 'sendAuthCodeBtn'");
    // Kept so the listener can still be removed after target.sendAuthCodeBtn has been set to null.
    unbinder.sendAuthCodeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // sendAuthCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAuthCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_next_step, "field 'nextStepBtn' and method 'nextStep'");
    target.nextStepBtn = finder.castView(view, R.id.btn_forget_next_step, "field 'nextStepBtn'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone.SafeAuthFragment> implements Unbinder {
    private T target;

    View sendAuthCodeView;

    View nextStepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, because the first call clears it at
      // the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.phoneEt = null;
      target.authCodeEt = null;
      sendAuthCodeView.setOnClickListener(null);
      target.sendAuthCodeBtn = null;
      nextStepView.setOnClickListener(null);
      target.nextStepBtn = null;
    }
  }
}

/*
 * Wires the new-phone fragment's layout to its fields. bind looks up each required view by id and
 * casts it into the matching fragment field. It also attaches debounced click listeners that call
 * sendAuthCode and modify. The two clickable views are kept on the returned unbinder. That
 * unbinder must be called once to null the fields and detach the listeners; a second call throws.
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

public class AuthNewPhoneFragment$$ViewBinder<T extends AuthNewPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with this description if the id is absent, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.et_modify_phone_num, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_modify_phone_num, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_modify_phone_auth_code, "field 'authCodeEt'");
    target.authCodeEt = finder.castView(view, R.id.et_modify_phone_auth_code, "field 'authCodeEt'");
    view = finder.findRequiredView(source, R.id.btn_modify_phone_send_auth_code, "field 'sendAuthCodeBtn' and method 'sendAuthCode'");
    target.sendAuthCodeBtn = finder.castView(view, R.id.btn_modify_phone_send_auth_code, "field 'sendAuthCodeBtn'");
    // The raw view is kept so unbind can remove this listener after the fragment field has been
    // nulled.
    unbinder.sendAuthCodeView = view;
    // The debouncing listener drops clicks that arrive before its reset is posted, so a quick
    // double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendAuthCode(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_modify_phone_finish, "field 'nextStepBtn' and method 'modify'");
    target.nextStepBtn = finder.castView(view, R.id.btn_modify_phone_finish, "field 'nextStepBtn'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modify(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AuthNewPhoneFragment> implements Unbinder {
    private T target;

    View sendAuthCodeView;

    View nextStepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target doubles as the bound flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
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

/*
 * Binds the password field, visibility icon and register button of RegisterStep2Fragment to its
 * fields, and routes clicks on the icon and button to showPwd and register. bind looks up each
 * view, stores it on the fragment, keeps the clickable ones in the returned InnerUnbinder, and
 * unbind later clears the fields and removes those listeners.
 */
package com.talnolin.smartyt.modules.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterStep2Fragment$$ViewBinder<T extends RegisterStep2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks this id; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.et_register_password, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.iv_register_password_visible, "field 'passwordVisibleIv' and method 'showPwd'");
    target.passwordVisibleIv = finder.castView(view, R.id.iv_register_password_visible, "field 'passwordVisibleIv'");
    unbinder.showPwdView = view;
    // The debouncing listener drops clicks that arrive before it re-enables after one, so a rapid
    // double tap reaches showPwd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'registerBtn' and method 'register'");
    target.registerBtn = finder.castView(view, R.id.btn_register, "field 'registerBtn'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the fragment and the two clickable views, so the listeners can still be removed once the
   * fragment's own fields are nulled.
   */
  protected static class InnerUnbinder<T extends RegisterStep2Fragment> implements Unbinder {
    private T target;

    View showPwdView;

    View registerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.passwordEt = null;
      showPwdView.setOnClickListener(null);
      target.passwordVisibleIv = null;
      registerView.setOnClickListener(null);
      target.registerBtn = null;
    }
  }
}

/*
 * Connects the views of a LoginActivity's layout to that activity: each required view is looked up
 * by id, cast and stored in the activity's field, and the clickable ones get click listeners that
 * call the matching activity method. bind returns an InnerUnbinder that keeps the clickable views.
 * A later unbind call uses them to remove those listeners and null the fields, and it may run only
 * once.
 */
package com.talnolin.smartyt.modules.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

/**
 * Typed on T so the same binder serves LoginActivity and any subclass of it.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // or method, so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.et_login_phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'passwordEt'");
    target.passwordEt = (EditText) finder.castView(view, R.id.et_login_password, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'login'");
    target.loginBtn = (Button) finder.castView(view, R.id.btn_login, "field 'loginBtn'");
    // Kept in the unbinder because unbind still needs this view to remove its listener.
    viewBinding.loginView = view;
    // ButterKnife's debouncing listener drops taps that follow another debounced tap too quickly,
    // so one burst of taps calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_login_remember_pwd, "field 'rememberPwdCb'");
    target.rememberPwdCb = (CheckBox) finder.castView(view, R.id.cb_login_remember_pwd, "field 'rememberPwdCb'");
    view = finder.findRequiredView(source, R.id.iv_login_password_visible, "field 'passwordVisibleIv' and method 'showPwd'");
    target.passwordVisibleIv = (ImageView) finder.castView(view, R.id.iv_login_password_visible, "field 'passwordVisibleIv'");
    viewBinding.passwordVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd(p0);
      }
    });
    // This view has no field on the activity; the unbinder's reference is the only way to clear
    // its listener later.
    view = finder.findRequiredView(source, R.id.tv_cannot_login, "method 'forgetPassword'");
    viewBinding.forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_user_register, "method 'register'");
    viewBinding.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_login, "method 'wechatLogin'");
    viewBinding.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq_login, "method 'qqLogin'");
    viewBinding.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Overridable hook that lets a subclass binder supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View loginView;

    View passwordVisibleView;

    View forgetPasswordView;

    View registerView;

    View wechatView;

    View qqView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a second call
      // throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each click listener set in bind and nulls the activity's view fields, so the views
     * stop calling into the activity and the activity stops holding them.
     */
    protected void unbind(final T target) {
      target.phoneEt = null;
      target.passwordEt = null;
      loginView.setOnClickListener(null);
      target.loginBtn = null;
      target.rememberPwdCb = null;
      passwordVisibleView.setOnClickListener(null);
      target.passwordVisibleIv = null;
      forgetPasswordView.setOnClickListener(null);
      registerView.setOnClickListener(null);
      wechatView.setOnClickListener(null);
      qqView.setOnClickListener(null);
    }
  }
}

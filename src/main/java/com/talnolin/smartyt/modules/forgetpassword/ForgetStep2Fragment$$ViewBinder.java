/*
 * Wires the password-reset fragment's views to its fields and click handlers, and undoes that
 * wiring on unbind. bind looks up each required view by id in the source and casts it onto the
 * target's field. For the visibility icon and the submit button it also attaches a click listener
 * that forwards to showPwd or submit. Those two views are kept in the returned unbinder so that
 * unbind can detach their listeners and null every bound field.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ForgetStep2Fragment$$ViewBinder<T extends ForgetStep2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_register_password, "field 'passwordEt'");
    target.passwordEt = (EditText) finder.castView(view, R.id.et_register_password, "field 'passwordEt'");
    view = (View) finder.findRequiredView(source, R.id.iv_register_password_visible, "field 'passwordVisibleIv' and method 'showPwd'");
    target.passwordVisibleIv = (ImageView) finder.castView(view, R.id.iv_register_password_visible, "field 'passwordVisibleIv'");
    unbinder.visibleView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a fast double tap reaches
    // showPwd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPwd(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'submitBtn' and method 'submit'");
    target.submitBtn = (Button) finder.castView(view, R.id.btn_register, "field 'submitBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetStep2Fragment> implements Unbinder {
    private T target;

    View visibleView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one has cleared
      // the bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.passwordEt = null;

      visibleView.setOnClickListener(null);
      target.passwordVisibleIv = null;

      submitView.setOnClickListener(null);
      target.submitBtn = null;
    }
  }
}

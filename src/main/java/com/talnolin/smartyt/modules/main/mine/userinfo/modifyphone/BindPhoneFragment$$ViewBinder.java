/*
 * Binds the single text view of the bind-phone fragment to its field and attaches no click
 * listeners. It returns an unbinder that nulls the field. The unbinder may be called once; a
 * second call throws because its target is already cleared.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_already_bind_phone, "field 'alreadyBindPhoneTv'");
    target.alreadyBindPhoneTv = finder.castView(view, R.id.tv_already_bind_phone, "field 'alreadyBindPhoneTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindPhoneFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.alreadyBindPhoneTv = null;
    }
  }
}

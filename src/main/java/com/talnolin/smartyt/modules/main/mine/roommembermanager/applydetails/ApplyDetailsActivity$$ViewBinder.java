/*
 * Wires ApplyDetailsActivity's three text fields and two button click handlers to views found in
 * the source, and returns an InnerUnbinder that undoes all of it. bind looks up each required view
 * by id. It either casts the view into the target's field or attaches a debounced click listener
 * that forwards to the matching target method. The button views are stored in the unbinder so
 * unbind can later detach their listeners.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ApplyDetailsActivity$$ViewBinder<T extends ApplyDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each button view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_member_apply_phone, "field 'memberPhoneTv'");
    target.memberPhoneTv = finder.castView(view, R.id.tv_member_apply_phone, "field 'memberPhoneTv'");
    view = finder.findRequiredView(source, R.id.tv_apply_in_room_add, "field 'roomAddTv'");
    target.roomAddTv = finder.castView(view, R.id.tv_apply_in_room_add, "field 'roomAddTv'");
    view = finder.findRequiredView(source, R.id.tv_member_apply_reason, "field 'applyReasonTv'");
    target.applyReasonTv = finder.castView(view, R.id.tv_member_apply_reason, "field 'applyReasonTv'");
    view = finder.findRequiredView(source, R.id.btn_approval_pass, "method 'approvalPass'");
    unbinder.approvalPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approvalPass(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refused_apply, "method 'refusedApply'");
    unbinder.refusedApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refusedApply(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ApplyDetailsActivity> implements Unbinder {
    private T target;

    View approvalPassView;

    View refusedApplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already nulled and throws, so the activity must unbind
      // at most once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.memberPhoneTv = null;
      target.roomAddTv = null;
      target.applyReasonTv = null;

      // Clearing the listeners drops the anonymous listeners that capture the target, so the
      // button views no longer reference the activity.
      approvalPassView.setOnClickListener(null);
      refusedApplyView.setOnClickListener(null);
    }
  }
}

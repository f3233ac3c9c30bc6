/*
 * Wires RepairCommentActivity's three view fields and its submit button by id, and returns an
 * unbinder that undoes this. bind looks up each view in source, casts it to the field's type and
 * assigns it to the target. The submit button is kept on the unbinder so its listener can be
 * removed later. Calling unbind once, when the activity is destroyed, nulls the fields and drops
 * the click listener.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class RepairCommentActivity$$ViewBinder<T extends com.talnolin.smartyt
    .modules.main.homepage.services.reportrepairs.repaircomment.RepairCommentActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the inflated layout lacks this id, so every one of these views
    // must exist there; the string only names the member in that error.
    view = finder.findRequiredView(source, R.id.tv_comment_repair_number, "field 'repairNumberTv'");
    target.repairNumberTv = finder.castView(view, R.id.tv_comment_repair_number, "field 'repairNumberTv'");
    view = finder.findRequiredView(source, R.id.rb_comment_star, "field 'commentStarRb'");
    target.commentStarRb = finder.castView(view, R.id.rb_comment_star, "field 'commentStarRb'");
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'commentContentEt'");
    target.commentContentEt = finder.castView(view, R.id.et_comment_content, "field 'commentContentEt'");
    view = finder.findRequiredView(source, R.id.btn_comment_submit, "method 'submit'");
    unbinder.submitView = view;
    // The debouncing listener drops clicks that arrive before the main thread runs again, so a
    // quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.talnolin.smartyt
      .modules.main.homepage.services.reportrepairs.repaircomment.RepairCommentActivity> implements Unbinder {
    private T target;

    View submitView;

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
      target.repairNumberTv = null;
      target.commentStarRb = null;
      target.commentContentEt = null;

      submitView.setOnClickListener(null);
    }
  }
}

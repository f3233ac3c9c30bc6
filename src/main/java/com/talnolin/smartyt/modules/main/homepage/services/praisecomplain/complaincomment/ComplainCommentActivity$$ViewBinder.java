/*
 * Finds the comment screen's views by resource id, stores them in the activity's fields, and wires
 * the submit button to the activity's submit method. The returned unbinder undoes both.
 * findRequiredView throws, quoting the given description, when an id is missing from the current
 * layout, so binding needs the content view set first.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ComplainCommentActivity$$ViewBinder<T extends com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment.ComplainCommentActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        ComplainCommentActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_tv_comment_repair_number_str, "field 'numberTitleTv'");
                target.numberTitleTv = (TextView) finder.castView(view, R.id.tv_tv_comment_repair_number_str, "field 'numberTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_comment_repair_number, "field 'numberTv'");
                target.numberTv = (TextView) finder.castView(view, R.id.tv_comment_repair_number, "field 'numberTv'");
        view = finder.findRequiredView(source, R.id.rb_comment_star, "field 'commentStarRb'");
                target.commentStarRb = (RatingBar) finder.castView(view, R.id.rb_comment_star, "field 'commentStarRb'");
        view = finder.findRequiredView(source, R.id.et_comment_content, "field 'commentContentEt'");
                target.commentContentEt = (EditText) finder.castView(view, R.id.et_comment_content, "field 'commentContentEt'");
        view = finder.findRequiredView(source, R.id.btn_comment_submit, "method 'submit'");
        // The button is kept in the unbinder so unbind can remove its listener.
        unbinder.submitView = view;
        // Butter Knife's debouncing listener drops repeated clicks that arrive before it resets,
        // so a quick double tap runs submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.submit(p0);
          }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

  protected static class InnerUnbinder<T extends ComplainCommentActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws; target is cleared after the first so the unbinder no longer
     * references the activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes the click listener, so submit cannot be triggered from
     * the old view after unbinding.
     */
    protected void unbind(T target) {
      target.numberTitleTv = null;
      target.numberTv = null;
      target.commentStarRb = null;
      target.commentContentEt = null;

      submitView.setOnClickListener(null);
    }
  }
}

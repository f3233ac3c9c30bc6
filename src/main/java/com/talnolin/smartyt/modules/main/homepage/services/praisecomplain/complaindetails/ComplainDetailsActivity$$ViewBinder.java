/*
 * Binds the complaint details screen's views to the activity's fields by looking up each required
 * view id in the source, casting it and assigning it to the field. It also wires the comment
 * button to a debounced click listener that calls the activity's comment method. bind returns an
 * InnerUnbinder that keeps the target and the button view, so a later unbind can null every bound
 * field and detach the listener. Unbinding works once per bind, and a second call throws.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ComplainDetailsActivity$$ViewBinder<T extends ComplainDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the comment button view can be stored on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails for a missing id, and the description string names the field in that
    // failure, so each id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_complain_state, "field 'complainStateTv'");
    target.complainStateTv = finder.castView(view, R.id.tv_complain_state, "field 'complainStateTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_order_no, "field 'orderNoTv'");
    target.orderNoTv = finder.castView(view, R.id.tv_complain_order_no, "field 'orderNoTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_type, "field 'complainTypeTv'");
    target.complainTypeTv = finder.castView(view, R.id.tv_complain_type, "field 'complainTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_project, "field 'projectTv'");
    target.projectTv = finder.castView(view, R.id.tv_complain_project, "field 'projectTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.tv_complain_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.tv_complain_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_room_address, "field 'roomAddressTv'");
    target.roomAddressTv = finder.castView(view, R.id.tv_complain_room_address, "field 'roomAddressTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_contacts, "field 'contactsTv'");
    target.contactsTv = finder.castView(view, R.id.tv_complain_contacts, "field 'contactsTv'");
    view = finder.findRequiredView(source, R.id.tv_complain_contact_info, "field 'contactInfoTv'");
    target.contactInfoTv = finder.castView(view, R.id.tv_complain_contact_info, "field 'contactInfoTv'");
    view = finder.findRequiredView(source, R.id.gv_complain_image, "field 'complainImageGv'");
    target.complainImageGv = finder.castView(view, R.id.gv_complain_image, "field 'complainImageGv'");
    view = finder.findRequiredView(source, R.id.lv_complain_progress_trace, "field 'complainTraceLv'");
    target.complainTraceLv = finder.castView(view, R.id.lv_complain_progress_trace, "field 'complainTraceLv'");
    view = finder.findRequiredView(source, R.id.rl_complain_comment, "field 'commentRl'");
    target.commentRl = finder.castView(view, R.id.rl_complain_comment, "field 'commentRl'");
    // The button has no field on the activity and is kept only on the unbinder, so its click
    // listener can be removed when unbinding.
    view = finder.findRequiredView(source, R.id.btn_complain_comment, "method 'comment'");
    unbinder.commentBtnView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, which
    // stops a double tap from starting the comment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.comment(view);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this factory to return its own InnerUnbinder, for example one whose
   * unbind(T) clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind, and keeps the button view whose listener must be
   * cleared.
   */
  protected static class InnerUnbinder<T extends ComplainDetailsActivity> implements Unbinder {
    private T target;

    View commentBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a null here means bindings were already
      // cleared and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the twelve bound fields so the activity no longer points at its views. The button
     * view is not nulled, and only its listener is detached.
     */
    protected void unbind(T target) {
      target.complainStateTv = null;
      target.orderNoTv = null;
      target.complainTypeTv = null;
      target.projectTv = null;
      target.contentTv = null;
      target.timeTv = null;
      target.roomAddressTv = null;
      target.contactsTv = null;
      target.contactInfoTv = null;
      target.complainImageGv = null;
      target.complainTraceLv = null;
      target.commentRl = null;

      commentBtnView.setOnClickListener(null);
    }
  }
}

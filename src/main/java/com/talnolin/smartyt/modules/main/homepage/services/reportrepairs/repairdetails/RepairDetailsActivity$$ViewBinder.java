/*
 * Wires RepairDetailsActivity's twelve view fields and its comment button by id, and returns an
 * unbinder that clears them. bind finds each view in source, casts it to the field's type and
 * assigns it directly to the package-private field. That assignment compiles only because the
 * binder is in the activity's package. The comment button gets a click listener that calls
 * comment(View). Calling unbind on the returned object nulls all twelve fields and removes the
 * listener; the activity does this once, in onDestroy.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails;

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

public class RepairDetailsActivity$$ViewBinder<T extends com.talnolin.smartyt
    .modules.main.homepage.services.reportrepairs.repairdetails.RepairDetailsActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup here is required: findRequiredView throws if the id is missing from the
    // inflated layout, naming the field from the description string. Each id must be present even
    // when its view starts hidden.
    view = finder.findRequiredView(source, R.id.tv_repair_state, "field 'repairStateTv'");
    target.repairStateTv = finder.castView(view, R.id.tv_repair_state, "field 'repairStateTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_number, "field 'repairNumberTv'");
    target.repairNumberTv = finder.castView(view, R.id.tv_repair_number, "field 'repairNumberTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_time, "field 'repairTimeTv'");
    target.repairTimeTv = finder.castView(view, R.id.tv_repair_time, "field 'repairTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_area, "field 'repairAreaTv'");
    target.repairAreaTv = finder.castView(view, R.id.tv_repair_area, "field 'repairAreaTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_type, "field 'repairTypeTv'");
    target.repairTypeTv = finder.castView(view, R.id.tv_repair_type, "field 'repairTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_description, "field 'repairDescriptionTv'");
    target.repairDescriptionTv = finder.castView(view, R.id.tv_repair_description, "field 'repairDescriptionTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_room_address, "field 'roomAddressTv'");
    target.roomAddressTv = finder.castView(view, R.id.tv_repair_room_address, "field 'roomAddressTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_contacts, "field 'contactsTv'");
    target.contactsTv = finder.castView(view, R.id.tv_repair_contacts, "field 'contactsTv'");
    view = finder.findRequiredView(source, R.id.tv_repair_contact_info, "field 'contactInfoTv'");
    target.contactInfoTv = finder.castView(view, R.id.tv_repair_contact_info, "field 'contactInfoTv'");
    // castView checks the view's type, so this id must be a GridView and the next one a ListView
    // to match their fields.
    view = finder.findRequiredView(source, R.id.gv_details_repair_image, "field 'repairImageGv'");
    target.repairImageGv = finder.castView(view, R.id.gv_details_repair_image, "field 'repairImageGv'");
    view = finder.findRequiredView(source, R.id.lv_repair_progress_trace, "field 'repairTraceLv'");
    target.repairTraceLv = finder.castView(view, R.id.lv_repair_progress_trace, "field 'repairTraceLv'");
    view = finder.findRequiredView(source, R.id.rl_repair_comment, "field 'commentRl'");
    target.commentRl = finder.castView(view, R.id.rl_repair_comment, "field 'commentRl'");
    // The button's view is kept only on the unbinder, since the activity has no field for it and
    // unbind needs it to remove the listener.
    view = finder.findRequiredView(source, R.id.btn_repair_comment, "method 'comment'");
    unbinder.commentBtnView = view;
    // The debouncing listener ignores clicks that come before the main thread has run again, so a
    // quick double tap opens the comment screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.talnolin.smartyt
      .modules.main.homepage.services.reportrepairs.repairdetails.RepairDetailsActivity> implements Unbinder {
    private T target;

    View commentBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.repairStateTv = null;
      target.repairNumberTv = null;
      target.repairTimeTv = null;
      target.repairAreaTv = null;
      target.repairTypeTv = null;
      target.repairDescriptionTv = null;
      target.roomAddressTv = null;
      target.contactsTv = null;
      target.contactInfoTv = null;
      target.repairImageGv = null;
      target.repairTraceLv = null;
      target.commentRl = null;

      // Removing the listener stops a late click from calling comment on a destroyed activity.
      commentBtnView.setOnClickListener(null);
    }
  }
}

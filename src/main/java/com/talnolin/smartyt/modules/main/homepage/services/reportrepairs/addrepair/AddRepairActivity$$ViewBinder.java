/*
 * Wires the add-repair screen's widgets to the activity's fields. bind looks up each view by
 * resource id, casts it into the matching field, and attaches a debounced click handler to the
 * room address text that forwards to selectRoom. It returns an InnerUnbinder holding the activity
 * and that clickable view. Calling unbind once nulls every bound field and detaches the click
 * listener, and a second call throws.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class AddRepairActivity$$ViewBinder<T extends com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair.AddRepairActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable view can be stored on it while the bindings
    // proceed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so a layout missing one of these ids makes bind fail rather than
    // leave a null field; the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.gv_repair_area, "field 'repairAreaGv'");
    target.repairAreaGv = finder.castView(view, R.id.gv_repair_area, "field 'repairAreaGv'");
    view = finder.findRequiredView(source, R.id.gv_repair_type, "field 'repairTypeGv'");
    target.repairTypeGv = finder.castView(view, R.id.gv_repair_type, "field 'repairTypeGv'");
    view = finder.findRequiredView(source, R.id.et_repair_content, "field 'repairContentEt'");
    target.repairContentEt = finder.castView(view, R.id.et_repair_content, "field 'repairContentEt'");
    view = finder.findRequiredView(source, R.id.tv_repair_content_length, "field 'contentLengthTv'");
    target.contentLengthTv = finder.castView(view, R.id.tv_repair_content_length, "field 'contentLengthTv'");
    view = finder.findRequiredView(source, R.id.gv_repair_image, "field 'repairImageGv'");
    target.repairImageGv = finder.castView(view, R.id.gv_repair_image, "field 'repairImageGv'");
    view = finder.findRequiredView(source, R.id.rcl_repair_image, "field 'repairImageRcl'");
    target.repairImageRcl = finder.castView(view, R.id.rcl_repair_image, "field 'repairImageRcl'");
    view = finder.findRequiredView(source, R.id.tv_repair_room_address, "field 'repairRoomAddTv' and method 'selectRoom'");
    target.repairRoomAddTv = finder.castView(view, R.id.tv_repair_room_address, "field 'repairRoomAddTv'");
    // Kept so unbind can remove the listener set below; the other views carry no listener and need
    // no such reference.
    unbinder.repairRoomAddTvView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRoom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_repair_contacts, "field 'contactsEt'");
    target.contactsEt = finder.castView(view, R.id.et_repair_contacts, "field 'contactsEt'");
    view = finder.findRequiredView(source, R.id.et_repair_contact_information, "field 'contactInformationEt'");
    target.contactInformationEt = finder.castView(view, R.id.et_repair_contact_information, "field 'contactInformationEt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Single-use: the target is cleared after the first unbind, and that cleared target is what the
   * guard in unbind() checks.
   */
  protected static class InnerUnbinder<T extends com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair.AddRepairActivity> implements Unbinder {
    private T target;

    View repairRoomAddTvView;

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
      target.repairAreaGv = null;
      target.repairTypeGv = null;
      target.repairContentEt = null;
      target.contentLengthTv = null;
      target.repairImageGv = null;
      target.repairImageRcl = null;
      ((View) repairRoomAddTvView).setOnClickListener(null);
      target.repairRoomAddTv = null;
      target.contactsEt = null;
      target.contactInformationEt = null;
    }
  }
}

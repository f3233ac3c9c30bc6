/*
 * Wires GateListActivity's views to its fields and its click handler. bind looks up the
 * LinearLayout and ListView by id, casts them into gateListRl and gateListLv, and attaches a
 * debouncing click listener to the cancel button that calls target.cancel. It returns an
 * InnerUnbinder that remembers the target and the cancel button so the binding can be undone
 * later.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class GateListActivity$$ViewBinder<T extends GateListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_gate_list, "field 'gateListRl'");
    target.gateListRl = finder.castView(view, R.id.ll_gate_list, "field 'gateListRl'");
    view = finder.findRequiredView(source, R.id.lv_gate_list, "field 'gateListLv'");
    target.gateListLv = finder.castView(view, R.id.lv_gate_list, "field 'gateListLv'");
    view = finder.findRequiredView(source, R.id.btn_gate_cancel, "method 'cancel'");
    // Kept on the unbinder because the activity has no field for the cancel button, yet its
    // listener must be cleared on unbind.
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GateListActivity> implements Unbinder {
    private T target;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, since target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both view fields and detaches the cancel listener so the views no longer reference
     * the activity.
     */
    protected void unbind(T target) {
      target.gateListRl = null;
      target.gateListLv = null;
      cancelView.setOnClickListener(null);
    }
  }
}

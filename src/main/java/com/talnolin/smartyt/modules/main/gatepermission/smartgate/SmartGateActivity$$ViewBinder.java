/*
 * Binds SmartGateActivity's view fields and its two click handlers to the views in its layout, and
 * later undoes that binding. bind looks up each required ID in source, casts the view and stores
 * it on the target. It wraps clicks on the two layout areas in listeners that call gotoMyKeys and
 * gotoGateSettings. The returned InnerUnbinder keeps those clickable views so that unbind can null
 * the target's fields and remove both listeners.
 */
package com.talnolin.smartyt.modules.main.gatepermission.smartgate;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class SmartGateActivity$$ViewBinder<T extends SmartGateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can keep each clickable view as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the ID is absent from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_my_gate_keys, "field 'myGateKeysTv'");
    target.myGateKeysTv = finder.castView(view, R.id.tv_my_gate_keys, "field 'myGateKeysTv'");
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'gateRecordListLv'");
    target.gateRecordListLv = finder.castView(view, R.id.can_content_view, "field 'gateRecordListLv'");
    view = finder.findRequiredView(source, R.id.crl_gate_record_refresh, "field 'refreshCrl'");
    target.refreshCrl = finder.castView(view, R.id.crl_gate_record_refresh, "field 'refreshCrl'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'refreshHeaderView'");
    target.refreshHeaderView = finder.castView(view, R.id.can_refresh_header, "field 'refreshHeaderView'");
    // The clickable view is not stored on the activity, so the unbinder keeps it for removing the
    // listener later.
    view = finder.findRequiredView(source, R.id.layout_my_gate_keys, "method 'gotoMyKeys'");
    unbinder.myKeysView = view;
    // A DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap
    // calls gotoMyKeys once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.gotoMyKeys(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gate_settings, "method 'gotoGateSettings'");
    unbinder.gateSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.gotoGateSettings(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass supply its own unbinder to bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SmartGateActivity> implements Unbinder {
    private T target;

    View myKeysView;
    View gateSettingsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null once the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners are removed because the anonymous listeners hold the activity through target.
     */
    protected void unbind(T target) {
      target.myGateKeysTv = null;
      target.gateRecordListLv = null;
      target.refreshCrl = null;
      target.refreshHeaderView = null;

      myKeysView.setOnClickListener(null);
      gateSettingsView.setOnClickListener(null);
    }
  }
}

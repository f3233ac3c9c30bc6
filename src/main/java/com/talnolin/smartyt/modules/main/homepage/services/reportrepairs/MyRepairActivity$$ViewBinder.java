/*
 * Connects MyRepairActivity's three view fields to its layout. bind finds each required view by
 * id, casts it to the field's type and assigns it, then returns an InnerUnbinder that holds the
 * activity. Calling unbind on that object nulls the same three fields and drops its reference, so
 * bind and unbind must stay in step with the fields declared in the activity.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class MyRepairActivity$$ViewBinder<T extends MyRepairActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'repairsLv'");
    target.repairsLv = finder.castView(view, R.id.can_content_view, "field 'repairsLv'");
    view = finder.findRequiredView(source, R.id.crl_refresh, "field 'refreshCrl'");
    target.refreshCrl = finder.castView(view, R.id.crl_refresh, "field 'refreshCrl'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'refreshHeaderView'");
    target.refreshHeaderView = finder.castView(view, R.id.can_refresh_header, "field 'refreshHeaderView'");
    return unbinder;
  }

  /**
   * Overridable hook so bind can hand back a subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyRepairActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.repairsLv = null;
      target.refreshCrl = null;
      target.refreshHeaderView = null;
    }
  }
}

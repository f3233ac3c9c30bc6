/*
 * Gives PraiseComplainActivity its three required views (the list, the refresh layout and the
 * refresh header) and clears them again on unbind. If any of the ids is missing from the inflated
 * layout, binding throws instead of leaving a null field.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class PraiseComplainActivity$$ViewBinder<T extends com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.PraiseComplainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target even when a later lookup
    // throws.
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
   * Subclasses can override this to return an InnerUnbinder subclass that also clears their own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.PraiseComplainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails because target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the three fields that bind assigned, so the activity does not keep view
     * references after unbinding.
     */
    protected void unbind(T target) {
      target.repairsLv = null;
      target.refreshCrl = null;
      target.refreshHeaderView = null;
    }
  }
}

/*
 * Binds the three views of CommunityDynamicActivity by id and clears them again. bind looks up
 * each required view in source, casts it to the field's type and stores it on the target, then
 * returns an InnerUnbinder holding that target. unbind sets the same three fields back to null and
 * can run only once.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class CommunityDynamicActivity$$ViewBinder<T extends CommunityDynamicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted field name in its message if the id is not in the
    // layout, so dropping an id from the layout fails here at bind time rather than as a later
    // null.
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'dynamicListLv'");
    target.dynamicListLv = finder.castView(view, R.id.can_content_view, "field 'dynamicListLv'");
    view = finder.findRequiredView(source, R.id.crl_dynamic_refresh, "field 'refreshCrl'");
    target.refreshCrl = finder.castView(view, R.id.crl_dynamic_refresh, "field 'refreshCrl'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'refreshHeaderView'");
    target.refreshHeaderView = finder.castView(view, R.id.can_refresh_header, "field 'refreshHeaderView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder that also clears fields of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommunityDynamicActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared after the first call, a second unbind throws instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.dynamicListLv = null;
      target.refreshCrl = null;
      target.refreshHeaderView = null;
    }
  }
}

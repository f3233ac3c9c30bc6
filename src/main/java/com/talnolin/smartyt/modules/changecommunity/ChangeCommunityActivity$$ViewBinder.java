/*
 * Binds and clears the two view fields of ChangeCommunityActivity. bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it. It then returns an
 * unbinder that later sets both fields back to null.
 */
package com.talnolin.smartyt.modules.changecommunity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class ChangeCommunityActivity$$ViewBinder<T extends ChangeCommunityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, citing the quoted field description, if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_current_community, "field 'currentCommunityTv'");
    target.currentCommunityTv = finder.castView(view, R.id.tv_current_community, "field 'currentCommunityTv'");
    view = finder.findRequiredView(source, R.id.lv_change_community_list, "field 'communityListLv'");
    target.communityListLv = finder.castView(view, R.id.lv_change_community_list, "field 'communityListLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChangeCommunityActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once; a second call throws because target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.currentCommunityTv = null;
      target.communityListLv = null;
    }
  }
}

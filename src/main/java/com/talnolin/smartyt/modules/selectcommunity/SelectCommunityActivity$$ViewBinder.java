/*
 * Looks up three required views in the source and stores them in the activity's fields, then
 * returns an unbinder that later nulls those same fields. bind comes first; the unbinder may be
 * used only once, since a second unbind throws IllegalStateException.
 */
package com.talnolin.smartyt.modules.selectcommunity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class SelectCommunityActivity$$ViewBinder<T extends SelectCommunityActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.lv_select_community_list, "field 'communityListLv'");
    target.communityListLv = finder.castView(view, R.id.lv_select_community_list, "field 'communityListLv'");
    view = finder.findRequiredView(source, R.id.again_tv, "field 'again'");
    target.again = finder.castView(view, R.id.again_tv, "field 'again'");
      view = finder.findRequiredView(source, R.id.again_layout, "field 'again_layout'");
      target.again_layout = finder.castView(view, R.id.again_layout, "field 'again_layout'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder that also clears its own extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectCommunityActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any repeat call hit the guard above instead of touching the activity
      // again.
      target = null;
    }

    /**
     * Must list every field assigned in bind; a field bound there but not cleared here keeps its
     * view referenced after unbinding.
     */
    protected void unbind(T target) {
      target.communityListLv = null;
      target.again = null;
        target.again_layout = null;
    }
  }
}

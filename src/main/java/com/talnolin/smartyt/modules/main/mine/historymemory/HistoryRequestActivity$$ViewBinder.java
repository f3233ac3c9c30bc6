/*
 * Looks up the four views of the room history screen by id, casts each one to the type of the
 * matching field on the activity, and assigns it. bind returns an InnerUnbinder that holds the
 * activity; its unbind clears those same fields once, and a second call fails. createUnbinder is
 * the hook a subclass can override to supply its own unbinder.
 */
package com.talnolin.smartyt.modules.main.mine.historymemory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.listview.NoScrollListView;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class HistoryRequestActivity$$ViewBinder<T extends HistoryRequestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source; the quoted field name is only the
    // label used in that failure message.
    view = finder.findRequiredView(source, R.id.lv_room_history_list, "field 'roomHistoryListLv'");
    target.roomHistoryListLv = finder.castView(view, R.id.lv_room_history_list, "field 'roomHistoryListLv'");
    view = finder.findRequiredView(source, R.id.tv_room_history_empty, "field 'emptyRoomTv'");
    target.emptyRoomTv = finder.castView(view, R.id.tv_room_history_empty, "field 'emptyRoomTv'");
    view = finder.findRequiredView(source, R.id.crl_refresh, "field 'canRefreshLayout'");
    target.canRefreshLayout = finder.castView(view, R.id.crl_refresh, "field 'canRefreshLayout'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'refreshHeaderView'");
    target.refreshHeaderView = finder.castView(view, R.id.can_refresh_header, "field 'refreshHeaderView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryRequestActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first unbind makes this check reject any repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned, so the activity drops all its view
     * references.
     */
    protected void unbind(T target) {
      target.roomHistoryListLv = null;
      target.emptyRoomTv = null;
      target.canRefreshLayout = null;
      target.refreshHeaderView = null;
    }
  }
}

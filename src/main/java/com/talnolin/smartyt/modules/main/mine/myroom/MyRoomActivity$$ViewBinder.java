/*
 * Connects the room screen's four layout views to the activity's fields and sends a debounced
 * click on the bind-room button to the activity's bindRoom method. bind returns an unbinder that
 * later clears those fields and removes the click listener. unbind works once only; a second call
 * throws.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.listview.NoScrollListView;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class MyRoomActivity$$ViewBinder<T extends MyRoomActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when source has no view with this id, so all four ids must exist in
    // the layout already set on the activity; the quoted text only names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.lv_room_list, "field 'roomListLv'");
    target.roomListLv = finder.castView(view, R.id.lv_room_list, "field 'roomListLv'");
    view = finder.findRequiredView(source, R.id.btn_bind_room, "field 'bindRoomBtn' and method 'bindRoom'");
    target.bindRoomBtn = finder.castView(view, R.id.btn_bind_room, "field 'bindRoomBtn'");
    // The button view is stored so that unbind can remove the anonymous listener, which holds
    // target, from that same view.
    unbinder.bindRoomView = view;
    // The debouncing listener drops a second tap that arrives right after the first, so one double
    // tap does not start the bind screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.bindRoom(view);
      }
    });
    view = finder.findRequiredView(source, R.id.crl_refresh, "field 'canRefreshLayout'");
    target.canRefreshLayout = finder.castView(view, R.id.crl_refresh, "field 'canRefreshLayout'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'refreshHeaderView'");
    target.refreshHeaderView = finder.castView(view, R.id.can_refresh_header, "field 'refreshHeaderView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyRoomActivity> implements Unbinder {
    private T target;

    View bindRoomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also works as the "already unbound" flag: it is set to null after the first unbind,
      // so a repeat call throws instead of writing to the cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.roomListLv = null;
      bindRoomView.setOnClickListener(null);
      target.bindRoomBtn = null;
      target.canRefreshLayout = null;
      target.refreshHeaderView = null;
    }
  }
}

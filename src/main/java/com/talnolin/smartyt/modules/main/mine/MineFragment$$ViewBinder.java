/*
 * Wires MineFragment's layout to its fields and click handlers. bind looks up each required view
 * by id in the source and casts it into the matching fragment field. Where a handler is named, it
 * attaches a debouncing listener that forwards taps to that fragment method. Every view that gets
 * a listener is also kept in the InnerUnbinder that bind returns. unbind later uses those
 * references to detach the listeners and null every fragment field. The returned unbinder can be
 * used only once.
 */
package com.talnolin.smartyt.modules.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * Binding follows the order of the fields and handlers below; if an id is missing from the
   * inflated layout, findRequiredView throws and the fragment is left partly bound.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the handler, so a failure message points at
    // whichever annotation needs this view.
    view = finder.findRequiredView(source, R.id.tv_mine_click_login, "field 'clickLoginTv' and method 'gotoLogin'");
    target.clickLoginTv = finder.castView(view, R.id.tv_mine_click_login, "field 'clickLoginTv'");
    // Kept only because a listener is attached here; unbind needs this reference to clear it.
    unbinder.clickLoginView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first one's dispatch
    // has finished, so a fast double tap opens the login screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin(p0);
      }
    });
    // Plain field bindings like this one carry no listener, so the unbinder does not keep the
    // view.
    view = finder.findRequiredView(source, R.id.rl_mine_userinfo, "field 'userinfoRl'");
    target.userinfoRl = finder.castView(view, R.id.rl_mine_userinfo, "field 'userinfoRl'");
    view = finder.findRequiredView(source, R.id.tv_mine_phone, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.tv_mine_phone, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.iv_mine_head, "field 'mineHeadIv' and method 'gotoUserInfo'");
    target.mineHeadIv = finder.castView(view, R.id.iv_mine_head, "field 'mineHeadIv'");
    unbinder.headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoUserInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_owner_auth, "field 'ownerAuthIv'");
    target.ownerAuthIv = finder.castView(view, R.id.iv_mine_owner_auth, "field 'ownerAuthIv'");
    view = finder.findRequiredView(source, R.id.iv_mine_reside_auth, "field 'resideAuthIv'");
    target.resideAuthIv = finder.castView(view, R.id.iv_mine_reside_auth, "field 'resideAuthIv'");
    view = finder.findRequiredView(source, R.id.rl_mine_room_new, "field 'rl_mine_room_new'");
    target.rl_mine_room_new = finder.castView(view, R.id.rl_mine_room_new, "field 'rl_mine_room_new'");
    // The view with id tv_smart_park_new lands in the field rl_mine_finance_new, which the
    // fragment toggles from the park push flag.
    view = finder.findRequiredView(source, R.id.tv_smart_park_new, "field 'rl_mine_finance_new'");
    target.rl_mine_finance_new = finder.castView(view, R.id.tv_smart_park_new, "field 'rl_mine_finance_new'");
    view = finder.findRequiredView(source, R.id.rl_mine_property_payment_new, "field 'rl_mine_property_payment_new'");
    target.rl_mine_property_payment_new = finder.castView(view, R.id.rl_mine_property_payment_new, "field 'rl_mine_property_payment_new'");
    view = finder.findRequiredView(source, R.id.tv_report_repair_new, "field 'tv_report_repair_new'");
    target.tv_report_repair_new = finder.castView(view, R.id.tv_report_repair_new, "field 'tv_report_repair_new'");
    view = finder.findRequiredView(source, R.id.tv_praise_complain_new, "field 'tv_praise_complain_new'");
    target.tv_praise_complain_new = finder.castView(view, R.id.tv_praise_complain_new, "field 'tv_praise_complain_new'");
    view = finder.findRequiredView(source, R.id.vertion_name, "field 'vertionname'");
    target.vertionname = finder.castView(view, R.id.vertion_name, "field 'vertionname'");
    // Handler-only binding: no fragment field receives this view, only the listener and the
    // unbinder's reference.
    view = finder.findRequiredView(source, R.id.iv_mine_settings, "method 'gotoSettings'");
    unbinder.settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSettings(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_room, "method 'gotoMyRoom'");
    unbinder.roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyRoom(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_finance, "method 'gotoFinance'");
    unbinder.financeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFinance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_property_payment, "method 'gotoPayment'");
    unbinder.paymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPayment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_smart_park, "method 'gotoStopcar'");
    unbinder.stopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoStopcar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report_repair, "method 'gotoMyRepair'");
    unbinder.repairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMyRepair(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_praise_complain, "method 'gotoPraiseComplain'");
    unbinder.praiseComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPraiseComplain(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_check_update, "method 'checkUpdate'");
    unbinder.checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_app, "method 'shareApp'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp(p0);
      }
    });
    // Returned to the caller, which keeps it to undo every binding made above.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply an unbinder that clears extra bindings of its
   * own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment and the eleven listener-bearing views; once unbind has run the target is
   * null, which marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    /**
     * Each view field here is set by bind at the point its listener is attached and is read only
     * by unbind.
     */
    View clickLoginView;

    View headView;

    View settingsView;

    View roomView;

    View financeView;

    View paymentView;

    View stopcarView;

    View repairView;

    View praiseComplainView;

    View checkUpdateView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails fast instead of clearing fields on a fragment that may have been
      // rebound since.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the field resets so the guard above rejects any later call.
      target = null;
    }

    /**
     * Detaches each stored listener, whose anonymous class captures the fragment as target, and
     * nulls every bound field so the fragment holds no views past this call.
     */
    protected void unbind(T target) {
      clickLoginView.setOnClickListener(null);
      target.clickLoginTv = null;
      target.userinfoRl = null;
      target.phoneTv = null;
      headView.setOnClickListener(null);
      target.mineHeadIv = null;
      target.ownerAuthIv = null;
      target.resideAuthIv = null;
      target.rl_mine_room_new = null;
      target.rl_mine_finance_new = null;
      target.rl_mine_property_payment_new = null;
      target.tv_report_repair_new = null;
      target.tv_praise_complain_new = null;
      target.vertionname = null;
      settingsView.setOnClickListener(null);
      roomView.setOnClickListener(null);
      financeView.setOnClickListener(null);
      paymentView.setOnClickListener(null);
      stopcarView.setOnClickListener(null);
      repairView.setOnClickListener(null);
      praiseComplainView.setOnClickListener(null);
      checkUpdateView.setOnClickListener(null);
      shareView.setOnClickListener(null);
    }
  }
}

/*
 * Connects MainActivity's layout to its fields and click handlers. bind looks up each required
 * view in the source through the finder and casts it into the matching target field. For the five
 * clickable views, it installs a debouncing listener that calls back into the activity. The
 * returned unbinder keeps those five clickable views so that one later unbind call can detach
 * their listeners and null the activity's view fields. A second unbind call throws.
 */
package com.talnolin.smartyt.modules.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.view.EntranceNoView;
import com.talnolin.smartyt.view.EntranceYes;
import com.talnolin.smartyt.view.EntranceYesView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored on it as
    // soon as it is found. createUnbinder is protected so a subclass can return its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method this id feeds, and it is the text the
    // finder reports if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_smart_access_control, "field 'accessControlIv' and method 'smartGate'");
    target.accessControlIv = finder.castView(view, R.id.iv_smart_access_control, "field 'accessControlIv'");
    unbinder.accessControlView = view;
    // Clicks reach doClick, which passes the clicked view to smartGate. The same pattern repeats
    // for the other four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smartGate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'mine' and method 'gotoMine'");
    target.mine = finder.castView(view, R.id.tv_mine, "field 'mine'");
    unbinder.mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMine(p0);
      }
    });
    // These six views are bound only to fields, so the unbinder keeps no reference to them.
    // Unbinding clears them by nulling the fields.
    view = finder.findRequiredView(source, R.id.annularView, "field 'annularView'");
    target.annularView = finder.castView(view, R.id.annularView, "field 'annularView'");
    view = finder.findRequiredView(source, R.id.entranceYes, "field 'entranceYes'");
    target.entranceYes = finder.castView(view, R.id.entranceYes, "field 'entranceYes'");
    view = finder.findRequiredView(source, R.id.entranceYesview, "field 'entranceyesview'");
    target.entranceyesview = finder.castView(view, R.id.entranceYesview, "field 'entranceyesview'");
    view = finder.findRequiredView(source, R.id.entrancenoview, "field 'entrancenoview'");
    target.entrancenoview = finder.castView(view, R.id.entrancenoview, "field 'entrancenoview'");
    view = finder.findRequiredView(source, R.id.not_success, "field 'not_success'");
    target.not_success = finder.castView(view, R.id.not_success, "field 'not_success'");
    view = finder.findRequiredView(source, R.id.tv_redpoint, "field 'redpoint'");
    target.redpoint = finder.castView(view, R.id.tv_redpoint, "field 'redpoint'");
    // The home, service and finance views are bound only to methods, with no field. The reference
    // kept on the unbinder is therefore the only handle left for removing their listeners.
    view = finder.findRequiredView(source, R.id.tv_homepage, "method 'gotoHomepage'");
    unbinder.homepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHomepage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service, "method 'gotoService'");
    unbinder.serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoService(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_manager, "method 'gotoFinance'");
    unbinder.financeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFinance(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity and the five clickable views between bind and unbind, so the listeners can
   * be taken off the same view objects they were put on.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View accessControlView;

    View mineView;

    View homepageView;

    View serviceView;

    View financeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. Null means unbind already ran, so a repeat call throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes all five listeners and nulls all eight view fields. Each listener is removed from
     * the stored view, not looked up again, so this works even after the activity's fields are
     * gone.
     */
    protected void unbind(T target) {
      accessControlView.setOnClickListener(null);
      target.accessControlIv = null;
      mineView.setOnClickListener(null);
      target.mine = null;
      target.annularView = null;
      target.entranceYes = null;
      target.entranceyesview = null;
      target.entrancenoview = null;
      target.not_success = null;
      target.redpoint = null;
      homepageView.setOnClickListener(null);
      serviceView.setOnClickListener(null);
      financeView.setOnClickListener(null);
    }
  }
}

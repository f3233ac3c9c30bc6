/*
 * Binds the three toggle buttons of GateSettingsActivity by layout id into its fields, and returns
 * an unbinder that sets those fields back to null.
 */
package com.talnolin.smartyt.modules.main.gatepermission.gatesettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.mis.mmsdk.common.widget.togglebutton.MMToggleButton;
import com.talnolin.smartyt.R;

public class GateSettingsActivity$$ViewBinder<T extends GateSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target, so it can clear exactly the fields bound
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the layout; the quoted field name is the
    // label used in that error.
    view = finder.findRequiredView(source, R.id.tb_open_shark_it_off, "field 'sharkItOffTb'");
    target.sharkItOffTb = finder.castView(view, R.id.tb_open_shark_it_off, "field 'sharkItOffTb'");
    view = finder.findRequiredView(source, R.id.tb_open_shake_it_off, "field 'shakeItOffTb'");
    target.shakeItOffTb = finder.castView(view, R.id.tb_open_shake_it_off, "field 'shakeItOffTb'");
    view = finder.findRequiredView(source, R.id.tb_open_voice_it_off, "field 'voiceItOffTb'");
    target.voiceItOffTb = finder.castView(view, R.id.tb_open_voice_it_off, "field 'voiceItOffTb'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GateSettingsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected, so a subclass can override it to clear further fields.
     */
    protected void unbind(T target) {
      target.sharkItOffTb = null;
      target.shakeItOffTb = null;
      target.voiceItOffTb = null;
    }
  }
}

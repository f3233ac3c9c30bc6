/*
 * Looks up each view of the stop-car screen by resource id, stores it in the matching field of
 * CapacityStopCarActivity, and returns an unbinder that nulls those same fields. bind fills
 * eighteen fields in a fixed sequence and returns the InnerUnbinder made by createUnbinder.
 * Calling unbind on that object once clears all eighteen fields and drops its reference to the
 * activity. Bind must run before any use of the fields, and unbind after their last use.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class CapacityStopCarActivity$$ViewBinder<T extends CapacityStopCarActivity> implements ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fetches the view from source and fails if the id
   * is absent, naming the field from the quoted description. castView then converts the view to
   * the field's type and fails the same way on a type mismatch. A failure stops the method, so
   * fields after it stay unassigned.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target, though it is only
    // returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.select_stopplace, "field 'stopCarplace'");
    target.stopCarplace = (RelativeLayout) finder.castView(view, R.id.select_stopplace, "field 'stopCarplace'");
    view = (View) finder.findRequiredView(source, R.id.put_carid, "field 'carid'");
    target.carid = (TextView) finder.castView(view, R.id.put_carid, "field 'carid'");
    view = (View) finder.findRequiredView(source, R.id.btn_selectcar, "field 'demandCar'");
    target.demandCar = (Button) finder.castView(view, R.id.btn_selectcar, "field 'demandCar'");
    view = (View) finder.findRequiredView(source, R.id.province_et, "field 'province'");
    target.province = (EditText) finder.castView(view, R.id.province_et, "field 'province'");
    view = (View) finder.findRequiredView(source, R.id.abc_et, "field 'abc_et'");
    target.abc_et = (EditText) finder.castView(view, R.id.abc_et, "field 'abc_et'");
    view = (View) finder.findRequiredView(source, R.id.math_abc_et, "field 'math_abc'");
    target.math_abc = (EditText) finder.castView(view, R.id.math_abc_et, "field 'math_abc'");
    view = (View) finder.findRequiredView(source, R.id.math_abc_et1, "field 'math_abc1'");
    target.math_abc1 = (EditText) finder.castView(view, R.id.math_abc_et1, "field 'math_abc1'");
    view = (View) finder.findRequiredView(source, R.id.math_abc_et2, "field 'math_abc2'");
    target.math_abc2 = (EditText) finder.castView(view, R.id.math_abc_et2, "field 'math_abc2'");
    view = (View) finder.findRequiredView(source, R.id.math_abc_et3, "field 'math_abc3'");
    target.math_abc3 = (EditText) finder.castView(view, R.id.math_abc_et3, "field 'math_abc3'");
    view = (View) finder.findRequiredView(source, R.id.math_abc_provence_et, "field 'math_abc_provence'");
    target.math_abc_provence = (EditText) finder.castView(view, R.id.math_abc_provence_et, "field 'math_abc_provence'");
    view = (View) finder.findRequiredView(source, R.id.math_abc_new, "field 'math_abc_new'");
    target.math_abc_new = (EditText) finder.castView(view, R.id.math_abc_new, "field 'math_abc_new'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_tv, "field 'keyboard_tv'");
    target.keyboard_tv = (TextView) finder.castView(view, R.id.keyboard_tv, "field 'keyboard_tv'");
    view = (View) finder.findRequiredView(source, R.id.reimport_tv, "field 'reimport_tv'");
    target.reimport_tv = (TextView) finder.castView(view, R.id.reimport_tv, "field 'reimport_tv'");
    view = (View) finder.findRequiredView(source, R.id.keyboard_layout, "field 'keyboard_layout'");
    target.keyboard_layout = (LinearLayout) finder.castView(view, R.id.keyboard_layout, "field 'keyboard_layout'");
    // The view at this id must be the platform KeyboardView class or a subclass, or the cast
    // fails.
    view = (View) finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = (KeyboardView) finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
    view = (View) finder.findRequiredView(source, R.id.stopcarplacename, "field 'stopcarplaceName'");
    target.stopcarplaceName = (TextView) finder.castView(view, R.id.stopcarplacename, "field 'stopcarplaceName'");
    view = (View) finder.findRequiredView(source, R.id.ll_history_list, "field 'historyLl'");
    target.historyLl = (LinearLayout) finder.castView(view, R.id.ll_history_list, "field 'historyLl'");
    view = (View) finder.findRequiredView(source, R.id.lv_search_history, "field 'searchHistoryLv'");
    target.searchHistoryLv = (ListView) finder.castView(view, R.id.lv_search_history, "field 'searchHistoryLv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can decide what unbind clears; bind returns whatever this gives back,
   * unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity only until the first unbind; whether the reference is non-null tells
   * whether the bindings are still live.
   */
  protected static class InnerUnbinder<T extends CapacityStopCarActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing means the unbinder no longer keeps the activity
      // reachable.
      target = null;
    }

    /**
     * Clears exactly the fields bind assigns. A field added to bind needs a matching line here, or
     * it keeps its view after unbind.
     */
    protected void unbind(T target) {
      target.stopCarplace = null;
      target.carid = null;
      target.demandCar = null;
      target.province = null;
      target.abc_et = null;
      target.math_abc = null;
      target.math_abc1 = null;
      target.math_abc2 = null;
      target.math_abc3 = null;
      target.math_abc_provence = null;
      target.math_abc_new = null;
      target.keyboard_tv = null;
      target.reimport_tv = null;
      target.keyboard_layout = null;
      target.keyboardView = null;
      target.stopcarplaceName = null;
      target.historyLl = null;
      target.searchHistoryLv = null;
    }
  }
}

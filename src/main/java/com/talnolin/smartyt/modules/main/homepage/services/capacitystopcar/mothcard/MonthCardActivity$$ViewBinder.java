/*
 * Wires a MonthCardActivity's twelve view fields to views found by id, and clears them again
 * later. bind looks up each required view in source, casts it to the field's type and assigns it
 * to the target. It then returns an InnerUnbinder holding that target, and calling unbind on it
 * sets every bound field back to null. The unbinder works only once: a second unbind throws.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class MonthCardActivity$$ViewBinder<T extends MonthCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass that overrides createUnbinder gets
    // the same target this method fills.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in source, and the quoted field text names the
    // field in that error. castView uses the same text if the view has another type.
    view = finder.findRequiredView(source, R.id.monthcard_id, "field 'monthCardid'");
    target.monthCardid = (TextView) finder.castView(view, R.id.monthcard_id, "field 'monthCardid'");
    view = finder.findRequiredView(source, R.id.car_id, "field 'carId'");
    target.carId = (TextView) finder.castView(view, R.id.car_id, "field 'carId'");
    view = finder.findRequiredView(source, R.id.valid_time, "field 'valid_time'");
    target.valid_time = (TextView) finder.castView(view, R.id.valid_time, "field 'valid_time'");
    view = finder.findRequiredView(source, R.id.month_cardhistory, "field 'month_cardhistory'");
    target.month_cardhistory = (ListView) finder.castView(view, R.id.month_cardhistory, "field 'month_cardhistory'");
    view = finder.findRequiredView(source, R.id.month_stopcar, "field 'month_stopcar'");
    target.month_stopcar = (ListView) finder.castView(view, R.id.month_stopcar, "field 'month_stopcar'");
    view = finder.findRequiredView(source, R.id.pay_moreHistory, "field 'pay_moreHistory'");
    target.pay_moreHistory = (TextView) finder.castView(view, R.id.pay_moreHistory, "field 'pay_moreHistory'");
    view = finder.findRequiredView(source, R.id.stopcar_history, "field 'stopcar_history'");
    target.stopcar_history = (TextView) finder.castView(view, R.id.stopcar_history, "field 'stopcar_history'");
    view = finder.findRequiredView(source, R.id.Monthpay_tv, "field 'Monthpay_tv'");
    target.Monthpay_tv = (TextView) finder.castView(view, R.id.Monthpay_tv, "field 'Monthpay_tv'");
    view = finder.findRequiredView(source, R.id.card_normal, "field 'card_normal'");
    target.card_normal = (TextView) finder.castView(view, R.id.card_normal, "field 'card_normal'");
    view = finder.findRequiredView(source, R.id.card_back, "field 'card_back'");
    // card_back is the only field bound as a RelativeLayout. The two list fields take ListView,
    // and all others take TextView.
    target.card_back = (RelativeLayout) finder.castView(view, R.id.card_back, "field 'card_back'");
    view = finder.findRequiredView(source, R.id.mothpay_tv, "field 'mothpay_tv'");
    target.mothpay_tv = (TextView) finder.castView(view, R.id.mothpay_tv, "field 'mothpay_tv'");
    view = finder.findRequiredView(source, R.id.stopcar_tv, "field 'stopcar_tv'");
    target.stopcar_tv = (TextView) finder.castView(view, R.id.stopcar_tv, "field 'stopcar_tv'");
    return unbinder;
  }

  /**
   * Factory hook, so a subclass can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MonthCardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: null means unbind has already run, so a repeated
      // call is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target last makes the check above fail on any later call.
      target = null;
    }

    /**
     * Sets each field that bind assigned back to null, so the views can no longer be reached
     * through the activity after unbinding.
     */
    protected void unbind(T target) {
      target.monthCardid = null;
      target.carId = null;
      target.valid_time = null;
      target.month_cardhistory = null;
      target.month_stopcar = null;
      target.pay_moreHistory = null;
      target.stopcar_history = null;
      target.Monthpay_tv = null;
      target.card_normal = null;
      target.card_back = null;
      target.mothpay_tv = null;
      target.stopcar_tv = null;
    }
  }
}

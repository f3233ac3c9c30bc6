/*
 * Connects BillDetailsActivity's view fields to the views in its layout and wires the payment
 * button's click to the activity's pay method. bind looks up each view by resource id, casts it to
 * the field's type and assigns it on the target. It then returns an InnerUnbinder that holds the
 * target and the payment button. Calling unbind on that object later nulls every field bind set
 * and detaches the click listener, and it may be called only once per bind.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.billdetails;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

/**
 * Each lookup pairs a layout id with a field; the quoted string is the description used in the
 * error raised when that view is missing or has the wrong type.
 */
public class BillDetailsActivity$$ViewBinder<T extends BillDetailsActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that a view needing cleanup, here only the payment button, can be recorded
    // on it while binding.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null, so a layout lacking any of these ids
    // stops binding at that id and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.tv_bill_number, "field 'billNumberTv'");
    target.billNumberTv = finder.castView(view, R.id.tv_bill_number, "field 'billNumberTv'");
    view = finder.findRequiredView(source, R.id.tv_living_unit, "field 'livingUnitTv'");
    target.livingUnitTv = finder.castView(view, R.id.tv_living_unit, "field 'livingUnitTv'");
    view = finder.findRequiredView(source, R.id.tv_bill_month, "field 'billMonthTv'");
    target.billMonthTv = finder.castView(view, R.id.tv_bill_month, "field 'billMonthTv'");
    view = finder.findRequiredView(source, R.id.tv_bill_create_date, "field 'billCreateDateTv'");
    target.billCreateDateTv = finder.castView(view, R.id.tv_bill_create_date, "field 'billCreateDateTv'");
    view = finder.findRequiredView(source, R.id.tv_bill_money, "field 'billMoneyTv'");
    target.billMoneyTv = finder.castView(view, R.id.tv_bill_money, "field 'billMoneyTv'");
    view = finder.findRequiredView(source, R.id.tv_property_fee, "field 'propertyFeeTv'");
    target.propertyFeeTv = finder.castView(view, R.id.tv_property_fee, "field 'propertyFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_water_fee, "field 'waterFeeTv'");
    target.waterFeeTv = finder.castView(view, R.id.tv_water_fee, "field 'waterFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_sewage_charge, "field 'sewageChargeTv'");
    target.sewageChargeTv = finder.castView(view, R.id.tv_sewage_charge, "field 'sewageChargeTv'");
    view = finder.findRequiredView(source, R.id.tv_junk_process_fee, "field 'junkProcessFeeTv'");
    target.junkProcessFeeTv = finder.castView(view, R.id.tv_junk_process_fee, "field 'junkProcessFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_street_process_fee, "field 'streetProcessFeeTv'");
    target.streetProcessFeeTv = finder.castView(view, R.id.tv_street_process_fee, "field 'streetProcessFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_stopcar_fee, "field 'stopcarFeeTv'");
    target.stopcarFeeTv = finder.castView(view, R.id.tv_stopcar_fee, "field 'stopcarFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_stopcar_place_fee, "field 'stopcarPlaceFeeTv'");
    target.stopcarPlaceFeeTv = finder.castView(view, R.id.tv_stopcar_place_fee, "field 'stopcarPlaceFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_other_fee, "field 'otherFeeTv'");
    target.otherFeeTv = finder.castView(view, R.id.tv_other_fee, "field 'otherFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_change_fee, "field 'cahngeFeeTv'");
    target.cahngeFeeTv = finder.castView(view, R.id.tv_change_fee, "field 'cahngeFeeTv'");
    view = finder.findRequiredView(source, R.id.layout_property_fee, "field 'propertyFee'");
    target.propertyFee = finder.castView(view, R.id.layout_property_fee, "field 'propertyFee'");
    view = finder.findRequiredView(source, R.id.layout_water_fee, "field 'waterFee'");
    target.waterFee = finder.castView(view, R.id.layout_water_fee, "field 'waterFee'");
    view = finder.findRequiredView(source, R.id.layout_sewage_charge, "field 'sewageCharge'");
    target.sewageCharge = finder.castView(view, R.id.layout_sewage_charge, "field 'sewageCharge'");
    view = finder.findRequiredView(source, R.id.layout_junk_process_fee, "field 'junkProcessFee'");
    target.junkProcessFee = finder.castView(view, R.id.layout_junk_process_fee, "field 'junkProcessFee'");
    view = finder.findRequiredView(source, R.id.layout_street_process_fee, "field 'streetProcessFee'");
    target.streetProcessFee = finder.castView(view, R.id.layout_street_process_fee, "field 'streetProcessFee'");
    view = finder.findRequiredView(source, R.id.layout_stopcar_fee, "field 'stopcarFee'");
    target.stopcarFee = finder.castView(view, R.id.layout_stopcar_fee, "field 'stopcarFee'");
    view = finder.findRequiredView(source, R.id.layout_stopcar_place_fee, "field 'stopcarPlaceFee'");
    target.stopcarPlaceFee = finder.castView(view, R.id.layout_stopcar_place_fee, "field 'stopcarPlaceFee'");
    view = finder.findRequiredView(source, R.id.layout_other_fee, "field 'otherFee'");
    target.otherFee = finder.castView(view, R.id.layout_other_fee, "field 'otherFee'");
    view = finder.findRequiredView(source, R.id.layout_change_fee, "field 'cahngeFee'");
    target.cahngeFee = finder.castView(view, R.id.layout_change_fee, "field 'cahngeFee'");
    view = finder.findRequiredView(source, R.id.themotn_allpay, "field 'themotn_allpayTv'");
    target.themotn_allpayTv = finder.castView(view, R.id.themotn_allpay, "field 'themotn_allpayTv'");
    view = finder.findRequiredView(source, R.id.before_motn, "field 'before_motnTv'");
    target.before_motnTv = finder.castView(view, R.id.before_motn, "field 'before_motnTv'");
    view = finder.findRequiredView(source, R.id.all_pay, "field 'all_pay'");
    target.all_pay = finder.castView(view, R.id.all_pay, "field 'all_pay'");
    // The description names both the field and the click method, because this one view feeds both.
    view = finder.findRequiredView(source, R.id.btn_bill_payment, "field 'paymentBtn' and method 'pay'");
    target.paymentBtn = finder.castView(view, R.id.btn_bill_payment, "field 'paymentBtn'");
    // Kept on the unbinder so unbind can reach this view to remove its listener without going
    // through the target's field.
    viewBinding.paymentBtnView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not call pay
    // twice; target is final so the listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Overridable hook so a subclass can return its own InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends BillDetailsActivity> implements Unbinder {
    private T target;

    /**
     * Set during bind; unbind(T) dereferences it, so bind must have completed first.
     */
    View paymentBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is nulled only after unbind(target) returns, so if that step throws, the guard
      // above still allows another attempt.
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind assigned, so the activity holds no bound views after this call.
     */
    protected void unbind(T target) {
      target.billNumberTv = null;
      target.livingUnitTv = null;
      target.billMonthTv = null;
      target.billCreateDateTv = null;
      target.billMoneyTv = null;
      target.propertyFeeTv = null;
      target.waterFeeTv = null;
      target.sewageChargeTv = null;
      target.junkProcessFeeTv = null;
      target.streetProcessFeeTv = null;
      target.stopcarFeeTv = null;
      target.stopcarPlaceFeeTv = null;
      target.otherFeeTv = null;
      target.cahngeFeeTv = null;
      target.propertyFee = null;
      target.waterFee = null;
      target.sewageCharge = null;
      target.junkProcessFee = null;
      target.streetProcessFee = null;
      target.stopcarFee = null;
      target.stopcarPlaceFee = null;
      target.otherFee = null;
      target.cahngeFee = null;
      target.themotn_allpayTv = null;
      target.before_motnTv = null;
      target.all_pay = null;

      // Detaching the listener means a later click can no longer call pay on an activity whose
      // fields are all null.
      paymentBtnView.setOnClickListener(null);
      target.paymentBtn = null;
    }
  }
}

/*
 * Binds the payment-details screen's views to the fields of a PaymentDetailsActivity and later
 * clears them. bind looks up each view by its resource id in the source, casts it to the field's
 * type and stores it on the target. The last step of bind creates and returns an InnerUnbinder
 * that holds the target. Calling unbind on it once sets every bound field back to null. The quoted
 * field names in the lookups are only the descriptions ButterKnife puts in its error messages.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.smartyt.R;

public class PaymentDetailsActivity$$ViewBinder<T extends PaymentDetailsActivity> implements ViewBinder<T> {
  /**
   * Fills 29 fields in one pass: 17 text views for header values and fee amounts, 9 row layouts,
   * and 3 total text views. Every view is required, so a layout missing any of these ids makes the
   * lookup fail with an exception that names the field.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass binder can return an unbinder
    // that clears extra fields of its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup. Each found view is used only once, for the cast on the
    // next line.
    View view;
    // castView checks the found view against the declared field type, here TextView. A view of
    // another type fails with the same field description.
    view = finder.findRequiredView(source, R.id.tv_payment_order_no, "field 'paymentOrderNoTv'");
    target.paymentOrderNoTv = finder.castView(view, R.id.tv_payment_order_no, "field 'paymentOrderNoTv'");
    view = finder.findRequiredView(source, R.id.tv_payment_state, "field 'paymentStateTv'");
    target.paymentStateTv = finder.castView(view, R.id.tv_payment_state, "field 'paymentStateTv'");
    view = finder.findRequiredView(source, R.id.tv_payment_time, "field 'paymentTimeTv'");
    target.paymentTimeTv = finder.castView(view, R.id.tv_payment_time, "field 'paymentTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_bill_number, "field 'billNumberTv'");
    target.billNumberTv = finder.castView(view, R.id.tv_bill_number, "field 'billNumberTv'");
    view = finder.findRequiredView(source, R.id.tv_living_unit, "field 'livingUnitTv'");
    target.livingUnitTv = finder.castView(view, R.id.tv_living_unit, "field 'livingUnitTv'");
    view = finder.findRequiredView(source, R.id.tv_bill_month, "field 'billMonthTv'");
    target.billMonthTv = finder.castView(view, R.id.tv_bill_month, "field 'billMonthTv'");
    // The field payman is bound to the view with id tv_bill_create_date, so the text written to
    // payman appears in that view.
    view = finder.findRequiredView(source, R.id.tv_bill_create_date, "field 'payman'");
    target.payman = finder.castView(view, R.id.tv_bill_create_date, "field 'payman'");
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
    // The layout_* views are RelativeLayout rows wrapping each fee. The activity hides or shows
    // these rows depending on the amount.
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
    // These three text views hold the month total, the earlier balance and the amount due.
    view = finder.findRequiredView(source, R.id.themotn_allpay, "field 'themotn_allpayTv'");
    target.themotn_allpayTv = finder.castView(view, R.id.themotn_allpay, "field 'themotn_allpayTv'");
    view = finder.findRequiredView(source, R.id.before_motn, "field 'before_motnTv'");
    target.before_motnTv = finder.castView(view, R.id.before_motn, "field 'before_motnTv'");
    view = finder.findRequiredView(source, R.id.all_pay, "field 'all_pay'");
    target.all_pay = finder.castView(view, R.id.all_pay, "field 'all_pay'");
    return unbinder;
  }

  /**
   * Factory hook called by bind before any lookup, with the same target that the returned unbinder
   * will clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the activity only until unbind runs. The target field being null means
   * the bindings are already cleared.
   */
  protected static class InnerUnbinder<T extends PaymentDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws instead of silently doing nothing, so a double release
      // shows up as an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is cleared after the fields are reset. This drops the unbinder's hold on the
      // activity and arms the check above.
      target = null;
    }

    /**
     * Resets exactly the fields that bind assigns, one for one. A view added to bind needs a
     * matching line here.
     */
    protected void unbind(T target) {
      target.paymentOrderNoTv = null;
      target.paymentStateTv = null;
      target.paymentTimeTv = null;
      target.billNumberTv = null;
      target.livingUnitTv = null;
      target.billMonthTv = null;
      target.payman = null;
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
    }
  }
}

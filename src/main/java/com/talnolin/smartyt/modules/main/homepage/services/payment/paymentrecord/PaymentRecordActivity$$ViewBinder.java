/*
 * Binds the three annotated view fields of PaymentRecordActivity by resource id and returns an
 * unbinder that nulls those same fields again. bind must run before the activity touches the list
 * or refresh views.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class PaymentRecordActivity$$ViewBinder<T extends PaymentRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the
    // field, so a layout change that drops an id fails here at bind time.
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'paymentRecordListLv'");
    target.paymentRecordListLv = finder.castView(view, R.id.can_content_view, "field 'paymentRecordListLv'");
    view = finder.findRequiredView(source, R.id.crl_payment_record_refresh, "field 'refreshCrl'");
    target.refreshCrl = finder.castView(view, R.id.crl_payment_record_refresh, "field 'refreshCrl'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'refreshHeaderView'");
    target.refreshHeaderView = finder.castView(view, R.id.can_refresh_header, "field 'refreshHeaderView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PaymentRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what lets a repeated unbind be detected.
      target = null;
    }

    protected void unbind(T target) {
      target.paymentRecordListLv = null;
      target.refreshCrl = null;
      target.refreshHeaderView = null;
    }
  }
}

/*
 * Fills the four view fields of a PaymentActivity with views found by id, and returns an unbinder
 * that later sets those fields back to null. bind looks up each required view in source, casts it
 * to the field's type and assigns it. The unbinder holds the target until unbind is called, and
 * unbind can succeed only once.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is looked up as required, so a layout without one of these ids fails here instead
    // of leaving the field null. The string names that field in the failure message.
    view = finder.findRequiredView(source, R.id.can_content_view, "field 'paymentListLv'");
    target.paymentListLv = finder.castView(view, R.id.can_content_view, "field 'paymentListLv'");
    view = finder.findRequiredView(source, R.id.ll_list_empty, "field 'listEmptyLl'");
    target.listEmptyLl = finder.castView(view, R.id.ll_list_empty, "field 'listEmptyLl'");
    view = finder.findRequiredView(source, R.id.crl_payment_record_refresh, "field 'refreshCrl'");
    target.refreshCrl = finder.castView(view, R.id.crl_payment_record_refresh, "field 'refreshCrl'");
    view = finder.findRequiredView(source, R.id.can_refresh_header, "field 'refreshHeaderView'");
    target.refreshHeaderView = finder.castView(view, R.id.can_refresh_header, "field 'refreshHeaderView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PaymentActivity> implements Unbinder {
    /**
     * Holds the activity until unbind, and becomes null after it.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is cleared after the first unbind, a second call throws here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.paymentListLv = null;
      target.listEmptyLl = null;
      target.refreshCrl = null;
      target.refreshHeaderView = null;
    }
  }
}

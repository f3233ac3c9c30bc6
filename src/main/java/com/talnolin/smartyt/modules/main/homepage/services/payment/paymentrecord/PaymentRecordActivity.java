/*
 * Shows the user's bill history as a paged list with pull-to-refresh and load-more. initViews
 * binds the views, attaches the adapter and registers itself as both refresh listeners, and
 * loadData, onRefresh and onLoadMore all ask the presenter for currentPage. loadBillsFinish
 * replaces the adapter's data when the result is page 1 and appends it otherwise. It then advances
 * currentPage and enables load-more only while a full page came back.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 账单记录界面
 */

public class PaymentRecordActivity extends CommonBaseActivity<PaymentRecordContract.IPaymentRecordPresenter>
    implements PaymentRecordContract.IPaymentRecordView, CanRefreshLayout.OnRefreshListener,
        CanRefreshLayout.OnLoadMoreListener{

    @BindView(R.id.can_content_view)
    ListView paymentRecordListLv;
    @BindView(R.id.crl_payment_record_refresh)
    CanRefreshLayout refreshCrl;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;

    private PaymentRecordAdapter adapter;
    /**
     * currentPage is the next page to request. pageSize must equal the presenter's page size of
     * 10, because a shorter result is read as the last page.
     */
    private int currentPage = 1, pageSize=10;
    private Unbinder unbinder;
    @Override
    public PaymentRecordContract.IPaymentRecordPresenter createPresenter() {
        return new PaymentRecordPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_record_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        // The bound fields stay null until this runs, so nothing may use them earlier.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.payment_record);
        adapter = new PaymentRecordAdapter(this);
        paymentRecordListLv.setAdapter(adapter);
        refreshCrl.setOnRefreshListener(this);
        refreshCrl.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        presenter.loadBillRecords(currentPage);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Resetting to 1 makes loadBillsFinish treat the result as a first page and replace the
        // list rather than append to it.
        presenter.loadBillRecords(currentPage);
    }

    @Override
    public void onLoadMore() {
        // currentPage already points at the next page after each successful load
        presenter.loadBillRecords(currentPage);
        Log.e("currentPage+",""+currentPage);
    }

    @Override
    public void loadBillsFinish(boolean result, List<BillEnt> billEnts) {
        // Both indicators are stopped because the callback cannot tell whether a refresh or a
        // load-more started the request.
        refreshCrl.refreshComplete();
        refreshCrl.loadMoreComplete();
        // On failure currentPage is not advanced, so the next refresh or load-more asks for the
        // same page again.
        if (result) {
            if (billEnts != null) {
                // With 10 bills load-more stays on, and with 7 it turns off. If the last page
                // holds exactly 10, the next request returns fewer, possibly 0, and then turns it
                // off.
                if (billEnts.size() < pageSize) {
                    refreshCrl.setLoadMoreEnabled(false);
                } else {
                    refreshCrl.setLoadMoreEnabled(true);
                }
                // After a refresh currentPage goes from 1 to 2, so later load-more calls request
                // pages 2, 3 and so on, each appended.
                if (currentPage == 1) {
                    currentPage++;
                    refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));
                    adapter.setData(billEnts);
                } else {
                    currentPage++;
                    adapter.addAll(billEnts);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The unbinder is null if initViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

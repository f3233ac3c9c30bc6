/*
 * Shows the user's bills in a pull-to-refresh list and starts paying one of them. Two presenters
 * work side by side. The bill presenter loads bills and reports back through loadBillsSuccess.
 * payPresenter pays, queries results and hands back a PaymentEnt through doPayResult, which is
 * kept in mPaymentEnt until a result query uses it. onResume reads a "success" extra from the
 * launching intent to decide whether to query that payment, open PayResultActivity and close. Bill
 * details open for a result, so a bill returned from there is removed and the list reloads.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.PaymentEnt;
import com.talnolin.smartyt.modules.base.BaseLoginActivity;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.billdetails.BillDetailsActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord.PayResultActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord.PaymentRecordActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PaymentActivity extends BaseLoginActivity<PaymentContract.IPaymentPresenter>
        implements PaymentContract.IPaymentView, BillAdapter.OnPaymentListener, PayContract.IPayView, CanRefreshLayout.OnRefreshListener {

    /**
     * Request code for BillDetailsActivity. Its RESULT_OK is treated in onActivityResult as a paid
     * bill.
     */
    private static final int REQUEST_PAYMENT_DETAILS = 200;
    private Unbinder unbinder;
    @BindView(R.id.can_content_view)
    ListView paymentListLv;
    @BindView(R.id.ll_list_empty)
    LinearLayout listEmptyLl;
    @BindView(R.id.crl_payment_record_refresh)
    CanRefreshLayout refreshCrl;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;
    private BillAdapter billAdapter;
    private PayPresenter payPresenter;
    /**
     * Set by the first onResume, so that call skips the reload and every later resume reloads the
     * bills.
     */
    private boolean waspay=false;
    /**
     * Records that a success resume (extra 0) came while no payment was stored, so a later success
     * resume with a stored payment runs the query.
     */
    private boolean queryPay = false;
    private boolean Paying = false;
    /**
     * Last payment handed back by payPresenter through doPayResult. It is cleared after a query in
     * onResume.
     */
    private PaymentEnt mPaymentEnt = null;

    @Override
    public PaymentContract.IPaymentPresenter createPresenter() {
        // payPresenter is built here as a side effect of creating the bill presenter, and
        // onDestroy releases it.
        payPresenter = new PayPresenter(this ,PaymentActivity.this) ;
        return new PaymentPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        // Binding fills the four @BindView fields, and it must come before the list, adapter and
        // refresh layout are touched below.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.online_payment);
        setRightCompoundDrawables(0, R.drawable.icon_clock);
        billAdapter = new BillAdapter(this);
        paymentListLv.setAdapter(billAdapter);
        billAdapter.setOnPaymentListener(this);
        refreshCrl.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        if (presenter.checkLogin()) {
            presenter.loadBills();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Intent intent=getIntent();
        // An absent "success" extra defaults to 3, which falls to the default branch and does
        // nothing. Values 0, 1 and 2 each open PayResultActivity with that value as "ing" and
        // finish, while 4 only finishes.
        int success=intent.getIntExtra("success",3);
        switch (success) {
            case 0:
                // The query runs only when a payment is stored and an earlier success resume
                // already set queryPay. Otherwise the flag is set for the next one.
                if(mPaymentEnt != null && queryPay) {
                    payPresenter.queryPayResult(mPaymentEnt);
                    mPaymentEnt = null;
                    queryPay = false;
                } else {
                    queryPay = true;
                }
                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                Intent in = new Intent(this, PayResultActivity.class);
                in.putExtra("ing",0);
                startActivity(in);
                finish();
                break;
            case 1:
                payPresenter.queryPayResult(mPaymentEnt);
                mPaymentEnt = null;
                Intent intent1=new Intent(this,PayResultActivity.class);
                intent1.putExtra("ing",1);
                startActivity(intent1);
                finish();
                break;
            case 2:
                payPresenter.queryPayResult(mPaymentEnt);
                mPaymentEnt = null;
                Intent intent2=new Intent(this,PayResultActivity.class);
                intent2.putExtra("ing",2);
                startActivity(intent2);
                finish();
                break;
            case 4:
                finish();
                break;
            default:
                break;
        }
        // This still runs after finish() in the branches above, because finish does not leave the
        // method.
        if(waspay){
            presenter.loadBills();
        }else {
            waspay=true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginActivity.REQUEST_LOGIN && resultCode == RESULT_OK) {
            // The login screen reports its outcome in "login_result". If login did not succeed,
            // this screen closes.
            boolean loginResult = data.getBooleanExtra("login_result", false);
            if (!loginResult) {
                finish();
            }
        } else if(requestCode == REQUEST_PAYMENT_DETAILS && resultCode == RESULT_OK){
            // Bill details send the paid bill back as a serializable extra. It is removed as paid,
            // the stored payment is queried and the bills reload.
            BillEnt billEnt = (BillEnt) data.getSerializableExtra("bill");
            paySuccess(billEnt, 0);
            payPresenter.queryPayResult(mPaymentEnt);
            presenter.loadBills();
        }
    }

    @Override
    public void loadBillsSuccess(List<BillEnt> payments) {
        refreshCrl.refreshComplete();
        // A null or empty list, including the null sent for a failed response, shows the empty
        // view in place of the list.
        if (payments == null || payments.size() == 0) {
            listEmptyLl.setVisibility(View.VISIBLE);
            paymentListLv.setVisibility(View.GONE);
            showToast(R.string.now_notdata);
            return;
        }
        listEmptyLl.setVisibility(View.GONE);
        paymentListLv.setVisibility(View.VISIBLE);
        // The header's refresh time is updated only when the load returns bills.
        refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));
        billAdapter.setData(payments);
    }

    @Override
    protected void onTitleRightClick(View v) {
        Intent intent = new Intent(this, PaymentRecordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if initViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        payPresenter.release();
        super.onDestroy();
    }



    @Override
    public void onPayment(BillEnt bill) {
        // Payment starts only if the package com.tencent.mm is installed. The scan stops at the
        // first match, and a null list or no match ends in the install-WeChat toast.
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){
                    payPresenter.pay(bill);
                    return;
                }
            }
        }
        showToast("您尚未安装微信，请安装微信后重试！");
    }

    @Override
    public void paySuccess(BillEnt Bill,int state) {
        // The local remove and count check update visibility at once, while loadBills refreshes
        // the list from the server afterwards.
        billAdapter.remove(Bill);
        presenter.loadBills();
        if (billAdapter.getCount() == 0) {
            listEmptyLl.setVisibility(View.VISIBLE);
            paymentListLv.setVisibility(View.GONE);
        } else {
            listEmptyLl.setVisibility(View.GONE);
            paymentListLv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PaymentEnt doPayResult(PaymentEnt ment) {
        // Kept for the next result query in onResume or onActivityResult, and returned unchanged.
        mPaymentEnt = ment;
        return mPaymentEnt;
    }

    @Override
    public void onLookPaymentDetails(BillEnt billEnt) {
        Intent intent = new Intent(this, BillDetailsActivity.class);
        intent.putExtra("bill", billEnt);
        startActivityForResult(intent, REQUEST_PAYMENT_DETAILS);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the bill presenter, and loadBillsSuccess ends the
        // refresh.
        presenter.loadBills();
    }
}

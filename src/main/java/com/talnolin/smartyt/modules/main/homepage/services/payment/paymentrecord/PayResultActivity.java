/*
 * Shows the result of a payment, chosen by the integer extra "ing": 0 reveals a link to the bill
 * details, 1 shows a failure text and icon, and 2 shows a not-yet-paid text and icon. Tapping the
 * link asks the presenter for page 1 of the bill history, and loadBillsFinish opens the details
 * screen for the first bill returned. The back button opens PaymentActivity and closes this
 * screen. Because onPause finishes the activity, any departure, including opening the details
 * screen, ends it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.architecture.ui.BaseActivity;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PaymentActivity;
import com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails.PaymentDetailsActivity;

import java.util.List;

public class PayResultActivity extends BaseActivity<PaymentRecordPresenter> implements
        PaymentRecordContract.IPaymentRecordView, View.OnClickListener {

    /**
     * Holds both the status text and, as its top compound drawable, the status icon.
     */
    private TextView mPay_result_img;
    private TextView mLook_pay_ditails;
    private Button mPay_result_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        mPay_result_img = (TextView) findViewById(R.id.pay_result_img);
        mLook_pay_ditails = (TextView) findViewById(R.id.look_pay_ditails);
        mPay_result_back = (Button) findViewById(R.id.pay_result_back);
        // Must run after the findViewById calls above, because initViews uses all three view
        // fields.
        initViews();


    }

    @Override
    public PaymentRecordPresenter createPresenter() {
        // The activity is passed as both context and view, so bill results come back to
        // loadBillsFinish here.
        return new PaymentRecordPresenter(this, this);
    }

    public void initViews() {
        Intent intent = getIntent();
        // A missing extra reads as 0 and takes the details-link branch.
        int ing = intent.getIntExtra("ing", 0);  //取支付结果状态码
        mPay_result_back.setOnClickListener(this);
        switch (ing) {
            case 0:
                mLook_pay_ditails.setVisibility(View.VISIBLE);
                mLook_pay_ditails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests only page 1; the presenter loads up to 10 bills, and
                        // loadBillsFinish uses just the first of them.
                        presenter.loadBillRecords(1);
                    }
                });
                break;
            case 1:
                mPay_result_img.setText(getResources().getString(R.string.pay_failure));
                Drawable drawable_fail = getResources().getDrawable(R.drawable.pay_fail);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon has zero size and is not visible.
                drawable_fail.setBounds(0, 0, drawable_fail.getMinimumWidth(), drawable_fail.getMinimumHeight());
                mPay_result_img.setCompoundDrawables(null, drawable_fail, null, null);
                break;
            case 2:
                mPay_result_img.setText(getResources().getString(R.string.no_payment));
                Drawable drawable = getResources().getDrawable(R.drawable.pay_underway);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mPay_result_img.setCompoundDrawables(null, drawable, null, null);
                break;
            // Any other code leaves the layout's default text and icon unchanged.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, PaymentActivity.class);
        // Only the back button uses this listener, since the details link has its own anonymous
        // listener.
        intent.putExtra("success", 4);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here means starting PaymentDetailsActivity from loadBillsFinish also closes
        // this screen.
        finish();
    }

    @Override
    public void loadBillsFinish(boolean result, List<BillEnt> billEnts) {
        if (result) {
            // A failed load or an empty list does nothing and shows no message.
            if (billEnts != null && billEnts.size() > 0) {   //看账单详情
                Intent intent = new Intent(this, PaymentDetailsActivity.class);
                intent.putExtra("bill", billEnts.get(0));
                startActivity(intent);
            }
        }
    }

    /**
     * The loading callbacks are empty, so no progress is shown while the presenter loads.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading(int msgId) {

    }

    @Override
    public void hideLoading() {

    }
}

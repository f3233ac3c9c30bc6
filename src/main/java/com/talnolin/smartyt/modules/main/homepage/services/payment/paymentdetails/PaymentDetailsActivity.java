/*
 * Shows the full details of one bill that arrives in the starting Intent under the key "bill".
 * onCreate reads that bill and sets the layout. initViews binds the views and fills the header
 * from the passed bill. loadData asks the presenter to fetch the bill again by its id. The
 * presenter then calls loadPaymentDetailsSuccess with the fetched bill, which fills the fee rows,
 * hides rows whose amount is zero and sets the totals. onDestroy releases the view bindings.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.umeng.analytics.MobclickAgent;

/**
 * 根据账单id查询账单详情
 */
public class PaymentDetailsActivity extends CommonBaseActivity<PaymentDetailsContract.IPaymentDetailsPresenter>
        implements PaymentDetailsContract.IPaymentDetailsView {
    /**
     * These fields stay null until ButterKnife.bind runs in initViews, so code must not touch them
     * before that.
     */
    @BindView(R.id.tv_payment_order_no)
    TextView paymentOrderNoTv;//订单号
    @BindView(R.id.tv_payment_state)
    TextView paymentStateTv;//支付状态
    @BindView(R.id.tv_payment_time)
    TextView paymentTimeTv;//支付时间
    @BindView(R.id.tv_bill_number)
    TextView billNumberTv;//账单编号
    @BindView(R.id.tv_living_unit)
    TextView livingUnitTv;//生活单元
    @BindView(R.id.tv_bill_month)
    TextView billMonthTv;//账单月份
    @BindView(R.id.tv_bill_create_date)
    TextView payman;//付款人
    @BindView(R.id.tv_bill_money)
    TextView billMoneyTv;//账单金额
    @BindView(R.id.tv_property_fee)
    TextView propertyFeeTv;//物业管理费
    @BindView(R.id.tv_water_fee)
    TextView waterFeeTv;//水费
    @BindView(R.id.tv_sewage_charge)
    TextView sewageChargeTv;//污水处理费
    @BindView(R.id.tv_junk_process_fee)
    TextView junkProcessFeeTv;//垃圾处理费
    @BindView(R.id.tv_street_process_fee)
    TextView streetProcessFeeTv;//商用垃圾处理费
    @BindView(R.id.tv_stopcar_fee)
    TextView stopcarFeeTv;//停车费
    @BindView(R.id.tv_stopcar_place_fee)
    TextView stopcarPlaceFeeTv;//车位费
    @BindView(R.id.tv_other_fee)
    TextView otherFeeTv;//其他费用
    @BindView(R.id.tv_change_fee)
    TextView cahngeFeeTv;//特殊调整费用


    /**
     * Row containers for each fee. Each row is set to GONE when its amount is "0" or "0.00".
     */
    @BindView(R.id.layout_property_fee)
    RelativeLayout propertyFee;//物业管理费
    @BindView(R.id.layout_water_fee)
    RelativeLayout waterFee;//水费
    @BindView(R.id.layout_sewage_charge)
    RelativeLayout sewageCharge;//污水处理费
    @BindView(R.id.layout_junk_process_fee)
    RelativeLayout junkProcessFee;//垃圾处理费
    @BindView(R.id.layout_street_process_fee)
    RelativeLayout streetProcessFee;//商用垃圾处理费
    @BindView(R.id.layout_stopcar_fee)
    RelativeLayout stopcarFee;//停车费
    @BindView(R.id.layout_stopcar_place_fee)
    RelativeLayout stopcarPlaceFee;//车位费
    @BindView(R.id.layout_other_fee)
    RelativeLayout otherFee;//其他费用
    @BindView(R.id.layout_change_fee)
    RelativeLayout cahngeFee;//特殊调整费用


    @BindView(R.id.themotn_allpay)
    TextView themotn_allpayTv;//本月总计
    @BindView(R.id.before_motn)
    TextView before_motnTv;//以前结余
    @BindView(R.id.all_pay)
    TextView all_pay;//应交款项
    /**
     * Set by initViews. It stays null if initViews never ran, which is why onDestroy checks it.
     */
    private Unbinder unbinder;
    /**
     * The bill from the Intent. It supplies the header values and, through loadData, the id the
     * presenter fetches. The fetched bill does not replace this field.
     */
    private BillEnt billEnt;

    /**
     * The activity serves both as the presenter's Context and as its view callback.
     */
    @Override
    public PaymentDetailsContract.IPaymentDetailsPresenter createPresenter() {
        return new PaymentDetailsPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before the layout is set, so billEnt is ready for initViews and
        // loadData. A missing extra leaves it null. An extra of another Serializable type fails
        // this cast.
        billEnt = (BillEnt) getIntent().getSerializableExtra("bill");
        setContentView(R.layout.payment_details_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics agent sees matching start and end calls for
        // this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void initViews() {
        // The views must be bound before any of the setText calls below.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.payment_ditails);
        paymentOrderNoTv.setText(billEnt.payOrderId);
        // Maps the state code to a label: 0 shows not paid, 1 shows success, and any other value,
        // such as 2 or -1, shows failed.
        if (billEnt.payState==0){
            paymentStateTv.setText(R.string.not_payment);
        } else  if (billEnt.payState==1){
            paymentStateTv.setText(R.string.payment_success);
        }else {
            paymentStateTv.setText(R.string.payment_failed);
        }
        paymentTimeTv.setText(billEnt.payDate);
        billNumberTv.setText(billEnt.num);
        livingUnitTv.setText(billEnt.roomAddr);
        // The phone number is written only when the bill has a non-empty createDate. Otherwise the
        // view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(billEnt.createDate)) {
            payman.setText(billEnt.phoneNum);
        }
    }

    @Override
    public void loadData() {
        // Passes the whole bill, but the presenter uses only its id to fetch the details.
        presenter.loadPaymentDetails(billEnt);
    }

    @Override
    public void loadPaymentDetailsSuccess(BillEnt billEnt) {
        // The parameter shadows the billEnt field, so every value in this method comes from the
        // fetched bill. A null result leaves the screen as initViews left it.
        if (billEnt != null) {

            // Each fee follows the same steps: show or hide its row, then format the amount with
            // pay_money_count and put it in the row's text view.
            cheackViseble(propertyFee,billEnt.real);
            // This local String shadows the RelativeLayout field of the same name. The line above
            // still refers to the field, since it runs before the local is declared.
            String propertyFee = getString(R.string.pay_money_count, billEnt.real);
            propertyFeeTv.setText(propertyFee);

            cheackViseble(waterFee,billEnt.water);
            String waterFee = getString(R.string.pay_money_count, billEnt.water);
            waterFeeTv.setText(waterFee);

            cheackViseble(sewageCharge,billEnt.sewage);
            String sewageCharge = getString(R.string.pay_money_count, billEnt.sewage);
            sewageChargeTv.setText(sewageCharge);

            cheackViseble(junkProcessFee,billEnt.rubbish);
            String junkProcessFee = getString(R.string.pay_money_count, billEnt.rubbish);
            junkProcessFeeTv.setText(junkProcessFee);

            cheackViseble(streetProcessFee,billEnt.rubbishCommercial);
            String streetProcessFee = getString(R.string.pay_money_count, billEnt.rubbishCommercial);
            streetProcessFeeTv.setText(streetProcessFee);

            cheackViseble(stopcarFee,billEnt.parkCar);
            String stopcarFee = getString(R.string.pay_money_count, billEnt.parkCar);
            stopcarFeeTv.setText(stopcarFee);

            cheackViseble(stopcarPlaceFee,billEnt.carport);
            String carportFee = getString(R.string.pay_money_count, billEnt.carport);
            stopcarPlaceFeeTv.setText(carportFee);

            cheackViseble(otherFee,billEnt.other);
            String otherFee = getString(R.string.pay_money_count, billEnt.other);
            otherFeeTv.setText(otherFee);

            cheackViseble(cahngeFee,billEnt.adjustment);
            String adjustmentFee = getString(R.string.pay_money_count, billEnt.adjustment);
            cahngeFeeTv.setText(adjustmentFee);

            // money is shown as this month's total.
            String sumMoneyFee = getString(R.string.pay_money_count, billEnt.money);
            themotn_allpayTv.setText(sumMoneyFee);
            // A missing arrearage is shown as the literal "0.00" through the same format. A
            // non-null value, even an empty one, is passed through as is.
            if(billEnt.arrearage!=null){
                String arrearageFee = getString(R.string.pay_money_count, billEnt.arrearage);
                before_motnTv.setText(arrearageFee);
            }else {
                String arrearageFee = getString(R.string.pay_money_count, "0.00");
                before_motnTv.setText(arrearageFee);
            }

            billMonthTv.setText(billEnt.billDate);
            String billMoney = getString(R.string.pay_money_count, billEnt.billMoney);
            billMoneyTv.setText(billMoney);
            // billMoney fills both the bill amount and the amount due. For example, a billMoney of
            // "120.00" shows the same formatted text in both views.
            all_pay.setText(billMoney);
        }
    }


    /**
     * Hides the view only for the exact strings "0" or "0.00". Other values, such as "0.0", "00"
     * or an empty string, leave it visible. money must not be null, because equals is called on
     * it.
     */
    protected  void cheackViseble(View view,String money){
        if (money.equals("0")|money.equals("0.00")){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onDestroy() {
        // Bindings are released before super.onDestroy. The null check covers the case where
        // initViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

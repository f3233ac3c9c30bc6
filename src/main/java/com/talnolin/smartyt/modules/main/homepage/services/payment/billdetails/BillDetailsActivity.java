/*
 * Shows one bill and lets the user pay it. onCreate reads the bill from the "bill" intent extra,
 * initViews binds the views and fills the header, and loadData asks the details presenter for the
 * fee breakdown, which arrives in loadBillSuccess and fills one row per fee, hiding zero amounts.
 * The pay button goes through a separate PayPresenter, and paySuccess returns the updated bill as
 * this screen's result and closes it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.billdetails;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.PaymentEnt;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PayContract;
import com.talnolin.smartyt.modules.main.homepage.services.payment.PayPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BillDetailsActivity extends CommonBaseActivity<BillDetailsContract.IBillDetailsPresenter> implements BillDetailsContract.IBillDetailsView, PayContract.IPayView {
    @BindView(R.id.tv_bill_number)
    TextView billNumberTv;
    @BindView(R.id.tv_living_unit)
    TextView livingUnitTv;
    @BindView(R.id.tv_bill_month)
    TextView billMonthTv;
    @BindView(R.id.tv_bill_create_date)
    TextView billCreateDateTv;
    @BindView(R.id.tv_bill_money)
    TextView billMoneyTv;
    @BindView(R.id.tv_property_fee)
    TextView propertyFeeTv; //物业费

    @BindView(R.id.tv_water_fee)
    TextView waterFeeTv;//水费

    @BindView(R.id.tv_sewage_charge)
    TextView sewageChargeTv;//污水费

    @BindView(R.id.tv_junk_process_fee)
    TextView junkProcessFeeTv;//生活垃圾处理费

    @BindView(R.id.tv_street_process_fee)
    TextView streetProcessFeeTv;//商业垃圾处理费

    @BindView(R.id.tv_stopcar_fee)
    TextView stopcarFeeTv;//停车费

    @BindView(R.id.tv_stopcar_place_fee)
    TextView stopcarPlaceFeeTv;//车位服务费

    @BindView(R.id.tv_other_fee)
    TextView otherFeeTv;//其他费用

    @BindView(R.id.tv_change_fee)
    TextView cahngeFeeTv;//费用调整

    @BindView(R.id.layout_property_fee)
    RelativeLayout propertyFee;
    @BindView(R.id.layout_water_fee)
    RelativeLayout waterFee;
    @BindView(R.id.layout_sewage_charge)
    RelativeLayout sewageCharge;
    @BindView(R.id.layout_junk_process_fee)
    RelativeLayout junkProcessFee;
    @BindView(R.id.layout_street_process_fee)
    RelativeLayout streetProcessFee;
    @BindView(R.id.layout_stopcar_fee)
    RelativeLayout stopcarFee;
    @BindView(R.id.layout_stopcar_place_fee)
    RelativeLayout stopcarPlaceFee;
    @BindView(R.id.layout_other_fee)
    RelativeLayout otherFee;
    @BindView(R.id.layout_change_fee)
    RelativeLayout cahngeFee;


    @BindView(R.id.themotn_allpay)
    TextView themotn_allpayTv;

    @BindView(R.id.before_motn)
    TextView before_motnTv;

    @BindView(R.id.all_pay)
    TextView all_pay;

    @BindView(R.id.btn_bill_payment)
    Button paymentBtn;

    /**
     * Bill passed in by the starting screen; it supplies the header fields, the bill loaded by
     * loadData and the bill sent by pay.
     */
    private BillEnt billEnt;

    /**
     * Exists only after createPresenter runs; onDestroy releases it without a null check.
     */
    private PayPresenter payPresenter;
    /**
     * Null until initViews binds the views, which onDestroy checks for.
     */
    private Unbinder unbinder;

    @Override
    public BillDetailsContract.IBillDetailsPresenter createPresenter() {
        // Built here as a side effect next to the details presenter returned below; both get this
        // activity as context and view.
        payPresenter = new PayPresenter(this,this);
        return new BillDetailsPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews and loadData dereference billEnt, so the extra must be present and they must
        // run after this line.
        billEnt = (BillEnt) getIntent().getSerializableExtra("bill");
        setContentView(R.layout.bill_details_activity);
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
        // Every @BindView field is null until this call, so it must come before any field use
        // below.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.bill_details);
        billNumberTv.setText(billEnt.num);
        livingUnitTv.setText(billEnt.roomAddr);
        billMonthTv.setText(billEnt.billDate);
        // Only the text before the first space is kept, dropping a time part: "D T" becomes "D"; a
        // value with no space is shown whole, and an empty or null date leaves the view unchanged.
        if (!TextUtils.isEmpty(billEnt.createDate)) {
            billCreateDateTv.setText(billEnt.createDate.split(" ")[0]);
        }
        String billMoney = getString(R.string.pay_money_count, billEnt.sumMoney);
        billMoneyTv.setText(billMoney);
        all_pay.setText(billMoney);
    }

    @Override
    public void loadData() {
        presenter.loadBill(billEnt);
    }

    @Override
    public void loadBillSuccess(BillEnt billEnt) {
        // The parameter shadows the billEnt field, which stays unchanged, so pay still sends the
        // bill from the intent. Each pair below calls cheackViseble before declaring a local
        // String named like a layout field, so the call still receives the RelativeLayout field;
        // swapping the two lines would pass the String and not compile.
        cheackViseble(propertyFee,billEnt.real);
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

        // A null money hides the month total view; its text is still set just below.
        if(billEnt.money==null){
            themotn_allpayTv.setVisibility(View.GONE);
        }
        String sumMoneyFee = getString(R.string.pay_money_count, billEnt.money);
        themotn_allpayTv.setText(sumMoneyFee);

        // Without an arrearage the literal "0.00" is shown, not the pay_money_count format used by
        // the other amounts.
        if (billEnt.arrearage != null) {
            String arrearageFee = getString(R.string.pay_money_count, billEnt.arrearage);
            before_motnTv.setText(arrearageFee);
        } else {
            before_motnTv.setText("0.00");
        }
    }


    /**
     * Hides the row only when value is exactly "0" or "0.00", so "0.0" or "0.000" stays visible;
     * value must be non-null because equals is called on it.
     */
    protected void cheackViseble(View view, String value){
        if(value.equals("0")|value.equals("0.00")){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_bill_payment)
    public void pay(View view) {
        // The loop stops at the first package whose name matches and starts payment with the
        // intent's bill.
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        if(pinfo != null) {
            for(int i = 0; i < pinfo.size(); i++) {
                if(pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    payPresenter.pay(billEnt);
                    return;
                }
            }
        }
        // Reached when the list is null or no package matches; the message asks the user to
        // install the required app and retry.
        showToast("您尚未安装微信，请安装微信后重试！");
    }

    @Override
    public void paySuccess(BillEnt billEnt, int state) {
        // Reuses the launching intent with its "bill" extra replaced by the updated bill, so the
        // caller receives it in onActivityResult with RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("bill", billEnt);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public PaymentEnt doPayResult(PaymentEnt paymentEnt) {
        return null;
    }

    @Override
    protected void onDestroy() {
        // unbinder is null if initViews never ran; unbinding twice would throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
        payPresenter.release();
        super.onDestroy();

    }
}

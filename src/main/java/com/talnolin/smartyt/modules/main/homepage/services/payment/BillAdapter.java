/*
 * Binds a list of bills to payment_item rows. Each row shows the bill number, room address, bill
 * date, creation date and amount. The details text and the pay button go to a single
 * OnPaymentListener that the host supplies. The pay button's text, visibility and click handling
 * follow the bill's payState.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.payment.BillEnt;

class BillAdapter extends GeneralAdapterV2<BillEnt> {

    BillAdapter(Context ctx){
        super(ctx,null);
    }

    /**
     * Set by setOnPaymentListener. While it is null, taps on details or pay do nothing, because
     * each click handler checks it first.
     */
    private OnPaymentListener listener;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.payment_item;
    }

    /**
     * Called for each row. Holders are reused, so every view written here must be reset for each
     * item; this is why an empty creation date explicitly clears the text.
     */
    @Override
    public void convert(ViewHolder holder, final BillEnt item, int position,int viewType) {
        TextView billNumberTv = holder.getView(R.id.tv_payment_bill_number);
        billNumberTv.setText(item.num);
        TextView livingUnitTv = holder.getView(R.id.tv_payment_living_unit);
        livingUnitTv.setText(item.roomAddr);
        TextView billMonthTv = holder.getView(R.id.tv_payment_bill_month);
        billMonthTv.setText(item.billDate);
        TextView createDateTv = holder.getView(R.id.tv_payment_bill_create_date);
        // Only the text before the first space is shown, so a value "A B" displays "A". A null or
        // empty value clears the text, so split is never called on it.
        if(!TextUtils.isEmpty(item.createDate)) {
            createDateTv.setText(item.createDate.split(" ")[0]);
        } else {
            createDateTv.setText("");
        }
        TextView moneyTv = holder.getView(R.id.tv_payment_bill_money);
        // The amount is formatted through the pay_money_count string resource, with sumMoney as
        // its argument.
        moneyTv.setText(getContext().getString(R.string.pay_money_count,item.sumMoney));
        TextView billDetailsTv = holder.getView(R.id.tv_look_bill_details);
        // A new listener is set on every bind, so a recycled row reports the bill it currently
        // shows rather than one it showed before.
        billDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onLookPaymentDetails(item);
                }
            }
        });
        Button payBtn = holder.getView(R.id.btn_payment_pay);
        // payState 0 offers payment, 1 hides the button, and 2 shows it as in progress without a
        // listener. Any other value leaves the button's text and listener as they were.
        switch (item.payState){
            case 0:
                payBtn.setText(R.string.not_payment);
                payBtn.setVisibility(View.VISIBLE);
                payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onPayment(item);
                        }
                    }
                });
                break;
            case 1:
                payBtn.setText(R.string.yes_payment);
                payBtn.setVisibility(View.GONE);
                break;
            case 2:
                payBtn.setText(R.string.going_payment);
                payBtn.setVisibility(View.VISIBLE);
                // Clearing the listener matters on a reused row that last showed an unpaid bill,
                // because that bill's pay handler would otherwise stay attached.
                payBtn.setOnClickListener(null);
                break;
        }
    }
    void setOnPaymentListener(OnPaymentListener listener){
        this.listener = listener;
    }
    /**
     * Host callbacks: onPayment comes only from the button on a payState 0 row, while
     * onLookPaymentDetails comes from the details text on any row.
     */
    interface OnPaymentListener{
        void onPayment(BillEnt billEnt);
        void onLookPaymentDetails(BillEnt billEnt);
    }
}

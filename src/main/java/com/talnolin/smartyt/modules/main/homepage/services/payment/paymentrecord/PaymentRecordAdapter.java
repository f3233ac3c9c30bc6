/*
 * Renders the bill history rows and marks where a new month header appears. Whenever checkListSize
 * runs on a non-empty list, each bill's isTitle flag is recomputed by comparing the year and month
 * of its payDate with those of the bill before it. convert then fills the header, amount, number,
 * day and state, shows the "no more" footer on the last row, and opens PaymentDetailsActivity on a
 * tap.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment.paymentrecord;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.modules.main.homepage.services.payment.paymentdetails.PaymentDetailsActivity;

import java.util.Calendar;

/**
 * 话费缴费历史记录适配器
 */

class PaymentRecordAdapter extends GeneralAdapterV2<BillEnt> {

    PaymentRecordAdapter(Context ctx) {
        // Starts with no data; the activity supplies bills through setData and addAll.
        super(ctx, null);
    }

    @Override
    protected void checkListSize() {
        // The empty-list check guards getItem(0) in the title calculation.
        if (getCount() > 0) {
            calculateIsShowChatTime();
        }
        super.checkListSize();
    }

    /**
     * 进行时间显示数据处理
     */
    private void calculateIsShowChatTime() {
        //设置第一个显示的时间标题
        BillEnt billEnt = getItem(0);
        // The first bill always gets a month header.
        billEnt.isTitle = true;

        Calendar previousCal = Calendar.getInstance();
        previousCal.setTimeInMillis(DateParserUtils.parseDate(billEnt.payDate));
        Calendar currentCal = Calendar.getInstance();
        //不是第一条数据，并且与前一条数据不在同一年同一月，则标记为显示
        for (int i = 1; i < getCount(); i++) {
            BillEnt item = getItem(i - 1);
            BillEnt current = getItem(i);

            previousCal.setTimeInMillis(DateParserUtils.parseDate(item.payDate));
            currentCal.setTimeInMillis(DateParserUtils.parseDate(current.payDate));

            int previousYear = previousCal.get(Calendar.YEAR);
            int previousMonth = previousCal.get(Calendar.MONTH);
            int currentYear = currentCal.get(Calendar.YEAR);
            int currentMonth = currentCal.get(Calendar.MONTH);
            // For bills from November, November and October of one year, the flags come out true,
            // false, true. A month that matches the previous one but falls in a different year
            // still gets a header.
            if (currentYear != previousYear || currentMonth != previousMonth) {
                current.isTitle = true;
            } else {
                // The flag is cleared explicitly because it lives on the bill object, and after
                // data is appended an earlier true value could otherwise remain.
                current.isTitle = false;
            }
        }
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.payment_record_item;
    }

    @Override
    public void convert(ViewHolder holder, final BillEnt item, int position, int itemViewType) {
        TextView recordDateTv = holder.getView(R.id.tv_payment_record_date);
        if (item.isTitle) {
            recordDateTv.setVisibility(View.VISIBLE);
            long payTime = DateParserUtils.parseDate(item.payDate);
            recordDateTv.setText(DateParserUtils.formatDateToMonth(getContext(), payTime));
        } else {
            recordDateTv.setVisibility(View.GONE);
        }
        TextView payMoneyTv = holder.getView(R.id.tv_pay_money_count);
        String payMoney = getContext().getString(R.string.pay_money_count, item.money);
        payMoneyTv.setText(payMoney);
        TextView billNoTv = holder.getView(R.id.tv_bill_no_number);
        String billNo = getContext().getString(R.string.bill_no_number, item.phoneNum);
        billNoTv.setText(billNo);

        //显示日期 如：11-30

        TextView monthrecord = holder.getView(R.id.month_paymentrecord);
        // payDate must contain at least two hyphens, or indexing split[2] throws; for a
        // "year-month-day" string this shows "month-day".
        String[] split = item.payDate.split("-");
        monthrecord.setText(split[1]+"-"+split[2]);

        TextView paymentStateTv = holder.getView(R.id.tv_payment_state);
        // States 0, 1 and 2 map to their own texts, and any other value shows the in-progress
        // text.
        if (item.payState == 0) {
            paymentStateTv.setText(R.string.not_payment);
        }else if (item.payState == 1) {
            paymentStateTv.setText(R.string.payment_success);
        }else if (item.payState == 2) {
            paymentStateTv.setText(R.string.payment_failed);
        }else {
            paymentStateTv.setText(R.string.payment_ing);
        }

        //显示没有更多TextView
        TextView nomore = holder.getView(R.id.on_more);
        int maxCount = super.getCount();
        nomore.setVisibility(View.GONE);
        // The footer appears on the last loaded row whether or not more pages remain on the
        // server.
        if (position == maxCount-1){
            nomore.setVisibility(View.VISIBLE);
        }else {
            nomore.setVisibility(View.GONE);
        }

        RelativeLayout paymentRecordItemRl = holder.getView(R.id.rl_payment_record_item);
        // A new listener is set on every bind, so a reused row opens the bill for its current
        // position rather than an earlier one.
        paymentRecordItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaymentDetailsActivity.class);
                intent.putExtra("bill",item);
                getContext().startActivity(intent);
            }
        });
    }

}

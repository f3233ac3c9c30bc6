/*
 * Renders month-card pay records, one row per ParkingCardPayRecordList, splitting the pay and end
 * timestamps at 'T' for display alongside the paid amount.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.ParkingCardPayRecordList;

public class MonthCradPayHistoryAdapter extends GeneralAdapterV2<ParkingCardPayRecordList> {


    public MonthCradPayHistoryAdapter(Context ctx) {
        // Starts with no items; the activity calls setData with the pay records.
        super(ctx, null);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.month_payhistory_item;
    }

    @Override
    public void convert(ViewHolder holder, ParkingCardPayRecordList item, int position, int itemViewType) {
        TextView year_tv = (TextView) holder.getView(R.id.year_tv);
        TextView month_tv = (TextView) holder.getView(R.id.month_tv);
        TextView pay_stopcar_tv = (TextView) holder.getView(R.id.pay_stopcar_tv);
        TextView valid_time = (TextView) holder.getView(R.id.valid_time);
        if (item != null) {
            // payDate needs a 'T': year_tv shows the part before it and month_tv the part after.
            // For endDate, only the part before the 'T' is shown.
            String[] paydate = item.payDate.split("T");
            String[] endDate = item.endDate.split("T");
            year_tv.setText(paydate[0]);
            month_tv.setText(paydate[1]);
            // payAmount is passed through String.valueOf into the pay_btn format string.
            pay_stopcar_tv.setText(getContext().getString(R.string.pay_btn, String.valueOf(item.payAmount)));
            valid_time.setText(getContext().getString(R.string.yes_time_to,endDate[0]));
        }
        TextView nomore = (TextView) holder.getView(R.id.no_more);
        // This counts all items in the adapter, so the 'no more' note shows only when there is a
        // single record.
        int maxCount = super.getCount();
        nomore.setVisibility(View.GONE);
        if (maxCount == 1) {
            nomore.setVisibility(View.VISIBLE);
        } else {
            nomore.setVisibility(View.GONE);
        }
    }
}

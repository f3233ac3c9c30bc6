/*
 * Renders one parking-card payment record per list row. The pay timestamp is split on "T", and its
 * two halves fill the year and month cells. The amount is formatted through the pay_btn string
 * resource. Only the date half of the end timestamp is shown.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.paymorehistroy;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.ParkingCardPayRecordList;

public class PaymoreAdapter extends GeneralAdapterV2<ParkingCardPayRecordList> {
    public PaymoreAdapter(Context ctx) {
        // Starts with no rows; the list is supplied later through the base adapter.
        super(ctx,null);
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
        // Both timestamps must be non-null and contain a "T", since index 1 is read; for "A T B"
        // split gives ["A", "B"].
        String[] paydate = item.payDate.split("T");
        String[] endDate = item.endDate.split("T");
        year_tv.setText(paydate[0]);
        month_tv.setText(paydate[1]);
        pay_stopcar_tv.setText(getContext().getString(R.string.pay_btn, String.valueOf(item.payAmount)));
        valid_time.setText(endDate[0]);
    }
}

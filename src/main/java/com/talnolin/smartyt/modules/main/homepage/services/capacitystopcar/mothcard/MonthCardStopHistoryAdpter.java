/*
 * Renders parking records for the month-card stop list, one row per ParkingCarRecordList. The car
 * id given at construction fills every row. The entry and leave timestamps are shown with the 'T'
 * between date and time replaced by a space.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.mothcard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.ParkingCarRecordList;

public class MonthCardStopHistoryAdpter extends GeneralAdapterV2<ParkingCarRecordList> {
    private final String mCarId;

    public MonthCardStopHistoryAdpter(Context ctx, String carId) {
        // Starts with no items; the activity supplies them through setData.
        super(ctx, null);
        mCarId=carId;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.monthcard_stopcar_item;
    }

    @Override
    public void convert(ViewHolder holder, ParkingCarRecordList item, int position, int itemViewType) {
        TextView stopcar_id=(TextView)holder.getView(R.id.stopcar_id);
        TextView stopcar_time_go=(TextView)holder.getView(R.id.stopcar_time_go);
        TextView stopcar_time=(TextView)holder.getView(R.id.stopcar_time);
        // Rows stay unfilled when the car id is null. Both times must contain a 'T', or index 1
        // fails; '<date>T<time>' is shown as '<date> <time>'.
        if (item!=null&&mCarId!=null){
            stopcar_id.setText(mCarId);
            String[] entryTime = item.entryTime.split("T");
            String[] leaveTime = item.leaveTime.split("T");
            stopcar_time_go.setText(entryTime[0]+" "+entryTime[1]);
            stopcar_time.setText(leaveTime[0]+" "+leaveTime[1]);
        }
        TextView nomore=(TextView) holder.getView(R.id.no_more);
        // The 'no more' note appears only when the adapter holds exactly one record. With two or
        // more records, every row hides it.
        int maxCount = super.getCount();
        nomore.setVisibility(View.GONE);
          if(maxCount==1){
              nomore.setVisibility(View.VISIBLE);
          }else {
              nomore.setVisibility(View.GONE);
          }

    }
}

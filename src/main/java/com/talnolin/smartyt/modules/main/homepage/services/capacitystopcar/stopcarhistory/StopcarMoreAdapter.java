/*
 * Renders one parking entry/exit record per list row. Each row shows the same caller-supplied text
 * plus the entry and leave timestamps. Each timestamp is split on "T" and rejoined with a space.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarhistory;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.ParkingCarRecordList;

public class StopcarMoreAdapter extends GeneralAdapterV2<ParkingCarRecordList> {
    /**
     * Set once in the constructor and repeated unchanged in every row's id cell.
     */
    private final String mData;

    public StopcarMoreAdapter(Context ctx, String data) {
        super(ctx, null);
        this.mData = data;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.monthcard_stopcar_item;
    }

    @Override
    public void convert(ViewHolder holder, ParkingCarRecordList item, int position, int itemViewType) {

        TextView stopcar_id = (TextView) holder.getView(R.id.stopcar_id);
        TextView stopcar_time_go = (TextView) holder.getView(R.id.stopcar_time_go);
        TextView stopcar_time = (TextView) holder.getView(R.id.stopcar_time);
        stopcar_id.setText(mData);
        // Both times must be non-null and contain a "T", or reading index 1 fails; "A T B" is
        // shown as "A B".
        String[] entryTime = item.entryTime.split("T");
        String[] leaveTime = item.leaveTime.split("T");
        stopcar_time_go.setText(entryTime[0] + " " + entryTime[1]);
        stopcar_time.setText(leaveTime[0] + " " + leaveTime[1]);

    }
}

package com.talnolin.smartyt.modules.main.gatepermission.smartgate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.gatepermission.GateRecordEnt;

/**
 * 开门记录 adapter
 */
class SmartGateRecordAdapter extends GeneralAdapterV2<GateRecordEnt> {
    /**
     * Starts with no data; the activity fills it through setData and addAll.
     */
    SmartGateRecordAdapter(Context ctx) {
        super(ctx, null);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.smart_gate_record_item;
    }

    @Override
    public void convert(GeneralAdapterV2.ViewHolder holder, GateRecordEnt item, int position, int viewType) {
        TextView openTimeDateTv = holder.getView(R.id.tv_open_door_date);
        TextView openTimeTimeTv = holder.getView(R.id.tv_open_door_time);
        // openTime is split on spaces. The first part goes to the date view and the second to the
        // time view. With no space, the date view is set and the time view is cleared.
        if(!TextUtils.isEmpty(item.openTime)){
            String[] dates = item.openTime.split(" ");
            openTimeDateTv.setText(dates[0]);
            if(dates.length > 1){
                openTimeTimeTv.setText(dates[1]);
            } else {
                openTimeTimeTv.setText("");
            }
        }else {
            // Both views are cleared so a reused row does not show an earlier record's time.
            openTimeDateTv.setText("");
            openTimeTimeTv.setText("");
        }
        TextView deviceNameTv = holder.getView(R.id.tv_open_door_name);
        deviceNameTv.setText(item.deviceName);
    }
}

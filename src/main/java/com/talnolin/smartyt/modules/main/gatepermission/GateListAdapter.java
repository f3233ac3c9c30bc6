/*
 * List adapter that shows each GatePermissionEnt as one gate_list_item row. It starts with null
 * data; the owning activity supplies items later through setData, and convert writes the entity's
 * deviceName into tv_gate_name for each row.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;

/**
 * 描述:门禁名称列表适配器
 */
class GateListAdapter extends GeneralAdapterV2<GatePermissionEnt> {


    GateListAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.gate_list_item;
    }

    @Override
    public void convert(ViewHolder holder, GatePermissionEnt entity, int position, int viewType) {
        TextView gateNameTv = (TextView) holder.getView(R.id.tv_gate_name);
        gateNameTv.setText(entity.deviceName);
    }
}

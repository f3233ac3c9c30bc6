/*
 * List adapter that fills each my_keys_item row from a GatePermissionEnt, showing the device name,
 * a shortened MAC, the allowed opening hours and the community name. Every branch sets its text
 * view, so a reused row never keeps text from an earlier item.
 */
package com.talnolin.smartyt.modules.main.gatepermission.mykeys;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;

/**
 * 我的门钥匙 adapter
 */

class MyKeysAdapter extends GeneralAdapterV2<GatePermissionEnt> {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    MyKeysAdapter(Context context) {
        super(context, null);
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.my_keys_item;
    }

    @Override
    public void convert(ViewHolder holder, GatePermissionEnt gatePermissionEnt, int position, int layoutId) {
        /* 门名称显示 */
        TextView doorNameTv = (TextView) holder.getView(R.id.tv_keys_door_name);
        doorNameTv.setText(gatePermissionEnt.deviceName);
        TextView doorMacTv = (TextView) holder.getView(R.id.tv_keys_door_mac);
        // Only the last four characters are shown; for example, "AA:BB:CC:DD" (length 11) gives
        // substring(7, 11), which is "C:DD". A value of four characters or fewer shows nothing.
        if (!TextUtils.isEmpty(gatePermissionEnt.deviceMac) && gatePermissionEnt.deviceMac.length() > 4) {
            String mac = gatePermissionEnt.deviceMac.substring(gatePermissionEnt.deviceMac.length() - 4, gatePermissionEnt.deviceMac.length());
            doorMacTv.setText(getContext().getString(R.string.mac_address, mac));
        } else {
            // The text is cleared explicitly so a recycled row does not show the previous item's
            // MAC.
            doorMacTv.setText("");
        }
        TextView doorOpenTimeTv = (TextView) holder.getView(R.id.tv_keys_door_open_time);
        // Both times must be longer than five characters, and each is cut to its first five; for
        // example, "08:30:00" becomes "08:30". If either check fails, the no-permission text is
        // shown instead.
        if (!TextUtils.isEmpty(gatePermissionEnt.stateTime) && gatePermissionEnt.stateTime.length() > 5
                && !TextUtils.isEmpty(gatePermissionEnt.endTime) && gatePermissionEnt.endTime.length() > 5) {
            String startTime = gatePermissionEnt.stateTime.substring(0, 5);
            String endTime = gatePermissionEnt.endTime.substring(0, 5);
            doorOpenTimeTv.setText(getContext().getString(R.string.can_open_time, startTime, endTime));
        } else {
            doorOpenTimeTv.setText(R.string.no_gate_permission);
        }
        TextView doorLocationTv = (TextView) holder.getView(R.id.tv_keys_door_location);
        // The community name is shown as the door location.
        doorLocationTv.setText(gatePermissionEnt.communityName);
    }
}

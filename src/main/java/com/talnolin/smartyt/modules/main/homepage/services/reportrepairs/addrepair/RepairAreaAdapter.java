/*
 * List adapter for repair areas that shows each area's name in the shared repair_type_item layout
 * and highlights one selected area, held in a field the screen sets and reads back.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.RepairAreaEnt;

class RepairAreaAdapter extends GeneralAdapterV2<RepairAreaEnt> {

    private RepairAreaEnt repairAreaEnt;

    RepairAreaAdapter(Context ctx){
        super(ctx,null);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.repair_type_item;
    }

    @Override
    public void convert(ViewHolder holder, RepairAreaEnt item, int position, int itemViewType) {
        TextView repairNameTv=(TextView)holder.getView(R.id.tv_repair_type_name);
        repairNameTv.setText(item.name);
        // Selection is matched with equals, so a null selection or an area absent from the list
        // highlights nothing.
        repairNameTv.setSelected(repairAreaEnt!=null && repairAreaEnt.equals(item));
    }

    RepairAreaEnt getSelectedArea(){
        return repairAreaEnt;
    }

    void setSelectedArea(RepairAreaEnt repairTypeEnt){
        this.repairAreaEnt=repairTypeEnt;
        // Rebinding every row moves the highlight off the previous area and onto the new one.
        notifyDataSetChanged();
    }
}

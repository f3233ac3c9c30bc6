/*
 * List adapter for repair types that shows each type's names text and highlights the one type the
 * screen has marked as selected.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.addrepair;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.RepairTypeEnt;

class RepairTypeAdapter extends GeneralAdapterV2<RepairTypeEnt> {

    private RepairTypeEnt repairTypeEnt;

    RepairTypeAdapter(Context ctx){
        super(ctx,null);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.repair_type_item;
    }

    @Override
    public void convert(ViewHolder holder, RepairTypeEnt item, int position, int itemViewType) {
        TextView repairNameTv=(TextView) holder.getView(R.id.tv_repair_type_name);
        repairNameTv.setText(item.names);
        // The match uses equals, so a null selection highlights no row.
        repairNameTv.setSelected(repairTypeEnt!=null && repairTypeEnt.equals(item));
    }

    RepairTypeEnt getSelectedType(){
        return repairTypeEnt;
    }

    /**
     * Stores the choice (null clears it) and rebinds every row, so only rows equal to it show the
     * selected state.
     */
    void setSelectedType(RepairTypeEnt repairTypeEnt){
        this.repairTypeEnt=repairTypeEnt;
        notifyDataSetChanged();
    }
}

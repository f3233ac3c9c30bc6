/*
 * List adapter that shows each subject type's name in a text row and highlights one chosen item.
 * The adapter holds the selection itself and rebinds every row when it changes.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.addpraisecomplain;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.SubjectTypeEnt;

class SubjectTypeAdapter extends GeneralAdapterV2<SubjectTypeEnt> {

    /**
     * The chosen item, or null when none is chosen; each row is compared with it using equals.
     */
    private SubjectTypeEnt subjectTypeEnt;

    SubjectTypeAdapter(Context ctx) {
        // Starts with no data; a null list is passed to the base adapter.
        super(ctx, null);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.repair_type_item;
    }

    @Override
    public void convert(ViewHolder holder, SubjectTypeEnt subjectTypeEnt, int position, int itemType) {
        TextView tvRepairName = (TextView) holder.getView(R.id.tv_repair_type_name);
        tvRepairName.setText(subjectTypeEnt.names);
        tvRepairName.setSelected(this.subjectTypeEnt != null && this.subjectTypeEnt.equals(subjectTypeEnt));
    }

    SubjectTypeEnt getSelectedType() {
        return subjectTypeEnt;
    }

    void setSelectedType(SubjectTypeEnt subjectTypeEnt) {
        this.subjectTypeEnt = subjectTypeEnt;
        // Rebinds all rows, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }
}

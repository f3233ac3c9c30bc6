/*
 * Shows car places in a list and marks the row whose identificationCode matches the current
 * selection. The selection is held in a field. setCurrentCommunity replaces it and redraws the
 * list, and convert compares each item against it.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.StopCarplaceEnt;

public class StopCarPlaceAdapter extends GeneralAdapterV2<StopCarplaceEnt> {
    /**
     * Null means nothing is selected, so no row is marked.
     */
    private StopCarplaceEnt currentStopCarplace;

    public StopCarPlaceAdapter(Context ctx) {
        super(ctx, null);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.stopcarplace_item;
    }

    @Override
    public void convert(ViewHolder holder, StopCarplaceEnt item, int position, int itemViewType) {
        TextView communityNameTv = (TextView) holder.getView(R.id.tv_welcome_community_name);
        communityNameTv.setText(item.NAME);

        ImageView selectedIv = (ImageView) holder.getView(R.id.iv_welcome_community_select);
        // Each item's identificationCode must be non-null, since equals is called on it; matching
        // is by code, not by object identity.
        if (currentStopCarplace != null && item.identificationCode.equals(currentStopCarplace.identificationCode)) {
            selectedIv.setSelected(true);
        } else {
            selectedIv.setSelected(false);
        }
    }

    public void setCurrentCommunity(StopCarplaceEnt communityEnt) {
        currentStopCarplace = communityEnt;
        // Redraws the visible rows so the old mark clears and the new one appears.
        notifyDataSetChanged();
    }
}

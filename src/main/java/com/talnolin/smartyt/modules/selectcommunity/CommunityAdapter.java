/*
 * Renders each community entry as one row showing its name, and marks as selected, on both the
 * name text and the select icon, the row whose entry equals the remembered current community. That
 * selection lives only in this adapter; setCurrentCommunity replaces it and redraws the rows.
 */
package com.talnolin.smartyt.modules.selectcommunity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.CommunityEnt;

public class CommunityAdapter extends GeneralAdapterV2<CommunityEnt> {

    private CommunityEnt currentCommunity;

    public CommunityAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.community_item;
    }

    @Override
    public void convert(ViewHolder holder, CommunityEnt commmunity, int position, int viewType) {
        // 当前选中项
        boolean isSelected = currentCommunity != null && currentCommunity.equals(commmunity);
        // 名称
        final TextView communityNameTv = holder.getView(R.id.tv_welcome_community_name);
        communityNameTv.setText(commmunity.name);
        // With no current community set, isSelected is false, so every row shows the unselected
        // state.
        communityNameTv.setSelected(isSelected);
        // 图标
        final ImageView selectIv = holder.getView(R.id.iv_welcome_community_select);
        selectIv.setSelected(isSelected);
    }

    public void setCurrentCommunity(CommunityEnt communityEnt) {
        currentCommunity = communityEnt;
        // Redrawing is needed so rows already on screen run convert again and drop the old
        // highlight.
        notifyDataSetChanged();
    }

}

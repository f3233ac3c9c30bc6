/*
 * Lists saved car-place search entries. Each row shows the entry's NAME and CarNum joined in one
 * text view.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar.stopcarplase;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.StopCarPlaceSaveEnt;

import java.util.List;

public class SearchHistoryAdapter extends GeneralAdapterV2<StopCarPlaceSaveEnt> {
    public SearchHistoryAdapter(Context ctx, List<StopCarPlaceSaveEnt> data) {
        super(ctx, data);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.search_car_history_item;
    }

    @Override
    public void convert(ViewHolder holder, StopCarPlaceSaveEnt item, int position, int itemViewType) {
        TextView stopCarNameTv = (TextView) holder.getView(R.id.tv_car_name);
        // Plain concatenation with no separator: "X" and "12" show as "X12", and a null field
        // appears as the text "null".
        stopCarNameTv.setText(item.NAME + item.CarNum);
    }
}

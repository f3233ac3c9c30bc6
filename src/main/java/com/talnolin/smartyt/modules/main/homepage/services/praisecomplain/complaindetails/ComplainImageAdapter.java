/*
 * Grid adapter over image URL strings: each cell uses the repair image item layout, and Glide
 * loads the cell's URL into its image view.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;

import java.util.List;

class ComplainImageAdapter extends GeneralAdapterV2<String> {

    ComplainImageAdapter(Context ctx, List<String> data) {
        super(ctx, data);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.details_repair_image_item;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position, int itemViewType) {
        ImageView repairImageIv = (ImageView) holder.getView(R.id.iv_details_repair_image);
        // Glide loads asynchronously and binds the request to this adapter's context.
        Glide.with(getContext()).load(item).into(repairImageIv);
    }
}

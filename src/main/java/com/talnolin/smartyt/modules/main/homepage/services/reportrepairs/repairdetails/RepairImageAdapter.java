/*
 * Binds a list of image strings to rows. Each row uses the details_repair_image_item layout, and
 * Glide loads the item string into the row's image view using the adapter's context.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;

import java.util.List;

class RepairImageAdapter extends GeneralAdapterV2<String> {
    RepairImageAdapter(Context ctx, List<String> data) {
        super(ctx, data);
    }

    @Override public int getItemLayoutId(int itemViewType) {
        return R.layout.details_repair_image_item;
    }

    @Override public void convert(ViewHolder holder, String item, int position, int itemViewType) {
        ImageView repairImageIv = holder.getView(R.id.iv_details_repair_image);

        // Glide clears any earlier request on this image view before starting the new load.
        Glide.with(getContext()).load(item).into(repairImageIv);
    }
}

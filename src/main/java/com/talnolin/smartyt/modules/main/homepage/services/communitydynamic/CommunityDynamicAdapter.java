/*
 * Turns DynamicEnt items into rows of the community_dynamic_item layout for the news list, using
 * that one layout for every view type. convert fills one row: it loads imgUrl into the image with
 * Glide when imgUrl is present, and sets the title and creation date text as they are given.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.DynamicEnt;

class CommunityDynamicAdapter extends GeneralAdapterV2<DynamicEnt>
{
    CommunityDynamicAdapter(Context ctx)
    {
        // The list starts without data; the activity fills it later with setData and addAll.
        super(ctx, null);
    }

    @Override
    public int getItemLayoutId(int viewType)
    {
        return R.layout.community_dynamic_item;
    }

    @Override
    public void convert(ViewHolder holder, DynamicEnt item, int position, int viewType)
    {
        //动态图片
        ImageView dynamicImageIv = holder.getView(R.id.iv_dynamic_image);
        // When imgUrl is null or empty, the Glide request is skipped entirely and the image view
        // is not touched.
        if (!TextUtils.isEmpty(item.imgUrl))
        {
            Glide.with(getContext())
                    .load(item.imgUrl)
                    .crossFade()
                    .into(dynamicImageIv);
        }

        TextView dynamicNameTv = holder.getView(R.id.tv_dynamic_title);
        dynamicNameTv.setText(item.title);

        TextView dynamicTimeTv = holder.getView(R.id.tv_dynamic_time);
        dynamicTimeTv.setText(item.createDate);
    }

}

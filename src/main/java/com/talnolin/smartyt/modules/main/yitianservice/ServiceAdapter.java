/*
 * Binds each ServiceEnt to an image row, loading its imgUrl with Glide. Tapping the image reports
 * the item's url through GetDetailListener. The placeholder depends on the row: rows 0 and 1 each
 * have their own drawable, and every later row shares a third.
 */
package com.talnolin.smartyt.modules.main.yitianservice;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.ServiceEnt;

class ServiceAdapter extends GeneralAdapterV2<ServiceEnt> {
    private final Context mCtx;

    private GetDetailListener listener;

    ServiceAdapter(Context context) {
        // Starts with no data; rows appear once setData is given a list.
        super(context, null);
        mCtx = context;
    }


    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.service_item;
    }

    @Override
    public void convert(ViewHolder viewHolder, ServiceEnt data, int position, int itemViewType) {

        ImageView serviceimg = viewHolder.getView(R.id.service_img);
        if(position == 0){
            Glide.with(mCtx)
                    .load(data.imgUrl)
                    .placeholder(R.drawable.mengtian_home)
                    .into(serviceimg);
        }else if(position == 1){
            Glide.with(mCtx)
                    .load(data.imgUrl)
                    .placeholder(R.drawable.yuezi_home)
                    .into(serviceimg);
        }else{
            Glide.with(mCtx)
                    .load(data.imgUrl)
                    .placeholder(R.drawable.kantian_home_one)
                    .into(serviceimg);
        }
        // The listener is read at tap time, so setGetDetailsListener must have been called before
        // any click. ServiceFragment sets it right after building the adapter.
        serviceimg.setOnClickListener((v)->{
            listener.getDetails(data.url);
        });
    }
    void setGetDetailsListener(GetDetailListener listener){
        this.listener = listener;
    }
    /**
     * Tap callback that receives the url of the tapped item.
     */
    interface GetDetailListener{
        void getDetails(String url);
    }
}

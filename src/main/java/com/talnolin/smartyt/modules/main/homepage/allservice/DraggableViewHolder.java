/*
 * Holds one service cell's icon, name and corner-button views. They are found by id once when the
 * holder is created, so adapters and move animations can reach them without repeated lookups.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.smartyt.R;

/**
 * allService拖拽用ViewHolder
 *
 */
public  class DraggableViewHolder extends RecyclerView.ViewHolder{
    public  ImageView iconIv;
    public  TextView nameTv;
    public ImageView deleteIv;
    public DraggableViewHolder(View itemView) {
        super(itemView);
        iconIv = (ImageView) itemView.findViewById(R.id.iv_all_service_item_icon);
        nameTv = (TextView) itemView.findViewById(R.id.tv_all_service_item_name);
        deleteIv = (ImageView) itemView.findViewById(R.id.iv_all_service_item_del);
    }

}

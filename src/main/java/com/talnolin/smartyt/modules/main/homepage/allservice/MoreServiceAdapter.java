/*
 * Backs the "more services" grid by holding its list and binding each cell's icon and name. In
 * edit mode every cell shows an add icon whose click passes that cell to the move listener.
 * Outside edit mode, tapping a cell reports its position to the click listener. add and remove
 * keep the list and the RecyclerView notifications in step, so inserts and removals animate.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnolin.mis.mmsdk.common.utils.sys.ResourceUtil;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableItemView;
import com.talnolin.smartyt.common.widget.recyclerview.OnItemClickListener;
import com.talnolin.smartyt.entity.ServiceItemsEnt;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多服务list 的 adapter
 *
 */
class MoreServiceAdapter extends RecyclerView.Adapter<DraggableViewHolder> {
    /**
     * Read when a cell is bound and again when a click arrives.
     */
    private boolean isEditable=false;
    private OnItemClickListener mOnItemClickListener;
    private OnItemMoveListener mOnItemMoveListener;
    private Context context;
    private List<ServiceItemsEnt> serviceItemsEnts;
    private RelativeLayout.LayoutParams layoutParams;

    MoreServiceAdapter(Context context){
        this.context = context;
        this.serviceItemsEnts=new ArrayList<>();
    }

    /**
     * Appends to whatever is already held instead of replacing it. Null or empty input changes
     * nothing and sends no notification.
     */
    public void setData(List<ServiceItemsEnt> serviceItemsEnts){
        if(serviceItemsEnts!=null&&serviceItemsEnts.size()>0) {
            this.serviceItemsEnts.addAll(serviceItemsEnts);
            notifyDataSetChanged();
        }
    }

    public ServiceItemsEnt getItem(int position){
        return serviceItemsEnts.get(position);
    }

    public void add(ServiceItemsEnt serviceItemsEnt){
        if(serviceItemsEnt!=null) {
            // The new item's position is the old size, read before the append.
            int position = getItemCount();
            this.serviceItemsEnts.add(serviceItemsEnt);
            notifyItemInserted(position);
        }
    }

    /**
     * The position must be between 0 and the current size; the list throws otherwise.
     */
    public void add(int position, ServiceItemsEnt serviceItemsEnt){
        if(serviceItemsEnt!=null) {
            this.serviceItemsEnts.add(position, serviceItemsEnt);
            notifyItemInserted(position);
        }
    }

    /**
     * The position must be between 0 and size - 1; the removed item is returned to the caller.
     */
    public ServiceItemsEnt remove(int position){
        ServiceItemsEnt serviceItemsEnt = serviceItemsEnts.remove(position);
        notifyItemRemoved(position);
        return serviceItemsEnt;
    }

    /**
     * Rebinds every cell, so the corner icon and the click handling follow the new mode.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    void setOnItemMoveListener(OnItemMoveListener listener){
        this.mOnItemMoveListener=listener;
    }

    @Override
    public DraggableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DraggableItemView itemView = (DraggableItemView) LayoutInflater.from(context).inflate(R.layout.all_service_adapter_item,null);
        // Cells here are created with dragging switched off; in edit mode they leave this grid
        // through the corner icon.
        itemView.setDraggable(false);
        DraggableViewHolder viewHolder = new DraggableViewHolder(itemView);
        // In this grid the corner view shows an add icon.
        viewHolder.deleteIv.setImageResource(R.drawable.icon_add);
        itemView.setViewHolder(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DraggableViewHolder holder, int position) {
        ServiceItemsEnt serviceItemsEnt = serviceItemsEnts.get(position);
        // The icon is resolved from its resource name on every bind.
        holder.iconIv.setImageResource(ResourceUtil.getDrawableId(context, serviceItemsEnt.iconResName));
        holder.nameTv.setText(serviceItemsEnt.name);
        if(isEditable) {
            holder.deleteIv.setVisibility(View.VISIBLE);
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again because a listener from an earlier bind can still fire after
                    // setEditable and before the pending rebind has run.
                    if (isEditable) {
                        if (mOnItemMoveListener != null) {
                            mOnItemMoveListener.onMove((DraggableItemView) holder.itemView);
                        }
                    }
                }
            });
        }else{
            holder.deleteIv.setVisibility(View.GONE);
            holder.deleteIv.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so after inserts or removals the
                // tapped cell's current index is reported. Taps are ignored in edit mode.
                if(mOnItemClickListener!=null&&!isEditable) {
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return  serviceItemsEnts.size();
    }
}

/*
 * Backs a draggable grid of service tiles with an in-memory list, binding each entry's icon and
 * name into item views that report drag events back to this adapter. The adapter keeps the view
 * being dragged; as the drag passes over other cells it reorders the list and notifies the
 * RecyclerView, and on drop it rebinds that view from its new position. The editable flag shows
 * each row's delete icon, routes its clicks to the move listener and suppresses ordinary item
 * clicks.
 */
package com.talnolin.smartyt.modules.main.homepage.allservice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnolin.mis.mmsdk.common.utils.sys.ResourceUtil;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableItemView;
import com.talnolin.smartyt.common.widget.recyclerview.DraggableRecycleView;
import com.talnolin.smartyt.common.widget.recyclerview.OnItemClickListener;
import com.talnolin.smartyt.entity.ServiceItemsEnt;

import java.util.ArrayList;
import java.util.List;

class MyServiceAdapter extends RecyclerView.Adapter<DraggableViewHolder> implements DraggableItemView.OnDragViewListener {

    /**
     * Changed in place by the add, remove and drag methods, each followed by the matching notify
     * call so the grid stays in step with the list.
     */
    private List<ServiceItemsEnt> serviceItemsEnts = null;

    private OnItemClickListener mOnItemClickListener = null;
    private OnItemMoveListener mOnItemMoveListener = null;

    private DraggableRecycleView draggableGridView = null;
    private Context context = null;
    /**
     * The item view last reported by drag actions 0 or 1; it stays set after a drop, and
     * onDropMove only rebinds that same view.
     */
    private DraggableItemView draggableView = null;
    private boolean isEditable = false;

    MyServiceAdapter(Context context, DraggableRecycleView draggableGridView) {
        this.context = context;
        this.draggableGridView = draggableGridView;

        serviceItemsEnts = new ArrayList<>();
    }

    /**
     * Appends rather than replaces; a null or empty list is ignored and triggers no refresh.
     */
    public void setData(List<ServiceItemsEnt> serviceItemsEnts) {
        if (serviceItemsEnts != null && serviceItemsEnts.size() > 0) {
            this.serviceItemsEnts.addAll(serviceItemsEnts);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so edits made through it are not announced to the
     * RecyclerView.
     */
    public List<ServiceItemsEnt> getData() {
        return this.serviceItemsEnts;
    }

    public ServiceItemsEnt getItem(int position) {
        return this.serviceItemsEnts.get(position);
    }

    public void add(ServiceItemsEnt serviceItemsEnt) {
        if (serviceItemsEnt != null) {
            // Size is read before adding, so it equals the new item's index, e.g. 3 for a fourth
            // item.
            int position = getItemCount();
            this.serviceItemsEnts.add(serviceItemsEnt);
            notifyItemInserted(position);
        }
    }

    /**
     * The list throws IndexOutOfBoundsException unless position is between 0 and the current size.
     */
    public void add(int position, ServiceItemsEnt serviceItemsEnt) {
        if (serviceItemsEnt != null) {
            this.serviceItemsEnts.add(position, serviceItemsEnt);
            notifyItemInserted(position);
        }
    }

    public ServiceItemsEnt remove(int position) {
        ServiceItemsEnt serviceItemsEnt = this.serviceItemsEnts.remove(position);
        notifyItemRemoved(position);
        return serviceItemsEnt;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    void setOnItemMoveListener(OnItemMoveListener listener) {
        this.mOnItemMoveListener = listener;
    }

    @Override
    public DraggableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; every item is draggable and reports to this adapter, and the
        // view keeps its holder so drag handling can reach its icon, name and delete views.
        DraggableItemView itemView = (DraggableItemView) LayoutInflater.from(context).inflate(
                R.layout.all_service_adapter_item, null);
        itemView.setOnDragViewListener(this);
        itemView.setDraggable(true);
        DraggableViewHolder viewHolder = new DraggableViewHolder(itemView);
        itemView.setViewHolder(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DraggableViewHolder holder, int position) {
        ServiceItemsEnt serviceItemsEnt = serviceItemsEnts.get(position);
        holder.iconIv.setImageResource(ResourceUtil.getDrawableId(context, serviceItemsEnt.iconResName));
        holder.nameTv.setText(serviceItemsEnt.name);

        if (isEditable) {
            holder.deleteIv.setVisibility(View.VISIBLE);
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because edit mode may have been turned off after
                    // this row was bound.
                    if (isEditable && mOnItemMoveListener != null) {
                        mOnItemMoveListener.onMove((DraggableItemView) holder.itemView);
                    }
                }
            });
        } else {
            holder.deleteIv.setVisibility(View.GONE);
            holder.deleteIv.setOnClickListener(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null && !isEditable) {
                    // Position is read at click time rather than captured at bind, so a row moved
                    // by dragging reports where it is now.
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return serviceItemsEnts.size();
    }

    public DraggableItemView getDraggableView() {
        return draggableView;
    }

    /**
     * Restores what action 1 blanked, reading the entry now at the view's adapter position so the
     * dropped cell shows the item that ended up there.
     */
    private void onDropMove(DraggableItemView view) {
        if (view == draggableView) {
            int position = draggableGridView.getChildAdapterPosition(draggableView);
            ServiceItemsEnt serviceItemsEnt = serviceItemsEnts.get(position);
            draggableView.getViewHolder().iconIv.setImageResource(
                    ResourceUtil.getDrawableId(context, serviceItemsEnt.iconResName));
            draggableView.getViewHolder().nameTv.setText(serviceItemsEnt.name);
            draggableView.getViewHolder().deleteIv.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        }
    }

    private void onDragMove(DraggableItemView view) {
        if (view != null && draggableView != null) {
            if (view != draggableView) {
                // With [A,B,C,D], dragging A over C gives from 0 and to 2; removing A leaves
                // [B,C,D], inserting at 2 gives [B,C,A,D], which is what notifyItemMoved(0, 2)
                // describes.
                int fromPosition = draggableGridView.getChildAdapterPosition(draggableView);
                int toPosition = draggableGridView.getChildAdapterPosition(view);
                ServiceItemsEnt serviceItemsEnt = serviceItemsEnts.remove(fromPosition);
                serviceItemsEnts.add(toPosition, serviceItemsEnt);
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    @Override
    public void onDragEvent(DraggableItemView view, int dragAction) {
        // Codes come from DraggableItemView; any value other than 0 to 3 is ignored.
        switch (dragAction) {
            case 0:
                draggableView = view;
                break;
            case 1:
                draggableView = view;
                // Blanks the held cell's icon, name and delete icon while it is dragged;
                // onDropMove puts them back.
                draggableView.getViewHolder().iconIv.setImageResource(R.color.transparent);
                draggableView.getViewHolder().nameTv.setText("");
                draggableView.getViewHolder().deleteIv.setVisibility(View.GONE);
                break;
            case 2:
                onDropMove(view);
                break;
            case 3:
                onDragMove(view);
                break;
            default:
                break;
        }
    }
}

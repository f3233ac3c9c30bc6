/*
 * Turns each praise or complaint entry into a list row. The entry's numeric state chooses one of
 * three layouts: cancellable, awaiting comment, or already commented. The adapter fills in the
 * state label, order number, date, content and category. It then wires the buttons of that layout
 * to an OnOperationListener, which the activity sets. Delete asks for confirmation inside the
 * adapter before calling the listener, while cancel and comment are passed straight through. The
 * last row also shows an end-of-list marker.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.entity.PraiseComplainEnt;

/**
 * 功    能：表扬投诉列表页面的adapter
 */

class PraiseComplainAdapter extends GeneralAdapterV2<PraiseComplainEnt> {
    private OnOperationListener listener;
    /**
     * The state labels come from a resource array. State n uses element n-1.
     */
    private String[] praiseComplainStats;

    PraiseComplainAdapter(Context ctx) {
        // The data source starts as null, and the activity fills it later through setData and
        // addAll.
        super(ctx, null);
        praiseComplainStats = ctx.getResources().getStringArray(R.array.praise_complain_state);
    }

    @Override
    public int getItemViewType(int position) {
        // State 4 maps to FINISHED, and states 5, 7 and 9 map to ALREADY_COMMENT. Every other
        // value, such as 1, 3 or 6, falls back to APPLY.
        PraiseComplainEnt complainEnt = getItem(position);
        int viewType = ItemViewType.APPLY;

        switch (complainEnt.state) {
            case 4:
                viewType = ItemViewType.FINISHED;
                break;
            case 5:
            case 7:
            case 9:
                viewType = ItemViewType.ALREADY_COMMENT;
                break;
            default:
                break;
        }

        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // This is 3 so that every type returned above (0 to 2) is below the count, as ListView
        // requires for view recycling.
        return ItemViewType.VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        // The apply layout is the fallback for any type not listed.
        int layoutId = R.layout.praise_complain_item_apply;

        switch (itemViewType) {
            case ItemViewType.APPLY:
                layoutId = R.layout.praise_complain_item_apply;
                break;
            case ItemViewType.FINISHED:
                layoutId = R.layout.praise_complain_item_finished;
                break;
            case ItemViewType.ALREADY_COMMENT:
                layoutId = R.layout.praise_complain_item_already_comment;
                break;
            default:
                break;
        }

        return layoutId;
    }

    @Override
    public void convert(ViewHolder holder, final PraiseComplainEnt item, int position, int itemViewType) {
        TextView praiseComplainTv = holder.getView(R.id.tv_praise_complain_state);
        // Only states 1 to the array length get a label. For example, state 3 shows element 2. Any
        // other state leaves whatever text the recycled view last had.
        if (item.state > 0 && item.state <= praiseComplainStats.length) {
            praiseComplainTv.setText(praiseComplainStats[item.state - 1]);
        }
        TextView orderNoTv = holder.getView(R.id.tv_praise_complain_order_no);
        orderNoTv.setText(item.orderId);
        TextView dateTv = holder.getView(R.id.tv_praise_complain_date);
        dateTv.setText(item.createDate);

        TextView contentTv = holder.getView(R.id.tv_praise_complain_content);
        contentTv.setText(item.content);
        TextView categoryTv = holder.getView(R.id.tv_praise_complain_category);
        // Category 1 is shown as praise and category 2 as a complaint. Any other value keeps the
        // recycled row's text and icon.
        if (item.cateGory == 1) {
            categoryTv.setText(R.string.praise);
            categoryTv.setGravity(Gravity.BOTTOM);
            categoryTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise_normal, 0, 0, 0);
        } else if (item.cateGory == 2) {
            categoryTv.setText(R.string.complain);
            categoryTv.setGravity(Gravity.TOP);
            categoryTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_complain_normal, 0, 0, 0);
        }

        // FINISHED rows fall through into the ALREADY_COMMENT case, so they get both a comment
        // handler and a delete handler. APPLY rows get only cancel, and ALREADY_COMMENT rows get
        // only delete.
        switch (itemViewType) {
            case ItemViewType.APPLY:
                Button cancelRepairBtn = holder.getView(R.id.btn_praise_complain_cancel);
                // Handlers are set again on every bind because views are recycled. Each handler
                // captures the item for this position, not a row that was bound earlier.
                cancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel(item);
                        }
                    }
                });
                break;
            case ItemViewType.FINISHED:
                Button commentBtn = holder.getView(R.id.btn_praise_complain_item_comment);
                commentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onComment(item);
                        }
                    }
                });
            case ItemViewType.ALREADY_COMMENT:
                Button deleteBtn = holder.getView(R.id.btn_praise_complain_delete);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(item);
                    }
                });
                break;
            default:
                break;
        }

        //最后一项显示“没有更多”
        TextView nomore = holder.getView(R.id.on_more);
        // The count is taken from super, so the end marker sits on the last data row. For example,
        // with 12 entries only position 11 shows it.
        int maxCount = super.getCount();

        if (position == maxCount - 1) {
            nomore.setVisibility(View.VISIBLE);
        } else {
            nomore.setVisibility(View.GONE);
        }

    }

    /**
     * The message is praise-specific only for category 1. Every other category gets the complaint
     * wording. The listener is called only after the user confirms.
     */
    private void showDeleteDialog(final PraiseComplainEnt item) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        if (item.cateGory == 1) {
            dialog.setMessage(R.string.confirm_cancel_praise);
        } else {
            dialog.setMessage(R.string.confirm_cancel_complain);
        }

        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDelete(item);
                }
            }
        });
        dialog.show();
    }

    void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * These are the view-type ids 0 to 2 used by getItemViewType and getItemLayoutId, plus their
     * count.
     */
    private static class ItemViewType {
        static final int APPLY = 0;
        static final int FINISHED = 1;
        static final int ALREADY_COMMENT = 2;
        static final int VIEW_TYPE_COUNT = 3;
    }

    /**
     * Implemented by the activity, which decides how each action is carried out.
     */
    interface OnOperationListener {
        void onCancel(PraiseComplainEnt complainEnt);

        void onComment(PraiseComplainEnt complainEnt);

        void onDelete(PraiseComplainEnt complainEnt);
    }
}

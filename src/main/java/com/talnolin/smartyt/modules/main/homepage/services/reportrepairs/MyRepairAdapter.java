/*
 * Renders each repair report as one of four row layouts chosen from its state, fills the shared
 * text fields, and wires the row's buttons to an OnOperationListener set by the activity.
 * getItemViewType maps the state to a type, getItemLayoutId maps that type to a layout, and
 * convert binds the data and the per-type buttons. The last row also reveals a no-more footer.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.RepairEnt;

class MyRepairAdapter extends GeneralAdapterV2<RepairEnt> {

    /**
     * Status labels from R.array.repair_state, indexed by state minus one.
     */
    private String[] repairs;
    private OnOperationListener listener;

    MyRepairAdapter(Context context) {
        super(context, null);
        repairs = context.getResources().getStringArray(R.array.repair_state);
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        final RepairEnt entity = getItem(position);
        // State 3 maps to the dispatched type, 4 to finished, and 5, 7 or 9 to commented. Every
        // other state, including 1, 2, 6 and 8, keeps the default 0, which is the apply type.
        switch (entity.state) {
            case 3:
                result = ItemViewType.ALREADY_SEND_ORDER;
                break;
            case 4:
                result = ItemViewType.FINISHED;
                break;
            case 5:
            case 7:
            case 9:
                result = ItemViewType.ALREADY_COMMENT;
                break;
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return ItemViewType.VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemLayoutId(int type) {
        // The default covers ALREADY_SEND_ORDER, type 1, which has no case of its own.
        int result = R.layout.my_repair_item_already_send_order;
        switch (type) {
            case ItemViewType.APPLY: // 申请中
                result = R.layout.my_repair_item_apply;
                break;
            case ItemViewType.ALREADY_COMMENT: // 已评价
                result = R.layout.my_repair_item_already_comment;
                break;
            case ItemViewType.FINISHED: // 维修完成
                result = R.layout.my_repair_item_finished;
                break;
        }
        return result;
    }

    @Override
    public void convert(ViewHolder holder, final RepairEnt item, int position, int viewType) {
        TextView repairStateTv = holder.getView(R.id.tv_repair_state);
        // 报修状态
        if (item.state > 0 && item.state <= repairs.length) {
            repairStateTv.setText(repairs[item.state - 1]);
        }
        // 报修编号
        TextView repairNumberTv = holder.getView(R.id.tv_repair_number);
        repairNumberTv.setText(item.orderId);
        // 报修日期
        TextView repairDateTv = holder.getView(R.id.tv_repair_date);
        repairDateTv.setText(item.createDate);
        // 问题描述
        TextView questionDescTv = holder.getView(R.id.tv_question_desc);
        questionDescTv.setText(item.content);
        // 所在区域类别
        TextView areaCategoryTv = holder.getView(R.id.tv_repair_area_category);
        areaCategoryTv.setText(item.areaName);
        // Apply rows get only a cancel button. Finished rows get a comment button and, by falling
        // through, a delete button. Commented rows get delete, and dispatched rows get no buttons.
        switch (viewType) {
            case ItemViewType.APPLY: // 申请中
                Button cancelRepairBtn = holder.getView(R.id.btn_cancel_repair);
                cancelRepairBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消报修
                        if (listener != null) {
                            // listener may be unset, so each click checks it before forwarding the
                            // row's item.
                            listener.onCancel(item);
                        }
                    }
                });
                break;
            case ItemViewType.FINISHED: // 已完成
                Button commentBtn = holder.getView(R.id.btn_repair_item_comment);
                commentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onComment(item);
                        }
                    }
                });
                // 已完成的条目同样可以删除
            case ItemViewType.ALREADY_COMMENT: // 已评价
                Button deleteBtn = holder.getView(R.id.btn_repair_item_delete);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDelete(item);
                        }
                    }
                });
                break;
        }

        // 已经到底
        TextView nomore = holder.getView(R.id.on_more);
        // With 12 rows, only position 11 shows the footer; every other row hides it, which also
        // resets recycled views.
        int maxCount = super.getCount();
        nomore.setVisibility(View.GONE);
        if (position == maxCount - 1) {
            nomore.setVisibility(View.VISIBLE);
        } else {
            nomore.setVisibility(View.GONE);
        }
    }

    /**
     * The values double as view-type indexes, so they must stay within 0 to VIEW_TYPE_COUNT - 1,
     * as ListView requires for getViewTypeCount.
     */
    private static class ItemViewType {
        static final int APPLY = 0; // 申请中
        static final int ALREADY_SEND_ORDER = 1; // 已派单
        static final int FINISHED = 2; // 已完成
        static final int ALREADY_COMMENT = 3; // 已评价

        static final int VIEW_TYPE_COUNT = 4;
    }

    void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the row buttons, each given that row's RepairEnt.
     */
    interface OnOperationListener {

        void onCancel(RepairEnt repair);

        void onDelete(RepairEnt repair);

        void onComment(RepairEnt repair);
    }
}

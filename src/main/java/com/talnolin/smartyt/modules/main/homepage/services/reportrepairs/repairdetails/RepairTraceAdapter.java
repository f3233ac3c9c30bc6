/*
 * Renders a vertical progress timeline of RepairTrace entries, showing each entry's describr text
 * and createDate. The first row is styled as the head of the timeline, with a half connector line,
 * no divider and a blue dot. Every later row gets a full line, a divider and a grey dot.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.RepairEnt;

import java.util.List;

class RepairTraceAdapter extends GeneralAdapterV2<RepairEnt.RepairTrace> {
    RepairTraceAdapter(Context ctx, List<RepairEnt.RepairTrace> data) {
        super(ctx, data);
    }

    @Override public int getItemLayoutId(int itemViewType) {
        return R.layout.repair_progress_trace_item;
    }

    @Override public void convert(final ViewHolder holder, RepairEnt.RepairTrace item, int position, int itemViewType) {
        final View traceLineFull = holder.getView(R.id.trace_line_full);
        final View traceLineHalf = holder.getView(R.id.trace_line_half);
        final View traceLineDivider = holder.getView(R.id.trace_line_divider);

        TextView traceStateTv = holder.getView(R.id.tv_trace_state);
        traceStateTv.setText(item.describr);
        TextView traceContentTv = holder.getView(R.id.tv_trace_content);
        // Hidden on every row, and no item field is written into it, so no content text is shown
        // by this adapter.
        traceContentTv.setVisibility(View.GONE);
        TextView traceTimeTv = holder.getView(R.id.tv_trace_time);
        traceTimeTv.setText(item.createDate);

        ImageView indicatorIv = holder.getView(R.id.iv_trace_indicator);

        // Both branches set all three line views and the indicator, so a row's look depends only
        // on its position and not on an earlier binding.
        if (position == 0) {
            traceLineFull.setVisibility(View.GONE);
            traceLineHalf.setVisibility(View.VISIBLE);
            traceLineDivider.setVisibility(View.GONE);

            indicatorIv.setImageResource(R.drawable.circle_blue_bg);
        } else {
            traceLineFull.setVisibility(View.VISIBLE);
            traceLineHalf.setVisibility(View.GONE);
            traceLineDivider.setVisibility(View.VISIBLE);

            indicatorIv.setImageResource(R.drawable.circle_grey_bg);
        }

        // Posted so it runs after layout, when the row's height is known; it then stretches the
        // full line to the row's whole height. It runs for every row, including position 0, where
        // that line is hidden.
        traceLineFull.post(new Runnable() {
            @Override public void run() {
                int height = holder.getConvertView().getHeight();
                ViewGroup.LayoutParams params = traceLineFull.getLayoutParams();
                params.height = height;
                traceLineFull.setLayoutParams(params);
            }
        });
    }
}

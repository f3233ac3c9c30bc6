/*
 * List adapter for a record's progress trace. Each Trace row shows its description and creation
 * time beside a timeline drawn from line pieces and a round indicator. The first row is styled as
 * the current step and every later row as a past one.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaindetails;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.PraiseComplainEnt;

import java.util.List;

class ComplainTraceAdapter extends GeneralAdapterV2<PraiseComplainEnt.Trace> {

    ComplainTraceAdapter(Context ctx, List<PraiseComplainEnt.Trace> data) {
        super(ctx, data);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.complain_progress_trace_item;
    }

    @Override
    public void convert(ViewHolder holder, PraiseComplainEnt.Trace item, int position, int itemViewType) {
        View traceLineFull = holder.getView(R.id.trace_line_full);
        View traceLineHalf = holder.getView(R.id.trace_line_half);
        View traceLineDivider = holder.getView(R.id.trace_line_divider);
        ImageView indicatorIv = (ImageView) holder.getView(R.id.iv_trace_indicator);
        // Position 0 gets the half line, no divider and a blue indicator. Every later row gets the
        // full line, a divider and a grey indicator. Both branches set all four views, so a
        // recycled row never keeps the other style.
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

        TextView traceStateTv = (TextView) holder.getView(R.id.tv_trace_state);
        // describr is shown as it stands, and createDate goes into the time view unformatted.
        traceStateTv.setText(item.describr);

        TextView traceTimeTv = (TextView) holder.getView(R.id.tv_trace_time);
        traceTimeTv.setText(item.createDate);
    }
}

/*
 * List adapter for a room's member history. Each row shows a round Glide avatar, the phone number
 * with an optional name, and a state label from a string array. For states 2 and 3 it also shows a
 * reason line. No clicks are forwarded anywhere.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.intf.GlideCircleTransform;
import com.talnolin.smartyt.entity.RoomMemberEnt;

public class HistoryRecordAdapter extends GeneralAdapterV2<RoomMemberEnt> {
    private final Context mCtx;
    private String[] memberHistoryState;
    public HistoryRecordAdapter(Context ctx) {
        super(ctx, null);
        mCtx = ctx;
        memberHistoryState = ctx.getResources().getStringArray(R.array.room_member_history_state);
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.history_record_adapter;
    }

    @Override
    public void convert(ViewHolder holder, RoomMemberEnt member, int position, int itemViewType) {
        ImageView headImg = (ImageView) holder.getView(R.id.room_history);
        Glide.with(mCtx)
                .load(member.imgPath)
                .placeholder(R.drawable.icon_user_center_head)
                .transform(new GlideCircleTransform(mCtx))
                .into(headImg);

        TextView phoneTv = (TextView) holder.getView(R.id.tv_history_record_phone);
        // For example, phone 123 with name A shows "123(A)", while an empty or null name shows
        // just "123".
        if(TextUtils.isEmpty(member.name)) {
            phoneTv.setText(member.phoneNum);
        } else {
            phoneTv.setText(member.phoneNum + "(" + member.name + ")");
        }

        TextView operationStateTv = (TextView) holder.getView(R.id.tv_member_operation_state);

        // An out-of-range state gets an empty label, so a recycled row does not keep its old one.
        if (member.state >= 0 && member.state < memberHistoryState.length) {
            operationStateTv.setText(memberHistoryState[member.state]);
        } else {
            operationStateTv.setText("");
        }
        TextView reasonTv = (TextView) holder.getView(R.id.reasons_refusal);
        // States 2 and 3 use different format strings. An empty or null reason is replaced by a
        // fixed placeholder string before formatting.
        if (member.state == 2 || member.state == 3) {
            reasonTv.setVisibility(View.VISIBLE);
            if (member.state == 2) {
                if (TextUtils.isEmpty(member.reason)) {
                    reasonTv.setText(getContext().getString(R.string.member_apply_why2, "无"));
                } else {
                    reasonTv.setText(getContext().getString(R.string.member_apply_why2, member.reason));
                }
            } else {
                if (TextUtils.isEmpty(member.reason)) {
                    reasonTv.setText(getContext().getString(R.string.member_apply_why3, "无"));
                } else {
                    reasonTv.setText(getContext().getString(R.string.member_apply_why3, member.reason));
                }
            }
        } else {
            // The line is hidden for every other state, which also hides a reason left visible on
            // a recycled row.
            reasonTv.setVisibility(View.GONE);
        }
    }
}

/*
 * List adapter for a room's current members; each row loads a round avatar with Glide and shows a
 * phone text. A member whose type is the string "1" gets the owner_self text and no operation
 * button. Every other member gets a text built from phone and reason, plus a delete button that
 * passes that row's member to the listener set through setOnManagerMemberListener.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.intf.GlideCircleTransform;
import com.talnolin.smartyt.entity.RoomMemberEnt;

public class FormalMemeberAdapter extends GeneralAdapterV2<RoomMemberEnt>{
    private final Context mCtx;
    private OnManagerMemberListener listener;

    public FormalMemeberAdapter(Context ctx) {
        super(ctx, null);
        mCtx = ctx;

    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.formal_member_adapter;
    }

    @Override
    public void convert(ViewHolder holder, final RoomMemberEnt item, int position, int itemViewType) {
        ImageView img = (ImageView) holder.getView(R.id.room_people_img);
        Glide.with(mCtx)
                .load(item.imgPath)
                .placeholder(R.drawable.icon_user_center_head)
                .transform(new GlideCircleTransform(mCtx))
                .into(img);
        TextView memberPhoneTv = (TextView) holder.getView(R.id.tv_formal_member_phone);
        TextView operationTv = (TextView) holder.getView(R.id.tv_formal_member_operation);
        String phoneInfo;
        // Type is compared as a string from the literal side, so a null type falls into the else
        // branch instead of throwing.
        if ("1".equals(item.type)) {
            operationTv.setVisibility(View.GONE);
            // Clearing the handler matters for recycled rows, which may still carry the delete
            // handler of a previous non-owner member.
            operationTv.setOnClickListener(null);
            phoneInfo = getContext().getString(R.string.owner_self, item.phoneNum);
        } else {
            operationTv.setVisibility(View.VISIBLE);
            phoneInfo = getContext().getString(R.string.reside_name, item.phoneNum, item.reason);
            operationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(item);
                    }
                }
            });
        }
        memberPhoneTv.setText(phoneInfo);
    }

    void setOnManagerMemberListener(OnManagerMemberListener listener) {
        this.listener = listener;
    }

    interface OnManagerMemberListener {

        void onDelete(RoomMemberEnt memberEnt);
    }
}

/*
 * List adapter for pending member applications to the one room given at construction. Each row
 * shows a round Glide avatar, the applicant's phone and reason, and refuse and pass buttons.
 * Before calling the listener, a click writes the room's address and id into the RoomMemberEnt, so
 * the listener gets an entry that names its room. Without a listener a click changes nothing.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.intf.GlideCircleTransform;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails.ApplyDetailsActivity;

public class NewMemberApplyAdapter extends GeneralAdapterV2<RoomMemberEnt> {
    private final Context mCtx;
    private OnManagerMemberListener listener;
    /**
     * This is the source of roomAddr and id for each entry passed on, so it must be non-null when
     * a button is clicked.
     */
    private RoomEnt roomEnt;

    public NewMemberApplyAdapter(Context ctx, RoomEnt roomEnt) {
        super(ctx, null);
        mCtx = ctx;
        this.roomEnt = roomEnt;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.new_member_apply_item;
    }

    @Override
    public void convert(ViewHolder holder, final RoomMemberEnt roomMemberEnt, int position, int itemViewType) {
        ImageView img = (ImageView) holder.getView(R.id.room_people_img);
        Glide.with(mCtx)
                .load(roomMemberEnt.imgPath)
                .placeholder(R.drawable.icon_user_center_head)
                .transform(new GlideCircleTransform(mCtx))
                .into(img);
        TextView memberPhoneTv = (TextView) holder.getView(R.id.tv_member_apply_phone);
        memberPhoneTv.setText(getContext().getString(R.string.reside_name, roomMemberEnt.phoneNum, roomMemberEnt.reason));

        TextView refusedTv = (TextView) holder.getView(R.id.tv_member_apply_refused);
        refusedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The entry is changed in place rather than copied, so the room fields remain
                    // on it afterwards.
                    roomMemberEnt.roomAddr = roomEnt.roomAddr;
                    // The numeric id is turned into text; for example, id 12 becomes "12".
                    roomMemberEnt.roomId = String.valueOf(roomEnt.id);
                    listener.onRefused(roomMemberEnt);
                }
            }
        });

        TextView passTv = (TextView) holder.getView(R.id.tv_member_apply_pass);
        passTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    roomMemberEnt.roomAddr = roomEnt.roomAddr;
                    roomMemberEnt.roomId = String.valueOf(roomEnt.id);
                    listener.onAgree(roomMemberEnt);
                }
            }
        });
    }

    /**
     * This fills the same room fields as the click handlers, then opens the application details
     * screen with the entry as the "room_member" extra.
     */
    private void gotoApplyMemeberDetails(RoomMemberEnt roomMemberEnt) {
        roomMemberEnt.roomAddr = roomEnt.roomAddr;
        roomMemberEnt.roomId = String.valueOf(roomEnt.id);
        Intent intent = new Intent(getContext(), ApplyDetailsActivity.class);
        intent.putExtra("room_member", roomMemberEnt);
        getContext().startActivity(intent);
    }

    void setOnManagerMemberListener(OnManagerMemberListener listener) {
        this.listener = listener;
    }

    interface OnManagerMemberListener {
        void onAgree(RoomMemberEnt memberEnt);

        void onRefused(RoomMemberEnt memberEnt);
    }
}

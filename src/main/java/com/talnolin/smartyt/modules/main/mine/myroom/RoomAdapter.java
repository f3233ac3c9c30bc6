/*
 * List adapter for the user's rooms that chooses one of two row layouts by room type and fills
 * each row from a RoomEnt. Rows with type 1 use the owner layout, which shows audit state, a
 * default-room checkbox, member management and unbind. Every other row uses the resident layout,
 * whose content switches on state. Clicks go to the single OnOperationListener given to
 * setOnOperationListener, and with none set a click does nothing. Status texts come from string
 * arrays indexed by state.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.RoomEnt;

class RoomAdapter extends GeneralAdapterV2<RoomEnt> {

    public static final int TYPE_OWNER = 0;
    public static final int TYPE_RESIDE = 1;
    public static final int TYPE_RENT = 2;

    private String[] ownerAuthState;
    private String[] resideAuthState;
    private OnOperationListener listener;
    /**
     * This one shared drawable instance is sized and attached in setResideInfo to each resident
     * row whose state is not 1.
     */
    Drawable drawable;

    RoomAdapter(Context ctx) {
        super(ctx, null);
        // The arrays are loaded once, so convert can index them by state without a resource lookup
        // per row.
        ownerAuthState = ctx.getResources().getStringArray(R.array.owner_auth_state);
        resideAuthState = ctx.getResources().getStringArray(R.array.reside_auth_state);
        drawable=ctx.getResources().getDrawable(R.drawable.room_cancel);
    }


    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns, here TYPE_OWNER
        // and TYPE_RESIDE, because Android requires view types in the range 0 to count minus 1.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        RoomEnt roomEnt = getItem(position);
        // Only room type 1 gives an owner row; any other value, for example 2, gets the resident
        // layout.
        return roomEnt.type == 1 ? TYPE_OWNER : TYPE_RESIDE;
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        // The layout is picked by view type, so each branch of convert finds the views it expects
        // in its row.
        return itemViewType == TYPE_OWNER ? R.layout.my_room_owner_item : R.layout.my_room_rent_item;
    }

    @Override
    public void convert(final ViewHolder holder, final RoomEnt roomEnt, int position, int itemViewType) {

        TextView roomNameTv = (TextView) holder.getView(R.id.tv_room_name);
        // The room name appears in both layouts; everything after this depends on the row type.
        roomNameTv.setText(roomEnt.roomAddr);
        if(itemViewType == TYPE_OWNER) {
            setOwnerInfo(holder, roomEnt);
        } else {
            setResideInfo(holder, roomEnt);
        }
    }



    private void setOwnerInfo(ViewHolder holder, final RoomEnt roomEnt) {

        //审核状态
        TextView authSateTv = (TextView) holder.getView(R.id.tv_room_auth_state1);
        // The bounds check keeps an unexpected state from throwing; an out-of-range state leaves
        // the text as it was.
        if (roomEnt.state >= 0 && roomEnt.state < ownerAuthState.length) {
            authSateTv.setText(ownerAuthState[roomEnt.state]);
        }

        //查看业主认证
        holder.getView(R.id.tv_room_auth_state1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onLookOwnerAuth(roomEnt);
                }
            }
        });

        //默认添加房间
        final CheckBox defaultAddCb = (CheckBox) holder.getView(R.id.cb_room_set_default_add);
        // A roomType of 0 marks the default room, whose box is checked and disabled. For any other
        // room the listener fires only when a click leaves the box checked.
        defaultAddCb.setChecked(roomEnt.roomType == 0);
        if(defaultAddCb.isChecked()) {
            defaultAddCb.setEnabled(false);
        } else {
            defaultAddCb.setEnabled(true);
            defaultAddCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(defaultAddCb.isChecked()) {
                        if(listener != null) {
                            listener.onSetDefaultRoom(roomEnt);
                        }
                    }
                }
            });
        }

        //成员管理
        TextView memberManagerTv = (TextView) holder.getView(R.id.tv_room_member_manager);
        memberManagerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onRoomMemberManager(roomEnt);
                }
            }
        });
        //解绑
        TextView unbindTv = (TextView) holder.getView(R.id.tv_room_auth_state);

        LinearLayout owner_item= (LinearLayout) holder.getView(R.id.owner_item);
        // States 0 and 1 show the unbind action and the owner section; state 2, for example, hides
        // both.
        if(roomEnt.state<=1){
            unbindTv.setVisibility(View.VISIBLE);
            owner_item.setVisibility(View.VISIBLE);
        }else{
            unbindTv.setVisibility(View.GONE);
            owner_item.setVisibility(View.GONE);
        }
        unbindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onUnbind(roomEnt);
                }
            }
        });
    }

    private void setResideInfo(ViewHolder holder, final RoomEnt roomEnt) {

        TextView authSateTv = (TextView) holder.getView(R.id.tv_room_auth_state1);
        TextView cancelAuthTv = (TextView) holder.getView(R.id.tv_room_auth_state);
            // State 1 shows the leave-room action and the default-room checkbox. Any other state
            // shows the unauth action with an icon and hides the checkbox and member management.
            // Both branches index resideAuthState by state, so state must be inside the array's
            // range.
            if (roomEnt.state == 1) {

                authSateTv.setText(resideAuthState[roomEnt.state]);
                cancelAuthTv.setText(R.string.outroom);
                // This clears an icon the other branch may have set on a recycled view.
                cancelAuthTv.setCompoundDrawables(null, null, null, null);
                cancelAuthTv.setVisibility(View.VISIBLE);
                cancelAuthTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUnbind(roomEnt);
                        }
                    }
                });
                holder.getView(R.id.my_room_check).setVisibility(View.VISIBLE);
                final CheckBox defaultAddCb = (CheckBox) holder.getView(R.id.cb_room_set_default_add);
                defaultAddCb.setChecked(roomEnt.roomType == 0);
                if (defaultAddCb.isChecked()) {
                    defaultAddCb.setEnabled(false);
                } else {
                    defaultAddCb.setEnabled(true);
                    defaultAddCb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (defaultAddCb.isChecked()) {
                                if (listener != null) {
                                    listener.onSetDefaultRoom(roomEnt);
                                }
                            }
                        }
                    });
                }
            }else {
                authSateTv.setText(resideAuthState[roomEnt.state]);
                cancelAuthTv.setText(R.string.unauth);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                cancelAuthTv.setCompoundDrawables(drawable, null, null, null);

                holder.getView(R.id.my_room_check).setVisibility(View.GONE);
                holder.getView(R.id.tv_room_member_manager).setVisibility(View.GONE);

                cancelAuthTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUnbind(roomEnt);
                        }
                    }
                });
                // In this branch state is never 1, so only state 0 or below keeps the action
                // visible; state 2, for example, hides it.
                if(roomEnt.state<=1){
                    cancelAuthTv.setVisibility(View.VISIBLE);
                }else{
                    cancelAuthTv.setVisibility(View.GONE);
                }
            }


    }

    /**
     * This replaces any earlier listener. The handlers read the field at click time, so rows
     * already on screen use the new one.
     */
    void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the RoomEnt of the row that was clicked.
     */
    interface OnOperationListener {

        void onUnbind(RoomEnt roomEnt);
        void onSetDefaultRoom(RoomEnt roomEnt);
        void onLookOwnerAuth(RoomEnt roomEnt);
        void onRoomMemberManager(RoomEnt roomEnt);
    }
}

/*
 * Fills each row of the room history list with the room address and a state label taken from a
 * string array. For states "2" and "3" it also shows an extra line with a reason, using a fixed
 * placeholder when the reason is empty. For any other state that line is hidden.
 */
package com.talnolin.smartyt.modules.main.mine.historymemory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.update.RoomHistoryEnt;

public class HistoryRequestAdapter extends GeneralAdapterV2<RoomHistoryEnt>{
    private String[] resideAuthState;


    public HistoryRequestAdapter(Context ctx){
        // Passes null as the initial data; rows are supplied later through setData.
        super(ctx, null);
        // The array is read once here, so each row only needs to index it.
        resideAuthState = ctx.getResources().getStringArray(R.array.reside_auth_state);
    }

    @Override
    public int getItemLayoutId(int viewType) {
         return R.layout.my_room_reside_item;
    }

    @Override
    public void convert(ViewHolder holder, RoomHistoryEnt item, int position, int itemViewType) {
        TextView roomname= (TextView) holder.getView(R.id.tv_room_name);
        roomname.setText(item.roomAddr);

        TextView state= (TextView) holder.getView(R.id.tv_room_auth_state1);
        // state must be a numeric string that is a valid index into the array; for example, "2"
        // shows the array's third entry.
        state.setText(resideAuthState[Integer.valueOf(item.state)]);

        TextView nottv= (TextView) holder.getView(R.id.tv_room_auth_not);

        // States "2" and "3" use different format strings, and each is filled with the reason, or
        // with the placeholder when the reason is null or empty.
        if(item.state.equals("2")||item.state.equals("3")){
            nottv.setVisibility(View.VISIBLE);

            if (item.state.equals("2")){
                if (TextUtils.isEmpty(item.reason)){
                    nottv.setText(getContext().getString(R.string.member_apply_why2, "无"));
                } else {
                    nottv.setText(getContext().getString(R.string.member_apply_why2, item.reason));
                }
            } else {
                if (TextUtils.isEmpty(item.reason)){
                    nottv.setText(getContext().getString(R.string.member_apply_why3, "无"));
                } else {
                    nottv.setText(getContext().getString(R.string.member_apply_why3, item.reason));
                }
            }
        }else{
            nottv.setVisibility(View.GONE);
        }


    }
}

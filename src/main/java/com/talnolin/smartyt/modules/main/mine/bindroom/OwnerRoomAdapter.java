/*
 * Lists rooms with a checkbox for each. isSelected maps row positions to checked state and drives
 * what each box shows: convert redraws a row from it, and the check listener rewrites it. Ticking
 * a box marks that row true and the other tracked rows false, stores the chosen room and reports
 * it through OnSelectRoomListener. getSelectRoom returns the same room that the listener last
 * reported.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.entity.RoomEnt;

import java.util.HashMap;

public class OwnerRoomAdapter extends GeneralAdapterV2<RoomEnt> {
    public HashMap<Integer, Boolean> isSelected;
    private OnSelectRoomListener listener;
    private RoomEnt selectRoom;

    public OwnerRoomAdapter(Context ctx) {
        super(ctx, null);
        init();
    }

    /**
     * With no items yet, keys 0 to 9 are preset to false; otherwise there is one key per item. The
     * constructor calls this before any data is set.
     */
    public void init() {
        isSelected = new HashMap<>();
        // 初始化数据, 全部设置为false
        if (super.getCount() == 0) {
            for (int i = 0; i < 10; i++) {
                isSelected.put(i, false);
            }
        } else {
            for (int i = 0; i < super.getCount(); i++) {
                isSelected.put(i, false);
            }
        }

    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.owner_select_room_item;
    }

    @Override
    public void convert(ViewHolder holder, final RoomEnt item, final int position, int itemViewType) {
        TextView roomNameTv = holder.getView(R.id.tv_owner_select_room_name);
        roomNameTv.setText(item.roomAddr);

        final CheckBox selectRoomCb = holder.getView(R.id.cb_owner_select_room);
        // 复用的行先去掉上一次绑定的监听，否则下面的setChecked会触发旧监听而改掉选择
        selectRoomCb.setOnCheckedChangeListener(null);

        // Only positions present in the map are restored; others keep whatever the reused box
        // showed.
        if (isSelected.get(position) != null) {
            selectRoomCb.setChecked(isSelected.get(position));
        }

        //绑定状态为2：已绑定，不可再选
        if ("2".equals(item.boundstate)) {
            // This runs while no listener is attached, so forcing a bound room on never makes it
            // the selection.
            selectRoomCb.setChecked(true);
            selectRoomCb.setEnabled(false);
        } else {
            selectRoomCb.setEnabled(true);
        }

        selectRoomCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Puts the box back to its stored state; what it finally shows comes from the map
                // when notifyDataSetChanged redraws the rows.
                selectRoomCb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
                if (isChecked) {
                    selectRoom = item;
                    // Example: ticking row 3 sets key 3 true and every other tracked key false, so
                    // the previous choice is cleared.
                    for (int i = 0; i < isSelected.size(); i++) {
                        if (position == i) {
                            isSelected.put(i, true);
                        } else {
                            isSelected.put(i, false);
                        }
                        notifyDataSetChanged();
                    }
                    isSelected.put(position, true);
                    notifyDataSetChanged();
                } else {
                    // Unticking clears the selection, and the listener then gets null.
                    selectRoom = null;
                    isSelected.put(position, false);
                    notifyDataSetChanged();
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectRoom(selectRoom);
                }
            }
        });

        // Tapping the row ticks its box, so it selects the room exactly as ticking the box does; a
        // bound room's box stays as it is.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRoomCb.setChecked(true);
            }
        });
    }

    public void setOnSelectRoomListener(OnSelectRoomListener listener) {
        this.listener = listener;
    }

    public RoomEnt getSelectRoom() {
        return selectRoom;
    }

    public interface OnSelectRoomListener {
        void onSelectRoom(RoomEnt roomEnt);
    }
}

/*
 * Shows one picker level as a plain list of names: communities and areas by name, and rooms by
 * address. This lets the same adapter serve every step of SelectRoomDialog.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.content.Context;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.entity.BaseEntity;
import com.talnolin.smartyt.entity.AreaEnt;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.RoomEnt;

class SelectRoomAdapter extends GeneralAdapterV2<BaseEntity> {

  SelectRoomAdapter(Context ctx) {
    super(ctx, null);
  }

  @Override
  public int getItemLayoutId(int itemViewType) {
    return R.layout.select_room_item;
  }

  @Override
  public void convert(ViewHolder holder, BaseEntity item, int position, int itemViewType) {
    TextView selectRoomNameTv = holder.getView(R.id.tv_select_room_name);
    // Chosen by runtime type; any other BaseEntity leaves the row's text as the reused view had
    // it.
    if (item instanceof CommunityEnt) {
      CommunityEnt communityEnt = (CommunityEnt) item;
      selectRoomNameTv.setText(communityEnt.name);
    } else if (item instanceof AreaEnt) {
      AreaEnt areaEnt = (AreaEnt) item;
      selectRoomNameTv.setText(areaEnt.name);
    } else if (item instanceof RoomEnt) {
      RoomEnt roomEnt = (RoomEnt) item;
      selectRoomNameTv.setText(roomEnt.roomAddr);
    }
  }
}

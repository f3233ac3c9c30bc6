/*
 * Reuses the resident bind-room container and its page switching. Instead of the plain room
 * picker, it opens with an owner room list taken from the "owner_rooms" extra.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import com.talnolin.smartyt.entity.RoomEnt;

import java.util.ArrayList;

/**
 * 业主绑定房间：列出传入的业主房间（owner_rooms），选中后绑定，成功后显示认证结果。
 * 页面容器与住户绑定相同，只是第一页不同
 */
public class OwnerBindRoomActivity extends ResideBindRoomActivity {

    @Override
    public void initViews() {
        ArrayList<RoomEnt> roomEnts = getIntent().getParcelableArrayListExtra("owner_rooms");
        onPageChange(OwnerSelectRoomFragment.newInstance(roomEnts));
    }
}

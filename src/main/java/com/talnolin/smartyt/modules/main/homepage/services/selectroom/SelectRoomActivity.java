/*
 * Lists the user's rooms and returns the tapped one to the caller. initViews sets up an empty
 * adapter, loadData asks the presenter for the rooms, and loadRoomsFinish fills the adapter when
 * they arrive. A tap puts the RoomEnt into the result intent as "room", sets RESULT_OK and closes
 * the screen.
 */
package com.talnolin.smartyt.modules.main.homepage.services.selectroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.GeneralAdapterV2;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.RoomEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 选择房间界面：列出用户已绑定的房间，点击后以 "room" 返回所选房间
 */
public class SelectRoomActivity extends CommonBaseActivity<SelectRoomContract.ISelectRoomPresenter>
        implements SelectRoomContract.ISelectRoomView, AdapterView.OnItemClickListener {

    /**
     * Created in initViews; loadRoomsFinish and onItemClick both read it.
     */
    private RoomAdapter adapter;

    @Override
    public SelectRoomContract.ISelectRoomPresenter createPresenter() {
        return new SelectRoomPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        setTitle(R.string.please_select_room);
        ListView roomLv = (ListView) findViewById(R.id.lv_select_room);
        adapter = new RoomAdapter(this);
        roomLv.setAdapter(adapter);
        roomLv.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        presenter.loadRooms();
    }

    @Override
    public void loadRoomsFinish(List<RoomEnt> data) {
        // 失败时data为null，列表保持为空
        if (data != null) {
            adapter.setData(data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Other screens read RoomEnt with getParcelableExtra, so the caller can read this extra
        // the same way.
        intent.putExtra("room", adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    private static class RoomAdapter extends GeneralAdapterV2<RoomEnt> {
        RoomAdapter(Context ctx) {
            // The adapter starts with no data; rows appear only after setData.
            super(ctx, null);
        }

        @Override
        public int getItemLayoutId(int itemViewType) {
            return R.layout.select_room_list_item;
        }

        @Override
        public void convert(ViewHolder holder, RoomEnt item, int position, int itemViewType) {
            TextView roomTv = holder.getView(R.id.tv_select_room_addr);
            // Each row shows only the room address.
            roomTv.setText(item.roomAddr);
        }
    }
}

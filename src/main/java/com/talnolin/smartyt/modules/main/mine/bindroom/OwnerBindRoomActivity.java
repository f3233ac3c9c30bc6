package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.os.Bundle;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.CommonBaseFragmentActivity;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.entity.RoomEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 业主绑定房间：列出传入的业主房间（owner_rooms），选中后绑定，成功后显示认证结果
 */
public class OwnerBindRoomActivity extends CommonBaseFragmentActivity implements OnTitleChangeListener {

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
    }

    @Override
    public void initViews() {
        ArrayList<RoomEnt> roomEnts = getIntent().getParcelableArrayListExtra("owner_rooms");
        onPageChange(OwnerSelectRoomFragment.newInstance(roomEnts));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTitleChange(String title) {
        setTitle(title);
    }

    @Override
    protected void changeCurrentPage(CommonBaseFragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.fl_register_replace, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

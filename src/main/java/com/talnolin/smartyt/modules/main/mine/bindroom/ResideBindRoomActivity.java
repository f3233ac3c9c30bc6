/*
 * Hosts the room-binding pages as fragments in one container. initViews shows the room picker
 * first. The base class's onPageChange leads to changeCurrentPage, which swaps the fragment in
 * fl_register_replace. Pages set the screen title through onTitleChange. Subclasses change only
 * the first page.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.os.Bundle;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.CommonBaseFragmentActivity;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 住户绑定房间：选择房间 → 填写姓名提交 → 等待业主审核
 */
public class ResideBindRoomActivity extends CommonBaseFragmentActivity implements OnTitleChangeListener {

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
        setTitle(R.string.bind_room);
        onPageChange(new SelectRoomFragment());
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
        // replace drops the previous fragment and nothing goes on the back stack, so Back leaves
        // the activity rather than returning to the earlier page.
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

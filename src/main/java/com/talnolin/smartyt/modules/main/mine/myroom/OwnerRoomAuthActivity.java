/*
 * Screen that shows which room the owner's authorization covers. initViews binds the text field,
 * sets the title and fills the text with the address of the RoomEnt passed as the "room" extra.
 * Binding needs the layout set in onCreate to be in place first. onDestroy releases the binding,
 * and resume and pause are reported to the analytics agent.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.RoomEnt;
import com.umeng.analytics.MobclickAgent;

public class OwnerRoomAuthActivity extends CommonBaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.tv_owner_auth_room)
    TextView authRoomTv;

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_auth_passed_layout);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.owner_auth);

        RoomEnt roomEnt = getIntent().getParcelableExtra("room");
        // Without the extra, the text view keeps whatever text the layout gives it.
        if(roomEnt != null) {
            String content = getString(R.string.auth_room_owner, roomEnt.roomAddr);
            authRoomTv.setText(content);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        // This guard covers destruction before initViews has run, when no binding exists yet.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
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

/*
 * Shows the confirmation page after an owner binds a room. newInstance puts the room under the
 * "room" argument, and loadData reads it back and fills the text with the room address. The finish
 * button closes the whole host activity. The page has no presenter work of its own, and the title
 * is set only when the host activity listens for title changes.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.entity.RoomEnt;

public class OwnerBindSuccessFragment extends CommonBaseFragment<IBasePresenter> implements IBaseView {

    @BindView(R.id.tv_owner_auth_room)
    TextView authRoomTv;

    private Unbinder unbinder;

    static OwnerBindSuccessFragment newInstance(RoomEnt roomEnt) {
        OwnerBindSuccessFragment fragment = new OwnerBindSuccessFragment();
        Bundle args = new Bundle();
        args.putParcelable("room", roomEnt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.owner_bind_success_fragment;
    }

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the base call, so authRoomTv is already set for whatever the base
        // class runs next.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.bind_success));
        }
    }

    @Override
    public void loadData() {
        // Relies on the arguments made by newInstance; with a null room the text keeps its layout
        // value.
        RoomEnt roomEnt = getArguments().getParcelable("room");
        if (roomEnt != null) {
            String message = getString(R.string.auth_room_owner, roomEnt.roomAddr);
            authRoomTv.setText(message);
        }
    }

    @OnClick(R.id.btn_owner_bind_finish)
    public void bindFinish(View v) {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Null when no view was ever created, so there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

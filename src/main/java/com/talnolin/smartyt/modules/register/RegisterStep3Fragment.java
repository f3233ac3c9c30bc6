/*
 * Final registration page: it loads the owner rooms for the new account and either lists them for
 * binding or shows only a finish button. Binding a selected room goes through a BindRoomPresenter
 * made on click. A successful bind refreshes user info and ends registration, and the finish and
 * later buttons end it as well. The end of registration is reported to the activity only when the
 * activity implements OnRegisterListener.
 */
package com.talnolin.smartyt.modules.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.mine.bindroom.BindRoomContract;
import com.talnolin.smartyt.modules.main.mine.bindroom.BindRoomPresenter;
import com.talnolin.smartyt.modules.main.mine.bindroom.OwnerRoomAdapter;

import java.util.ArrayList;

/**
 * 注册第3步页面，注册成功并绑定房屋
 */

public class RegisterStep3Fragment extends
        CommonBaseFragment<RegisterStep3Contract.IRegisterStep3Presenter>
        implements RegisterStep3Contract.IRegisterStep3View, BindRoomContract.IBindRoomView {

    @BindView(R.id.lv_register_owner_rooms)
    ListView ownerRoomsLv;

    @BindView(R.id.btn_register_finish)
    Button registerFinishBtn;

    @BindView(R.id.rl_register_bind_room)
    RelativeLayout bindRoomRl;

    private Unbinder bind;
    private OwnerRoomAdapter roomAdapter;
    /**
     * Stays null until the first bind click.
     */
    private BindRoomContract.IBindRoomPresenter bindRoomPresenter;
    private UserInfoPresenter userInfoPresenter;

    @Override
    protected int getRootViewResid() {
        return R.layout.register_step3_fragment;
    }

    @Override
    public RegisterStep3Contract.IRegisterStep3Presenter createPresenter() {
        // The user info presenter is made alongside the main one; the bind presenter is not made
        // until a bind is attempted.
        userInfoPresenter = new UserInfoPresenter(getActivity(), this);
        return new RegisterStep3Presenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bind = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.register_success));
        }

        roomAdapter = new OwnerRoomAdapter(getActivity());
        ownerRoomsLv.setAdapter(roomAdapter);
    }

    @Override
    public void loadData() {
        // The presenter answers through getOwnerRoomsFinish.
        presenter.getOwnerRooms();
    }

    @Override
    public void getOwnerRoomsFinish(ArrayList<RoomEnt> roomEnts) {
        // A null or empty list shows only the finish button; with two rooms, for example, the
        // finish button is hidden and the list is shown with the bind layout.
        if (roomEnts != null && roomEnts.size() > 0) {
            registerFinishBtn.setVisibility(View.GONE);
            bindRoomRl.setVisibility(View.VISIBLE);
            roomAdapter.setData(roomEnts);
        } else {
            registerFinishBtn.setVisibility(View.VISIBLE);
            bindRoomRl.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定房间
     */
    @OnClick(R.id.btn_register_bind)
    public void bindRoom(View v) {
        // Null when no room was picked in the adapter.
        RoomEnt selectRoom = roomAdapter.getSelectRoom();
        if (selectRoom == null) {
            showToast(R.string.please_select_room);
        } else {
            BindRoomEnt bindRoomEnt = new BindRoomEnt();
            // The room id is sent as text, with an empty reason.
            bindRoomEnt.roomId = String.valueOf(selectRoom.id);
            bindRoomEnt.reason = "";
            // Each bind click makes a new presenter; the field keeps the latest, and onDestroy
            // releases that one.
            bindRoomPresenter = new BindRoomPresenter(getActivity(), this);
            bindRoomPresenter.bindRoom(bindRoomEnt);
        }
    }

    @Override
    public void bindRoomFinish(boolean result, String message) {
        if (result) {
            // User info is refreshed before leaving, so the new binding is picked up; a failed
            // bind keeps the user on this page and shows the message.
            userInfoPresenter.updateUserInfo();
            onFinish();
        } else {
            showToast(message);
        }
    }

    /**
     * 稍后绑定房间，直接完成注册
     */
    @OnClick({R.id.btn_talk_about_later, R.id.btn_register_finish})
    public void talkAboutLater(View v) {
        onFinish();
    }

    /**
     * 完成注册
     */
    private void onFinish() {
        Activity activity = getActivity();
        if (activity instanceof OnRegisterListener) {
            OnRegisterListener listener = (OnRegisterListener) activity;
            // Passes true whether or not a room was bound.
            listener.onRegisterResult(true);
        }
    }

    @Override
    public void onDestroy() {
        // This releases the bind and user info presenters, then clears the view fields and listeners.
        if (bindRoomPresenter != null) bindRoomPresenter.release();
        if (userInfoPresenter != null) userInfoPresenter.release();
        if (bind != null) bind.unbind();
        super.onDestroy();
    }
}

/*
 * Lets an owner pick one of their rooms and bind it. The room list comes from the "owner_rooms"
 * argument into OwnerRoomAdapter, whose selection callback enables the bind button only while a
 * room is chosen. bindRoom sends the chosen room's id to the presenter. bindRoomFinish then either
 * refreshes the user info and asks the host to show OwnerBindSuccessFragment for that room, or
 * shows the failure message. The other-room button swaps this activity for ResideBindRoomActivity.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;

import java.util.ArrayList;

public class OwnerSelectRoomFragment extends CommonBaseFragment<BindRoomContract.IBindRoomPresenter>
        implements BindRoomContract.IBindRoomView, OwnerRoomAdapter.OnSelectRoomListener {

    @BindView(R.id.lv_owner_rooms)
    ListView ownerRoomsLv;

    @BindView(R.id.btn_owner_bind)
    Button ownerBindBtn;

    private OwnerRoomAdapter roomAdapter;
    private Unbinder unbinder;
    private UserInfoPresenter userInfoPresenter;

    public static OwnerSelectRoomFragment newInstance(ArrayList<RoomEnt> roomEnts) {
        OwnerSelectRoomFragment fragment = new OwnerSelectRoomFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("owner_rooms", roomEnts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.owner_select_room_fragment;
    }

    @Override
    public BindRoomContract.IBindRoomPresenter createPresenter() {
        // Made here as a side effect, because bindRoomFinish needs it to refresh the user after a
        // successful bind.
        userInfoPresenter = new UserInfoPresenter(getActivity(), this);
        return new BindRoomPresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.bind_room));
        }

        // The adapter exists only after initViews, so loadData must run after it.
        roomAdapter = new OwnerRoomAdapter(getActivity());
        ownerRoomsLv.setAdapter(roomAdapter);
        roomAdapter.setOnSelectRoomListener(this);
    }

    @Override
    public void loadData() {
        ArrayList<RoomEnt> roomEnts = getArguments().getParcelableArrayList("owner_rooms");
        roomAdapter.setData(roomEnts);
    }

    @OnClick(R.id.btn_owner_bind)
    public void bindRoom(View v) {
        RoomEnt selectRoom = roomAdapter.getSelectRoom();
        if (selectRoom == null) {
            showToast(R.string.please_select_room);
        } else {
            BindRoomEnt bindRoomEnt = new BindRoomEnt();
            // The numeric room id is sent as text, with an empty reason.
            bindRoomEnt.roomId = String.valueOf(selectRoom.id);
            bindRoomEnt.reason = "";
            presenter.bindRoom(bindRoomEnt);
        }
    }

    @Override
    public void bindRoomFinish(boolean result, String message) {
        if (result) {
            //更新用户信息
            userInfoPresenter.updateUserInfo();

            Activity activity = getActivity();
            // Hosts that do not handle page changes still get the user info refresh but stay on
            // this page.
            if (activity instanceof OnPageChangeListener) {
                OnPageChangeListener listener = (OnPageChangeListener) activity;
                // The room is read from the adapter when the result arrives, so the success page
                // shows the current selection.
                listener.onPageChange(OwnerBindSuccessFragment.newInstance(roomAdapter.getSelectRoom()));
            }
        } else {
            showToast(message);
        }
    }

    @OnClick(R.id.btn_select_other_room)
    public void selectOtherRoom(View v) {
        // Opens the resident binding flow and finishes this activity, so back does not return
        // here.
        Intent intent = new Intent(getActivity(), ResideBindRoomActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Null if no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onSelectRoom(RoomEnt roomEnt) {
        // Called with null when a room is unticked, which disables the button again.
        ownerBindBtn.setEnabled(roomEnt != null);
    }
}

/*
 * Screen for picking a room to bind. It lists the user's owned rooms and also offers a dialog for
 * choosing any room by community, area and room. Owned rooms come from OwnerRoomPresenter into the
 * adapter. Dialog data comes from SelectRoomPresenter through the three load callbacks. Picking an
 * owned room enables the bind button, which sends a bind request. Picking a room in the dialog
 * enables next, which hands that room to BindNewRoomFragment through the host activity. A
 * successful bind refreshes user info, opens BindRoomPassedActivity and finishes the host
 * activity.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.entity.AreaEnt;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.base.OwnerRoomContract;
import com.talnolin.smartyt.modules.base.OwnerRoomPresenter;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.mine.myroom.BindRoomPassedActivity;
import com.talnolin.smartyt.modules.register.OnRegisterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One fragment acts as the view for three presenters. Only SelectRoomPresenter is the base-class
 * presenter; the owned-rooms, bind and user-info presenters are held in their own fields.
 */
public class SelectRoomFragment extends CommonBaseFragment<SelectRoomContract.ISelectRoomPresenter> implements SelectRoomContract.ISelectRoomView, OwnerRoomContract.IOwnerRoomView, BindRoomContract.IBindRoomView {

    @BindView(R.id.tv_reside_select_room_address)
    TextView selectRoomAddressTv;
    @BindView(R.id.btn_select_room_next)
    Button nextBtn;
    @BindView(R.id.rl_register_bind_room)
    RelativeLayout bindlayout;
    @BindView(R.id.lv_register_owner_rooms)
    ListView ownerRoomsLv;
    @BindView(R.id.btn_register_bind)
    Button bindBtn;
    private Unbinder unbinder;
    /**
     * Room last chosen in the dialog. It is passed on by next, and it stays null until a dialog
     * selection is made.
     */
    private RoomEnt mRoomEnt;
    /**
     * A new dialog is built on each tap of the select layout. The presenter callbacks below write
     * into whichever dialog is current.
     */
    private SelectRoomDialog roomDialog;

    OwnerRoomAdapter roomAdapter;
    private OwnerRoomPresenter ownerRoomPresenter;
    private BindRoomPresenter bindRoomPresenter;
    private UserInfoPresenter userInfoPresenter;
    @BindView(R.id.rl_reside_select_room)
    RelativeLayout selectlayout;
    @BindView(R.id.btn_register_select)
    Button selecttv;

    @Override
    protected int getRootViewResid() {
        return R.layout.select_room_fragment;
    }

    @Override
    public SelectRoomContract.ISelectRoomPresenter createPresenter() {
        // The extra presenters are created alongside the main one so they already exist when
        // loadData and bindRoomFinish use them.
        ownerRoomPresenter = new OwnerRoomPresenter(getActivity(), this);
        userInfoPresenter=new UserInfoPresenter(getActivity(),this);
        return new SelectRoomPresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs before super.onViewCreated, so the bound fields are already set when the
        // base class's onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initViews() {
        roomAdapter = new OwnerRoomAdapter(getActivity());
        roomAdapter.setOnSelectRoomListener(new OwnerRoomAdapter.OnSelectRoomListener() {
            @Override
            public void onSelectRoom(RoomEnt roomEnt) {
                // The bind button follows the adapter's current selection: enabled for a room,
                // disabled when the adapter reports null.
                bindBtn.setEnabled(roomEnt != null);
            }
        });
        ownerRoomsLv.setAdapter(roomAdapter);
      // This listener is set here rather than through the binder. It swaps the owned-rooms section
      // for the free room-selection section.
      selecttv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              bindlayout.setVisibility(View.GONE);
              selectlayout.setVisibility(View.VISIBLE);
          }
      });

    }

    @Override
    public void loadData() {
        // The reply arrives in getOwnerRoomsFinish.
        ownerRoomPresenter.getOwnerRooms();
    }

    @OnClick(R.id.rl_reside_select_room)
    public void selectRoomAddress(View view) {
        // The dialog gets the fragment's SelectRoomPresenter. Its replies come back to this
        // fragment and are forwarded to the dialog through the load callbacks.
        roomDialog = new SelectRoomDialog(getActivity(), presenter);
        roomDialog.setCanceledOnTouchOutside(true);
        roomDialog.setOnSelectedRoomListener(new SelectRoomDialog.OnSelectedRoomListener() {
            @Override
            public void onSelectedRoom(RoomEnt roomEnt) {
                // The chosen room's address is shown, next is enabled, and the room is kept for
                // next to pass on.
                selectRoomAddressTv.setText(roomEnt.roomAddr);
                nextBtn.setEnabled(true);
                mRoomEnt = roomEnt;
            }
        });
        roomDialog.show();
    }

    @OnClick(R.id.btn_select_room_next)
    public void next(View view) {
        //进入下一步
        Activity activity = getActivity();
        if (activity instanceof OnPageChangeListener) {
            OnPageChangeListener listener = (OnPageChangeListener) activity;
            // The flag tells the next page whether the dialog's room is one of the owned rooms.
            // contains compares with RoomEnt.equals. For example, if the dialog's room equals the
            // second adapter item, true is passed. The page change happens only when the host
            // activity implements OnPageChangeListener.
            listener.onPageChange(BindNewRoomFragment.newInstance(mRoomEnt, roomAdapter.getData().contains(mRoomEnt)));
        }

    }

    @OnClick(R.id.btn_register_bind)
    public void bindRoom(View view) {
        // The null check still matters even though the button is disabled without a selection, and
        // it shows a prompt in that case.
        RoomEnt roomEnt = roomAdapter.getSelectRoom();
        if (roomEnt == null) {
            showToast(R.string.please_select_room);
        } else {
            //进行绑定房屋
            BindRoomEnt entity = new BindRoomEnt();
            // Only the room id is sent, with an empty reason. The result comes back through
            // bindRoomFinish.
            entity.roomId = String.valueOf(roomEnt.id);
            entity.reason = "";
            bindRoomPresenter = new BindRoomPresenter(getActivity(), this);

            bindRoomPresenter.bindRoom(entity);
        }
    }

    @Override
    public void loadCommunitiesFinish(List<CommunityEnt> communityEntList) {
        // Replies that arrive before any dialog has been opened are dropped.
        if (roomDialog != null) {
            roomDialog.setData(communityEntList);
        }
    }

    @Override
    public void loadAreasSuccess(AreaEnt parentEnt, List<AreaEnt> areas) {
        if (roomDialog != null) {
            roomDialog.setData(areas);
            // parentEnt is the area whose children were requested, so the dialog's address line
            // shows the level just entered.
            roomDialog.updateAddress(parentEnt.name);
        }
    }

    @Override
    public void loadRoomsSuccess(AreaEnt parentEnt, List<RoomEnt> rooms) {
        if (roomDialog != null) {
            roomDialog.setData(rooms);
            roomDialog.updateAddress(parentEnt.name);
        }
    }

    @Override
    public void onDestroy() {
        // unbinder is null if the view was never created, so the check avoids a crash in that
        // case.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void getOwnerRoomsFinish(ArrayList<RoomEnt> data) {
        // With no owned rooms the owned-rooms section is hidden, and the adapter keeps whatever
        // data it already had.
        if (data != null&&data.size()>0) {
            roomAdapter.setData(data);
        }else {
            bindlayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void bindRoomFinish(boolean result, String msg) {
        if (result) {


            // User info is refreshed before this screen leaves, so later screens can pick up the
            // newly bound room.
            userInfoPresenter.updateUserInfo();

            startActivity(new Intent(getActivity(), BindRoomPassedActivity.class));
            // The host activity is finished after starting the result screen, so Back does not
            // return to room selection.
            getActivity().finish();
        } else {
            // On failure the screen stays open and shows the server's message.
            showToast(msg);
        }
    }

    private void onFinish() {
        Activity activity = getActivity();
        if (activity instanceof OnRegisterListener) {
            ((OnRegisterListener) activity).onRegisterResult(true);
        }
    }
}

/*
 * Shows the logged-in user's rooms and lets the user bind a room, open member management or owner
 * authorization, set a default room, or unbind a room after confirming. MyRoomPresenter does the
 * work and answers through loadRoomsFinish, setHasRoom, unbindRoomSuccess and
 * setDefaultRoomSuccess, which update the adapter and switch between the list and the bind button.
 * Each onStart reloads the rooms, or opens login for a result when nobody is logged in. The
 * activity also acts as the view for the gate-permission, login and user-info presenters that
 * createPresenter builds next to the main one.
 */
package com.talnolin.smartyt.modules.main.mine.myroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.listview.NoScrollListView;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.app.SmartYiTianApp;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.entity.update.PushEnt;
import com.talnolin.smartyt.entity.update.RoomHistoryEnt;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.login.LoginActivity;
import com.talnolin.smartyt.modules.login.LoginContract;
import com.talnolin.smartyt.modules.login.LoginPresenter;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionContract;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionPresenter;
import com.talnolin.smartyt.modules.main.mine.bindroom.OwnerBindRoomActivity;
import com.talnolin.smartyt.modules.main.mine.bindroom.ResideBindRoomActivity;
import com.talnolin.smartyt.modules.main.mine.historymemory.HistoryRequestActivity;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.RoomMemberManagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyRoomActivity extends CommonBaseActivity<MyRoomContract.IMyRoomPresenter> implements MyRoomContract.IMyRoomView, RoomAdapter.OnOperationListener, GatePermissionContract.IGatePermissionView, LoginContract.ILoginView {


    @BindView(R.id.lv_room_list)
    NoScrollListView roomListLv;

    @BindView(R.id.btn_bind_room)
    Button bindRoomBtn;

    private RoomAdapter roomAdapter;

    @BindView(R.id.crl_refresh)
    CanRefreshLayout canRefreshLayout;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;
    private UserInfoPresenter userInfoPresenter;
    private GatePermissionPresenter permissionPresenter;
    private LoginPresenter loginPresenter;

    /**
     * Besides returning the main presenter, this fills the three helper presenter fields;
     * initViews, unbindRoomSuccess and loginFromThreeFinish use them, so those fields stay null
     * until this has run.
     */
    @Override
    public MyRoomContract.IMyRoomPresenter createPresenter() {
        userInfoPresenter  = new UserInfoPresenter(this,this);
        permissionPresenter = new GatePermissionPresenter(this,this);
        loginPresenter = new LoginPresenter(this,this);
        return new MyRoomPresenter(this, this);
    }

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_room_activity);

    }

    @Override
    public void initViews() {
        // bind fills the four view fields from the content view set in onCreate, so every later
        // use of them depends on this call; onDestroy releases the returned unbinder.
        unbinder = ButterKnife.bind(this);

        setTitle(R.string.my_room);
        setRightBackground(R.drawable.room_title_right);

        roomAdapter = new RoomAdapter(this);
        roomListLv.setAdapter(roomAdapter);
        roomAdapter.setOnOperationListener(this);
        permissionPresenter.loadGatePermissions(false);
        // loadRooms returns at once because the request runs on a background thread. The header is
        // therefore closed and stamped with the current time before the list arrives, while the
        // presenter's own loading dialog covers the request.
        canRefreshLayout.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadRooms();
                canRefreshLayout.refreshComplete();
                refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));
            }
        });
    }

    @Override
    protected void onTitleRightClick(View v) {
        // Builds the title-bar popup with two entries, add room and request history, at 350 by 300
        // pixels. Being focusable and outside-touchable, with a background drawable set, lets a
        // tap outside the popup close it.
        LinearLayout popView = (LinearLayout)LayoutInflater.from(MyRoomActivity.this).inflate(R.layout.popwindou_title, null);
        final PopupWindow popupWindow = new PopupWindow(popView, 350, 300);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.room_title_right_pop));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An x offset of -225 moves the popup 225 pixels left of the anchor's left edge, and a y
        // offset of -30 pulls it 30 pixels up over the anchor's bottom.
        popupWindow.showAsDropDown(v, -225, -30);
        popView.findViewById(R.id.tv_room_title_right_popadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRoomActivity.this,ResideBindRoomActivity.class);
                startActivity(intent);
                popupWindow.dismiss();

            }
        });
        popView.findViewById(R.id.tv_room_title_right_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRoomActivity.this,HistoryRequestActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so the list is reloaded after the bind,
        // member-management or auth screens close.
        if (checkHasLogin()) {
            presenter.loadRooms();

        } else {//未登陆
            gotoLogin();
        }
    }

    private boolean checkHasLogin() {
        return SmartYiTianApp.getInstance().isLogin();
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
       intent.putExtra("login_type",1);
        startActivityForResult(intent, 100);
    }

    @Override
    public void loadRoomsFinish(List<RoomEnt> roomEnts) {
        roomAdapter.setData(roomEnts);
    }

    @Override
    public void loadRoomsHistoryFinish(List<RoomHistoryEnt> roomEnts) {

    }

    @OnClick(R.id.btn_bind_room)
    public void bindRoom(View v) {
        Intent intent = new Intent(this, ResideBindRoomActivity.class);
        startActivity(intent);
    }

    /**
     * Null or empty owner rooms lead to resident binding. Otherwise owner binding opens with the
     * list passed as "owner_rooms".
     */
    @Override
    public void getOwnerRoomsFinish(ArrayList<RoomEnt> roomEnts) {
        if (roomEnts == null || roomEnts.size() <= 0) {
            Intent intent = new Intent(this, ResideBindRoomActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OwnerBindRoomActivity.class);
            intent.putExtra("owner_rooms", roomEnts);
            startActivity(intent);
        }
    }

    @Override
    public void onLookOwnerAuth(RoomEnt roomEnt) {
        Intent intent = new Intent(this, OwnerRoomAuthActivity.class);
        intent.putExtra("room", roomEnt);
        startActivity(intent);
    }

    @Override
    public void onRoomMemberManager(RoomEnt roomEnt) {
        Intent intent = new Intent(this, RoomMemberManagerActivity.class);
        intent.putExtra("room", roomEnt);
        startActivity(intent);
    }

    /**
     * The message depends on the room. Type 1 asks to exit the room. Type 2 with state 1 asks to
     * unbind. Any other pair, for example type 2 with state 0, asks to cancel the resident
     * authorization. The result comes back through unbindRoomSuccess.
     */
    @Override
    public void onUnbind(final RoomEnt roomEnt) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        if (roomEnt.type == 1) {
            dialog.setMessage(R.string.confirm_exit_room);
        } else {
            if (roomEnt.type == 2 && roomEnt.state == 1) {
                dialog.setMessage(R.string.confirm_unbind_room);
            } else {
                dialog.setMessage(R.string.confirm_cancel_auth_reside);
            }

        }

        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                presenter.unbindRoom(roomEnt);
            }
        });
        dialog.show();
    }

    @Override
    public void unbindRoomSuccess(RoomEnt roomEnt) {
        // The room is removed only if the adapter still holds it. Then a true or false computed
        // from the remaining items toggles the views, so removing the last room swaps the list for
        // the bind button. After that the user info is refreshed.
        if (roomAdapter.getPosition(roomEnt) > -1) {
            roomAdapter.remove(roomEnt);
        }
        setHasRoom(!roomAdapter.getData().isEmpty());
        userInfoPresenter.updateUserInfo();

    }

    @Override
    public void onSetDefaultRoom(RoomEnt roomEnt) {
        presenter.setDefaultRoom(roomEnt);
    }

    @Override
    public void setDefaultRoomSuccess() {
        // Reloads the whole list so that the adapter shows the server's new default.
        presenter.loadRooms();
    }

    @Override
    public void setHasRoom(boolean hasRoom) {
        // Exactly one of the list and the bind button is visible at a time.
        if (hasRoom) {
            roomListLv.setVisibility(View.VISIBLE);
            bindRoomBtn.setVisibility(View.GONE);
        } else {
            roomListLv.setVisibility(View.GONE);
            bindRoomBtn.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {

        // unbinder is null when initViews never ran. Unbinding before super.onDestroy clears the
        // view fields and the button listener.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void cancelPushFinish(boolean result) {

    }

    @Override
    public void loadGatePermissionsSuccess(List<GatePermissionEnt> gatePermissionEnts) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only for an OK result whose login_result is false; any other result
        // code leaves it open.
        if(requestCode == LoginActivity.REQUEST_LOGIN && resultCode == Activity.RESULT_OK){
            boolean loginResult = data.getBooleanExtra("login_result",false);
            if(!loginResult){
                finish();
            }
        }
    }

    @Override
    public void loginFinish(boolean loginResult) {

    }

    @Override
    public void loginPushFinish(PushEnt loginResult) {

    }

    @Override
    public void loginFromThreeFinish(boolean result, UserEnt userEnt) {
        // After a successful login through another account, gate permissions are reloaded and this
        // screen closes.
        if(result){
            permissionPresenter.loadGatePermissions(false);
            finish();
        }
    }

    @Override
    public void userLocked() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause calls are paired in onResume and onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

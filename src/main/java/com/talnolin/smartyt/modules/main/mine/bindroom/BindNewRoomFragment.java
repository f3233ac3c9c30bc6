/*
 * Collects a reason text for binding to a room and submits it through BindRoomPresenter, then acts
 * on the result. newInstance stores the room and an owner flag in the arguments; loadData reads
 * them back, fills the hint and shows it only when the flag is false. submit validates the text
 * and sends a BindRoomEnt. bindRoomFinish then either switches the host to
 * OwnerBindSuccessFragment or BindRoomSubmittedFragment, or, when content comes back, offers an
 * invite through AddMemberPresenter, whose success opens InviteSuccessActivity. ButterKnife
 * bindings are made in onViewCreated and released in onDestroy.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.entity.BindRoomEnt;
import com.talnolin.smartyt.entity.CheckPhoneEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember.AddMemberContract;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember.AddMemberPresenter;

public class BindNewRoomFragment extends CommonBaseFragment<BindRoomContract.IBindRoomPresenter>
        implements BindRoomContract.IBindRoomView, AddMemberContract.IAddMemberView {

    /**
     * The room itself is stored under the literal key "room", which loadData must read back with
     * the same string.
     */
    private static final String KEY_IS_OWNER_ROOM = "key_is_owner_room";

    @BindView(R.id.tv_reside_bind_room_hint)
    TextView bindRoomHintTv;
    @BindView(R.id.et_reside_apply_reason)
    EditText applyReasonEt;

    private RoomEnt roomEnt;
    private Unbinder unbinder;

    private boolean isOwnerRoom;

    @Override
    protected int getRootViewResid() {
        return R.layout.bind_new_room_fragment;
    }

    @Override
    public BindRoomContract.IBindRoomPresenter createPresenter() {
        // createPresenter also builds the second presenter, and the confirm handler in
        // bindRoomFinish relies on that field being set here.
        addMemberPresenter = new AddMemberPresenter(getActivity(), this);
        return new BindRoomPresenter(getActivity(), this);
    }

    static BindNewRoomFragment newInstance(RoomEnt roomEnt, boolean isOwnerRoom) {
        BindNewRoomFragment fragment = new BindNewRoomFragment();
        Bundle args = new Bundle();
        args.putParcelable("room", roomEnt);
        args.putBoolean(KEY_IS_OWNER_ROOM, isOwnerRoom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs before super.onViewCreated, so the bound fields are already set for
        // anything the base class runs from there.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void loadData() {
        Bundle args = getArguments();
        roomEnt = args.getParcelable("room");
        isOwnerRoom = args.getBoolean(KEY_IS_OWNER_ROOM);
        if(roomEnt != null){
            // When roomEnt is null, the hint keeps its layout text.
            String bindRoomHint = getString(R.string.reside_bind_room_hint, roomEnt.roomAddr);
            bindRoomHintTv.setText(bindRoomHint);
        }

        if(isOwnerRoom){//业主界面
            bindRoomHintTv.setVisibility(View.GONE);
        }else{
            bindRoomHintTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_reside_bind_submit)
    public void submit(View view) {
        // Checks run in this order: empty text shows input_your_name, and more than 6 characters
        // shows input_your_name_num. For example, a 7-character entry is rejected, while a
        // 6-character entry is sent.
        String name = applyReasonEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.input_your_name);
        } else if (applyReasonEt.length() > 6) {
            showToast(R.string.input_your_name_num);
        } else {
            BindRoomEnt bindRoomEnt = new BindRoomEnt();
            // Only the room id and the reason are set here; BindRoomPresenter adds the phone
            // number and user id.
            bindRoomEnt.roomId = String.valueOf(roomEnt.id);
            bindRoomEnt.reason = name;
            presenter.bindRoom(bindRoomEnt);
        }
    }

    @Override
    public void bindRoomFinish(boolean success, String content) {
        if (success) {
            // The user info is refreshed on every success, before any routing.
            new UserInfoPresenter(getActivity(), this).updateUserInfo();
            if (TextUtils.isEmpty(content)) {
                Activity activity = getActivity();
                // The page switch only happens when the host activity implements
                // OnPageChangeListener; otherwise nothing changes on screen.
                if (activity instanceof OnPageChangeListener) {
                    OnPageChangeListener changeListener = (OnPageChangeListener) activity;
                    if(isOwnerRoom){//业主界面
                        changeListener.onPageChange(OwnerBindSuccessFragment.newInstance(roomEnt));
                    }else{
                        changeListener.onPageChange(BindRoomSubmittedFragment.newInstance(roomEnt));
                    }
                }
            } else {
                // Confirm passes content and role 1 to sendInvite, while cancel finishes the host
                // activity.
                ConfirmDialog comfirmDialog = new ConfirmDialog(getActivity());
                comfirmDialog.setMessage(R.string.phone_unregister_hint_ower);
                comfirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        addMemberPresenter.sendInvite(content,1); //1==业主
                    }
                });
                comfirmDialog.setOnCancelListener(new ConfirmDialog.OnCancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        getActivity().finish();
                    }
                });
                comfirmDialog.show();
            }
        } else {
            showToast(getResources().getString(R.string.bind_fail_other));
        }
    }

    @Override
    public void onDestroy() {
        // unbinder is still null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{ applyReasonEt};
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        return new int[]{R.id.et_reside_apply_reason};
    }


    /**
     * Assigned in createPresenter and used only by the dialog's confirm handler.
     */
    private AddMemberPresenter addMemberPresenter;

    /**
     * Required by IAddMemberView; this page takes no action here.
     */
    @Override
    public void addMemberSuccess() {

    }

    @Override
    public void phoneUnregister(CheckPhoneEnt checkPhoneEnt) {

    }

    /**
     * After the invite is sent, opens InviteSuccessActivity and closes the host activity.
     */
    @Override
    public void invoteSuccess() {
        startActivity(new Intent(getActivity(), InviteSuccessActivity.class));
        getActivity().finish();
    }
}

/*
 * Form for adding a member to a room by phone number and name. Text watchers keep the add button
 * enabled only while the phone passes the presenter's input rule and the name is non-empty.
 * Pressing it asks the presenter to check the phone; the answer comes back through
 * phoneUnregister, which either submits the member for the room or, after a confirm dialog, sends
 * an invite. Success switches the host to AddMemberSuccessFragment, and a sent invite finishes the
 * activity.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.entity.CheckPhoneEnt;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;

public class AddMemberFragment extends CommonBaseFragment<AddMemberContract.IAddMemberPresenter> implements AddMemberContract.IAddMemberView {
    @BindView(R.id.et_member_phone)
    EditText memberPhoneEt;

    @BindView(R.id.et_member_name)
    EditText memberNameEt;

    @BindView(R.id.btn_add_member)
    Button addMemberBtn;
    private Unbinder unbinder;

    private RoomEnt roomEnt;

    /**
     * The room travels in the fragment arguments under "room"; loadData reads it back.
     */
    static AddMemberFragment newInstance(RoomEnt roomEnt){
        AddMemberFragment addMemberFragment = new AddMemberFragment();
        Bundle args = new Bundle();
        args.putParcelable("room", roomEnt);
        addMemberFragment.setArguments(args);
        return addMemberFragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.add_member_fragment;
    }

    @Override
    public AddMemberContract.IAddMemberPresenter createPresenter() {
        return new AddMemberPresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes before the superclass call so any setup that call reaches finds the view
        // fields set.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        // Only hosts implementing the listener get the title; others keep their own.
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.add_new_member));
        }

        memberPhoneEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

        memberNameEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

    }

    /**
     * Runs after every edit of either field. The name is not trimmed here, so a name of only
     * spaces counts as filled, while phoneUnregister trims it before sending.
     */
    private void checkInput() {
        String phone = memberPhoneEt.getText().toString();
        String name = memberNameEt.getText().toString();
        boolean checkPhone = presenter.checkPhone(phone);
        addMemberBtn.setEnabled(checkPhone && ! TextUtils.isEmpty(name));
    }

    @Override
    public void loadData() {
        // roomEnt has to be set here before phoneUnregister runs, since that path reads
        // roomEnt.id.
        roomEnt = getArguments().getParcelable("room");

    }

    @OnClick(R.id.iv_member_del)
    public void clearPhone(View v) {
        memberPhoneEt.setText("");
    }

    @OnClick(R.id.iv_member_name_del)
    public void clearName(View v) {
        memberNameEt.setText("");
    }

    @OnClick(R.id.btn_add_member)
    public void addMember(View v) {
        String memberPhone = memberPhoneEt.getText().toString();
        // The untrimmed phone is checked; the fields are read again when the answer arrives, so
        // edits made in the meantime are what gets submitted.
        presenter.checkPhoneInvite(memberPhone);
    }

    @Override
    public void addMemberSuccess() {
        Activity activity = getActivity();
        if (activity instanceof OnPageChangeListener) {
            OnPageChangeListener listener = (OnPageChangeListener) activity;
            listener.onPageChange(new AddMemberSuccessFragment());
        }
    }

    @Override
    public void phoneUnregister(CheckPhoneEnt checkPhoneEnt) {
        Log.e("zhuce",checkPhoneEnt.isRegister+"");
        // "1" leads to adding the member directly; any other value offers an invite instead.
        if (checkPhoneEnt.isRegister.equals("1")){
        String memberPhone = memberPhoneEt.getText().toString().trim();
        String name = memberNameEt.getText().toString().trim();

        RoomMemberEnt roomMemberEnt = new RoomMemberEnt();
        roomMemberEnt.phoneNum = memberPhone;
        // The name field is sent as the reason.
        roomMemberEnt.reason = name;
        roomMemberEnt.roomId = String.valueOf(roomEnt.id);

        presenter.addMember(roomMemberEnt);
        }else {
            ConfirmDialog comfirmDialog = new ConfirmDialog(getActivity());
            comfirmDialog.setMessage(R.string.phone_unregister_hint);
            comfirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    dialog.dismiss();
                    // The phone is read when the user confirms, untrimmed.
                    presenter.sendInvite(memberPhoneEt.getText().toString(),2);
                }
            });
            comfirmDialog.show();
        }
    }

    @Override
    public void invoteSuccess() {
        // A sent invite ends the whole screen instead of showing the success page.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Null when the view was never created; bindings are cleared once per fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public View[] getFilterViews() {
        // Both text fields, handed to the base class hooks.
        return new View[]{memberPhoneEt, memberNameEt};
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        return new int[]{R.id.et_member_phone, R.id.et_member_name};
    }
}

/*
 * Shows one room member passed in the launching intent and lets the user delete that member. The
 * member read in onCreate decides the layout there, and initViews checks it again to pick which
 * views to fill, so both checks must stay in step. A tap on the title bar's delete icon opens a
 * confirmation dialog and then hands the member to the presenter. The activity closes when the
 * presenter reports success through deleteMemberSuccess.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.memberdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.umeng.analytics.MobclickAgent;

public class MemberDetailsActivity extends CommonBaseActivity<MemberDetailsContract.IMemberDetailsPresenter> implements MemberDetailsContract.IMemberDetailsView {

    private RoomMemberEnt roomMemberEnt;

    @Override
    public MemberDetailsContract.IMemberDetailsPresenter createPresenter() {
        return new MemberDetailsPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the launching intent carries a member under "room_member", and its type is
        // read here before any layout is chosen.
        roomMemberEnt = getIntent().getParcelableExtra("room_member");
        // A type of exactly "1" selects the owner layout; any other value, including null, selects
        // the member-details layout.
        if ("1".equals(roomMemberEnt.type)) {
            setContentView(R.layout.owner_auth_passed_layout);
        } else {
            setContentView(R.layout.member_details_activity);
        }
    }

    @Override
    public void initViews() {
        // Repeats the onCreate test so only IDs present in the inflated layout are looked up;
        // findViewById returns null for the other layout's IDs.
        if ("1".equals(roomMemberEnt.type)) {
            setTitle(R.string.owner_auth);
            TextView ownerAuthRoomTv = (TextView) findViewById(R.id.tv_owner_auth_room);
            String authAddress = getString(R.string.auth_room_owner, roomMemberEnt.roomAddr);
            ownerAuthRoomTv.setText(authAddress);
        } else {
            setTitle(R.string.room_member_details);
            // The title-bar delete icon is added only in the member branch, never for the owner
            // view.
            setRightCompoundDrawables(0, R.drawable.title_icon_delete);
            TextView memberPhoneTv = (TextView) findViewById(R.id.tv_member_details_phone);
            memberPhoneTv.setText(roomMemberEnt.phoneNum);
            TextView authAddressTv = (TextView) findViewById(R.id.tv_details_auth_reside_add);
            authAddressTv.setText(roomMemberEnt.roomAddr);
            TextView remarkTv = (TextView) findViewById(R.id.tv_member_details_remark);
            remarkTv.setText(roomMemberEnt.reason);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onTitleRightClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.delete_member_confirm_msg);
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // The dialog is dismissed first, then the same member object received from the
                // intent is passed to the presenter.
                dialog.dismiss();
                presenter.deleteMember(roomMemberEnt);
            }
        });
        dialog.show();
    }

    @Override
    public void deleteMemberSuccess(RoomMemberEnt roomMemberEnt) {
        // The returned member is not used; success just closes the screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can track time spent on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

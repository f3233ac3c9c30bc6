/*
 * Lets a room owner manage the people of the room passed in the "room" extra. Three lists (formal
 * members, pending applications, past records) are filled from one presenter load. The load runs
 * on every onStart and again after each approve, refuse or delete. Approvals and refusals go
 * through an ApplyDetailsPresenter and removals through a MemberDetailsPresenter; the activity is
 * their view and releases both in onDestroy. Taps open the detail, remark or add-member screens,
 * and returning from them runs onStart and so a reload.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.RoomEnt;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.entity.RoomMemberManagerEnt;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember.AddMemberActivity;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails.ApplyDetailsActivity;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails.ApplyDetailsContract;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails.ApplyDetailsPresenter;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.memberdetails.MemberDetailsActivity;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.memberdetails.MemberDetailsContract;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.memberdetails.MemberDetailsPresenter;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.modifyremark.ModifyRemarkActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 房间成员管理（业主）：正式成员（点击查看详情，长按修改备注，移出），新成员申请（通过/拒绝，点击查看详情），
 * 往期记录；标题右侧添加新成员。返回本界面时重新加载。
 */
public class RoomMemberManagerActivity extends CommonBaseActivity<RoomMemberManagerContract.IRoomMemberManagerPresenter>
        implements RoomMemberManagerContract.IRoomMemberManagerView, FormalMemeberAdapter.OnManagerMemberListener,
        NewMemberApplyAdapter.OnManagerMemberListener, ApplyDetailsContract.IApplyDetailsView, MemberDetailsContract.IMemberDetailsView {

    /**
     * Read from "room" in onCreate; every load, screen launch and request uses it.
     */
    private RoomEnt roomEnt;
    private FormalMemeberAdapter formalMemeberAdapter;
    private NewMemberApplyAdapter newMemberApplyAdapter;
    private HistoryRecordAdapter historyRecordAdapter;
    /**
     * Built alongside the main presenter in createPresenter. This activity is their view and
     * receives approvalPassSuccess, refusedApplySuccess and deleteMemberSuccess.
     */
    private ApplyDetailsPresenter applyDetailsPresenter;
    private MemberDetailsPresenter memberDetailsPresenter;

    @Override
    public RoomMemberManagerContract.IRoomMemberManagerPresenter createPresenter() {
        applyDetailsPresenter = new ApplyDetailsPresenter(this, this);
        memberDetailsPresenter = new MemberDetailsPresenter(this, this);
        return new RoomMemberManagerPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomEnt = getIntent().getParcelableExtra("room");
        setContentView(R.layout.room_member_manager_activity);
    }

    @Override
    public void initViews() {
        setTitle(R.string.room_member_manager);
        // The right title button opens AddMemberActivity through onTitleRightClick.
        setRightTitle(getString(R.string.add));

        formalMemeberAdapter = new FormalMemeberAdapter(this);
        formalMemeberAdapter.setOnManagerMemberListener(this);
        ListView formalMembersLv = (ListView) findViewById(R.id.lv_formal_members);
        formalMembersLv.setAdapter(formalMemeberAdapter);
        formalMembersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a formal member opens its details, with the room stamped on by
                // startWithMember.
                startWithMember(MemberDetailsActivity.class, formalMemeberAdapter.getItem(position));
            }
        });
        formalMembersLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RoomMemberEnt member = formalMemeberAdapter.getItem(position);
                // 业主本人没有备注
                if (!RoomMemberEnt.UserType.OWNER.equals(member.type)) {
                    startWithMember(ModifyRemarkActivity.class, member);
                }
                // Returning true consumes the long press, owner rows included, so the plain click
                // does not also fire.
                return true;
            }
        });

        newMemberApplyAdapter = new NewMemberApplyAdapter(this, roomEnt);
        newMemberApplyAdapter.setOnManagerMemberListener(this);
        ListView newMemberApplysLv = (ListView) findViewById(R.id.lv_new_member_applys);
        newMemberApplysLv.setAdapter(newMemberApplyAdapter);
        newMemberApplysLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an application opens its details; approving or refusing is also possible
                // straight from the row buttons.
                startWithMember(ApplyDetailsActivity.class, newMemberApplyAdapter.getItem(position));
            }
        });

        // The past-records list has no click handling.
        historyRecordAdapter = new HistoryRecordAdapter(this);
        ((ListView) findViewById(R.id.lv_history_records)).setAdapter(historyRecordAdapter);
    }

    /**
     * Empty because loading is tied to onStart, which also covers returning from the other
     * screens.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 每次回到本界面都重新加载，审批、移出、备注和添加的结果才能显示
        presenter.loadManagerInfo(roomEnt);
    }

    /**
     * Stamps the room address and id onto the member before passing it, so the next screen knows
     * the room; for example, room id 12 gives roomId "12". This changes the adapter's own item in
     * place.
     */
    private void startWithMember(Class<?> cls, RoomMemberEnt member) {
        member.roomAddr = roomEnt.roomAddr;
        member.roomId = String.valueOf(roomEnt.id);
        Intent intent = new Intent(this, cls);
        intent.putExtra("room_member", member);
        startActivity(intent);
    }

    @Override
    protected void onTitleRightClick(View v) {
        Intent intent = new Intent(this, AddMemberActivity.class);
        intent.putExtra("room", roomEnt);
        startActivity(intent);
    }

    @Override
    public void loadManagerInfoFinish(RoomMemberManagerEnt roomMemberManagerEnt) {
        // The contract allows any of the three lists to be null; each is handed to its adapter as
        // received.
        formalMemeberAdapter.setData(roomMemberManagerEnt.formalMembers);
        newMemberApplyAdapter.setData(roomMemberManagerEnt.newMemberApplys);
        historyRecordAdapter.setData(roomMemberManagerEnt.historyRecords);
    }

    @Override
    public void loadManagerInfoHistoryFinish(List<RoomMemberEnt> historyRecords) {
        historyRecordAdapter.setData(historyRecords);
    }

    @Override
    public void onDelete(final RoomMemberEnt memberEnt) {
        // Asks for a removal remark. On confirm it closes the dialog, puts the remark and the room
        // id on the member and sends the removal; an empty remark is accepted here.
        DeleteMemberDialog dialog = new DeleteMemberDialog(this);
        dialog.setOnConfirmListener(new DeleteMemberDialog.OnConfirmListener() {
            @Override
            public void onConfirm(DeleteMemberDialog dialog, String remark) {
                dialog.dismiss();
                memberEnt.reason = remark;
                memberEnt.roomId = String.valueOf(roomEnt.id);
                memberDetailsPresenter.deleteMember(memberEnt);
            }
        });
        dialog.show();
    }

    @Override
    public void onAgree(RoomMemberEnt memberEnt) {
        // Approval is sent at once, with no confirmation dialog.
        applyDetailsPresenter.approvalPass(memberEnt);
    }

    @Override
    public void onRefused(final RoomMemberEnt memberEnt) {
        RefuseMemberDialog dialog = new RefuseMemberDialog(this);
        dialog.setOnConfirmListener(new RefuseMemberDialog.OnConfirmListener() {
            @Override
            public void onConfirm(RefuseMemberDialog dialog) {
                String reason = dialog.getReason();
                // An empty reason keeps the dialog open and shows a prompt; only a non-empty
                // reason is sent.
                if (TextUtils.isEmpty(reason)) {
                    showToast(R.string.please_input_refuse_reason);
                    return;
                }
                dialog.dismiss();
                memberEnt.reason = reason;
                applyDetailsPresenter.refusedApply(memberEnt);
            }
        });
        dialog.show();
    }

    @Override
    public void approvalPassSuccess() {
        // Each success callback reloads all three lists instead of editing the adapters locally.
        presenter.loadManagerInfo(roomEnt);
    }

    @Override
    public void refusedApplySuccess() {
        presenter.loadManagerInfo(roomEnt);
    }

    @Override
    public void deleteMemberSuccess(RoomMemberEnt roomMemberEnt) {
        presenter.loadManagerInfo(roomEnt);
    }

    @Override
    protected void onDestroy() {
        // The two extra presenters are not the one returned by createPresenter, so they are
        // released here explicitly.
        applyDetailsPresenter.release();
        memberDetailsPresenter.release();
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

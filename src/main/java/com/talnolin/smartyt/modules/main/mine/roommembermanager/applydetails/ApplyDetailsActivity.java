/*
 * Shows a room member's join application (phone, room address and reason) and lets the user
 * approve or refuse it. The entity arrives as the "room_member" parcelable extra in onCreate, and
 * initViews binds and fills the views. Both buttons hand that same entity to the presenter, which
 * calls back approvalPassSuccess or refusedApplySuccess to close the screen. Refusing first asks
 * for a reason in a dialog.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.applydetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.talnolin.smartyt.modules.main.mine.roommembermanager.RefuseMemberDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 界面：审批页面
 */
public class ApplyDetailsActivity extends CommonBaseActivity<ApplyDetailsContract.IApplyDetailsPresenter>
        implements ApplyDetailsContract.IApplyDetailsView {

    private Unbinder unbinder;

    @BindView(R.id.tv_member_apply_phone)
    TextView memberPhoneTv;

    @BindView(R.id.tv_apply_in_room_add)
    TextView roomAddTv;

    @BindView(R.id.tv_member_apply_reason)
    TextView applyReasonTv;

    private RoomMemberEnt roomMemberEnt;

    @Override
    public ApplyDetailsContract.IApplyDetailsPresenter createPresenter() {

        return new ApplyDetailsPresenter(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If the extra is missing this is null, and initViews would then throw on the first
        // setText.
        roomMemberEnt = getIntent().getParcelableExtra("room_member");

        setContentView(R.layout.apply_details_activity);

    }

    @Override
    public void initViews() {

        // Binding must happen before the fields below are used; the returned unbinder is kept so
        // onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        setTitle(R.string.apply_details);

        memberPhoneTv.setText(roomMemberEnt.phoneNum);
        roomAddTv.setText(roomMemberEnt.roomAddr);
        applyReasonTv.setText(roomMemberEnt.reason);
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_approval_pass)
    public void approvalPass(View v){

        presenter.approvalPass(roomMemberEnt);

    }

    @OnClick(R.id.btn_refused_apply)
    public void refusedApply(View v){

        //弹出dialog输入拒绝原因
        RefuseMemberDialog refuseMemberDialog = new RefuseMemberDialog(this);
        refuseMemberDialog.setOnConfirmListener(new RefuseMemberDialog.OnConfirmListener() {
            @Override
            public void onConfirm(RefuseMemberDialog dialog) {
                // An empty reason shows a toast and returns without dismissing, so the dialog
                // stays open for another try.
                String reason = dialog.getReason();
                if(TextUtils.isEmpty(reason)){
                    showToast(R.string.please_input_refuse_reason);
                    return;
                }
                dialog.dismiss();
                // The refusal reason overwrites the applicant's reason in the entity, and that
                // entity is what the presenter sends.
                roomMemberEnt.reason = reason;
                presenter.refusedApply(roomMemberEnt);
            }
        });

        refuseMemberDialog.show();

    }

    @Override
    public void approvalPassSuccess() {

        finish();

    }

    @Override
    public void refusedApplySuccess() {

        finish();

    }

    @Override
    protected void onDestroy() {

        // unbinder is null if initViews never ran, and unbind may run only once, so it is guarded
        // here.
        if(unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can track when this screen is
        // visible.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

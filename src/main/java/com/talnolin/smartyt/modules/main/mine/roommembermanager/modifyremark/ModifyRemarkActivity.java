/*
 * Lets the user edit the remark of a room member passed in the launching intent. Views are bound
 * in initViews and the member is read in loadData. Tapping save copies the trimmed text into the
 * member and then asks the presenter to store it. The presenter answers through
 * modifyRemarkFinish, which closes the screen on success or shows the error message.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.modifyremark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.RoomMemberEnt;
import com.umeng.analytics.MobclickAgent;

public class ModifyRemarkActivity extends CommonBaseActivity<ModifyRemarkContract.IModifyRemarkPresenter>
        implements ModifyRemarkContract.IModifyRemarkView {

    @BindView(R.id.et_member_remark)
    EditText memberRemarkEt;

    private Unbinder unbinder;

    private RoomMemberEnt roomMemberEnt;

    @Override
    public ModifyRemarkContract.IModifyRemarkPresenter createPresenter() {
        return new ModifyRemarkPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_remark_activity);
    }

    @Override
    public void initViews() {
        // Binding needs the layout that onCreate has already set, since the binder looks views up
        // in it; the returned unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.modify_remark);

    }

    @Override
    public void loadData() {
        // modifyRemark reads this member, so the intent must carry it under "room_member".
        roomMemberEnt = getIntent().getParcelableExtra("room_member");
    }

    @OnClick(R.id.iv_member_remark_del)
    public void clearInput(View v) {
        memberRemarkEt.setText("");
    }

    @OnClick(R.id.btn_modify_remark_save)
    public void modifyRemark(View v) {
        String remark = memberRemarkEt.getText().toString().trim();
        // Blank or whitespace-only input is ignored with no feedback: for example, "  " trims to
        // "" and no request is sent.
        if (!TextUtils.isEmpty(remark)) {
            // The member object is changed before the request, so it holds the new remark even if
            // saving fails.
            roomMemberEnt.reason = remark;
            presenter.modifyRemark(roomMemberEnt);
        }
    }

    @Override
    public void modifyRemarkFinish(boolean result, String errMsg) {
        if (result) {
            finish();
        } else {
            showToast(errMsg);
        }
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if initViews never ran; the guard keeps onDestroy from calling
        // unbind on null.
        if (unbinder != null) {
            unbinder.unbind();
        }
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

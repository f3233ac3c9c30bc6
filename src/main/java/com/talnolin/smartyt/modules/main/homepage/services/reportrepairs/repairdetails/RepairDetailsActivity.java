/*
 * Shows one repair request in full and lets the user cancel it, delete it or comment on it,
 * depending on its state. The repair from the "repair" extra fills the basic fields in initViews.
 * The presenter then loads the room address, images and progress log, which arrive in
 * loadRepairDetailsSuccess. Cancel and delete each ask for confirmation first and finish with
 * RESULT_CANCEL or RESULT_DELETE, the repair placed in the intent. A RESULT_OK from the comment
 * screen triggers a reload.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repairdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.intf.dialog.ConfirmDialog;
import com.talnolin.smartyt.entity.RepairEnt;
import com.talnolin.smartyt.modules.base.BigImageActivity2;
import com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment.RepairCommentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 报修详情界面
 */
public class RepairDetailsActivity extends CommonBaseActivity<RepairDetailsContract.IRepairDetailsPresenter> implements RepairDetailsContract.IRepairDetailsView {
    /**
     * Result codes sent back to the caller together with the repair under "repair"; they differ
     * from Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_CANCEL = 1001;
    public static final int RESULT_DELETE = 1002;
    private static final int REQUEST_COMMENT = 1001;
    @BindView(R.id.tv_repair_state)
    TextView repairStateTv;
    @BindView(R.id.tv_repair_number)
    TextView repairNumberTv;
    @BindView(R.id.tv_repair_time)
    TextView repairTimeTv;
    @BindView(R.id.tv_repair_area)
    TextView repairAreaTv;
    @BindView(R.id.tv_repair_type)
    TextView repairTypeTv;
    @BindView(R.id.tv_repair_description)
    TextView repairDescriptionTv;
    @BindView(R.id.tv_repair_room_address)
    TextView roomAddressTv;
    @BindView(R.id.tv_repair_contacts)
    TextView contactsTv;
    @BindView(R.id.tv_repair_contact_info)
    TextView contactInfoTv;
    @BindView(R.id.gv_details_repair_image)
    GridView repairImageGv;
    @BindView(R.id.lv_repair_progress_trace)
    ListView repairTraceLv;
    @BindView(R.id.rl_repair_comment)
    RelativeLayout commentRl;
    private Unbinder unbinder;
    private RepairEnt repairEnt;
    /**
     * False until the first onResume, which only sets it; each later resume, such as after
     * returning from another screen, reloads the details.
     */
    private boolean isOne  = false;
    private RepairImageAdapter repairImageAdapter;

    @Override
    public RepairDetailsContract.IRepairDetailsPresenter createPresenter() {
        return new RepairDetailsPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repairEnt = (RepairEnt) getIntent().getSerializableExtra("repair");
        setContentView(R.layout.repair_details_activity);
    }

    @Override
    public void onResume() {
        if (isOne) {
            presenter.loadRepairDetails(repairEnt);
        } else {
            isOne = true;
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.repair_details);

        // The state code picks the title's right action. States 1, 2 and 8 get a cancel text.
        // State 4 shows the comment row and then falls through to 5, 7 and 9, which get a delete
        // icon. Any other state gets neither.
        switch (repairEnt.state) {
            case 1:
            case 2:
            case 8:
                setRightTitle(R.string.cancel);
                break;
            case 4:
                commentRl.setVisibility(View.VISIBLE);
            case 5:
            case 7:
            case 9:
                setRightCompoundDrawables(0, R.drawable.title_icon_delete);
                break;
        }
        // 报修的状态
        String[] repairStates = getResources().getStringArray(R.array.repair_state);
        // State codes start at 1 while the array starts at 0, so state 3 shows repairStates[2]; a
        // state of 0 or less, or past the array's end, leaves the text as the layout set it.
        if (repairEnt.state > 0 && repairEnt.state <= repairStates.length) {
            repairStateTv.setText(repairStates[repairEnt.state - 1]);
        }
        repairNumberTv.setText(repairEnt.orderId);
        repairTimeTv.setText(repairEnt.createDate);
        repairAreaTv.setText(repairEnt.areaName);
        repairTypeTv.setText(repairEnt.names);
        repairDescriptionTv.setText(repairEnt.content);
        contactsTv.setText(repairEnt.name);
        contactInfoTv.setText(repairEnt.phoneNum);
    }

    @Override
    public void loadData() {
        // 加载报修详情
        presenter.loadRepairDetails(repairEnt);
    }

    @Override
    public void loadRepairDetailsSuccess(final RepairEnt repairEnt) {
        roomAddressTv.setText(repairEnt.roomAddr);
        // The grid is shown and given an adapter only when url is non-null and non-empty;
        // otherwise it keeps its layout visibility.
        if (repairEnt.url != null && repairEnt.url.size() > 0) {
            repairImageGv.setVisibility(View.VISIBLE);
            repairImageAdapter = new RepairImageAdapter(this, repairEnt.url);
            repairImageGv.setAdapter(repairImageAdapter);
            // 设置每一项的点击事件
            repairImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The cast needs url to be an ArrayList at runtime; the tapped cell's position is
                // passed on together with the whole list.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 跳转到大图查看的界面
                    lookBigImage((ArrayList<String>) repairEnt.url, position);
                }
            });
        }
        // 展示报修进度信息
        repairTraceLv.setAdapter(new RepairTraceAdapter(this, repairEnt.logs));
        // State 5 hides the comment row that initViews shows for state 4, so after a comment and a
        // reload the button is gone.
        if (5 == repairEnt.state) {
            commentRl.setVisibility(View.GONE);
        }
    }


    /**
     * 跳转到查看大图界面
     */
    private void lookBigImage(ArrayList<String> url, int position) {
        Intent intent = new Intent(this, BigImageActivity2.class);
        intent.putStringArrayListExtra("picture_path_web", url);
        intent.putExtra("picture_place_web", position);
        startActivity(intent);
    }

    @Override
    public void cancelRepairSuccess(RepairEnt repairEnt) {
        // 回到报修首页
        Intent intent = getIntent();
        // getIntent reuses the intent that started this screen, so the caller gets its own extras
        // back with "repair" replaced by the given entity.
        intent.putExtra("repair", repairEnt);
        setResult(RESULT_CANCEL, intent);
        finish();
    }

    @Override
    public void deleteRepairSuccess(RepairEnt repairEnt) {
        Intent intent = getIntent();
        intent.putExtra("repair", repairEnt);
        setResult(RESULT_DELETE, intent);
        finish();
    }

    /**
     * Uses the same state groups as initViews (1, 2, 8 cancel; 4, 5, 7, 9 delete), so the action
     * matches the text or icon shown; any other state does nothing.
     */
    @Override
    protected void onTitleRightClick(View v) {
        // 根据报修状态取消或删除报修
        switch (repairEnt.state) {
            case 1:
            case 2:
            case 8:
                // 弹出确认对话框
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(R.string.confirm_cancel_repair);
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.cancelRepair(repairEnt);
                    }
                });
                dialog.show();
                break;
            case 4:
            case 5:
            case 7:
            case 9:
                // 弹出确认对话框
                final ConfirmDialog deleteDialog = new ConfirmDialog(this);
                deleteDialog.setMessage(R.string.confirm_delete_repair);
                deleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.deleteRepair(repairEnt);
                    }
                });
                deleteDialog.show();
                break;
        }
    }

    /**
     * 跳转到评论界面
     */
    @OnClick(R.id.btn_repair_comment)
    public void comment(View v) {
        Intent intent = new Intent(this, RepairCommentActivity.class);
        intent.putExtra("repair", repairEnt);
        // Started for a result so onActivityResult can reload once the comment is saved.
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a saved comment reloads here: RepairCommentActivity returns RESULT_OK after saving,
        // while leaving with back gives RESULT_CANCELED.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COMMENT) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // unbinder is null if initViews never ran, and unbinding twice would throw, so it is
        // checked and used once here.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}

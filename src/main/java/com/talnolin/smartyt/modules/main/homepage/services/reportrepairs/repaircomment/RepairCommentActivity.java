/*
 * Screen where the user rates a repair and writes a comment, then hands the repair back to the
 * screen that opened it. The repair arrives as a Serializable extra under "repair", and initViews
 * binds the views and shows its order id. submit checks the text and passes a new RepairEnt
 * holding only id, grade and remark to the presenter. submitCommentSuccess sets the repair to
 * state 5 and returns it with RESULT_OK.
 */
package com.talnolin.smartyt.modules.main.homepage.services.reportrepairs.repaircomment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.RepairEnt;
import com.umeng.analytics.MobclickAgent;

/**
 * 报修的评论界面
 */
public class RepairCommentActivity extends CommonBaseActivity<RepairCommentContract.IRepairCommentPresenter> implements RepairCommentContract.IRepairCommentView {
    @BindView(R.id.tv_comment_repair_number)
    TextView repairNumberTv;
    @BindView(R.id.rb_comment_star)
    RatingBar commentStarRb;
    @BindView(R.id.et_comment_content)
    EditText commentContentEt;
    private Unbinder unbinder;
    private RepairEnt repairEnt;

    @Override
    public RepairCommentContract.IRepairCommentPresenter createPresenter() {
        return new RepairCommentPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取报修实体
        repairEnt = (RepairEnt) getIntent().getSerializableExtra("repair");
        // repairEnt is set just above; initViews reads repairEnt.orderId, so a missing "repair"
        // extra fails there with a NullPointerException.
        setContentView(R.layout.repair_comment_activity);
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

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.repair_comment);

        repairNumberTv.setText(repairEnt.orderId);
    }

    @Override
    public void loadData() {

    }

    /**
     * 提交评论内容
     *
     * @param v view
     */
    @OnClick(R.id.btn_comment_submit)
    public void submit(View v) {
        RepairEnt commentRepair = new RepairEnt();
        commentRepair.id = repairEnt.id;
        // getRating returns a float and the cast truncates, so 3.5 stars is sent as grade 3.
        commentRepair.grade = (int) commentStarRb.getRating();
        String commentContent = commentContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            showToast(R.string.empty_comment_content);
        } else if (commentContent.length() < 10) {
            showToast(R.string.empty_comment_content_ten);
        } else {
            if (TextUtils.isEmpty(commentContent)) {
                commentContent = "";
            }
            commentRepair.remark = commentContent;
            presenter.submitComment(commentRepair);
        }
    }

    /**
     * 提交评论内容成功
     */
    @Override
    public void submitCommentSuccess() {
        // 回到报修详情界面
        Intent intent = getIntent();
        // The returned entity is set to state 5, the state in which the details screen hides its
        // comment row; the -1 below equals Activity.RESULT_OK, which the details screen checks
        // before it reloads.
        repairEnt.state = 5;
        intent.putExtra("repair", repairEnt);
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

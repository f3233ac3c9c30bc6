/*
 * Screen where the user rates and comments on a praise/complaint entry passed in through the
 * intent. It checks the comment text and sends a new entity holding the id, grade and remark to
 * the presenter. On success it returns the original entry, with state set to 5, as the activity
 * result.
 */
package com.talnolin.smartyt.modules.main.homepage.services.praisecomplain.complaincomment;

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
import com.talnolin.smartyt.entity.PraiseComplainEnt;
import com.umeng.analytics.MobclickAgent;

public class ComplainCommentActivity extends CommonBaseActivity<ComplainCommentContract.IComplainCommentPresenter>
        implements ComplainCommentContract.IComplainCommentView {

    private Unbinder unbinder;
    @BindView(R.id.tv_tv_comment_repair_number_str)
    TextView numberTitleTv;
    @BindView(R.id.tv_comment_repair_number)
    TextView numberTv;
    @BindView(R.id.rb_comment_star)
    RatingBar commentStarRb;
    @BindView(R.id.et_comment_content)
    EditText commentContentEt;
    private PraiseComplainEnt complainEnt;

    @Override
    public ComplainCommentContract.IComplainCommentPresenter createPresenter() {
        return new ComplainCommentPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry must be present under the "praise_complain" extra, because initViews and
        // submitCommentSuccess read it without a null check.
        complainEnt = (PraiseComplainEnt) getIntent().getSerializableExtra("praise_complain");
        setContentView(R.layout.repair_comment_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to the analytics agent so that page time is
        // recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        // Fields marked BindView stay null until this binding runs.
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.praise_complain_comment);
        numberTitleTv.setText(R.string.praise_complain_no);
        numberTv.setText(String.valueOf(complainEnt.orderId));
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_comment_submit)
    public void submit(View view) {

        // Only id, grade and remark are sent, in a new entity rather than the one received through
        // the intent.
        PraiseComplainEnt commentRepair = new PraiseComplainEnt();
        commentRepair.id = complainEnt.id;
        // The rating is truncated to an int; for example, 3.5 stars become grade 3.
        commentRepair.grade = (int) commentStarRb.getRating();

        String commentContent = commentContentEt.getText().toString().trim();
        // The trimmed text must be non-empty and at least 10 characters long; for example, "  good
        // " trims to 4 characters and is rejected with the ten-character message.
        if (TextUtils.isEmpty(commentContent)) {
            showToast(R.string.empty_comment_content);
            return;
        } else if (commentContent.length() < 10) {
            showToast(R.string.empty_comment_content_ten);
            return;
        }
        commentRepair.remark = TextUtils.isEmpty(commentContent) ? "" : commentContent;

        presenter.submitComment(commentRepair);
    }

    @Override
    public void submitCommentSuccess() {
        Intent intent = getIntent();
        // The received entry is marked with state 5 and sent back with RESULT_OK under the same
        // extra key it arrived with.
        complainEnt.state = 5;
        intent.putExtra("praise_complain", complainEnt);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the screen is destroyed before initViews has bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

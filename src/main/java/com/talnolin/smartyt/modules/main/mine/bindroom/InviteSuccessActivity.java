/*
 * Shows a fixed result page with a title, one line of text and a finish button that closes the
 * activity. initViews passes the invitation strings to showResult. Subclasses override initViews
 * to reuse the same layout with other strings. No data is loaded.
 */
package com.talnolin.smartyt.modules.main.mine.bindroom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 邀请业主的短信已发送的结果页，点击完成关闭
 */
public class InviteSuccessActivity extends CommonBaseActivity {

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_result_layout);
    }

    @Override
    public void initViews() {
        showResult(R.string.invite_sent, R.string.invite_success);
    }

    /**
     * 结果页的标题和提示语，点击完成关闭
     */
    protected void showResult(int titleId, int textId) {
        // This must run after setContentView, because it looks up views in room_result_layout.
        setTitle(titleId);
        ((TextView) findViewById(R.id.tv_room_result)).setText(textId);
        findViewById(R.id.btn_room_result_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause; subclasses inherit it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

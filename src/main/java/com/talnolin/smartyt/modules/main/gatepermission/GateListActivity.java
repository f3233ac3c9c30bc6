/*
 * Shows a sliding panel listing the gates passed in by the caller and returns the one the user
 * picks. initViews binds views, fills GateListAdapter from the serializable "gates" extra and
 * slides the panel in; loadData does nothing and no presenter is used. Choosing a row stores the
 * entity under "gate" with RESULT_OK, while cancel and back set no result; all three paths go
 * through close, which slides the panel out and finishes the activity only when that animation
 * ends.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.intf.AnimationListenerAdapter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.utils.AnimUtils;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 描述:门禁名称选择
 */
public class GateListActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ll_gate_list)
    LinearLayout gateListRl;
    @BindView(R.id.lv_gate_list)
    ListView gateListLv;

    private GateListAdapter adapter;

    private Unbinder unbinder;

    @Override
    public IBasePresenter createPresenter() {
        // No presenter logic is needed, so the shared empty presenter is returned.
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoTitleBar();
        setContentView(R.layout.gate_list_activity);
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
        adapter = new GateListAdapter(this);
        gateListLv.setAdapter(adapter);

        // The cast expects the caller to have put an ArrayList under "gates"; a missing extra
        // gives null, which is passed straight to setData.
        ArrayList<GatePermissionEnt> permissionEnts
                = (ArrayList<GatePermissionEnt>) getIntent().getSerializableExtra("gates");
        adapter.setData(permissionEnts);
        gateListRl.startAnimation(AnimUtils.createTranslationInAnimation());

        gateListLv.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_gate_cancel)
    public void cancel(View v) {
        close();
    }

    /**
     * Back is routed through close so it plays the same exit animation instead of finishing at
     * once.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    public void close() {
        TranslateAnimation animation = AnimUtils.createTranslationOutAnimation();
        animation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing only after the slide-out ends keeps the panel on screen for the whole
                // animation.
                GateListActivity.this.finish();
            }
        });
        gateListRl.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // unbinder is set only in initViews; unbinding clears the view fields and the cancel
        // listener before the activity goes away.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GatePermissionEnt ent = adapter.getItem(position);
        // Reuses the launching intent as the result, so the returned intent still carries the
        // "gates" list alongside "gate".
        Intent data = getIntent();
        data.putExtra("gate", ent);
        setResult(Activity.RESULT_OK, data);
        close();
    }
}

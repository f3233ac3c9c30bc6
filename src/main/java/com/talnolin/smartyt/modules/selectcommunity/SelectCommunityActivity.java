/*
 * Shows the communities loaded by the presenter, lets the user pick one, saves it and opens the
 * main page, closing this screen. A null or empty result hides the list and shows a retry layout
 * whose click asks the presenter to load again. initViews must have run before
 * loadCommunitiesFinish, because that method uses the bound views and the adapter. Analytics
 * sessions are opened in onResume and closed in onPause.
 */
package com.talnolin.smartyt.modules.selectcommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.modules.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 项目欢迎页
 *
 */
public class SelectCommunityActivity extends CommonBaseActivity<SelectCommunityContract.ISelectCommunityPresenter> implements
        SelectCommunityContract.ISelectCommunityView, AdapterView.OnItemClickListener {

    @BindView(R.id.lv_select_community_list)
    ListView communityListLv;
    // 再试一次布局
    @BindView(R.id.again_tv)
    TextView again;

    @BindView(R.id.again_layout)
    RelativeLayout again_layout;

    private CommunityAdapter adapter;
    private Unbinder unbinder;

    @Override
    public SelectCommunityContract.ISelectCommunityPresenter createPresenter() {
        // The activity serves as both the context and the view for the presenter.
        return new SelectCommunityPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoTitleBar();
        setContentView(R.layout.select_community_activity);
    }

    @Override
    public void initViews() {
        // Keeping the unbinder lets onDestroy release the view references.
        unbinder = ButterKnife.bind(this);
        adapter = new CommunityAdapter(this);
        communityListLv.setAdapter(adapter);
        communityListLv.setOnItemClickListener(this);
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
    public void loadData() {
        // 装载所有小区信息
        presenter.loadCommunities();
    }

    @Override
    public void loadCommunitiesFinish(List<CommunityEnt> communityEnts) {
        // A null list and an empty list both take the retry branch below.
        if (communityEnts != null && communityEnts.size() > 0) {
            if (!communityListLv.isShown()) {
                communityListLv.setVisibility(View.VISIBLE);
            }
            // The retry layout is hidden only while its text is actually on screen, which happens
            // after an earlier empty result.
            if (again.isShown()) {
                again_layout.setVisibility(View.GONE);
            }
            adapter.setData(communityEnts);
        } else {
            communityListLv.setVisibility(View.GONE);
            again_layout.setVisibility(View.VISIBLE);

            // The listener is set again on each empty result; every click starts a fresh load.
            again_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadCommunities();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the screen being destroyed before initViews ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is saved before the main page starts, so it is already stored when that page
        // opens.
        presenter.saveCommunity(adapter.getItem(position));
        gotoMainPage();
    }

    private void gotoMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes this screen, so going back from the main page does not return here.
        finish();
    }

}

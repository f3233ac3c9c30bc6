/*
 * Screen that shows the current community and a list of communities to switch to. The current
 * community comes from the cache through the change presenter, and the list is loaded by a
 * separate CommunityPresenter. Tapping an item saves it as the current community, returns
 * RESULT_OK and closes the screen. Both presenters' work and the view bindings are released in
 * onDestroy.
 */
package com.talnolin.smartyt.modules.changecommunity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.modules.base.CommunityContract;
import com.talnolin.smartyt.modules.base.CommunityPresenter;
import com.talnolin.smartyt.modules.selectcommunity.CommunityAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChangeCommunityActivity extends CommonBaseActivity<ChangeCommunityContract.IChangeCommunityPresenter> implements ChangeCommunityContract.IChangeCommunityView, CommunityContract.ICommunityView, AdapterView.OnItemClickListener {

    private Unbinder unbinder;
    @BindView(R.id.tv_current_community)
    TextView currentCommunityTv;
    @BindView(R.id.lv_change_community_list)
    ListView communityListLv;

    private CommunityAdapter adapter;

    private CommunityContract.ICommunityPresenter communityPresenter;


    @Override
    public ChangeCommunityContract.IChangeCommunityPresenter createPresenter() {
        return new ChangeCommunityPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second presenter that supplies the community list through loadCommunitiesFinish. It is
        // not the one returned by createPresenter, so this class releases it itself in onDestroy.
        communityPresenter = new CommunityPresenter<>(this, this);
        setContentView(R.layout.change_community_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        // Views must be bound before currentCommunityTv or communityListLv are used below.
        unbinder = ButterKnife.bind(this);



        setTitle(R.string.select_community);

        adapter = new CommunityAdapter(this);

        communityListLv.setAdapter(adapter);
        communityListLv.setOnItemClickListener(this);

        // Read from the community cache; a null result would fail on name, so a community must
        // already be saved before this screen opens.
        CommunityEnt currentCommunity = presenter.getCommunityEnt();
        currentCommunityTv.setText(getString(R.string.current_community, currentCommunity.name));
        // Tells the adapter which entry is current; the list data itself arrives later through
        // loadCommunitiesFinish.
        adapter.setCurrentCommunity(currentCommunity);

    }

    @Override
    public void loadData() {
        communityPresenter.loadCommunities();
    }

    @Override
    public void loadCommunitiesFinish(List<CommunityEnt> list) {
        adapter.setData(list);
    }

    @Override
    protected void onDestroy() {

        // Releases the list presenter and clears the bindings before the base class's own
        // teardown.
        if (communityPresenter != null) {
            communityPresenter.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommunityEnt communityEnt = adapter.getItem(position);
        // The choice is passed on through the cache; the result carries no data, only RESULT_OK.
        presenter.saveCommunity(communityEnt);

        setResult(RESULT_OK);
        finish();
    }
}

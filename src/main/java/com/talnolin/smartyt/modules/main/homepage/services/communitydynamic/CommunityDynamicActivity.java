/*
 * Shows the community's news items in a list with pull-to-refresh and load-more, and opens an item
 * in a detail screen when it is tapped. Every load goes through the presenter with currentPage.
 * The presenter reports back through loadDynamicsFinish, which replaces the list for page 1 and
 * appends to it for later pages. currentPage is the only paging state: a pull-down refresh resets
 * it, and only a successful, non-empty result advances it. The bound views exist only after
 * initViews has run, and onDestroy releases that binding.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.talnolin.mis.mmsdk.common.widget.refreshview.MMClassicRefreshView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.common.utils.DateParserUtils;
import com.talnolin.smartyt.entity.DynamicEnt;
import com.talnolin.smartyt.modules.main.homepage.services.DynamicDetailsTwoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CommunityDynamicActivity extends CommonBaseActivity<CommunityDynamicContract.ICommunityDynamicPresenter>
        implements CommunityDynamicContract.ICommunityDynamicView, AdapterView.OnItemClickListener,
        CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener
{

    private Unbinder unbinder;

    @BindView(R.id.can_content_view)
    ListView dynamicListLv;
    @BindView(R.id.crl_dynamic_refresh)
    CanRefreshLayout refreshCrl;
    @BindView(R.id.can_refresh_header)
    MMClassicRefreshView refreshHeaderView;

    /**
     * Created in initViews, so it is null before then.
     */
    private CommunityDynamicAdapter dynamicAdapter;

    /**
     * 首页
     */
    private int currentPage = 1;

    @Override
    public CommunityDynamicContract.ICommunityDynamicPresenter createPresenter()
    {
        return new CommunityDynamicPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_dynamic_activity);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void initViews()
    {
        //绑定注解框架
        unbinder = ButterKnife.bind(this);
        setTitle(R.string.community_dynamic);

        // The adapter starts with no data; rows appear once loadDynamicsFinish fills it.
        dynamicAdapter = new CommunityDynamicAdapter(this);
        dynamicListLv.setAdapter(dynamicAdapter);
        dynamicListLv.setOnItemClickListener(this);

        refreshCrl.setOnRefreshListener(this);
        refreshCrl.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData()
    {
        //加载资讯列表
        presenter.loadDynamicList(currentPage);
    }


    /**
     * 头部刷新
     */
    @Override
    public void onRefresh() {

        // Going back to page 1 makes the next result replace the whole list instead of being
        // appended to it.
        currentPage = 1;

        presenter.loadDynamicList(currentPage);
    }

    /**
     * 底部刷新加载更多
     */
    @Override
    public void onLoadMore() {

        // currentPage already points one past the last page that loaded, so this request asks for
        // the next page.
        presenter.loadDynamicList(currentPage);
    }

    @Override
    public void loadDynamicsFinish(boolean result, List<DynamicEnt> dynamicEnts) {

        // Both indicators are stopped whatever the outcome, because this single callback ends both
        // kinds of load.
        refreshCrl.refreshComplete();
        refreshCrl.loadMoreComplete();

        // On failure or an empty page currentPage stays where it is, so the next load-more asks
        // for the same page again. Example: after pages 1 and 2 have loaded, currentPage is 3, and
        // an empty reply leaves it at 3.
        if (result && dynamicEnts != null && dynamicEnts.size() != 0)
        {
            // Page 1 covers the first load and every pull-down refresh: the list is replaced and
            // the header shows the current time as the last refresh time.
            if (currentPage == 1)
            {
                currentPage++;

                refreshHeaderView.setHeadRefreshTime(DateParserUtils.parseDateToString(System.currentTimeMillis()));

                dynamicAdapter.setData(dynamicEnts);
            }
            else
            {
                currentPage++;

                dynamicAdapter.addAll(dynamicEnts);
            }

        }
    }

    @Override
    protected void onDestroy()
    {
        // unbinder is set only in initViews, so it is null if that never ran.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item's addressUrl and a fixed title string are passed under DynamicDetailsActivity's
        // keys to DynamicDetailsTwoActivity.
        DynamicEnt dynamicEnt = (DynamicEnt) dynamicAdapter.getItem(position);
        Intent intent = new Intent(this, DynamicDetailsTwoActivity.class);
        intent.putExtra(DynamicDetailsActivity.KEY_URL, dynamicEnt.addressUrl);
        intent.putExtra(DynamicDetailsActivity.KEY_TITLE, getString(R.string.information_details));
        startActivity(intent);
    }

}

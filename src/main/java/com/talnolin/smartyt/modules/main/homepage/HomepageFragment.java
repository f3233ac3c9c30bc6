/*
 * Home screen fragment for the current community: loadData reads the cached community and fans out
 * to four presenters for service tiles, ads, the notice line, the weather-based address and the
 * community-news red dot, each answering through its own view callback. createPresenter builds the
 * three helper presenters beside the main one, lifecycle methods start and stop the notice
 * rotation, and results from the all-services and change-community screens trigger reloads.
 */
package com.talnolin.smartyt.modules.main.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.entity.AdEnt;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.CommunityredRequstEnt;
import com.talnolin.smartyt.entity.DynamicEnt;
import com.talnolin.smartyt.entity.ServiceItemsEnt;
import com.talnolin.smartyt.entity.WeatherEnt;
import com.talnolin.smartyt.modules.changecommunity.ChangeCommunityActivity;
import com.talnolin.smartyt.modules.main.GetWeatherPresenter;
import com.talnolin.smartyt.modules.main.WeatherContract;
import com.talnolin.smartyt.modules.main.homepage.allservice.AllServiceActivity;
import com.talnolin.smartyt.modules.main.homepage.services.DynamicDetailsTwoActivity;
import com.talnolin.smartyt.modules.main.homepage.services.communitydynamic.CommunityRedpoint.CommunityRedpointContract;
import com.talnolin.smartyt.modules.main.homepage.services.communitydynamic.CommunityRedpoint.CommunityRedpointPresenter;
import com.talnolin.smartyt.modules.main.homepage.services.communitydynamic.DynamicDetailsActivity;

import java.util.List;

/**
 * 首页：当前小区、广告、轮播通知、地址、我的服务
 */
public class HomepageFragment extends CommonBaseFragment<HomepageContract.IHomepagePresenter>
        implements HomepageContract.IHomepageView, NoticeContract.INoticeView, WeatherContract.IGetWeatherView,
        CommunityRedpointContract.ICommunityRedpointView, AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "HomepageFragment";
    /**
     * Compared with a tile's name in onItemClick to spot the community news tile, whose red dot is
     * cleared on open.
     */
    private static final String COMMUNITY_DYNAMIC = "社区动态";
    /**
     * Request codes for the two screens whose results onActivityResult acts on.
     */
    private static final int REQUEST_ALL_SERVICE = 1;
    private static final int REQUEST_CHANGE_COMMUNITY = 2;

    private TextView communityTv;
    private TextView addressTv;
    private TextView noticeTv;
    private LinearLayout adsLl;
    private GridView servicesGv;
    private ServiceItemsAdapter adapter;
    private NoticePresenter noticePresenter;
    private GetWeatherPresenter weatherPresenter;
    private CommunityRedpointPresenter redpointPresenter;
    /**
     * Notice currently shown; null until one arrives, and the notice click does nothing while it
     * is null.
     */
    private DynamicEnt currentNotice;

    @Override
    protected int getRootViewResid() {
        return R.layout.homepage_fragment;
    }

    @Override
    public HomepageContract.IHomepagePresenter createPresenter() {
        // The helper presenters are built together with the main one and released in onDestroy.
        noticePresenter = new NoticePresenter(getActivity(), this);
        weatherPresenter = new GetWeatherPresenter(getActivity(), this);
        redpointPresenter = new CommunityRedpointPresenter(getActivity(), this);
        return new HomepagePresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 先找到控件，initViews/loadData 在 super 中执行
        communityTv = (TextView) view.findViewById(R.id.tv_homepage_community);
        addressTv = (TextView) view.findViewById(R.id.tv_homepage_address);
        noticeTv = (TextView) view.findViewById(R.id.tv_homepage_notice);
        adsLl = (LinearLayout) view.findViewById(R.id.ll_homepage_ads);
        servicesGv = (GridView) view.findViewById(R.id.gv_homepage_services);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        adapter = new ServiceItemsAdapter(getActivity());
        servicesGv.setAdapter(adapter);
        servicesGv.setOnItemClickListener(this);
        communityTv.setOnClickListener(this);
        noticeTv.setOnClickListener(this);
    }

    /**
     * 按缓存的小区加载首页全部内容，切换小区后再次调用
     */
    @Override
    public void loadData() {
        // The community comes from the presenter's cache; its number drives the weather lookup and
        // its id the red-dot request.
        CommunityEnt community = presenter.getCommunityEnt();
        communityTv.setText(community.name);
        addressTv.setText(community.addr);
        // Clears the previous community's notice so an old one cannot be opened before the new
        // list arrives.
        noticeTv.setText("");
        currentNotice = null;
        presenter.loadServices();
        presenter.loadAdList();
        noticePresenter.loadNotice();
        // The weather reply later replaces the address text set above.
        weatherPresenter.getCtiy(community.number);
        redpointPresenter.loadRedpoint(getRedpointRequest());
    }

    private CommunityredRequstEnt getRedpointRequest() {
        CommunityredRequstEnt ent = new CommunityredRequstEnt();
        // The user's phone number from the login cache goes into the request's encryptNum field.
        ent.encryptNum = LoginCacheBiz.getUserInfo(getActivity()).phoneNum;
        ent.communityId = presenter.getCommunityEnt().id;
        return ent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so rotation starts only when it is
        // visible; onHiddenChanged handles later show and hide.
        if (!isHidden()) {
            noticePresenter.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped whatever the visibility, matching the starts in onResume and onHiddenChanged.
        noticePresenter.stopTurning();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            noticePresenter.stopTurning();
        } else {
            noticePresenter.startTurning();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the three helper presenters from createPresenter before the base class teardown
        // runs.
        noticePresenter.release();
        weatherPresenter.release();
        redpointPresenter.release();
        super.onDestroy();
    }

    @Override
    public void loadServicesFinish(List<ServiceItemsEnt> items) {
        adapter.setData(items);
    }

    /**
     * 每条广告一张图加标题，点击打开广告网页
     */
    @Override
    public void loadAdListSuccess(List<AdEnt> data) {
        // Old ad views are cleared first, so a null list leaves the ad area empty.
        adsLl.removeAllViews();
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final AdEnt ad : data) {
            // Inflated against the container for layout params, but attached only by addView
            // below.
            View item = inflater.inflate(R.layout.homepage_ad_item, adsLl, false);
            ((TextView) item.findViewById(R.id.tv_ad_title)).setText(ad.title);
            // Without an image URL the item keeps whatever image its layout defines.
            if (!TextUtils.isEmpty(ad.homeImg)) {
                Glide.with(this).load(ad.homeImg).placeholder(R.drawable.ad_default)
                        .into((ImageView) item.findViewById(R.id.iv_ad_image));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ad without a link still takes the click but does nothing.
                    if (!TextUtils.isEmpty(ad.addressUrl)) {
                        openWebPage(DynamicDetailsTwoActivity.class, ad.addressUrl, ad.title);
                    }
                }
            });
            adsLl.addView(item);
        }
    }

    @Override
    public void loadNoticeSuccess(List<DynamicEnt> data) {
        if (data != null && data.size() > 0) {
            // Only the first notice is shown here; showNextNotice is also the view callback for
            // switching to other notices.
            showNextNotice(data.get(0));
        } else {
            // With a null or empty list a no-data text is shown, and currentNotice stays null from
            // loadData, so taps do nothing.
            noticeTv.setText(R.string.now_notdata);
        }
    }

    @Override
    public void showNextNotice(DynamicEnt next) {
        currentNotice = next;
        noticeTv.setText(next.title);
    }

    @Override
    public void getCtiySuccsse(WeatherEnt weatherEnt) {
        // Replaces the community address set in loadData with province and address from the
        // weather reply.
        addressTv.setText(weatherEnt.province + " " + weatherEnt.addr);
    }

    @Override
    public void loadRedpointFinish(boolean aDispose) {
        // Passes the flag to the tile adapter and redraws the grid so the dot appears or
        // disappears.
        adapter.setRed(aDispose);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeRedpointFinish(boolean aDispose) {
    }

    @Override
    public void onClick(View v) {
        if (v == communityTv) {
            startActivityForResult(new Intent(getActivity(), ChangeCommunityActivity.class), REQUEST_CHANGE_COMMUNITY);
        } else if (v == noticeTv && currentNotice != null) {
            openWebPage(DynamicDetailsActivity.class, currentNotice.addressUrl, getString(R.string.notice_details));
        }
    }

    private void openWebPage(Class<?> clazz, String url, String title) {
        Intent intent = new Intent(getActivity(), clazz);
        // Both detail pages are started with DynamicDetailsActivity's extra keys, including
        // DynamicDetailsTwoActivity for ads.
        intent.putExtra(DynamicDetailsActivity.KEY_URL, url);
        intent.putExtra(DynamicDetailsActivity.KEY_TITLE, title);
        startActivity(intent);
    }

    /**
     * 最后一项“全部服务”进入全部服务页，其余按类名打开服务页面；打开社区动态时清除红点
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceItemsEnt item = adapter.getItem(position);
        // A null item is taken as the all-services tile; its result later reloads the tiles.
        if (item == null) {
            startActivityForResult(new Intent(getActivity(), AllServiceActivity.class), REQUEST_ALL_SERVICE);
            return;
        }
        if (COMMUNITY_DYNAMIC.equals(item.name)) {
            redpointPresenter.removeRedpoint(getRedpointRequest());
            // The red dot is cleared on screen at once instead of waiting for the removal
            // callback, which does nothing.
            loadRedpointFinish(false);
        }
        try {
            // Each tile carries a fully qualified activity class name loaded by reflection; an
            // unknown name is logged and the tap has no effect.
            startActivity(new Intent(getActivity(), Class.forName(item.pageClassName)));
        } catch (Exception e) {
            MMLog.et(TAG, e, "服务页面未找到");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALL_SERVICE) {
            // Tiles are reloaded whatever the result code of the all-services screen.
            presenter.loadServices();
        } else if (requestCode == REQUEST_CHANGE_COMMUNITY && resultCode == Activity.RESULT_OK) {
            // Only a confirmed change reloads; loadData re-reads the cached community and
            // refreshes every section.
            loadData();
        }
    }
}

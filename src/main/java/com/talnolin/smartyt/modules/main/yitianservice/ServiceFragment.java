/*
 * Shows a list of services and, when one is tapped, opens its page in a WebView inside contentRl.
 * loadData asks GetServicePresenter for the list, both initially and whenever the fragment is
 * shown again after being hidden; getServiceListSuccsse fills the adapter. getDetails replaces any
 * earlier WebView, shows contentRl and backTv, and backTv's click hides the page and shows the
 * list. ButterKnife binds the views in onViewCreated, and onDestroyView unbinds them after
 * destroying the WebView.
 */
package com.talnolin.smartyt.modules.main.yitianservice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.intf.SmartWebViewClient;
import com.talnolin.smartyt.entity.ServiceEnt;

import java.util.List;

public class ServiceFragment extends CommonBaseFragment implements
        ServiceContract.IGetServiceView,ServiceAdapter.GetDetailListener{

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.rl_service_content)
    RelativeLayout contentRl;
    @BindView(R.id.service_lv)
    ListView service_lv;

    private WebView wvBrowser;
    private GetServicePresenter getServicePresenter;
    private ServiceAdapter serviceAdapter;
    private Unbinder unbinder;

    @Override
    protected int getRootViewResid() {
        return R.layout.service_fragment;
    }

    @Override
    public IBasePresenter createPresenter() {
        // The working presenter is kept in getServicePresenter, while the base class receives
        // IBasePresenter.EMPTY.
        getServicePresenter =  new GetServicePresenter(getActivity(), this);
        return IBasePresenter.EMPTY;
    }

    @Override
    public void initViews() {
        backTv.setVisibility(View.GONE);
        // Hides the page but keeps the WebView alive; the next getDetails or onDestroyView
        // destroys it.
        backTv.setOnClickListener((View view)->{
            contentRl.setVisibility(View.GONE);
            service_lv.setVisibility(View.VISIBLE);

            backTv.setVisibility(View.GONE);
        });

        serviceAdapter = new ServiceAdapter(getActivity());
        serviceAdapter.setGetDetailsListener(this);
        service_lv.setAdapter(serviceAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills backTv, contentRl and service_lv. initViews dereferences them, so binding has to
        // happen before it runs.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {
        getServicePresenter.getServiceList(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the list each time the fragment becomes visible again, starting a new request
        // every time.
        if(!hidden){
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before unbinding. After unbind, contentRl is null, and backTv's
        // listener would no longer work.
        if (wvBrowser != null) {
            wvBrowser.removeAllViews();
            wvBrowser.destroy();
            wvBrowser = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void getServiceListSuccsse(List<ServiceEnt> serviceEnt) {
        // A null list leaves the adapter's current rows in place.
        if (serviceEnt!= null) {
            serviceAdapter.setData(serviceEnt);
        }
    }

    @Override
    public void getDetails(String url) {

        // release the page opened before, if any
        if (wvBrowser != null) {
            contentRl.removeView(wvBrowser);
            wvBrowser.removeAllViews();
            wvBrowser.destroy();
            wvBrowser = null;
        }

        ViewGroup.LayoutParams layoutparams1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A fresh WebView is built for every tap, so pages never share history or state.
        wvBrowser = new WebView(getActivity());
        wvBrowser.setHorizontalScrollBarEnabled(false);
        wvBrowser.setVerticalScrollBarEnabled(false);
        contentRl.addView(wvBrowser,layoutparams1 );

        WebSettings webSettings = wvBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);

        SmartWebViewClient client = new SmartWebViewClient(getActivity(), backTv);
        wvBrowser.setWebViewClient(client);

        // service_lv is not hidden here; only backTv's click sets it visible again while hiding
        // contentRl.
        contentRl.setVisibility(View.VISIBLE);
        backTv.setVisibility(View.VISIBLE);
        wvBrowser.loadUrl(url);
    }
}

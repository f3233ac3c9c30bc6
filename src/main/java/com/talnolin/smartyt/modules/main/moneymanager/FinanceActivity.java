/*
 * Shows one web page full-screen inside an activity, taking the page address and title from the
 * launching intent. onCreate reads the extras and builds, in code, a RelativeLayout that holds a
 * WebView. initViews sets up the WebView and its error handling, and loadData loads the address;
 * both use wvBrowser, so they need onCreate to have created it first. The back key walks the page
 * history before leaving, a refresh click reloads the address, and onDestroy detaches and destroys
 * the WebView.
 */
package com.talnolin.smartyt.modules.main.moneymanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 财务管理Activity
 */
public class FinanceActivity extends CommonBaseActivity{
    private WebView wvBrowser;

    private String address;

    private String title;

    /**
     * Intent extra key for the page address. When the extra is missing or empty, loadData and
     * onRefreshClick load nothing.
     */
    public static final String KEY_URL = "address_url";

    public static final String KEY_TITLE = "title";
    private RelativeLayout  parentView;
    @Override
    public IBasePresenter createPresenter() {
        return  IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills address and title from the intent. Either is null when its extra was not supplied.
        init();
         parentView = new RelativeLayout(this);
        ViewGroup.LayoutParams layoutparams1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wvBrowser = new WebView(this);
        wvBrowser.setHorizontalScrollBarEnabled(false);
        wvBrowser.setVerticalScrollBarEnabled(false);
        parentView.addView(wvBrowser, layoutparams1);
        // The same match-parent params serve both the WebView inside the layout and the layout
        // itself as the content view.
        setContentView(parentView, layoutparams1);

    }

    private void init(){
        Intent intent =getIntent();
        address = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
    }
    @Override
    public void initViews() {
        setTitle(title);
        setLeftCompoundDrawables(R.drawable.ic_title_close, 0);

        WebSettings webSettings = wvBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        wvBrowser.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error switches to the no-network view. onRefreshClick hides it again
                // after reloading.
                showNotnet(true);
            }
        });
    }

    @Override
    public void loadData() {
        if(!TextUtils.isEmpty(address)) {
            wvBrowser.loadUrl(address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back goes to the WebView's previous page while there is one. Only when the history is
        // empty does the key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvBrowser.canGoBack()) {
            wvBrowser.goBack();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is destroyed. Nulling the field
        // afterwards makes a repeated call skip this block.
        if(wvBrowser != null) {
            parentView.removeView(wvBrowser);
            wvBrowser.removeAllViews();
            wvBrowser.destroy();
            wvBrowser = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRefreshClick(View view) {
        if(!TextUtils.isEmpty(address))
        {
            wvBrowser.loadUrl(address);
        }
        // The no-network view is hidden even when address is empty and nothing was reloaded.
        showNotnet(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be reported in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

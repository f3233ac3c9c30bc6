/*
 * Shows a web page in a full-screen WebView built in code, taking the address and title from the
 * launching intent's extras. onCreate reads the extras and creates the view, so initViews, which
 * sets the title and configures the view, and loadData, which loads the address, depend on it
 * having run first. A nested client sends mailto, geo and tel links to the system and shows the
 * no-network state on load errors, while the back key walks the page history before leaving. Pause
 * and resume are reported to Umeng analytics.
 */
package com.talnolin.smartyt.modules.main.homepage.services;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 其他网页
 */

public class DynamicDetailsTwoActivity extends CommonBaseActivity
{

    private static final String TAG = "DynamicDetailsActivity";
    private WebView wvBrowser;
    private RelativeLayout parentView;
    /**
     * Intent extra keys callers must use to pass the page address and title.
     */
    public static final String KEY_URL = "address_url";
    public static final String KEY_TITLE = "title";
    private String address, title;

    @Override
    public IBasePresenter createPresenter()
    {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();
        parentView = new RelativeLayout(this);
        ViewGroup.LayoutParams viewParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wvBrowser = new WebView(this);
        wvBrowser.setHorizontalScrollBarEnabled(false);
        wvBrowser.setVerticalScrollBarEnabled(false);
        parentView.addView(wvBrowser, viewParam);
        setContentView(parentView, viewParam);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Umeng session tracking needs each onResume matched by an onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void init()
    {
        Intent intent = getIntent();
        address = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
    }

    @Override
    public void initViews()
    {
        setTitle(title);
        WebSettings webSetting = wvBrowser.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setDomStorageEnabled(true);
        // This client routes link navigations through isCallSystemService and load errors to
        // showNotnet.
        wvBrowser.setWebViewClient(new SmartWebViewClient());
    }

    @Override
    public void loadData()
    {
        // A null or empty address leaves the WebView blank; nothing is loaded.
        if (!TextUtils.isEmpty(address))
        {
            wvBrowser.loadUrl(address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through the page history first; only when there is none does the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvBrowser.canGoBack())
        {
            wvBrowser.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        if (wvBrowser != null)
        {
            // The WebView is detached from its parent before destroy, and the field is nulled so a
            // second pass skips this block.
            parentView.removeView(wvBrowser);
            wvBrowser.removeAllViews();
            wvBrowser.destroy();
            wvBrowser = null;
        }
        super.onDestroy();
    }

    private class SmartWebViewClient extends WebViewClient
    {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url)
        {
            MMLog.dt(TAG, "Load url:" + url);

            // Returning true stops the WebView from loading the URL itself; other schemes fall
            // through to the default result and load normally.
            return isCallSystemService(url) || super.shouldOverrideUrlLoading(webView, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView,
                                                WebResourceRequest request)
        {
            // On Lollipop and later the URL comes from the request, and the result is only the
            // system-scheme check, so every other link loads in the WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                String url = request.getUrl().toString();
                MMLog.dt(TAG, "Load url:" + url);

                return isCallSystemService(url);
            }
            else
            {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, final String failingUrl)
        {
            // Any error, whatever its code or URL, switches the screen to the no-network state.
            showNotnet(true);
        }

        private boolean isCallSystemService(String url)
        {
            // Prefix checks are case-sensitive, so "tel:123" goes to an ACTION_VIEW intent while
            // "TEL:123" or an https address returns false and loads in the page.
            boolean handled = false;
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    MMLog.dt(TAG, "No activity for url:" + url);
                }
                // Set even when no app could open the link, so the WebView never tries to load
                // these schemes itself.
                handled = true;
            }
            return handled;
        }
    }
}

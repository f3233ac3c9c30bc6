/*
 * Shows one news item's web page in a WebView that is built in code and fills a RelativeLayout
 * root. The URL and title come from the KEY_URL and KEY_TITLE extras of the starting intent, and
 * loadData opens the URL only if it is not empty. Links with the mailto:, geo: or tel: scheme are
 * handed to a system app instead of the WebView. Load errors switch the screen to its no-network
 * display, and the back key steps through the page history first. The right title action opens the
 * full news list.
 */
package com.talnolin.smartyt.modules.main.homepage.services.communitydynamic;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

public class DynamicDetailsActivity extends CommonBaseActivity
{
    /**
     * Extra keys that other screens use to pass the page address and the screen title.
     */
    public static final String KEY_URL = "address_url";
    public static final String KEY_TITLE = "title";

    private static final String TAG = "DynamicDetailsActivity";
    private WebView wvBrowser;
    private String address;
    private String title;
    private RelativeLayout parentView;

    @Override
    public IBasePresenter createPresenter()
    {
        // No presenter is needed: the only data this screen loads is the URL, and the WebView
        // loads it.
        return IBasePresenter.EMPTY;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();

        parentView = new RelativeLayout(this);
        ViewGroup.LayoutParams pLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        wvBrowser = new WebView(this);
        // Only the scroll bars are hidden; the page still scrolls.
        wvBrowser.setHorizontalScrollBarEnabled(false);
        wvBrowser.setVerticalScrollBarEnabled(false);
        parentView.addView(wvBrowser, pLp);
        setContentView(parentView, pLp);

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
        setRightTitle("更多动态");

        WebSettings settings = wvBrowser.getSettings();
        // JavaScript and DOM storage are on so scripted pages work, while file access is off so
        // file: URLs are not served.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);

        wvBrowser.setWebViewClient(new SmartWebViewClient());
    }

    @Override
    protected void onTitleRightClick(View v)
    {
        Intent intent = new Intent(this, CommunityDynamicActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadData()
    {
        // A missing or empty address leaves the WebView blank instead of loading anything.
        if (!TextUtils.isEmpty(address))
        {
            wvBrowser.loadUrl(address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes to the previous web page while there is one; only at the first page does it
        // fall through and close the screen as usual.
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
            // The WebView is detached from its parent before it is destroyed, and the field is
            // nulled so that a repeated call skips this block.
            parentView.removeView(wvBrowser);
            wvBrowser.removeAllViews();
            wvBrowser.destroy();
            wvBrowser = null;
        }


        super.onDestroy();
    }

    private class SmartWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            MMLog.dt(TAG, "Load url:" + url);
            // true means the URL was handed to another app and the WebView must not load it;
            // otherwise the default behaviour decides.
            return isCallSystemService(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {

            // The framework calls this overload only on API 21 and later. For ordinary links it
            // returns false itself, so the WebView loads them in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                String url = request.getUrl().toString();

                MMLog.dt(TAG, "Load url:" + url);

                return isCallSystemService(url);
            }
            else
            {
                return super.shouldOverrideUrlLoading(view, request);
            }

        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Any load error reported here switches the screen to its no-network state.
            showNotnet(true);

        }

        private boolean isCallSystemService(String url)
        {
            // Only these three schemes go to the system; every other URL stays in the WebView. For
            // example, a tel: link opens an ACTION_VIEW intent for that number.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // When no app can handle the scheme, the URL is only logged, and true is still
                    // returned so the WebView does not try to load it.
                    MMLog.dt(TAG, "No activity for url:" + url);
                }

                return true;
            }

            return false;
        }
    }
}

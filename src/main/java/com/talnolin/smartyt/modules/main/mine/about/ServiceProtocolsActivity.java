/*
 * Shows a remote service-terms page in a WebView that is built in code rather than from a layout.
 * onCreate creates a RelativeLayout that holds a full-size WebView. initViews and loadData both
 * use wvBrowser, so they must run after onCreate has assigned it. The nested client sends mailto:,
 * geo: and tel: links to other apps and lets other URLs load in the WebView. onDestroy tears the
 * WebView down before the activity itself is destroyed.
 */
package com.talnolin.smartyt.modules.main.mine.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.utils.log.MMLog;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ServiceProtocolsActivity extends CommonBaseActivity<IBasePresenter> {

    private static final String TAG = "ServiceProtocolsActivity";
    private RelativeLayout parentView;
    private WebView wvBrowser;

    @Override
    public IBasePresenter createPresenter() {
        // Returns the shared EMPTY presenter, because this page only loads a URL and has no
        // presenter logic.
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = new RelativeLayout(this);
        // The same params are used for the WebView inside the parent and for the parent as content
        // view, so both fill the window.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wvBrowser = new WebView(this);
        // Only the scroll bar indicators are hidden; the page can still be scrolled.
        wvBrowser.setHorizontalScrollBarEnabled(false);
        wvBrowser.setVerticalScrollBarEnabled(false);
        parentView.addView(wvBrowser, params);

        setContentView(parentView, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so that MobclickAgent sees each foreground period of
        // this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        setTitle(R.string.service_protocols_title);
        // JavaScript and DOM storage are enabled for the page's scripts, and file access is turned
        // off so loaded pages cannot open file: URLs.
        WebSettings settings = wvBrowser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        // The client must be set before loadData runs so that links tapped in the page go through
        // SmartWebViewClient.
        wvBrowser.setWebViewClient(new SmartWebViewClient());
    }

    @Override
    public void loadData() {
        String url = "http://203.0.113.1:8081/app/page/abouthelp.html?type=0";
        wvBrowser.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (wvBrowser != null) {
            // Detach the WebView from its parent before destroying it
            parentView.removeView(wvBrowser);
            // Clearing the field drops the activity's reference to the destroyed WebView, and the
            // null check stops these steps from running on it a second time.
            wvBrowser.removeAllViews();
            wvBrowser.destroy();
            wvBrowser = null;
        }
        // super.onDestroy is called last, after the WebView has been torn down.
        super.onDestroy();
    }

    private class SmartWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MMLog.dt(TAG, "Load url:" + url);
            // Older platforms call this String form. System-service links are consumed by
            // returning true; any other link falls back to the default, which lets the WebView
            // load it.
            return isCallSystemService(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean ret = false;
            // WebResourceRequest.getUrl needs API 21. On this path only system-service links
            // return true, so the WebView loads every other URL itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri url = request.getUrl();
                MMLog.dt(TAG, "Load url:" + url);
                ret = isCallSystemService(url.toString());
            } else {
                ret = super.shouldOverrideUrlLoading(view, request);
            }
            return ret;
        }

        /**
         * For a URL starting with mailto:, geo: or tel:, fires an ACTION_VIEW intent and returns
         * true even when no app can handle it, so the WebView never tries to load those schemes.
         * The prefix match is case-sensitive, so "TEL:..." is not matched and returns false.
         */
        private boolean isCallSystemService(String url) {
            boolean ret = false;
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MMLog.dt(TAG, "No app can open url:" + url);
                }
                ret = true;
            }
            return ret;
        }

    }
}

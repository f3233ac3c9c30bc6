/*
 * Shows a help page in a WebView that is built in code rather than from a layout, with no
 * presenter behind it. onCreate creates the WebView and makes it the content, initViews turns on
 * JavaScript and DOM storage and installs the client, and loadData fetches the page. Both of those
 * later steps use wvBrowser, so onCreate must run first. The inner client passes mail, map and
 * phone links to other apps through the system instead of loading them in the page, and onDestroy
 * detaches and destroys the WebView.
 */
package com.talnolin.smartyt.modules.main.mine.help;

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

public class HelpActivity extends CommonBaseActivity<IBasePresenter> {

    private RelativeLayout parentView;
    private WebView wvBrowser;
    private static final String TAG = "HelpActivity";

    @Override
    public IBasePresenter createPresenter() {
        // The screen has no business logic, so the EMPTY presenter constant is returned.
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same match-parent params size the WebView inside the container and the container as
        // the content view.
        parentView = new RelativeLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        wvBrowser = new WebView(this);
        wvBrowser.setHorizontalScrollBarEnabled(false);
        wvBrowser.setVerticalScrollBarEnabled(false);
        parentView.addView(wvBrowser, params);
        setContentView(parentView, params);

    }

    @Override
    public void initViews() {
        setTitle(R.string.help);


        WebSettings webSettings = wvBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        wvBrowser.setWebViewClient(new SmartWebViewClient());
    }

    @Override
    public void loadData() {
        wvBrowser.loadUrl("http://203.0.113.10:8081/app/page/abouthelp.html?type=1");
    }

    @Override
    protected void onDestroy() {
        // Because the field is set to null after teardown, a second call skips it. The WebView is
        // removed from its parent before destroy so it is no longer attached when destroyed.
        if (wvBrowser != null) {
            parentView.removeView(wvBrowser);
            wvBrowser.removeAllViews();
            wvBrowser.destroy();
            wvBrowser = null;
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class SmartWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MMLog.dt(TAG, "Load url:" + url);
            // Returns true when the URL was handed to another app, so the WebView does not try to
            // load it; otherwise the default handling decides.
            return isCallSystemService(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean iscall;
            // On API 21 and up the URL is read from the request and only the scheme check decides;
            // below that, the base class handles the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                MMLog.dt(TAG, "Load url:" + url);
                iscall = isCallSystemService(url);
            } else {
                iscall = super.shouldOverrideUrlLoading(view, request);
            }
            return iscall;
        }

        private boolean isCallSystemService(String url) {
            // For example, a link starting with "tel:" is sent as an ACTION_VIEW intent, while an
            // http link returns false and stays in the WebView.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MMLog.dt(TAG, "No app can open url:" + url);
                }
                // Returns true even when no app could take the intent, so the unhandled scheme is
                // still kept out of the WebView and is only logged.
                return true;
            }
            return false;
        }
    }
}

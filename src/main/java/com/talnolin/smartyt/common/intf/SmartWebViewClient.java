/*
 * WebView client that catches mailto:, geo: and tel: links and hands them to the system through an
 * ACTION_VIEW intent, letting every other URL load inside the WebView. Both override variants
 * route through isCallSystemService, so they apply the same rules.
 */
package com.talnolin.smartyt.common.intf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

/**
 * 网页客户端：mailto/geo/tel链接交给系统处理，其余在WebView内打开。
 * backTv是页面自己的返回按钮，显示与隐藏由页面控制
 */
public class SmartWebViewClient extends WebViewClient {
    private static final String TAG = "SmartWebViewClient";
    private Activity activity;
    private TextView backTv;

    public SmartWebViewClient(Activity activity, TextView backTv) {
        this.activity = activity;
        this.backTv = backTv;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MMLog.dt(TAG, "Load url:" + url);
        // Returning true cancels the WebView's own loading of the URL; false lets it go ahead.
        return isCallSystemService(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based callback converts the request URI to a string and reuses the string
        // variant, so both callbacks share one rule set.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    private boolean isCallSystemService(String url) {
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            if (activity != null) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    MMLog.dt(TAG, "No app can open url:" + url);
                }
            }
            // Returns true even when the activity is null or no app can handle the link, so the
            // WebView never tries to load these schemes itself.
            return true;
        }
        return false;
    }
}

/*
 * Tests FinanceActivity, which shows a web page from "title" and "address_url" extras. The test
 * finds the WebView inside the common content frame and checks that the URL was loaded. It then
 * simulates a load error through the WebViewClient, checks that the no-network panel appears, and
 * checks that the refresh button hides the panel and loads the same URL again.
 */
package com.talnolin.smartyt.modules.main.moneymanager;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnolin.smartyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinanceActivityTest {

    @Test
    public void pageLoadsAndAFailedLoadOffersAReload() {
        String url = "https://finance.example/wechat/account/financePlanInfo";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinanceActivity.class)
                .putExtra("title", "理财").putExtra("address_url", url);
        FinanceActivity activity = Robolectric.buildActivity(FinanceActivity.class, intent).setup().get();
        assertEquals("理财", activity.getTitle().toString());
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.fl_common_content);
        WebView web = null;
        // Scans the children of the content frame's first child until one is a WebView.
        for (int i = 0; web == null; i++) {
            View child = ((ViewGroup) content.getChildAt(0)).getChildAt(i);
            web = child instanceof WebView ? (WebView) child : null;
        }
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Loading a blank page first means the final URL check can only pass if refresh really
        // reloads the page URL.
        web.loadUrl("about:blank");

        // Error code -2 with a name-resolution failure is passed straight to the client, just as a
        // failed DNS lookup would be.
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_common_not_net).getVisibility());
        activity.findViewById(R.id.btn_common_refresh).performClick();
        // Refresh must hide the error panel and load the original URL again.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_common_not_net).getVisibility());
        assertEquals(url, shadow.getLastLoadedUrl());
    }
}

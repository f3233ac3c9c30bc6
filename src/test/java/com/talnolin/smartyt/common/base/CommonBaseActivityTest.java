/*
 * Uses the real DynamicDetailsTwoActivity, subclassed to record calls, to fix the order of
 * CommonBaseActivity's hooks: presenter, content, initViews, loadData, and release on destroy. It
 * also checks the title bar text and that the WebView is asked to load the given url. Finally it
 * checks the no-network refresh path and that the left title control finishes the screen.
 */
package com.talnolin.smartyt.common.base;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.modules.main.homepage.services.DynamicDetailsTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseActivityTest {

    /** The real web page screen, recording the base class's calls. */
    public static class RecordingPage extends DynamicDetailsTwoActivity {
        /**
         * Records hook names in call order; the assertions compare this list and its last entry.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public IBasePresenter createPresenter() {
            calls.add("presenter");
            // A minimal presenter that only records release, so the effect of destroy can be seen
            // in calls.
            return new IBasePresenter() {
                @Override
                public void release() {
                    calls.add("release");
                }
            };
        }

        @Override
        public void setContentView(View view, ViewGroup.LayoutParams params) {
            calls.add("content");
            super.setContentView(view, params);
        }

        @Override
        public void initViews() {
            calls.add("initViews");
            super.initViews();
        }

        @Override
        public void loadData() {
            calls.add("loadData");
            super.loadData();
        }
    }

    @Test
    public void createsPresenterThenContentInitViewsLoadDataAndReleasesOnDestroy() {
        // The page is never fetched; the test only compares the last URL the WebView was asked to
        // load.
        String url = "http://203.0.113.10:8081/app/page/news/1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordingPage.class)
                .putExtra(DynamicDetailsTwoActivity.KEY_URL, url)
                .putExtra(DynamicDetailsTwoActivity.KEY_TITLE, "小区新闻");
        ActivityController<RecordingPage> controller = Robolectric.buildActivity(RecordingPage.class, intent).setup();
        RecordingPage page = controller.get();
        // setup runs create, start and resume. By then the base class has created the presenter
        // before setting the content, then called initViews and loadData in that order.
        assertEquals(Arrays.asList("presenter", "content", "initViews", "loadData"), page.calls);

        // initViews' title shows in the base title bar; loadData loaded the page in the content's WebView
        assertEquals("小区新闻", ((TextView) page.findViewById(R.id.tv_common_title)).getText().toString());
        // The content frame's first child is the page layout, and that layout's first child is the
        // WebView.
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(R.id.fl_common_content)).getChildAt(0);
        assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        // the no-network view's refresh control hides it and loads again
        page.showNotnet(true);
        page.findViewById(R.id.btn_common_refresh).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.ll_common_not_net).getVisibility());
        assertEquals("loadData", page.calls.get(page.calls.size() - 1));

        // The left title control finishes the activity.
        page.findViewById(R.id.tv_common_title_left).performClick();
        assertTrue(page.isFinishing());
        // The presenter is released only on destroy, so release is the last recorded call.
        controller.destroy();
        assertEquals("release", page.calls.get(page.calls.size() - 1));
    }
}

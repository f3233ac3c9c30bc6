/*
 * Base activity for a swipeable welcome flow. onCreate inflates the layout and calls initView,
 * which creates the page list and calls the subclass's initPages to fill it through
 * addWelcomePage. It then gives the list to a WelcomeAdapter on the ViewPager. An optional
 * indicator and skip button are added into the root RelativeLayout. The indicator is bound to the
 * pager only if it was set during initPages, because initView checks it right after that call.
 */
package com.talnolin.mis.mmsdk.common.component.welcomepage.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.R;
import com.talnolin.mis.mmsdk.common.utils.sys.DensityUtil;

import java.util.ArrayList;

public abstract class AbstractWelcomeActivity extends FragmentActivity {

    private ViewPager welcomeInfoVp;
    private RelativeLayout uaWelcomeRl;
    /**
     * Stays null unless setPageIndicator is called.
     */
    private CircleIndicator circleIndicator;
    private ArrayList<AbstractWelcomeFragment> welcomePages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.ua_welcome_activity);

        initView();
    }

    private void initView() {
        //创建导航页面
        welcomeInfoVp = (ViewPager) findViewById(R.id.vp_welcome_info);
        uaWelcomeRl = (RelativeLayout) findViewById(R.id.ua_rl_welcome);

        // The list exists only from here on, so addWelcomePage before onCreate would hit a null
        // list.
        welcomePages = new ArrayList<AbstractWelcomeFragment>();
        initPages();

        WelcomeAdapter adapter = new WelcomeAdapter(getSupportFragmentManager(), welcomePages);
        welcomeInfoVp.setAdapter(adapter);

        // A setPageIndicator call made after onCreate adds the view, but this binding to the pager
        // has already been skipped.
        if (circleIndicator != null) {
            circleIndicator.setViewPager(welcomeInfoVp);
        }
    }

    /**
     * 设置导航页切换动画
     */
    public void setWelcomeAnimation(AbstractPageTransformer transformer) {
        // welcomeInfoVp is assigned in initView, so this works only after onCreate has run. This
        // overload always passes true for the reverse drawing order.
        welcomeInfoVp.setPageTransformer(true, transformer);
    }

    /**
     * 设置导航页切换动画
     */
    public void setWelcomeAnimation(boolean reverseDrawingOrder, AbstractPageTransformer transformer) {
        welcomeInfoVp.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public abstract void initPages();

    public abstract void skipWelcome();

    /**
     * 添加导航页。
     *
     * @param page   继承了{@code AbstractWelcomeFragment}的fragment。
     * @param layout 页面布局文件的ID。
     */
    protected void addWelcomePage(AbstractWelcomeFragment page, int layout) {
        Bundle arguments = new Bundle();
        // AbstractWelcomeFragment.onCreateView reads this layout id under the same key. Any
        // arguments the fragment already had are replaced.
        arguments.putInt(AbstractWelcomeFragment.KEY_PAGE_RESID, layout);
        page.setArguments(arguments);
        welcomePages.add(page);
    }

    /**
     * 设置默认页码指示栏
     */
    public void setPageIndicator(CircleIndicator circleIndicator) {
        // Full width and 40 dip high, pinned to the bottom with 10 dip on each side. Each size is
        // converted by DensityUtil.dip2px.
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 40));
        rlParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int padding = DensityUtil.dip2px(this, 10);
        rlParam.setMargins(padding, 0, padding, 0);
        setPageIndicator(circleIndicator, rlParam);
    }

    /**
     * 设置默认页码指示栏
     */
    public void setPageIndicator(CircleIndicator circleIndicator, RelativeLayout.LayoutParams params) {
        // Each call adds another view to the root layout, and the field keeps only the last
        // indicator.
        uaWelcomeRl.addView(circleIndicator, params);
        this.circleIndicator = circleIndicator;
    }

    public CircleIndicator getDefaultPageIndicator() {
        // Preset style for the indicator; the caller still has to pass it to setPageIndicator for
        // it to be shown.
        CircleIndicator circleIndicator = new CircleIndicator(this);
        circleIndicator.setIndicatorBackground(0xffffffff);
        circleIndicator.setIndicatorMargin(DensityUtil.dip2px(this, 5));
        circleIndicator.setIndicatorLayoutGravity(CircleIndicator.Gravity.CENTER);
        circleIndicator.setIndicatorMode(CircleIndicator.Mode.OUTSIDE);
        circleIndicator.setIndicatorRadius(DensityUtil.dip2px(this, 10));
        circleIndicator.setIndicatorSelectedBackground(0xffe6454a);
        return circleIndicator;
    }

    public TextView getDefaultSkipView() {
        // Not attached anywhere; pass it to setSkipButton.
        TextView skipWelcome = new TextView(this);
        int padding = DensityUtil.dip2px(this, 10);
        skipWelcome.setPadding(padding, padding, padding, padding);
        skipWelcome.setText(R.string.skip_welcome);
        return skipWelcome;
    }

    /**
     * 设置跳过导航页按钮
     */
    public void setSkipButton(final View skipView, RelativeLayout.LayoutParams params) {
        // Null params fall back to a wrap-content view aligned to the right of the root layout.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        uaWelcomeRl.addView(skipView, params);
        skipView.setClickable(true);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipWelcome();
            }
        });
        // Visibility changes only when a page is selected. With three pages, the view hides on
        // index 2 and shows on 0 and 1. With a single page it stays visible, because no selection
        // event fires at first.
        welcomeInfoVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == welcomePages.size() - 1) {
                    skipView.setVisibility(View.GONE);
                } else {
                    skipView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

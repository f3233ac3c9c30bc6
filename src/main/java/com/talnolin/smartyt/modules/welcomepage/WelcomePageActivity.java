/*
 * Builds a three-page welcome flow, each page a WelcomeFragment with its own layout, with a depth
 * page transition and a circle indicator pinned near the bottom. Skipping the welcome sends the
 * user to community selection. Umeng analytics session tracking follows resume and pause.
 */
package com.talnolin.smartyt.modules.welcomepage;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnolin.mis.mmsdk.common.component.welcomepage.ui.AbstractWelcomeActivity;
import com.talnolin.mis.mmsdk.common.component.welcomepage.ui.CircleIndicator;
import com.talnolin.mis.mmsdk.common.component.welcomepage.ui.DepthPageTransformer;
import com.talnolin.mis.mmsdk.common.utils.sys.DensityUtil;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.modules.selectcommunity.SelectCommunityActivity;
import com.umeng.analytics.MobclickAgent;

public class WelcomePageActivity extends AbstractWelcomeActivity {

    @Override
    public void initPages() {
        // 第一页
        WelcomeFragment fragment1 = new WelcomeFragment();
        // The pages share one fragment class and differ only in layout, so any page whose layout
        // has the go-to-main button gets the same navigation.
        addWelcomePage(fragment1, R.layout.welcome_fragment1);

        // 第二页
        WelcomeFragment fragment2 = new WelcomeFragment();
        addWelcomePage(fragment2, R.layout.welcome_fragment2);

        // 第三页
        WelcomeFragment fragment3 = new WelcomeFragment();
        addWelcomePage(fragment3, R.layout.welcome_fragment3);

        setWelcomeAnimation(new DepthPageTransformer());

        CircleIndicator indicator = new CircleIndicator(this);
        // Sizes are written in dp and converted to pixels for the current screen density.
        int margin = DensityUtil.dip2px(this, 16);
        indicator.setIndicatorBackground(getResources().getColor(R.color.blue_ddedfd));
        indicator.setIndicatorMargin(margin);
        indicator.setIndicatorLayoutGravity(CircleIndicator.Gravity.CENTER);
        indicator.setIndicatorMode(CircleIndicator.Mode.OUTSIDE);
        indicator.setIndicatorRadius(DensityUtil.dip2px(this, 5));
        indicator.setIndicatorSelectedBackground(getResources().getColor(R.color.blue_5ba5fc));

        // The indicator strip spans the full width and is 40 dp tall. It sits at the parent's
        // bottom and is lifted by a 55 dp bottom margin.
        RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40));
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // margin is reused here; its earlier 16 dp value has already been passed to the indicator.
        margin = DensityUtil.dip2px(this, 55);
        indicatorLayoutParams.setMargins(0,0,0,margin);
        setPageIndicator(indicator, indicatorLayoutParams);
    }

    @Override
    public void skipWelcome(){
        // Unlike the fragment's button, no clear-top flags are set; finish() still removes this
        // activity from the back stack.
        Intent intent = new Intent(WelcomePageActivity.this, SelectCommunityActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume(){
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs so Umeng can measure the session,
        // each after the matching super call.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

/*
 * Splash screen that draws edge-to-edge with transparent system bars and then waits 1500 ms on a
 * Timer. It then opens the welcome page on first use, the main screen when a named community is
 * cached, or community selection otherwise, and finishes itself. initViews starts the delay, every
 * resume after the first restarts it, and onDestroy cancels it. LogoPresenter answers the
 * first-use check, and an UpdatePresenter is created alongside it.
 */
package com.talnolin.smartyt.modules.logo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.biz.CommunityCacheBiz;
import com.talnolin.smartyt.common.base.CommonBaseActivity;
import com.talnolin.smartyt.entity.CommunityEnt;
import com.talnolin.smartyt.entity.update.UpdateEnt;
import com.talnolin.smartyt.modules.main.MainActivity;
import com.talnolin.smartyt.modules.selectcommunity.SelectCommunityActivity;
import com.talnolin.smartyt.modules.update.UpdateContract;
import com.talnolin.smartyt.modules.update.UpdatePresenter;
import com.talnolin.smartyt.modules.welcomepage.WelcomePageActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LogoActivity extends CommonBaseActivity<LogoContract.ILogoPresenter> implements LogoContract.ILogoView, UpdateContract.IUpdateView {

    /**
     * At most one Timer is live at a time: setGotoPage replaces it and onDestroy cancels it.
     */
    private Timer task;
    private UpdatePresenter updatePresenter;
    /**
     * Stays false until the first onResume, which only flips it; every later resume restarts the
     * 1500 ms delay.
     */
    private boolean isrefuse = false;

    @Override
    public LogoContract.ILogoPresenter createPresenter() {
        updatePresenter = new UpdatePresenter(this, this);
        return new LogoPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is added, so it comes before super.onCreate
        // and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // These Window calls need API 21 or higher; older versions skip them and keep the default
        // bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //去掉虚拟键盘与状态栏一体化的设置
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //让内容延伸到状态栏和导航栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置背景颜色透明
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setNoTitleBar();
        setContentView(R.layout.logo_activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (isrefuse) {
            setGotoPage();
        } else
            isrefuse = true;
    }

    @Override
    public void initViews() {
        setGotoPage();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void hasNewVersion(UpdateEnt updateEnt) {
    }


    //延迟执行
    private void setGotoPage() {
        // Each call cancels any pending Timer, then creates a fresh one and replaces the field.
        if (task != null) {
            task.cancel();
        }
        task = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                skipPage();
            }
        };
        // Fires once after 1500 ms; run executes on the Timer's own thread, not the main thread.
        task.schedule(timerTask, 1500);
    }

    protected void skipPage() {
        Intent intent;

        // First use wins over everything else; the cached community is consulted only after the
        // first start.
        if (presenter.checkIsFirstUse()) {
            intent = new Intent(this, WelcomePageActivity.class);
        } else {
            CommunityEnt communityInfo = CommunityCacheBiz.getCommunityInfo(this);
            // A cached community without a name counts as none and leads to community selection.
            if (communityInfo != null && communityInfo.name != null) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, SelectCommunityActivity.class);
            }
        }
        startActivity(intent);
        // Finishing removes the splash, so Back from the next screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling and dropping the Timer stops a pending skipPage from starting an activity
        // after this one is destroyed.
        if (task != null) {
            task.cancel();
            task.purge();
            task = null;
        }
        super.onDestroy();
    }
}

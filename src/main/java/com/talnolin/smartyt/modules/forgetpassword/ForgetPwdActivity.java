/*
 * Hosts the forgot-password flow as one activity that swaps step fragments into a single
 * container. initViews picks the first step from the launching intent. Each fragment reports its
 * title back through onTitleChange. changeCurrentPage records which fragment is showing, so the
 * keyboard-related queries are passed on to it. Analytics session tracking follows onResume and
 * onPause.
 */
package com.talnolin.smartyt.modules.forgetpassword;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.CommonBaseFragmentActivity;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.umeng.analytics.MobclickAgent;

public class ForgetPwdActivity extends
    CommonBaseFragmentActivity implements OnTitleChangeListener {

    /**
     * Intent extra key read in initViews; only whether the extra is present matters when choosing
     * the starting step.
     */
    public static String PHONENUM = "phonenum";
    private CommonBaseFragment currentFragment;
    private String phone = null;

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONENUM);
        // A non-null extra opens the editable-phone step (ForgetStep0Fragment); without it, the
        // cached-phone step (ForgetStep1Fragment) opens.
        if (phone != null) {
            onPageChange(new ForgetStep0Fragment());
        }
        else {
            onPageChange(new ForgetStep1Fragment());
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onTitleChange(String title) {
        setTitle(title);
    }

    @Override
    protected void changeCurrentPage(CommonBaseFragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace drops whatever fragment the container held, so the container shows one step at a
        // time, and currentFragment is kept in step with it.
        ft.replace(R.id.fl_register_replace, fragment);
        ft.commit();
        currentFragment = fragment;
    }

    @Override
    protected View[] getFilterViews() {
        // Before any fragment has been set, this falls back to the base activity's defaults.
        return currentFragment != null ? currentFragment.getFilterViews() : super
            .getFilterViews();
    }

    @Override
    protected int[] getHideSoftEditViewIds() {
        // Same delegation and fallback as getFilterViews.
        return currentFragment != null ? currentFragment.getHideSoftEditViewIds() : super
            .getHideSoftEditViewIds();
    }
}

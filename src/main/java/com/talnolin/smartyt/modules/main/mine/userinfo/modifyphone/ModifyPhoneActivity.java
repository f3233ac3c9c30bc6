/*
 * Hosts the phone-change flow in one container and swaps pages with replace. It loads the
 * logged-in user through UserInfoPresenter and opens on the bind-phone page. When the title's
 * right action is clicked, it moves to the security check page. Pages set the bar titles through
 * OnTitleChangeListener. Analytics are resumed and paused along with the activity.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseView;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.CommonBaseFragmentActivity;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.modules.base.UserInfoPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * ClassName: ModifyPhoneActivity
 * Package: com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone
 */

public class ModifyPhoneActivity extends CommonBaseFragmentActivity implements IBaseView, OnTitleChangeListener {

    private UserEnt userEnt;
    private UserInfoPresenter userInfoPresenter;

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoPresenter = new UserInfoPresenter(this, this);
        setContentView(R.layout.register_activity);
    }

    @Override
    public void initViews() {
        // The same user object is handed to both pages, so the security page starts from what the
        // bind page showed.
        userEnt = userInfoPresenter.getUserInfo();
        onPageChange(BindPhoneFragment.newInstance(userEnt));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTitleChange(String centerTitle, String rightTitle) {
        setTitle(centerTitle);
        setRightTitle(rightTitle);
    }

    @Override
    protected void onTitleRightClick(View v) {
        // Each click builds a new page; the replace is not added to the back stack, so back leaves
        // the activity rather than returning to the previous page.
        onPageChange(SafeAuthFragment.newInstance(userEnt));
    }

    @Override
    protected void changeCurrentPage(CommonBaseFragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fl_register_replace, fragment);
        ft.commit();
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
}

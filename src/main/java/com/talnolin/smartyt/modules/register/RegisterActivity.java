/*
 * Hosts the registration flow as a series of fragments swapped into one container. initViews reads
 * the register type from the launching intent and opens the first step. That step starts either
 * empty or seeded with a UserEnt passed under "user", for a third-party account that must bind a
 * phone. Steps report back through onTitleChange and onRegisterResult; the latter hands the result
 * to the caller and closes the screen. The activity itself uses no presenter.
 */
package com.talnolin.smartyt.modules.register;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.CommonBaseFragmentActivity;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.entity.UserEnt;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册页面
 *
 */

public class RegisterActivity extends CommonBaseFragmentActivity implements OnTitleChangeListener, OnRegisterListener {

    public static final int REQUEST_REGISTER = 1000;
    public static final String KEY_REGISTER_TYPE = "register_type";
    public static final String KEY_REGISTER_RESULT = "register_result";

    public static final int REGISTER_NORMAL = 1;
    public static final int REGISTER_FROM_THREE = 2;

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
    public void initViews() {
        Intent intent = getIntent();
        // A missing extra counts as REGISTER_NORMAL; any other value, such as REGISTER_FROM_THREE,
        // takes the else branch and reads the "user" extra.
        int registerType = intent.getIntExtra(KEY_REGISTER_TYPE,REGISTER_NORMAL);

        if (registerType == REGISTER_NORMAL) {
            // 直接进入注册
            onPageChange(new RegisterStep1Fragment());

        } else {
            // 进入第三方的新用户绑定手机
            UserEnt userEnt = (UserEnt) intent.getSerializableExtra("user");
            onPageChange(RegisterStep1Fragment.newInstance(userEnt));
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
        // The replace is committed without addToBackStack, so Back leaves the activity instead of
        // returning to an earlier step.
        ft.replace(R.id.fl_register_replace,fragment);
        ft.commit();
    }

    @Override
    public void onRegisterResult(boolean success) {
        Intent intent = getIntent();
        // The result is written into the intent that launched this activity and returned to the
        // caller as-is.
        intent.putExtra(KEY_REGISTER_RESULT,success);
        // RESULT_OK is set for both outcomes, so the caller has to read KEY_REGISTER_RESULT from
        // the returned intent to tell them apart.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics tracking of this screen is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

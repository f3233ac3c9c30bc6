/*
 * Second step of changing the phone: the user enters a new number, requests a code for it, types
 * the code and submits. Text watchers re-run the presenter's phone and code checks on each edit to
 * enable the send and finish buttons. A successful code request starts a countdown from 60 that
 * keeps the send button disabled. Submitting builds a fresh UserEnt from the inputs plus the id of
 * the argument user. A successful change finishes the host activity with RESULT_OK.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.component.timer.MMCountdownTimer;
import com.talnolin.mis.mmsdk.common.component.timer.MMCountdownTimerLisenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.entity.UserEnt;

/**
 * ClassName: AuthNewPhoneFragment
 * Package: com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone
 */

public class AuthNewPhoneFragment extends CommonBaseFragment<AuthNewPhoneContract.IAuthNewPhonePresenter> implements AuthNewPhoneContract.IAuthNewPhoneView {

    @BindView(R.id.et_modify_phone_num)
    EditText phoneEt;
    @BindView(R.id.et_modify_phone_auth_code)
    EditText authCodeEt;
    @BindView(R.id.btn_modify_phone_send_auth_code)
    Button sendAuthCodeBtn;
    @BindView(R.id.btn_modify_phone_finish)
    Button nextStepBtn;

    /**
     * Read from the "user" argument in loadData; modify dereferences it, so it must be set before
     * a submit.
     */
    private UserEnt mUserEnt;

    /**
     * Null until the first code request succeeds; while it runs it keeps the send button disabled.
     */
    private MMCountdownTimer timer;

    private Unbinder unbinder;

    /**
     * The user travels as a Serializable under the "user" key, which loadData reads back.
     */
    static AuthNewPhoneFragment newInstance(UserEnt userEnt) {
        AuthNewPhoneFragment fragment = new AuthNewPhoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", userEnt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.auth_new_phone_fragment;
    }

    @Override
    public AuthNewPhoneContract.IAuthNewPhonePresenter createPresenter() {
        return new AuthNewPhonePresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedViewStatus) {
        // Bound before the base onViewCreated runs, so the view fields are already set during it.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedViewStatus);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        // Only a host implementing OnTitleChangeListener receives the title; the right title
        // passed is empty.
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener)activity;
            listener.onTitleChange(getString(R.string.auth_new_phone), "");
        }

        //输入手机号，检查是否可以发送验证码
        phoneEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                AuthNewPhoneFragment.this.checkInputPhone();
                // The code check also depends on the phone, so a phone edit re-evaluates the
                // finish button too.
                AuthNewPhoneFragment.this.checkInputAuthCode();
            }
        });

        //输入验证码，检查是否可以下一步
        authCodeEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                AuthNewPhoneFragment.this.checkInputAuthCode();
            }
        });
    }

    private void checkInputPhone() {
        String phone = phoneEt.getText().toString();
        boolean isPhoneValid = presenter.checkPhone(phone);
        // A valid number with the countdown still running gives setEnabled(false); both conditions
        // must hold.
        boolean isRunning = timer != null && timer.isRunning();
        sendAuthCodeBtn.setEnabled(!isRunning && isPhoneValid);
    }

    private void checkInputAuthCode() {
        String phone = phoneEt.getText().toString();
        boolean isPhoneValid = presenter.checkPhone(phone);
        String code = authCodeEt.getText().toString();
        boolean isAuthCodeValid = presenter.checkAuthCode(code);
        // A valid code with an invalid phone keeps finish disabled.
        nextStepBtn.setEnabled(isPhoneValid && isAuthCodeValid);
    }

    @Override
    public void loadData() {
        mUserEnt = (UserEnt)getArguments().getSerializable("user");
    }

    /**
     * 获取新手机号的验证码
     * @param v 发送验证码按钮
     */
    @OnClick(R.id.btn_modify_phone_send_auth_code)
    public void sendAuthCode(View v) {
        UserEnt userEnt = new UserEnt();
        userEnt.phone = phoneEt.getText().toString();
        presenter.getAuthCode(userEnt);
    }

    @Override
    public void getAuthCodeSuccess() {
        // Each success creates a new timer and replaces the field; onReduced writes the remaining
        // count into the button text.
        timer = new MMCountdownTimer(60, new MMCountdownTimerLisenter() {
            @Override
            public void onReduced(int time) {
                // Guards against updates after the unbinder has nulled the field.
                if (sendAuthCodeBtn != null) {
                    String timeStr = getString(R.string.second_count, time);
                    sendAuthCodeBtn.setText(timeStr);
                }
            }

            @Override
            public void onStoped() {
                if (sendAuthCodeBtn != null) {
                    sendAuthCodeBtn.setText(R.string.send_auth_code);
                    // Re-enabling goes through checkInputPhone, so a number edited to something
                    // invalid keeps the button disabled.
                    checkInputPhone();
                }
            }

            @Override
            public void onPaused() {}
        });
        timer.start();
        sendAuthCodeBtn.setEnabled(false);
    }

    /**
     * 完成修改
     * @param v 完成按钮
     */
    @OnClick(R.id.btn_modify_phone_finish)
    public void modify(View v) {
        UserEnt userEnt = new UserEnt();
        userEnt.id = mUserEnt.id;
        userEnt.phone = phoneEt.getText().toString();
        userEnt.code = authCodeEt.getText().toString();
        presenter.modifyPhone(userEnt);
    }

    @Override
    public void modifyPhoneSuccess() {
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before unbinding so its callbacks do not reach views being cleared.
        if (timer != null) timer.stop();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public View[] getFilterViews() {
        return new View[] {phoneEt, authCodeEt};
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        return new int[] {R.id.et_modify_phone_num, R.id.et_modify_phone_auth_code};
    }
}

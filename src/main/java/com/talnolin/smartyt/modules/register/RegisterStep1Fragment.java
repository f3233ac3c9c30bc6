/*
 * Runs the first registration step: entering a phone number, requesting an SMS code and checking
 * it. Text watchers keep the two buttons enabled only for valid input, based on the presenter's
 * checkPhone and checkAuthCode rules and the countdown timer's state. Clicks pass a UserEnt to the
 * presenter, whose results come back through sendAuthCodeFinish and checkAuthCodeFinish. A
 * successful send starts a 60-second countdown, and a successful check moves the activity on to
 * RegisterStep2Fragment carrying the phone and code.
 */
package com.talnolin.smartyt.modules.register;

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
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.entity.UserEnt;

/**
 * 注册第一步fragment
 *
 */

public class RegisterStep1Fragment extends CommonBaseFragment<RegisterStep1Contract.IRegisterStep1Presenter> implements RegisterStep1Contract.IRegisterStep1View {

    @BindView(R.id.et_register_account)
    EditText phoneEt;
    @BindView(R.id.et_register_auth_code)
    EditText authCodeEt;
    @BindView(R.id.btn_register_send_auth_code)
    Button sendAuthCodeBtn;
    @BindView(R.id.btn_register_next_step)
    Button nextStepBtn;

    private Unbinder bind;

    /**
     * Stays null until the first successful send and is never reset to null afterwards, so
     * checkInputAuthCode uses it as a flag that a code was sent.
     */
    private MMCountdownTimer timer;

    /**
     * Set from the arguments on the third-party path, otherwise created on the first click; the
     * same object is reused and handed on to step two.
     */
    private UserEnt userEnt;

    /**
     * Used for the third-party binding path; loadData reads the user back from the "user"
     * argument.
     */
    static RegisterStep1Fragment newInstance(UserEnt userEnt) {
        RegisterStep1Fragment fragment = new RegisterStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user",userEnt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.register_step1_fragment;
    }

    @Override
    public RegisterStep1Contract.IRegisterStep1Presenter createPresenter() {
        return new RegisterStep1Presenter(getActivity(),this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding happens before the base call, so the annotated fields are already set for
        // anything that call triggers.
        bind = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        // 标题改变
        Activity activity = getActivity();
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.register));
        }

        // 手机号输入检测
        phoneEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The next-step button also depends on the phone, so a phone edit re-checks both
                // buttons.
                checkInputPhone();
                checkInputAuthCode();
            }
        });

        // 验证码检测
        authCodeEt.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                checkInputAuthCode();
            }
        });
    }

    private void checkInputPhone(){
        String phone = phoneEt.getText().toString();
        boolean phoneFine = presenter.checkPhone(phone); // 有效的手机号
        boolean isRunning = timer != null && timer.isRunning(); // 正在倒计时，不可操作
        // Example: a valid number typed while the countdown shows 42 seconds leaves the button
        // disabled until the timer stops.
        sendAuthCodeBtn.setEnabled(!isRunning && phoneFine); // 没在计时并且是有效手机号才可点击
    }

    private void checkInputAuthCode(){
        String phone = phoneEt.getText().toString();
        boolean phoneFine = presenter.checkPhone(phone);
        String authCode = authCodeEt.getText().toString();
        boolean authCodeFine = presenter.checkAuthCode(authCode);
        // Example: a valid phone and code before any successful send leave this disabled because
        // timer is still null; after one send it stays enabled on valid input, even once the
        // countdown has ended.
        nextStepBtn.setEnabled(timer != null && phoneFine && authCodeFine); // 必须是发送过验证码后的操作
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userEnt = (UserEnt) bundle.getSerializable("user");
        }
    }

    @OnClick(R.id.btn_register_send_auth_code)
    public void sendAuthCode(View view) {
        // The normal registration path has no arguments, so userEnt is still null until the first
        // click.
        if (userEnt == null) {
            userEnt = new UserEnt();
        }
        userEnt.phone = phoneEt.getText().toString();
        presenter.sendAuthCode(userEnt);
    }

    @Override
    public void sendAuthCodeFinish(boolean success, final String msg) {

        if (success) {

            // 倒计时
            if (timer != null) {
                // The previous countdown is stopped so two timers never drive the same button
                // label.
                timer.stop();
            }
            timer = new MMCountdownTimer(60, new MMCountdownTimerLisenter() {
                @Override
                public void onReduced(int seconds) {
                    // Ticks can outlive the bound views, and the unbinder sets this field to null.
                    if (sendAuthCodeBtn != null) {
                        String timeStr = getString(R.string.second_count, seconds);
                        sendAuthCodeBtn.setText(timeStr);
                    }
                }

                @Override
                public void onStoped() {
                    if (sendAuthCodeBtn != null){
                        sendAuthCodeBtn.setText(R.string.send_auth_code);
                        // Re-running the phone check re-enables sending only if the current number
                        // is still valid.
                        checkInputPhone();
                    }
                }

                @Override
                public void onPaused() {
                }
            });
            timer.start();

            // Disabled at once so a new request cannot start while the countdown runs.
            sendAuthCodeBtn.setEnabled(false);
        } else {
            // A failed send with no message shows nothing.
            if (msg != null) {
                showToast(msg);
            }
        }

    }

    @Override
    public void checkAuthCodeFinish(boolean success, String msg) {
        if (success) {
            Activity activity = getActivity();
            // Without an OnPageChangeListener host, a successful check does nothing.
            if (activity instanceof OnPageChangeListener) {
                OnPageChangeListener listener = (OnPageChangeListener) activity;
                if (userEnt == null) {
                    userEnt = new UserEnt();
                }
                // Phone and code are copied again from the fields as they are now, and the next
                // step receives them inside userEnt.
                userEnt.phone = phoneEt.getText().toString();
                userEnt.code = authCodeEt.getText().toString();
                listener.onPageChange(RegisterStep2Fragment.newInstance(userEnt));
            }

        } else {
            showToast(msg);
        }
    }

    @OnClick(R.id.btn_register_next_step)
    public void nextStep(View view) {
        if (userEnt == null) {
            userEnt = new UserEnt();
        }
        userEnt.phone = phoneEt.getText().toString();
        userEnt.code = authCodeEt.getText().toString();
        presenter.checkAuthCode(userEnt);
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{phoneEt,authCodeEt};
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        return new int[]{R.id.et_register_account,R.id.et_register_auth_code};
    }

    @Override
    public void onDestroy() {
        // The timer is stopped first, so no further countdown callbacks run once unbind has
        // cleared the view fields.
        if (timer != null){
            timer.stop();
        }
        if(bind != null){
            bind.unbind();
        }
        super.onDestroy();
    }
}

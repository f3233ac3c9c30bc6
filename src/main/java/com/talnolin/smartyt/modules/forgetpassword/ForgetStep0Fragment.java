/*
 * Security-check step where the user types or corrects a phone number, requests an auth code,
 * enters it and moves on to the password step. It reuses the step-1 layout and presenter. Text
 * watchers re-validate through the presenter's checkPhone and checkAuthCode to enable the two
 * buttons. The send button also stays disabled while the countdown started by sendAuthCodeSuccess
 * is running. userEnt gathers the phone and code across sendAuthCode and nextStep and is passed to
 * ForgetStep2Fragment.
 */
package com.talnolin.smartyt.modules.forgetpassword;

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
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.entity.UserEnt;

public class ForgetStep0Fragment extends
    CommonBaseFragment<ForgetStep1Contract.IForgetStep1Presenter> implements
    ForgetStep1Contract.IForgetStep1View {

    @BindView(R.id.et_forget_account)
    EditText phoneEt;
    @BindView(R.id.btn_send_auth_code)
    Button sendAuthCodeBtn;
    @BindView(R.id.et_forget_auth_code)
    EditText authCodeEt;
    @BindView(R.id.btn_forget_next_step)
    Button nextStepBtn;

    /**
     * Created lazily on the first send or next-step tap, then reused, so both clicks fill the same
     * object.
     */
    private UserEnt userEnt;
    /**
     * Null until the first successful send; while it runs, the send button stays disabled.
     */
    private MMCountdownTimer timer;
    private Unbinder unbinder;

    @Override
    protected int getRootViewResid() {
        return R.layout.forget_step1_fragment;
    }

    @Override
    public ForgetStep1Contract.IForgetStep1Presenter createPresenter() {
        return new ForgetStep1Presenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the super call, so the fields are already set for anything the
        // base class runs from it.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.security_auth));
        }
        // The number is set before the watchers are attached, so the prefill itself triggers no
        // validation; the buttons are first re-evaluated on the first edit.
        phoneEt.setText(LoginCacheBiz.getUserInfo(getActivity()).phoneNum);
        phoneEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // A phone edit changes the validity of both buttons, so both checks run; an
                // auth-code edit affects only next step.
                checkInputPhone();
                checkInputAuthCode();
            }
        });

        authCodeEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInputAuthCode();
            }
        });
    }

    private void checkInputPhone() {
        String phone = phoneEt.getText().toString();
        boolean b = presenter.checkPhone(phone);
        boolean countDownIsRunning = timer != null && timer.isRunning();
        // Example: a valid number typed during the countdown leaves the button disabled; onStoped
        // re-runs this check to enable it.
        sendAuthCodeBtn.setEnabled(!countDownIsRunning && b);
    }

    private void checkInputAuthCode() {
        String phone = phoneEt.getText().toString();
        boolean phoneValid = presenter.checkPhone(phone);
        String authCode = authCodeEt.getText().toString();
        boolean authCodeValid = presenter.checkAuthCode(authCode);
        // Both inputs must pass; for example, a valid code with an invalid phone keeps next step
        // disabled.
        nextStepBtn.setEnabled(phoneValid && authCodeValid);
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_send_auth_code)
    public void sendAuthCode(View view) {
        if (userEnt == null) {
            userEnt = new UserEnt();
        }
        // The phone is read again on every send, so a corrected number goes out with the next
        // request.
        userEnt.phone = phoneEt.getText().toString();
        presenter.sendAuthCode(userEnt);
    }

    @Override
    public void sendAuthCodeSuccess() {
        // Created only after the presenter reports success, so a failed send leaves the button
        // enabled for a retry. onReduced receives the remaining count, which is formatted through
        // second_count.
        timer = new MMCountdownTimer(60,
            new MMCountdownTimerLisenter() {
                @Override
                public void onReduced(int time) {
                    // The null check covers ticks that arrive after unbind has nulled this field.
                    if (sendAuthCodeBtn != null) {
                        String timeStr = getString(R.string.second_count, time);
                        sendAuthCodeBtn.setText(timeStr);
                    }
                }

                @Override
                public void onStoped() {
                    if (sendAuthCodeBtn != null) {
                        sendAuthCodeBtn.setText(R.string.send_auth_code);
                        // Restores the label and re-enables the button only if the current phone
                        // still passes checkPhone.
                        checkInputPhone();
                    }
                }

                @Override
                public void onPaused() {

                }
            });
        timer.start();
        // Disabled at once, instead of waiting for the first tick or a phone edit.
        sendAuthCodeBtn.setEnabled(false);
    }

    @OnClick(R.id.btn_forget_next_step)
    public void nextStep(View view) {
        Activity activity = getActivity();
        // If the host activity does not implement OnPageChangeListener, the tap does nothing.
        if (activity instanceof OnPageChangeListener) {
            OnPageChangeListener listener = (OnPageChangeListener) activity;
            if (userEnt == null) {
                userEnt = new UserEnt();
            }
            // Both values are read at tap time; the button is enabled only while both pass
            // validation.
            userEnt.phone = phoneEt.getText().toString();
            userEnt.code = authCodeEt.getText().toString();
            listener.onPageChange(ForgetStep2Fragment.newInstance(userEnt));
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before unbinding, which ends the ticks that would otherwise reach
        // the views being released.
        if (timer != null) {
            timer.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public View[] getFilterViews() {
        // Exposes both edit fields so ForgetPwdActivity can hand its keyboard handling to this
        // step.
        return new View[] {
            phoneEt, authCodeEt
        };
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        return new int[] {
            R.id.et_forget_account, R.id.et_forget_auth_code
        };
    }
}

/*
 * Shows the security check step of changing the phone number: the current number is shown locked,
 * the user requests a code and types it, and the next button sends the number and code to the
 * presenter. The presenter calls back getAuthCodeSuccess, which starts a resend countdown, and
 * checkOldPhoneCodePass, which asks the host activity to switch to AuthNewPhoneFragment. The user
 * passed to newInstance under the key "user" is read in initViews and feeds both requests. The
 * timer and unbinder are released in onDestroy.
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
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.entity.UserEnt;

/**
 * 安全验证
 */

public class SafeAuthFragment extends CommonBaseFragment<SafeAuthContract.ISafeAuthPresenter> implements SafeAuthContract.ISafeAuthView {
    private Unbinder unbinder;
    @BindView(R.id.et_forget_account)
    EditText phoneEt;
    @BindView(R.id.et_forget_auth_code)
    EditText authCodeEt;
    @BindView(R.id.btn_send_auth_code)
    Button sendAuthCodeBtn;
    @BindView(R.id.btn_forget_next_step)
    Button nextStepBtn;
    private UserEnt mUserEnt;
    private MMCountdownTimer timer;

    /**
     * Stores the user in the arguments under "user", which initViews reads back with the same key.
     */
    static SafeAuthFragment newInstance(UserEnt userEnt) {
        SafeAuthFragment fragment = new SafeAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userEnt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.forget_step1_fragment;
    }

    @Override
    public SafeAuthContract.ISafeAuthPresenter createPresenter() {
        return new SafeAuthPresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the base class runs, so any setup it triggers sees non-null view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.safe_auth), "");
        }
        // Without a user, the phone field stays empty and sendAuthCode returns early.
        mUserEnt = (UserEnt) getArguments().getSerializable("user");
        if(mUserEnt != null) {
            phoneEt.setText(mUserEnt.phoneNum);
        }
        phoneEt.setEnabled(false);
        sendAuthCodeBtn.setEnabled(true);
        // Each edit of the code re-runs the presenter's code check, so the next button is enabled
        // only while the typed code passes it.
        authCodeEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkInputAuthCode();
            }
        });
    }

    private void checkInputAuthCode() {
        String authCode = authCodeEt.getText().toString();
        boolean ok = presenter.checkAuthCode(authCode);
        nextStepBtn.setEnabled(ok);
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_send_auth_code)
    public void sendAuthCode(View view) {
        if (mUserEnt == null) {
            return;
        }
        // A fresh entity carries only the phone number into the code request, copied from phoneNum
        // into phone.
        UserEnt userEnt = new UserEnt();
        userEnt.phone = mUserEnt.phoneNum;
        presenter.getAuthCode(userEnt);
    }

    @Override
    public void getAuthCodeSuccess() {
        // The countdown starts at 60. Each reported count is shown on the button through the
        // second_count string, and on stop the original label returns and the button is enabled
        // again. Null checks cover ticks that arrive after the views were unbound.
        timer = new MMCountdownTimer(60, new MMCountdownTimerLisenter() {
            @Override
            public void onReduced(int seconds) {
                if (sendAuthCodeBtn != null) {
                    String strCount = getString(R.string.second_count, seconds);
                    sendAuthCodeBtn.setText(strCount);
                }
            }

            @Override
            public void onStoped() {
                if (sendAuthCodeBtn != null) {
                    sendAuthCodeBtn.setText(R.string.send_auth_code);
                    sendAuthCodeBtn.setEnabled(true);
                }
            }

            @Override
            public void onPaused() {

            }
        });
        timer.start();
        // Stays disabled until the countdown stops, so no second code can be requested in the
        // meantime.
        sendAuthCodeBtn.setEnabled(false);
    }

    @OnClick(R.id.btn_forget_next_step)
    public void nextStep(View view) {
        UserEnt userEnt = new UserEnt();
        userEnt.phone = mUserEnt.phoneNum;
        userEnt.code = authCodeEt.getText().toString();
        presenter.checkOldPhoneCode(userEnt);
    }

    @Override
    public void checkOldPhoneCodePass() {
        Activity activity = getActivity();
        if (activity instanceof OnPageChangeListener) {
            OnPageChangeListener listener = (OnPageChangeListener) activity;
            listener.onPageChange(AuthNewPhoneFragment.newInstance(mUserEnt));
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer first keeps its callbacks from running once unbind has cleared the
        // views.
        if(timer != null) {
            timer.stop();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{phoneEt, authCodeEt};
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        return new int[]{R.id.et_forget_account, R.id.et_forget_auth_code};
    }
}

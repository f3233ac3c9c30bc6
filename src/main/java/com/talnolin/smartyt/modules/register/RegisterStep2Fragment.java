/*
 * Second registration page: the user sets a password, and the register button is enabled only
 * while the presenter accepts the current text. On a click, the user from the arguments gets the
 * typed password and goes to RegisterStep2Presenter. A successful reply starts a gate permission
 * load through a second presenter, and that load's success asks the activity to show
 * RegisterStep3Fragment. Title and page changes reach the activity only when it implements the
 * matching listener. onDestroy unbinds the views and releases the gate presenter.
 */
package com.talnolin.smartyt.modules.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnPageChangeListener;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.entity.UserEnt;
import com.talnolin.smartyt.entity.gatepermission.GatePermissionEnt;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionContract;
import com.talnolin.smartyt.modules.main.gatepermission.GatePermissionPresenter;

import java.util.List;

/**
 * 注册第2步
 */

public class RegisterStep2Fragment extends
        CommonBaseFragment<RegisterStep2Contract.IRegisterStep2Presenter>
        implements RegisterStep2Contract.IRegisterStep2View, GatePermissionContract.IGatePermissionView {

    @BindView(R.id.et_register_password)
    EditText passwordEt;

    @BindView(R.id.iv_register_password_visible)
    ImageView passwordVisibleIv;

    @BindView(R.id.btn_register)
    Button registerBtn;

    private Unbinder bind;
    private UserEnt userEnt;
    /**
     * Second presenter for the gate permission load after registration; this fragment is its view
     * too and receives loadGatePermissionsSuccess.
     */
    private GatePermissionPresenter permissionPresenter;

    /**
     * 注册第2步
     *
     * @param userEnt 用户信息
     * @return 注册第2步
     */
    static RegisterStep2Fragment newInstance(UserEnt userEnt) {
        RegisterStep2Fragment fragment = new RegisterStep2Fragment();
        Bundle bundle = new Bundle();
        // Stored under the key "user", which loadData reads back.
        bundle.putSerializable("user", userEnt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.register_step2_fragment;
    }

    @Override
    public RegisterStep2Contract.IRegisterStep2Presenter createPresenter() {
        // Made as a side step of presenter creation; both presenters get this fragment as their
        // view.
        permissionPresenter = new GatePermissionPresenter(getActivity(), this);
        return new RegisterStep2Presenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes before super.onViewCreated, so any base-class step run from there finds
        // the view fields set.
        bind = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.set_password));
        }

        // 设置输入密码，判断密码是否合法
        passwordEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInputPwd();
            }
        });
    }

    /**
     * 检测输入的密码是否合法，若合法，注册按钮可用，否则不可用
     */
    private void checkInputPwd() {
        String password = passwordEt.getText().toString();
        // checkPassword applies the presenter's input rules; a rejected password leaves the button
        // disabled until an edit makes it acceptable.
        boolean checkPwd = presenter.checkPassword(password);
        registerBtn.setEnabled(checkPwd);
    }

    @Override
    public void loadData() {
        // Restores the user passed to newInstance; register later writes the password into this
        // same object.
        userEnt = (UserEnt) getArguments().getSerializable("user");
    }

    /**
     * 显示密码
     */
    @OnClick(R.id.iv_register_password_visible)
    public void showPwd(View v) {
        // Only the exact visible-password value counts as shown. Any other type, such as class
        // text with the password variation set by the branch below, counts as hidden, so the next
        // tap reveals the text.
        if (passwordEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordVisibleIv.setImageResource(R.drawable.password_invisible_ic);
        } else {
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisibleIv.setImageResource(R.drawable.password_visible_ic);
        }
        // Puts the cursor back at the end of the text after the input type change.
        passwordEt.setSelection(passwordEt.getText().length());
    }

    /**
     * 注册用户
     */
    @OnClick(R.id.btn_register)
    public void register(View v) {
        // The password is read at click time, so a retry after a failed attempt sends the latest
        // text.
        userEnt.password = passwordEt.getText().toString();
        presenter.register(userEnt);
    }

    @Override
    public void registerFinish(boolean result, String message) {
        if (result) {
            // 注册成功后，加载可以开门的门口机 (step 3 follows in loadGatePermissionsSuccess, once
            // they are cached: leaving this page earlier would release the load before it saves)
            permissionPresenter.loadGatePermissions(false);
        } else {
            // The message is the server's reply text, or the request failure string when the call
            // errored.
            showToast(message);
        }
    }

    @Override
    public void onDestroy() {
        // The null checks cover destruction before the views were bound or before the presenter
        // was made.
        if (bind != null) bind.unbind();
        if (permissionPresenter != null) permissionPresenter.release();
        super.onDestroy();
    }

    @Override
    public View[] getFilterViews() {
        // Base-class hook that gets the password field.
        return new View[]{passwordEt};
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        // Base-class hook that gets the password field's id.
        return new int[]{R.id.et_register_password};
    }

    @Override
    public void loadGatePermissionsSuccess(List<GatePermissionEnt> gatePermissionEnts) {
        // The permission list is not used here. Reaching this callback is what moves registration
        // to step 3, and nothing happens if the activity is not an OnPageChangeListener.
        Activity activity = getActivity();
        if (activity instanceof OnPageChangeListener) {
            OnPageChangeListener listener = (OnPageChangeListener) activity;
            listener.onPageChange(new RegisterStep3Fragment());
        }
    }
}

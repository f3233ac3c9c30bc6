/*
 * Second step of the forgotten-password flow, where the user types a new password that is
 * validated on every edit. initViews sets the host's title and hooks the text watcher, and
 * loadData reads back the user passed in the arguments. submit writes the typed password into that
 * user and hands it to the presenter, and modifyPasswordSuccess finishes the activity with
 * RESULT_OK. The Butter Knife binding made in onViewCreated is released in onDestroy.
 */
package com.talnolin.smartyt.modules.forgetpassword;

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
import com.talnolin.smartyt.common.base.OnTitleChangeListener;
import com.talnolin.smartyt.common.intf.TextWatcherAdapter;
import com.talnolin.smartyt.entity.UserEnt;

/**
 * 忘记密码第2步 设置新密码
 */
public class ForgetStep2Fragment extends CommonBaseFragment<ForgetStep2Contract.IForgetStep2Presenter>
        implements ForgetStep2Contract.IForgetStep2View {

    @BindView(R.id.et_register_password)
    EditText passwordEt;
    @BindView(R.id.iv_register_password_visible)
    ImageView passwordVisibleIv;
    @BindView(R.id.btn_register)
    Button submitBtn;

    private Unbinder bind;
    private UserEnt userEnt;

    /**
     * The user is stored as a Serializable under the key "user", which loadData reads back; submit
     * relies on that having happened, since it writes into userEnt.
     */
    static ForgetStep2Fragment newInstance(UserEnt userEnt) {
        ForgetStep2Fragment fragment = new ForgetStep2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userEnt);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.register_step2_fragment;
    }

    @Override
    public ForgetStep2Contract.IForgetStep2Presenter createPresenter() {
        return new ForgetStep2Presenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs before the base class's onViewCreated, so the view fields are already set
        // by the time that runs.
        bind = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        // The title is changed only when the host activity implements OnTitleChangeListener; any
        // other host keeps its title.
        if (activity instanceof OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener) activity;
            listener.onTitleChange(getString(R.string.set_new_password));
        }
        submitBtn.setText(R.string.submit);
        passwordEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInputPwd();
            }
        });
    }

    private void checkInputPwd() {
        String password = passwordEt.getText().toString();

        boolean checkPwd = presenter.checkPassword(password);

        // The submit button is enabled only while the presenter accepts the current text, and this
        // is re-checked after each edit.
        submitBtn.setEnabled(checkPwd);

    }

    @Override
    public void loadData() {
        userEnt = (UserEnt) getArguments().getSerializable("user");
    }

    @OnClick(R.id.iv_register_password_visible)
    public void showPwd(View v) {
        // If the field has exactly the visible-password type it becomes masked text, otherwise it
        // becomes visible; this includes the first tap, made from the layout's type. The exact
        // comparison works because the visible branch sets that variation alone.
        if (passwordEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisibleIv.setImageResource(R.drawable.password_invisible_ic);
        } else {
            passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisibleIv.setImageResource(R.drawable.password_visible_ic);
        }
        // Puts the cursor back at the end of the text after the input type has been switched.
        passwordEt.setSelection(passwordEt.getText().length());
    }

    @OnClick(R.id.btn_register)
    public void submit(View v) {
        userEnt.password = passwordEt.getText().toString();
        presenter.modifyPassword(userEnt);
    }

    @Override
    public void modifyPasswordSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // bind stays null if onViewCreated never ran, and in that case unbinding is skipped.
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{passwordEt};
    }

    @Override
    public int[] getHideSoftEditViewIds() {
        return new int[]{R.id.et_register_password};
    }
}

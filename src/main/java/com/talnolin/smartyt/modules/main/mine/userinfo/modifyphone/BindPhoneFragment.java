/*
 * First page of the phone change. It shows the number currently bound for the user passed in its
 * arguments and sets the host's title with a right-side action label. It makes no requests and
 * loads nothing; the host starts the next step when that right title is clicked.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.entity.UserEnt;

/**
 * ClassName: BindPhoneFragment
 * Package: com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone
 */

public class BindPhoneFragment extends CommonBaseFragment {

    @BindView(R.id.tv_already_bind_phone)
    TextView alreadyBindPhoneTv;

    private Unbinder unbinder;

    static BindPhoneFragment newInstance(UserEnt userEnt) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", userEnt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewResid() {
        return R.layout.bind_phone_fragment;
    }

    @Override
    public IBasePresenter createPresenter() {
        // No requests are made here, so the shared empty presenter is used.
        return IBasePresenter.EMPTY;
    }

    @Override
    public void onViewCreated(View view, Bundle savedViewStatus) {
        // Bound before the base onViewCreated so the field is set during it.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedViewStatus);
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        // The right title label is what the host reacts to in onTitleRightClick to open the
        // security check page.
        if (activity instanceof  OnTitleChangeListener) {
            OnTitleChangeListener listener = (OnTitleChangeListener)activity;
            listener.onTitleChange(getString(R.string.bind_phone), getString(R.string.change));
        }
        Bundle args = getArguments();
        UserEnt loginUser = (UserEnt)args.getSerializable("user");
        // Without a user, the tip text keeps whatever the layout defines.
        if (loginUser != null) {
            String phoneTip = getString(R.string.already_bind_phone, loginUser.phoneNum);
            alreadyBindPhoneTv.setText(phoneTip);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}

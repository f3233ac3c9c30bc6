/*
 * Final page of the add-member flow, shown inside a host activity. It sets the host's title if the
 * host implements OnTitleChangeListener and shows the success text in room_result_layout. Tapping
 * finish closes the whole host activity.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager.addmember;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.base.CommonBaseFragment;
import com.talnolin.smartyt.common.base.OnTitleChangeListener;

/**
 * 添加成员成功页，点击完成关闭添加成员界面
 */
public class AddMemberSuccessFragment extends CommonBaseFragment<IBasePresenter> {

    @Override
    protected int getRootViewResid() {
        return R.layout.room_result_layout;
    }

    @Override
    public IBasePresenter createPresenter() {
        return IBasePresenter.EMPTY;
    }

    @Override
    public void initViews() {
        Activity activity = getActivity();
        // A host that does not implement the listener keeps its current title.
        if (activity instanceof OnTitleChangeListener) {
            ((OnTitleChangeListener) activity).onTitleChange(getString(R.string.add_new_member));
        }
        ((TextView) getView().findViewById(R.id.tv_room_result)).setText(R.string.add_member_success);
        // getView() is the root inflated from room_result_layout, so these ids resolve only after
        // that inflation.
        getView().findViewById(R.id.btn_room_result_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes the activity, not just the fragment, so the whole add-member flow
                // closes.
                getActivity().finish();
            }
        });
    }

    @Override
    public void loadData() {

    }
}

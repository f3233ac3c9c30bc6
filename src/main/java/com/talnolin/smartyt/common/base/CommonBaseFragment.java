/*
 * Base fragment mirroring the base activity: it creates its presenter in onCreate, inflates the
 * root layout, runs initViews then loadData once the view exists, and releases the presenter in
 * onDestroy. Toasts need an attached activity, and the loading dialog is borrowed from a hosting
 * CommonBaseActivity, so under any other host it does nothing.
 */
package com.talnolin.smartyt.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;

/**
 * fragment基类：onCreate中创建presenter，onCreateView装入getRootViewResid()，
 * onViewCreated中依次调用initViews()、loadData()，onDestroy中释放presenter。加载框由所在页面显示。
 */
public abstract class CommonBaseFragment<P extends IBasePresenter> extends Fragment implements IBaseLoadingView {

    protected P presenter;

    public abstract P createPresenter();

    protected abstract int getRootViewResid();

    public abstract void initViews();

    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getRootViewResid(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the root view has been returned, so getView already gives that view inside
        // initViews.
        initViews();
        loadData();
    }

    public View[] getFilterViews() {
        return null;
    }

    public int[] getHideSoftEditViewIds() {
        return null;
    }

    @Override
    public void showToast(String msg) {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        // getString needs an attached fragment, so a detached one shows nothing instead of
        // throwing.
        if (getActivity() != null) {
            showToast(getString(resId));
        }
    }

    @Override
    public void showLoading(String msg) {
        // When the host is not a CommonBaseActivity, or the fragment is detached, the call does
        // nothing.
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).showLoading(msg);
        }
    }

    @Override
    public void showLoading(int res) {
        if (getActivity() != null) {
            showLoading(getString(res));
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}

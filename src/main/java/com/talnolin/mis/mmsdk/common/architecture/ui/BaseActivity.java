/*
 * Gives each page a presenter whose lifetime follows the activity's, plus a short toast helper.
 */
package com.talnolin.mis.mmsdk.common.architecture.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;

/**
 * 轻量页面基类：onCreate中创建presenter，onDestroy中释放；布局和初始化由子类自己完成
 */
public abstract class BaseActivity<P extends IBasePresenter> extends Activity {

    protected P presenter;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that call super.onCreate first have a presenter before their own setup runs.
        presenter = createPresenter();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // A null presenter is tolerated here, and pages without one can return
        // IBasePresenter.EMPTY instead.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}

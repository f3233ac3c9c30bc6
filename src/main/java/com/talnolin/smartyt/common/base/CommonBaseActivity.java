/*
 * Base activity that wraps each page's layout in a shared frame with a title bar, a content area
 * and a no-network panel, and supplies toasts and a loading dialog to its presenter-driven views.
 * The shared frame is installed lazily on the first call that needs it, so title-bar setters work
 * before or after setContentView. Each setContentView call adds the page view to the content area
 * and then runs initViews and loadData. A soft-keyboard rule in dispatchTouchEvent and presenter
 * release in onDestroy complete the lifecycle.
 */
package com.talnolin.smartyt.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolin.mis.mmsdk.common.architecture.presenter.IBasePresenter;
import com.talnolin.mis.mmsdk.common.architecture.view.IBaseLoadingView;
import com.talnolin.smartyt.R;

/**
 * 页面基类：自带标题栏（左侧返回、标题、右侧按钮）、加载框、无网络页面。
 * onCreate中创建presenter；setContentView后依次调用initViews()、loadData()；onDestroy中释放presenter。
 */
public abstract class CommonBaseActivity<P extends IBasePresenter> extends Activity implements IBaseLoadingView {

    /**
     * Created in onCreate before any layout exists and released in onDestroy.
     */
    protected P presenter;

    private View titleBar;
    private TextView titleLeftTv;
    private TextView titleTv;
    private TextView titleRightTv;
    private FrameLayout contentFl;
    private View notNetView;
    private Dialog loadingDialog;

    public abstract P createPresenter();

    public abstract void initViews();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    /**
     * 装入基础布局（标题栏+内容区），只做一次，标题栏的设置可在setContentView前后任意调用
     */
    private void ensureBaseLayout() {
        // contentFl doubles as the marker that the frame is installed, so repeated calls do
        // nothing.
        if (contentFl != null) {
            return;
        }
        // The superclass version is used because this class's overrides would re-enter this method
        // before contentFl is set.
        super.setContentView(R.layout.common_base_activity);
        titleBar = findViewById(R.id.rl_common_title_bar);
        titleLeftTv = (TextView) findViewById(R.id.tv_common_title_left);
        titleTv = (TextView) findViewById(R.id.tv_common_title);
        titleRightTv = (TextView) findViewById(R.id.tv_common_title_right);
        contentFl = (FrameLayout) findViewById(R.id.fl_common_content);
        notNetView = findViewById(R.id.ll_common_not_net);
        // A title set before the frame existed is copied in here, since onTitleChanged skips the
        // update while titleTv is null.
        titleTv.setText(getTitle());
        titleLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightClick(v);
            }
        });
        findViewById(R.id.btn_common_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClick(v);
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureBaseLayout();
        // Inflating with contentFl as parent but without attaching gives the root FrameLayout
        // parameters from its XML attributes; the view-and-params overload then adds it.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, contentFl, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Index 0 adds the page view beneath the children contentFl already has; initViews and
        // loadData then run on every call, so a second setContentView runs them again.
        ensureBaseLayout();
        // 无网络页面保持在最上层
        contentFl.addView(view, 0, params);
        initViews();
        loadData();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 隐藏标题栏
     */
    public void setNoTitleBar() {
        ensureBaseLayout();
        titleBar.setVisibility(View.GONE);
    }

    /**
     * @return 标题栏高度（px），隐藏时为0
     */
    public int getTitleBarHeight() {
        ensureBaseLayout();
        // Before the first layout pass getHeight is still 0, so the result is only meaningful once
        // the bar has been laid out.
        return titleBar.getVisibility() == View.VISIBLE ? titleBar.getHeight() : 0;
    }

    public void setRightTitle(int resId) {
        setRightTitle(getString(resId));
    }

    public void setRightTitle(String text) {
        ensureBaseLayout();
        titleRightTv.setText(text);
        titleRightTv.setVisibility(View.VISIBLE);
    }

    public void setRightCompoundDrawables(int left, int right) {
        ensureBaseLayout();
        // A drawable id of 0 leaves that side without an image.
        titleRightTv.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
        titleRightTv.setVisibility(View.VISIBLE);
    }

    public void setLeftCompoundDrawables(int left, int right) {
        ensureBaseLayout();
        titleLeftTv.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
    }

    public void setRightBackground(int resId) {
        ensureBaseLayout();
        titleRightTv.setBackgroundResource(resId);
        titleRightTv.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏右侧按钮点击，子类按需覆盖
     */
    protected void onTitleRightClick(View v) {
    }

    /**
     * 显示或隐藏无网络页面
     */
    public void showNotnet(boolean show) {
        ensureBaseLayout();
        notNetView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 无网络页面的刷新按钮，默认隐藏无网络页面并重新加载数据
     */
    protected void onRefreshClick(View view) {
        showNotnet(false);
        loadData();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 屏幕中间显示的提示
     */
    public void showmiddleToast(int resId) {
        Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showLoading(String msg) {
        // A finishing activity gets no dialog, so no window is opened for a page that is going
        // away.
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused; each call only updates its message text and
        // shows it again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.TranslucentDialog);
            loadingDialog.setContentView(R.layout.common_loading_dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) loadingDialog.findViewById(R.id.tv_common_loading_msg)).setText(msg);
        loadingDialog.show();
    }

    @Override
    public void showLoading(int res) {
        showLoading(getString(res));
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 点击这些view以外的区域不收起软键盘，默认无
     */
    protected View[] getFilterViews() {
        return null;
    }

    /**
     * 获得焦点时需要在点击外部收起软键盘的输入框id，默认无
     */
    protected int[] getHideSoftEditViewIds() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; the event is passed on unchanged in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            int[] ids = getHideSoftEditViewIds();
            // The keyboard is hidden only if a view has focus, its id is in the subclass's list,
            // and the touch lies outside every filter view.
            if (focus != null && ids != null && contains(ids, focus.getId()) && !isTouchInViews(ev, getFilterViews())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTouchInViews(MotionEvent ev, View[] views) {
        if (views != null) {
            Rect rect = new Rect();
            for (View v : views) {
                // Compares raw screen coordinates with each view's on-screen visible rectangle;
                // null or hidden views are skipped.
                if (v != null && v.isShown() && v.getGlobalVisibleRect(rect)
                        && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity goes away, then the presenter is
        // released.
        hideLoading();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}

/*
 * Non-cancelable dialog that shows a new version's name, its formatted size and its description,
 * with cancel and confirm buttons that forward clicks to listeners. The constructor inflates the
 * layout and binds the views before wiring the buttons, since the wiring uses the bound buttons.
 * setUpdateInfo must be called before dismiss, because dismiss clears the bound views.
 */
package com.talnolin.smartyt.modules.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnolin.smartyt.R;
import com.talnolin.smartyt.common.utils.FileUtils;
import com.talnolin.smartyt.entity.update.UpdateEnt;

/**
 * 更新提示框
 */
public class UpdateDialog extends Dialog {

    /**
     * Null until set; a cancel click is ignored while no listener is set.
     */
    private OnCancelListener mOnCancelListener;

    public interface OnCancelListener {
        void onCancel(Dialog dlg);
    }

    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(Dialog dlg);
    }

    @BindView(R.id.tv_update_version)
    TextView updateVersionTv;
    @BindView(R.id.tv_update_size)
    TextView sizeTv;
    @BindView(R.id.tv_update_content)
    TextView updateContentTv;
    @BindView(R.id.btn_update_dialog_cancel)
    Button cancelBtn;
    @BindView(R.id.btn_update_dialog_confirm)
    Button confirmBtn;

    private Unbinder unbinder;

    public UpdateDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        // initView has to come first, because initListener uses the buttons it binds.
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.app_update_dialog, null);
        // Width is fixed by a dimension resource, while height wraps the content.
        int width = context.getResources().getDimensionPixelSize(R.dimen.common_dialog_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(view, params);
        // The Back key does not close the dialog; it closes only when code such as a listener
        // dismisses it.
        setCancelable(false);
        unbinder = ButterKnife.bind(this, view);
    }

    private void initListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null) {
                    // The dialog does not dismiss itself on click; the listener decides whether to
                    // close it.
                    mOnCancelListener.onCancel(UpdateDialog.this);
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(UpdateDialog.this);
                }
            }
        });
    }

    public void setUpdateInfo(UpdateEnt updateInfo) {
        Context context = getContext();
        // The version name is inserted into a formatted string resource, and the size is first
        // turned into readable text by FileUtils.formatSize.
        updateVersionTv.setText(context.getString(R.string.new_app_version, updateInfo.versionname));
        sizeTv.setText(context.getString(R.string.new_app_size, FileUtils.formatSize(updateInfo.size)));
        updateContentTv.setText(updateInfo.describe);
    }

    /**
     * Replaces any earlier listener; passing null makes confirm clicks do nothing.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    /**
     * The views are unbound on the first call only; unbinder is cleared so a later call does not
     * unbind again.
     */
    @Override
    public void dismiss() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

}

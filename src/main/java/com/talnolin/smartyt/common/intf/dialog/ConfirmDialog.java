/*
 * Two-button confirmation dialog built from a layout resource, with setters for the message and
 * button texts by resource id. A confirm click goes to the confirm listener, which must dismiss
 * the dialog itself, while a cancel click dismisses first and then notifies. With no confirm
 * listener, confirm simply closes the dialog.
 */
package com.talnolin.smartyt.common.intf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnolin.smartyt.R;

/**
 * 确认对话框：确定由监听者处理（自行关闭），取消先关闭再通知监听者
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(ConfirmDialog dialog);
    }

    private TextView messageTv;
    private TextView confirmTv;
    private TextView cancelTv;
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        setContentView(R.layout.common_confirm_dialog);
        messageTv = (TextView) findViewById(R.id.tv_confirm_dialog_message);
        confirmTv = (TextView) findViewById(R.id.tv_confirm_dialog_confirm);
        cancelTv = (TextView) findViewById(R.id.tv_confirm_dialog_cancel);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    public void setMessage(int resId) {
        messageTv.setText(resId);
    }

    public void setConfirmText(int resId) {
        confirmTv.setText(resId);
    }

    public void setCancelText(int resId) {
        cancelTv.setText(resId);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the confirm view is treated as cancel; only the two buttons
        // have this listener.
        if (v == confirmTv) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(this);
            } else {
                dismiss();
            }
        } else {
            // Dismissing before the callback means the cancel listener always sees a dialog that
            // is already closed and can open another one at once.
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel(this);
            }
        }
    }
}

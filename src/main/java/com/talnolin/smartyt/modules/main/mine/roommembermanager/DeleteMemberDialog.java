/*
 * Fixed-width dialog that collects an optional remark before a member is deleted. Cancel dismisses
 * it. Confirm trims the remark and, if it is at most 50 characters, hands the dialog and the
 * remark to the listener, which decides whether to dismiss. Because the dialog is not cancelable,
 * the back key and outside taps do not close it.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnolin.smartyt.R;

public class DeleteMemberDialog extends Dialog {

    private Button btnCancel;
    private Button btnConfirm;
    private EditText remarkEt;
    private OnConfirmListener mOnConfirmListener;

    public DeleteMemberDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        initDialog(context);
    }

    public DeleteMemberDialog(Context context, int theme) {
        super(context, theme);
        initDialog(context);
    }

    private void initDialog(final Context context) {
        View deleteView = View.inflate(context, R.layout.delete_room_member_dialog, null);
        // The width comes from a dimension resource, and the height wraps the content.
        int widthPirel = context.getResources().getDimensionPixelSize(R.dimen.common_dialog_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPirel, ViewGroup.LayoutParams.WRAP_CONTENT);
        remarkEt = (EditText) deleteView.findViewById(R.id.et_confirm_remark);

        btnCancel = (Button) deleteView.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm = (Button) deleteView.findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = remarkEt.getText().toString().trim();
                // Length is counted after trimming, so 50 characters with surrounding spaces still
                // pass. At 51 a toast appears and the dialog stays open.
                if(reason.length() > 50) {
                    Toast.makeText(getContext(), R.string.input_remark_error, Toast.LENGTH_SHORT).show();
                } else {
                    // Without a listener, confirm does nothing and the dialog stays open.
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm(DeleteMemberDialog.this, reason);
                    }
                }
            }
        });

        addContentView(deleteView, params);
        setCancelable(false);
    }

    /**
     * GONE removes the cancel button from the layout entirely, leaving confirm as the only way out
     * of the dialog.
     */
    public void setCancelVisiblity(boolean isShowCancel) {
        if (isShowCancel) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    public void setOnConfirmListener(OnConfirmListener l) {
        mOnConfirmListener = l;
    }

    public interface OnConfirmListener {
        void onConfirm(DeleteMemberDialog dialog, String remark);
    }
}

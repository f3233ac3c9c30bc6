/*
 * Fixed-width dialog for refusing a member application. Cancel dismisses it. Confirm passes the
 * dialog itself to the listener, which reads the typed text through getReason and decides whether
 * to dismiss. No length or emptiness check happens here.
 */
package com.talnolin.smartyt.modules.main.mine.roommembermanager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.talnolin.smartyt.R;

public class RefuseMemberDialog extends Dialog {

    private EditText refuseReasonEt;
    private OnConfirmListener mOnConfirmListener;

    public RefuseMemberDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        initDialog(context);
    }

    private void initDialog(final Context context) {
        View refuseView = View.inflate(context, R.layout.refuse_member_dialog, null);
        // The width comes from a dimension resource, and the height wraps the content.
        int widthPirel = context.getResources().getDimensionPixelSize(R.dimen.common_dialog_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPirel, ViewGroup.LayoutParams.WRAP_CONTENT);

        refuseReasonEt = (EditText) refuseView.findViewById(R.id.et_refuse_reason);

        Button btnCancel = (Button) refuseView.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefuseMemberDialog.this.dismiss();
            }
        });
        Button btnConfirm = (Button) refuseView.findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(RefuseMemberDialog.this);
                }
            }
        });

        addContentView(refuseView, params);
        // Back and outside taps cannot close the dialog, so its two buttons are the only way out.
        setCancelable(false);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    /**
     * The text is returned untrimmed and may be empty.
     */
    public String getReason() {
        return refuseReasonEt.getText().toString();
    }

    public interface OnConfirmListener {
        void onConfirm(RefuseMemberDialog dialog);
    }
}

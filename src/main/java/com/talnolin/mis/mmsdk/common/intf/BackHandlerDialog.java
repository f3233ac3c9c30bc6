/*
 * A dialog whose back key goes first to an optional listener; the dialog's default back handling
 * runs only when no listener is set or the listener returns false.
 */
package com.talnolin.mis.mmsdk.common.intf;

import android.app.Dialog;
import android.content.Context;

/**
 * 可拦截返回键的对话框：监听返回true时由监听者处理（如先播放退出动画再关闭）
 */
public class BackHandlerDialog extends Dialog {

    public interface BackHandlerListener {
        /**
         * @return true表示已处理
         */
        boolean onBackPressed();
    }

    private BackHandlerListener backHandlerListener;

    public BackHandlerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnBackPressedListener(BackHandlerListener listener) {
        this.backHandlerListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A null listener and a false result both fall through to the default handling.
        if (backHandlerListener == null || !backHandlerListener.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

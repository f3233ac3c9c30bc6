/*
 * Shows a bottom sheet dialog with two choices and reports the picked one as a number to a
 * listener: 1 for the man entry and 2 for the woman entry. The content view is inflated once in
 * the constructor, but it is only attached, sized to the display width and slid up inside show().
 * A back press slides the sheet down and dismisses it when that animation ends. Tapping either
 * choice notifies the listener first and then dismisses at once, without the slide-out.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.talnolin.mis.mmsdk.common.intf.AnimationListenerAdapter;
import com.talnolin.mis.mmsdk.common.intf.BackHandlerDialog;
import com.talnolin.mis.mmsdk.common.utils.sys.MMAppInfo;
import com.talnolin.smartyt.R;

/**
 * 选择性别Dialog
 */
class SelectSexDialog extends BackHandlerDialog implements View.OnClickListener {
    /**
     * Inflated in the constructor and attached in show(); both animations run on this view rather
     * than on the window.
     */
    private View rootView;

    /**
     * May stay null; a click then only dismisses the dialog without reporting a choice.
     */
    private OnSelectSexListener listener;

    /**
     * Milliseconds, used for both the slide-in and the slide-out.
     */
    private static final int TRANSLATE_DURATION = 200;

    SelectSexDialog(Context context) {
        super(context, R.style.TranslucentDialog);

        initDialog(context);
    }

    private void initDialog(Context context) {
        rootView = View.inflate(context, R.layout.select_sex_dialog, null);
        TextView manTv = (TextView) rootView.findViewById(R.id.tv_select_sex_man);
        TextView womanTv = (TextView) rootView.findViewById(R.id.tv_select_sex_woman);
        manTv.setOnClickListener(this);
        womanTv.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Outside taps must not cancel, so the only ways out are a choice or the animated back
        // press.
        setCanceledOnTouchOutside(false);
        int[] dis = MMAppInfo.getDisplayResolutionWH(getContext());
        int dWidth = dis[0];
        // Full display width taken from the first resolution entry, with the height wrapping the
        // layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addContentView(rootView, params);

        this.setOnBackPressedListener(new BackHandlerListener() {
            @Override
            public boolean onBackPressed() {
                closeDialog();

                return true;
            }
        });

        Window dw = getWindow();
        if (dw != null) {
            WindowManager.LayoutParams lp = dw.getAttributes();
            // Gravity.BOTTOM anchors the window to the bottom edge of the screen, so the sheet
            // rises from there.
            lp.gravity = Gravity.BOTTOM;
            dw.setAttributes(lp);
        }
        TranslateAnimation ta = createTranslationInAnimation();
        rootView.startAnimation(ta);
    }

    private void closeDialog() {
        TranslateAnimation ta = createTranslationOutAnimation();
        ta.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        rootView.startAnimation(ta);
    }

    private TranslateAnimation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Y runs from 1 to 0 of the view's own height, so the view starts one full height below
        // its place and slides up into it.
        TranslateAnimation ta = new TranslateAnimation(type, 0, type, 0, type, 1, type, 0);
        ta.setDuration(TRANSLATE_DURATION);
        return ta;
    }

    private TranslateAnimation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation ta = new TranslateAnimation(type, 0, type, 0, type, 0, type, 1);
        ta.setDuration(TRANSLATE_DURATION);
        // fillAfter keeps the view at the off-screen end position until dismiss runs in
        // onAnimationEnd, so it does not flash back into place first.
        ta.setFillAfter(true);
        return ta;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_sex_man: {
                if (listener != null) {
                    listener.onSelectSex(1);
                }
                break;
            }
            case R.id.tv_select_sex_woman: {
                if (listener != null) {
                    listener.onSelectSex(2);
                }
                break;
            }
        }

        // Runs after any click, including ids other than the two choices.
        dismiss();
    }

    public void setOnSelectSexListener(OnSelectSexListener listener) {
        this.listener = listener;
    }

    interface OnSelectSexListener {
        void onSelectSex(int sex);
    }
}

/*
 * A pull-to-refresh header that shows a state line and, once a refresh time has been set, a second
 * line with that time. The refresh callbacks only switch which state string is shown and rebuild
 * the text.
 */
package com.talnolin.mis.mmsdk.common.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefresh;
import com.talnolin.smartyt.R;

/**
 * CanRefreshLayout的下拉头：显示下拉状态和上次刷新时间
 */
public class MMClassicRefreshView extends TextView implements CanRefresh {

    private String refreshTime;
    private int stateRes = R.string.refresh_pull_down;

    public MMClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        showState();
    }

    /**
     * 设置上次刷新时间
     */
    public void setHeadRefreshTime(String time) {
        refreshTime = time;
        showState();
    }

    private void showState() {
        String text = getContext().getString(stateRes);
        if (refreshTime != null) {
            text += "\n" + getContext().getString(R.string.refresh_last_time, refreshTime);
        }
        setText(text);
    }

    @Override
    public void onPositionChange(float fraction) {
        // A pull fraction of 1 or more switches the prompt to the release text; below that it asks
        // to keep pulling.
        stateRes = fraction >= 1f ? R.string.refresh_release : R.string.refresh_pull_down;
        showState();
    }

    @Override
    public void onRelease() {
        stateRes = R.string.refresh_refreshing;
        showState();
    }

    @Override
    public void onComplete() {
        stateRes = R.string.refresh_pull_down;
        showState();
    }
}

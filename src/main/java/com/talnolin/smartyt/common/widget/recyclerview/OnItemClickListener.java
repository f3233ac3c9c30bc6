/*
 * Callback receiving a clicked view and its list position.
 */
package com.talnolin.smartyt.common.widget.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

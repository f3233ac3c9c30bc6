/*
 * Contract for a banner page: createView builds the page view, and updateUI fills it with the item
 * at a position.
 */
package com.talnolin.mis.mmsdk.common.component.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 切换器的图片显示类，需要实现此接口
 */
public interface MMCBViewHolder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}

/*
 * Resolves drawable and view ids by resource name within the app's own package; the resources
 * lookup yields 0 for an unknown name.
 */
package com.talnolin.mis.mmsdk.common.utils.sys;

import android.content.Context;

/**
 * 按名称查找资源id，找不到时为0
 */
public class ResourceUtil {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}

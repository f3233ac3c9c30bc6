/*
 * Caches the selected community in shared preferences. Saving and reading go through
 * SharePrefrenceUtils under the name community_info, and clearCache wipes the preferences file of
 * that same name.
 */
package com.talnolin.smartyt.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnolin.smartyt.common.utils.SharePrefrenceUtils;
import com.talnolin.smartyt.entity.CommunityEnt;

/**
 * 小区缓存
 */

public class CommunityCacheBiz {
    private static final String COMMUNITY_INFO = "community_info";

    public static void saveCommunityInfo(Context ctx, CommunityEnt communityEnt) {
        SharePrefrenceUtils.saveObject(ctx, COMMUNITY_INFO, communityEnt);
    }

    public static CommunityEnt getCommunityInfo(Context ctx) {
        return SharePrefrenceUtils.readObject(ctx, COMMUNITY_INFO, CommunityEnt.class);

    }

    /**
     * 清除小区缓存
     */
    public static void clearCache(Context ctx) {
        // Clears every key in the preferences file named community_info; apply updates memory at
        // once and writes to disk in the background.
        SharedPreferences sp = ctx.getSharedPreferences(COMMUNITY_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}

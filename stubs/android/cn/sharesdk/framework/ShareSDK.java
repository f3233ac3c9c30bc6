package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (MobTech's sign-in and share service), which no registry serves: only
 * the members the app calls. There is no real QQ/WeChat sign-in here; a run or a test says which
 * user id a platform's sign-in gives with {@link #setStubUserId}. Unset, the sign-in reports
 * onCancel (the user backed out), as the real service does when no account is chosen.
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            p = new Platform(name);
            PLATFORMS.put(name, p);
        }
        return p;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    /** Stand-in only: the user id the next sign-in on this platform gives (null: the user cancels). */
    public static void setStubUserId(String platformName, String userId) {
        getPlatform(platformName).getDb().userId = userId;
    }
}

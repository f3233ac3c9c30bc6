package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (the push service), which no registry serves: the constants and calls the
 * app uses. Nothing is pushed; it keeps the alias the app sets, so a run or a test can read it.
 * Notifications would reach PushReceiver as broadcasts with the two actions below.
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static volatile String alias;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }

    /** Stand-in only: the alias last set. */
    public static String getAlias() {
        return alias;
    }
}

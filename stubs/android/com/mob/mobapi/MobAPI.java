/*
 * Stand-in for MobAPI (Mob's weather/data service SDK), which no registry serves. It is not
 * rebuilt: only the one call the app makes, initSDK, is here, and it does nothing.
 */
package com.mob.mobapi;

import android.content.Context;

public class MobAPI {
    public static void initSDK(Context context, String appKey) {
    }
}

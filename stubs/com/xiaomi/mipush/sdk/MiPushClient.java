/*
 * Stand-in for MiPushClient of the Xiaomi push SDK (not on Maven Central). No Xiaomi push service
 * is present in this build: registerPush only logs, and no register result ever arrives.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.w("MiPushClient", "Xiaomi push service not available; registerPush ignored");
    }
}

/*
 * Stand-in for PushManager of the Getui push SDK (not on Maven Central). No Getui service is
 * present in this build: initialize only logs, and no client id ever arrives.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.w("PushManager", "Getui push service not available; initialize ignored");
    }
}

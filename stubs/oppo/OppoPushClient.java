/*
 * Stand-in for the Oppo push SDK's client (not on Maven Central): push is never supported.
 */
package oppo;

import android.content.Context;

import oppocallback.OppoPushCallback;

/**
 * The app's entry to Oppo push. No Oppo push SDK or service is in this build, so push is never
 * supported here: isSupportPush is false and register answers with an error.
 */
public abstract class OppoPushClient {

    /** Error code for "Oppo push is not available". */
    public static final int CODE_NOT_SUPPORTED = -1;

    private OppoPushClient() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, OppoPushCallback callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, "Oppo push is not available", context.getPackageName(), null);
        }
    }
}

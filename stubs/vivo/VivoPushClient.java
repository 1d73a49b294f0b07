/*
 * Stand-in for the vivo push SDK's client (not on Maven Central): push is never supported.
 */
package vivo;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

import callback.VivoRegIdCallback;

/**
 * The app's entry to vivo push. No vivo push SDK or service is in this build, so push is never
 * supported here: isSupport is false, turnOnPush reports a non-zero state and getRegId fails.
 */
public class VivoPushClient {

    /** State and error code for "vivo push is not available". */
    public static final int CODE_NOT_SUPPORTED = 101;

    private static volatile VivoPushClient instance;

    private VivoPushOptions options;

    private VivoPushClient() {
    }

    public static VivoPushClient getInstance(Context context) {
        if (instance == null) {
            synchronized (VivoPushClient.class) {
                if (instance == null) {
                    instance = new VivoPushClient();
                }
            }
        }
        return instance;
    }

    public void initialize(VivoPushOptions options) throws VivoPushException {
        if (options == null) {
            throw new VivoPushException(CODE_NOT_SUPPORTED, "options is null");
        }
        this.options = options;
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(VivoTurnOnCallback callback) {
        if (callback != null) {
            callback.onStateChanged(CODE_NOT_SUPPORTED);
        }
    }

    public void getRegId(VivoRegIdCallback callback) {
        if (callback != null) {
            callback.onFail(CODE_NOT_SUPPORTED);
        }
    }
}

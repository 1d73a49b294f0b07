/*
 * Stand-in for GYManager of the GY carrier one-tap sign-in SDK (com.g.gysdk, not on Maven
 * Central). The carrier sign-in service cannot be reached from this build, so every call answers
 * that it is unavailable: init, pre-login and login report onFailed, no pre-login result is ever
 * valid, and nothing signs in.
 */
package com.g.gysdk;

import android.content.Context;

public class GYManager {

    /** Code of every answer: the service is not available. */
    public static final int CODE_UNAVAILABLE = -1;
    private static final String MSG_UNAVAILABLE = "carrier one-tap sign-in is not available";

    private static final GYManager INSTANCE = new GYManager();

    private GYManager() {
    }

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void preInit(Context context) {
    }

    public void init(GyConfig config) {
        if (config != null && config.callBack != null) {
            config.callBack.onFailed(unavailable());
        }
    }

    public boolean isPreLoginResultValid() {
        return false;
    }

    public GyPreloginResult getPreLoginResult() {
        return null;
    }

    public void ePreLogin(int timeoutMs, GyCallBack callBack) {
        if (callBack != null) {
            callBack.onFailed(unavailable());
        }
    }

    public void eAccountLogin(EloginActivityParam param, int timeoutMs, GyCallBack callBack) {
        if (callBack != null) {
            callBack.onFailed(unavailable());
        }
    }

    public void cancelELogin() {
    }

    private static GYResponse unavailable() {
        return new GYResponse(CODE_UNAVAILABLE, MSG_UNAVAILABLE, null);
    }
}

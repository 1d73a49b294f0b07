/*
 * Process-wide holder of the push channel type and token. updatePushToken writes both under a
 * lock, and the getters return the latest values, or 0 and null before any update.
 */
package com.pw.sdk.android.push;

import logging.Logger;

/**
 * Holds the push channel and token the APP got from its push vendor, for registration with the
 * server.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile int mPushType;
    private volatile String mPushToken;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updatePushToken(int pushType, String pushToken) {
        // The token itself never reaches the log, only "*" when it is present.
        Logger.info("[PushManager]updatePushToken() type=[" + pushType + "], token=[" + (pushToken == null ? null : "*") + "].");
        mPushType = pushType;
        mPushToken = pushToken;
    }

    public int getPushType() {
        return mPushType;
    }

    public String getPushToken() {
        return mPushToken;
    }
}

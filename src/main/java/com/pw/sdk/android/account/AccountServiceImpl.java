/*
 * Answers user id, name and server name by delegating to the AppClient singleton, and marks itself
 * cleared once.
 */
package com.pw.sdk.android.account;

import android.content.Context;

import com.pw.sdk.android.init.AppClient;

import java.util.Objects;

import logging.Logger;

public class AccountServiceImpl implements AccountService {
    private static final String TAG = "AccountServiceImpl";

    private Context mContext;

    private volatile boolean mCleared;// instance info
    private final Object mObjLock;

    public AccountServiceImpl(Context context) {
        Objects.requireNonNull(context, "AccountServiceImpl:new Instance context is null.");
        mObjLock = new Object();
        // Keeps the application context rather than the one passed in; a null context fails the
        // check above.
        mContext = context.getApplicationContext();
    }

    @Override
    public int getUserId() {
        return AppClient.getInstance().getUserId();
    }

    @Override
    public String getUserName() {
        return AppClient.getInstance().getUserName();
    }

    @Override
    public String getUserServerName() {
        return AppClient.getInstance().getUserServerName();
    }

    @Override
    public void onCleared() {
        // Double-checked under mObjLock so that, with concurrent calls, only the first sets
        // mCleared and writes the log line.
        if (mCleared) {
            return;
        }

        synchronized (mObjLock) {
            if (mCleared) {
                return;
            }
            mCleared = true;
        }

        Logger.info("[AccountServiceImpl]" + "onCleared() called, instance@" + Integer.toHexString(this.hashCode()));
    }
}

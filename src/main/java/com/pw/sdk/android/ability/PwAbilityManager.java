/*
 * Holds a lazily created, process-wide instance that can be torn down and recreated. getInstance
 * builds it under a class lock with a double null check. clearInstance calls onCleared on the
 * current instance and drops it, so the next getInstance returns a fresh one with a new hash
 * string in its logs.
 */
package com.pw.sdk.android.ability;

import logging.Logger;

/**
 * @Describe 能力管理
 */
public class PwAbilityManager {

    private static final String TAG = "PwAbilityManager";

    private static volatile PwAbilityManager sInstance;// 用 volatile 修饰实例变量

    // instance info
    private final String hashHexStr;
    private volatile boolean mCleared;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (PwAbilityManager.class) {
                if (sInstance != null) {
                    sInstance.onCleared();
                    sInstance = null;
                }
            }
        }
    }

    public static PwAbilityManager getInstance() {
        if (sInstance == null) {
            synchronized (PwAbilityManager.class) {
                if (sInstance == null) {
                    sInstance = new PwAbilityManager();
                }
            }
        }
        return sInstance;
    }

    private PwAbilityManager() {
        // Hex of the identity hash, used only to tell instances apart in the log lines.
        hashHexStr = Integer.toHexString(this.hashCode());
        Logger.info("[PwAbilityManager]" + "PwAbilityManager() newInstance@" + hashHexStr);

        mCleared = false;
    }

    protected void onCleared() {
        Logger.info("[PwAbilityManager]" + "onCleared() instance@" + hashHexStr + ", cleared=[" + mCleared + "].");
        if (mCleared) {
            return;
        }
        mCleared = true;
    }

}

/*
 * Keeps a single Bundle handed over at startup so later code can read it through getBundle. The
 * Bundle lives only as long as the current instance. clearInstance discards it, and the next
 * getInstance builds a new instance whose Bundle is null until setBundle runs.
 */
package com.pw.app.ipcpro.model.datarepo;

import android.os.Bundle;

import logging.Logger;

public class DataRepoStartUp {

    private static final String TAG = "DataRepoStartUp";
    private static volatile DataRepoStartUp sInstance = null;
    private Bundle mBundle;

    /**
     * Logs each construction, which shows when a clearInstance was followed by a fresh
     * getInstance.
     */
    private DataRepoStartUp() {
        Logger.debug("[DataRepoStartUp]DataRepoStartUp() called");
    }

    public static DataRepoStartUp getInstance() {
        if (sInstance == null) {

            synchronized (DataRepoStartUp.class) {
                // only one thread can get the lock.
                // prevent another thread enter this lock and assign instance.
                if (sInstance == null) {
                    sInstance = new DataRepoStartUp();
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {

            synchronized (DataRepoStartUp.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle mBundle) {
        this.mBundle = mBundle;
    }

}

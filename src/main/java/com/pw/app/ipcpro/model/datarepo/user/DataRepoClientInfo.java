/*
 * Holds the latest client information in an observable value behind a lazily created singleton.
 * setData pushes a new value to whatever observes liveDataClientInfo, and clearInstance drops the
 * instance so the next getInstance call builds a fresh holder with no value.
 */
package com.pw.app.ipcpro.model.datarepo.user;

import observable.ObservableValue;

import com.pw.sdk.core.model.PwModClientInfo;

import logging.Logger;

/**
 * 客户端信息
 */
@Deprecated
public class DataRepoClientInfo {

    private static volatile DataRepoClientInfo sInstance;

    /**
     * Public so observers subscribe to it directly; setData is its only writer in this class.
     */
    @Deprecated
    public ObservableValue<PwModClientInfo> liveDataClientInfo
            = new ObservableValue<>();

    private DataRepoClientInfo() {
    }

    public static void clearInstance() {
        Logger.info("clearInstance");
        if (sInstance != null) {
            synchronized (DataRepoClientInfo.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoClientInfo getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        // The second null check inside the lock stops concurrent first calls from creating two
        // instances.
        synchronized (DataRepoClientInfo.class) {
            if (sInstance == null) {
                sInstance = new DataRepoClientInfo();
            }
        }
        return sInstance;
    }

    public void registerClientEvent() {
    }

    public void setData(PwModClientInfo clientInfo) {
        liveDataClientInfo.setValue(clientInfo);
    }
}

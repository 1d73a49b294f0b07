/*
 * Holds three observables in one shared instance, for general network connection, IPC connection
 * and the current target. The constructor seeds them with false, false and the string "0".
 */
package com.pw.app.ipcpro.model.datarepo.system;

import observable.ObservableValue;

public class DataRepoNetConnectionState {

    private static volatile DataRepoNetConnectionState sInstance = null;

    /**
     * Raw types, so values come back as Object and readers must cast: Booleans for the two flags
     * and a String for currentTarget.
     */
    public final ObservableValue isConnected = new ObservableValue();
    public final ObservableValue ipcIsConnected = new ObservableValue();
    public final ObservableValue currentTarget = new ObservableValue();

    private DataRepoNetConnectionState() {
        ipcIsConnected.setValue(false);
        isConnected.setValue(false);
        currentTarget.postValue("0");
    }

    /**
     * The next getInstance builds new observables with the default values; observers still
     * registered on the old ones receive no later updates.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoNetConnectionState.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoNetConnectionState getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoNetConnectionState.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoNetConnectionState();
                }
            }
        }

        return sInstance;
    }
}

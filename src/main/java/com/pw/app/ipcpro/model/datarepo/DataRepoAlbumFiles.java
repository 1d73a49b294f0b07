/*
 * Holds one process-wide observable for album file items. It is created lazily on the first
 * getInstance, and clearInstance drops it so the next getInstance starts with a fresh, empty
 * observable.
 */
package com.pw.app.ipcpro.model.datarepo;

import observable.ObservableValue;

public class DataRepoAlbumFiles {
    private static volatile DataRepoAlbumFiles sInstance = null;
    public ObservableValue liveDataItems = new ObservableValue();

    private DataRepoAlbumFiles() {
    }

    /**
     * Callers that still hold the old instance keep it. Only later getInstance calls see the new
     * one.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoAlbumFiles.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoAlbumFiles getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoAlbumFiles.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoAlbumFiles();
                }
            }
        }
        return sInstance;
    }
}

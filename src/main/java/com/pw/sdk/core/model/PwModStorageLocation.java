/*
 * Wraps one storage location code, settable through the constructor or the setter; codes other
 * than the listed ones are stored as given, since nothing here checks them.
 */
package com.pw.sdk.core.model;

/**
 * 录像存储位置：1 仅云端，3 TF卡和云端
 */
public class PwModStorageLocation {

    private int storageLocation;

    public PwModStorageLocation() {
    }

    public PwModStorageLocation(int storageLocation) {
        this.storageLocation = storageLocation;
    }

    public int getStorageLocation() {
        return storageLocation;
    }

    public void setStorageLocation(int storageLocation) {
        this.storageLocation = storageLocation;
    }

    @Override
    public String toString() {
        return "PwModStorageLocation{" +
                "storageLocation=" + storageLocation +
                '}';
    }
}

/*
 * Key-value store contract. genDeviceKey prefixes a key with the device id, so values of different
 * devices stored under the same key don't collide.
 */
package com.pw.sdk.android.storage;

/**
 * Common part of the key-value stores.
 */
public interface IStorage {

    void remove(String key);

    /**
     * Device 7 and key "k" give "dev_7_k".
     */
    default String genDeviceKey(int deviceId, String key) {
        return "dev_" + deviceId + "_" + key;
    }
}

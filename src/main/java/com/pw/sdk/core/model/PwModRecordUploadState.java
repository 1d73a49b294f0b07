/*
 * Read-only holder of an upload state and a storage offset; no setters exist in this class, and
 * its own methods never change either from 0.
 */
package com.pw.sdk.core.model;

/**
 * 录像上传状态和存储偏移（索引槽数）。
 */
public class PwModRecordUploadState {

    private int state;
    private int storageOffset;

    public PwModRecordUploadState() {
    }

    public int getState() {
        return state;
    }

    public int getStorageOffset() {
        return storageOffset;
    }

    @Override
    public String toString() {
        return "PwModRecordUploadState{" +
                "state=" + state +
                ", storageOffset=" + storageOffset +
                '}';
    }
}

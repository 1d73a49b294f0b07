/*
 * Wraps one server UTC time in seconds; there is no setter, so the value is fixed once the object
 * is constructed, and the no-arg constructor leaves it at 0.
 */
package com.pw.sdk.core.jni;

/**
 * 服务器的 UTC 时间(秒)。
 */
public class KeepLiveNetUtcTime {
    private long netUtcTime;

    public KeepLiveNetUtcTime() {
    }

    public KeepLiveNetUtcTime(long netUtcTime) {
        this.netUtcTime = netUtcTime;
    }

    public long getNetUtcTime() {
        return netUtcTime;
    }

    @Override
    public String toString() {
        return "KeepLiveNetUtcTime{netUtcTime=" + netUtcTime + '}';
    }
}

/*
 * An immutable record of one drag on a playback surface for a device channel. It stores the
 * horizontal and vertical movement as ints with the event time in milliseconds. Equality and
 * hashing use all five fields.
 */
package com.pw.app.ipcpro.model.bean.play;

import java.util.Objects;

public class SurfaceMoveEvent {
    private static final String TAG = "SurfaceMoveEvent";
    private int deviceId;
    private int channelId;
    private int deltaX;
    private int deltaY;
    private long eventTimeMs;

    /**
     * The deltas are stored as given, and either may be negative or zero. Nothing here checks the
     * sign, scales the values or clamps them.
     */
    public SurfaceMoveEvent(int deviceId, int channelId, int deltaX, int deltaY, long eventTimeMs) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.eventTimeMs = eventTimeMs;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public long getEventTimeMs() {
        return eventTimeMs;
    }

    @Override
    public String toString() {
        return "SurfaceMoveEvent{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", deltaX=" + deltaX +
                ", deltaY=" + deltaY +
                ", eventTimeMs=" + eventTimeMs +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SurfaceMoveEvent that = (SurfaceMoveEvent) o;
        // Every field must match, so two drags with the same deltas at different milliseconds are
        // distinct events.
        return deviceId == that.deviceId && channelId == that.channelId && deltaX == that.deltaX && deltaY == that.deltaY && eventTimeMs == that.eventTimeMs;
    }

    @Override
    public int hashCode() {
        // This hashes the same five fields that equals compares, keeping hash-based collections
        // consistent with equality.
        return Objects.hash(deviceId, channelId, deltaX, deltaY, eventTimeMs);
    }
}

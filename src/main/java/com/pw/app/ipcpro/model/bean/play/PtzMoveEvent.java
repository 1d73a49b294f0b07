/*
 * An immutable record of one pan-tilt move request on a device channel. It stores a direction code
 * and the time the event happened in milliseconds, and exposes them only through getters. Equality
 * covers all four fields.
 */
package com.pw.app.ipcpro.model.bean.play;

import java.util.Objects;

public class PtzMoveEvent {
    private static final String TAG = "PtzMoveEvent";
    private int deviceId;
    private int channelId;
    private int direction;
    private long eventTimeMs;

    /**
     * No range check is made, so direction can be any int. The timestamp is whatever the caller
     * passes, not the time of construction.
     */
    public PtzMoveEvent(int deviceId, int channelId, int direction, long eventTimeMs) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.direction = direction;
        this.eventTimeMs = eventTimeMs;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDirection() {
        return direction;
    }

    public long getEventTimeMs() {
        return eventTimeMs;
    }

    @Override
    public String toString() {
        return "PtzMoveEvent{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", direction=" + direction +
                ", eventTimeMs=" + eventTimeMs +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PtzMoveEvent that = (PtzMoveEvent) o;
        // All four fields must match. Two events with the same timestamp and identical
        // values are equal.
        return deviceId == that.deviceId && channelId == that.channelId && direction == that.direction && eventTimeMs == that.eventTimeMs;
    }

    @Override
    public int hashCode() {
        // This hashes the same four fields that equals compares, so an exact duplicate collapses
        // to one entry in a HashSet. A repeat at a different millisecond stays a separate entry.
        return Objects.hash(deviceId, channelId, direction, eventTimeMs);
    }
}

/*
 * Groups the detect zones of one channel; zones starts as an empty list rather than null, and both
 * fields are public for direct access.
 */
package com.pw.sdk.core.model;

/**
 * 某通道的侦测区域
 */
public class PwModChannelDetectZone {

    public int channelId;
    public java.util.List<PwModDetectZone> zones = new java.util.ArrayList<>();

    public PwModChannelDetectZone() {
    }

    @Override
    public String toString() {
        return "PwModChannelDetectZone{" +
                "channelId=" + channelId +
                ", zones=" + zones +
                '}';
    }
}

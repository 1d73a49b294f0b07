/*
 * Immutable record of a device id, channel and PTZ flag, all fixed in the constructor. The channel
 * has no getter and is read only through toString.
 */
package com.pw.app.ipcpro.widget.play;

/**
 * Event 26 of the play views: another channel became the main picture.
 */
public class MainDisplayEvent {
    private final int deviceId;
    private final int channel;
    private final boolean ptzVisible;

    public MainDisplayEvent(int deviceId, int channel, boolean ptzVisible) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.ptzVisible = ptzVisible;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /** Whether the main channel has PTZ, so the PTZ controls are shown. */
    public boolean isPtzVisible() {
        return ptzVisible;
    }

    @Override
    public String toString() {
        // For example, device 5, channel 1 with PTZ gives MainDisplayEvent{deviceId=5, channel=1,
        // ptzVisible=true}.
        return "MainDisplayEvent{deviceId=" + deviceId + ", channel=" + channel + ", ptzVisible=" + ptzVisible + '}';
    }
}

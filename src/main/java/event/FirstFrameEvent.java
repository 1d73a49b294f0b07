/*
 * Builds a PlayEvent of type 100 for a device channel, storing the device as the player id and the
 * channel as the window index.
 */
package event;

/**
 * The first video frame of a device's channel arrived.
 */
public class FirstFrameEvent extends PlayEvent {

    public FirstFrameEvent(int deviceId, int channel, long time) {
        super(TYPE_FIRST_FRAME, deviceId, channel, time);
    }

    /**
     * Stamps the event with the current wall-clock time in milliseconds.
     */
    public FirstFrameEvent(int deviceId, int channel) {
        this(deviceId, channel, System.currentTimeMillis());
    }

    public int getDeviceId() {
        return getPlayerId();
    }

    public int getChannel() {
        return getWindowIndex();
    }

    public int getStreamIndex() {
        return getWindowIndex();
    }
}

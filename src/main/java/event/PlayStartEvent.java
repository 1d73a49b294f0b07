/*
 * Marks the start of playback as type 10 for the device, with the window index fixed at 0.
 */
package event;

/**
 * A device's playback was started; its view shows loading until the first frame.
 */
public class PlayStartEvent extends PlayEvent {

    public PlayStartEvent(int deviceId, long time) {
        super(TYPE_START, deviceId, 0, time);
    }
}

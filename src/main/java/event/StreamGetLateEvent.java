/*
 * Carries an error code as the event type and the device as the player id, with window 0.
 */
package event;

/**
 * A stream did not become ready in time; the type is the error code.
 */
public class StreamGetLateEvent extends PlayEvent {

    public StreamGetLateEvent(int code, int deviceId, long time) {
        super(code, deviceId, 0, time);
    }
}

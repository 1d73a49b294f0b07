/*
 * Reports a play error whose code becomes the event type; the device id is always 0.
 */
package event;

/**
 * A play error with its code, e.g. 102 when the stream is not ready 15 s after starting.
 */
public class PlayErrorEvent extends StreamGetLateEvent {

    public PlayErrorEvent(int code, long time) {
        super(code, 0, time);
    }
}

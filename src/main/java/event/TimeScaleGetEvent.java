/*
 * Immutable result of fetching a day's time-scale clips: a time within that day and whether any
 * clips came back. toString prints both.
 */
package event;

/**
 * The time-scale clips of the day at time were fetched, with success telling whether any came.
 */
public class TimeScaleGetEvent {

    private final long time;
    private final boolean success;

    public TimeScaleGetEvent(long time, boolean success) {
        this.time = time;
        this.success = success;
    }

    @Override
    public String toString() {
        return "TimeScaleGetEvent{time=" + time + ", success=" + success + '}';
    }
}

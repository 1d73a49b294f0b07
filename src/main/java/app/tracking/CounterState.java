/*
 * Three extra volatile fields on a TrackedValue; each is visible across threads on its own, but
 * setting several is not one atomic step.
 */
package app.tracking;

/**
 * The play work flow: play type, its start time stamp and a count (the selected device id).
 */
public class CounterState extends TrackedValue {

    private volatile int playType;
    private volatile long timestamp;
    private volatile int count;

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Lists the inherited value followed by all three fields.
        return "CounterState{value=" + value + ", playType=" + playType + ", timestamp=" + timestamp + ", count=" + count + '}';
    }
}

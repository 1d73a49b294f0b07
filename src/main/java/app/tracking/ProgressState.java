/*
 * TrackedValue carrying five extra volatile fields that are set one by one, so a reader may see
 * some updated and others not yet.
 */
package app.tracking;

/**
 * An alarm work flow's progress: level, step, phase and its time range.
 */
public class ProgressState extends TrackedValue {

    private volatile int level;
    private volatile int step;
    private volatile int phase;
    /**
     * Start and end are stored as given; nothing here checks that start precedes end.
     */
    private volatile long startTime;
    private volatile long endTime;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Omits the inherited value, unlike TrackedValue's own toString.
        return "ProgressState{level=" + level + ", step=" + step + ", phase=" + phase + ", startTime=" + startTime + ", endTime=" + endTime + '}';
    }
}

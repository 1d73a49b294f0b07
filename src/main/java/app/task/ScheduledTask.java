package app.task;

/**
 * A named task a scheduler runs. invokeCallback does the work and returns the delay in ms before
 * the next run, or a negative value when the task is finished.
 */
public abstract class ScheduledTask implements Runnable {

    private final String name;
    private volatile boolean on;
    private volatile long nextDelay = -1;

    protected ScheduledTask(String name, boolean isOn) {
        this.name = name;
        this.on = isOn;
    }

    public String getName() {
        return name;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    /** Delay returned by the last run; negative means the task should not run again. */
    public long getNextDelay() {
        return nextDelay;
    }

    @Override
    public final void run() {
        if (!on) {
            nextDelay = -1;
            return;
        }
        nextDelay = invokeCallback();
    }

    public abstract long invokeCallback();

    @Override
    public String toString() {
        return "ScheduledTask{" + name + ", on=" + on + "}";
    }
}

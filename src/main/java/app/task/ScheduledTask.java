/*
 * Runnable that calls invokeCallback only when the task was constructed on, and stores the
 * returned delay, or -1 when it was off.
 */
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

    @Override
    public final void run() {
        // -1 is the finished value, so an off task reads as done without running any work.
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

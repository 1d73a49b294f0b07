package app.task;

import app.function.Callback;

/**
 * Wraps a Callback as a one-shot ScheduledTask.
 */
public final class InvokeCallbackTask extends ScheduledTask {
    final Callback callback;

    /**
     * Constructor
     *
     * @param name     Name of the task
     * @param callback The {@link Callback} instance
     */
    public InvokeCallbackTask(String name, boolean isOn, Callback callback) {
        super(name, isOn);
        this.callback = callback;
    }

    @Override
    public long invokeCallback() {
        // If invoke() throws, the exception propagates and -1 is never returned.
        this.callback.invoke();

        // This task can be run only once.
        // Therefore, it should never, ever be repeated.
        return -1;
    }
}

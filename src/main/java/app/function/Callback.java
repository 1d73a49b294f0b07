/*
 * A single action with no arguments and no result, used for code that runs later.
 */
package app.function;

/**
 * Work run once by an InvokeCallbackTask.
 */
public interface Callback {

    void invoke();
}

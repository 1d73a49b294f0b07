/*
 * Lifecycle contract for a load, with an optional timeout identified by an int message id.
 */
package app.request;

/**
 * A load that can be started, paused and cleared, and asked for its state. A request may carry
 * a timeout; RequestTimer cancels it through the timeout's message id.
 */
public interface Request {

    void begin();

    void clear();

    void pause();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isAnyComplete();

    /**
     * True when the other request would load the same thing the same way.
     */
    boolean isEquivalentTo(Request other);

    /**
     * The pending timeout of a request.
     */
    interface Timeout {

        int getMessageId();
    }

    /**
     * Derived from getTimeout, so an implementation that keeps the default getTimeout always
     * reports false; override getTimeout, not this method, to give a request a timeout.
     */
    default boolean hasTimeout() {
        return getTimeout() != null;
    }

    /**
     * Null for a request without a timeout.
     */
    default Timeout getTimeout() {
        return null;
    }
}

/*
 * Generic one-value callback; the default onResult() passes null to onResult(T).
 */
package callback;

/**
 * Receives a result whose type depends on the caller, or no value at all (onResult()).
 */
public interface ResultListener<T> {

    void onResult(T result);

    default void onResult() {
        onResult(null);
    }
}

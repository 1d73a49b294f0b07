/*
 * Single-method callback that hands an int result to the caller.
 */
package callback;

/**
 * Receives a int result.
 */
public interface IntResultListener {

    void onResult(int result);
}

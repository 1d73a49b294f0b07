/*
 * Single-method callback that hands a String array result to the caller.
 */
package callback;

/**
 * Receives a String[] result.
 */
public interface StringArrayResultListener {

    void onResult(String[] result);
}

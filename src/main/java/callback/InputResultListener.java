/*
 * Single-method callback that hands a String result to the caller.
 */
package callback;

/**
 * Receives a String result.
 */
public interface InputResultListener {

    void onResult(String result);
}

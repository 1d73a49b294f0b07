/*
 * Single-method callback that receives the picked values as an int array.
 */
package callback;

/**
 * Receives the hours (or hour and minute) picked in an hour segment picker.
 */
public interface HourSegSelectCallback {

    void onResult(int[] result);
}

/*
 * Generic accessor for the payload a device answered with; each request fixes T.
 */
package result;

/**
 * The data a device request answered with.
 */
public interface ResultData<T> {

    T getData();
}

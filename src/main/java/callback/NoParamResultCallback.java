/*
 * Base for listeners that ignore the value: onResult(Object) drops it and calls the abstract
 * onResult().
 */
package callback;

/**
 * A ResultListener that only learns that the work is done.
 */
public abstract class NoParamResultCallback implements ResultListener<Object> {

    @Override
    public abstract void onResult();

    @Override
    public void onResult(Object result) {
        onResult();
    }
}

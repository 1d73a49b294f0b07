/*
 * A loader may call either onResult overload; both end in the no-argument onResult, and any result
 * is dropped.
 */
package callback;

/**
 * Told when the device list has been loaded again.
 */
public interface DevicesLoadCallback extends ResultListener<Object> {

    @Override
    void onResult();

    @Override
    default void onResult(Object result) {
        onResult();
    }
}

package callback;

/**
 * Answer of VivoPushClient.getRegId: the registration id on success, the error code on failure.
 */
public interface VivoRegIdCallback {

    void onSuccess(Object result);

    void onFail(Object error);
}

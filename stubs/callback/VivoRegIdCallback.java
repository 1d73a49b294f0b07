/*
 * Stand-in for the vivo push SDK's answer to a registration-id query (not on Maven Central).
 */
package callback;

/**
 * Answer of VivoPushClient.getRegId: the registration id on success, the error code on failure.
 */
public interface VivoRegIdCallback {

    void onSuccess(Object result);

    void onFail(Object error);
}

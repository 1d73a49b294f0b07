/*
 * Stand-in for the Oppo push SDK's callback (not on Maven Central).
 */
package oppocallback;

/**
 * Answers of the Oppo push channel to OppoPushClient.register and its status queries.
 */
public interface OppoPushCallback {

    void onRegister(int responseCode, String token, String packageName, String miniPackageName);

    void onUnRegister(int responseCode, String packageName, String miniPackageName);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);

    void onError(int errorCode, String message, String packageName, String miniPackageName);
}

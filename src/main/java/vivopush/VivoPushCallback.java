/*
 * Receives the push registration token together with the context it arrived in.
 */
package vivopush;

import android.content.Context;

/**
 * What VivoPushReceiver hands on: the registration id (the push token).
 */
public interface VivoPushCallback {

    void onToken(Context context, String token);
}

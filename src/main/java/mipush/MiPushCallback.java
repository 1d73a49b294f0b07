/*
 * The push events that MiPushReceiver forwards: the token after each register result, messages
 * passed through to the app, and taps on shown notifications.
 */
package mipush;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * What MiPushReceiver hands on: the register token, pass-through messages and notification clicks.
 */
public interface MiPushCallback {

    /**
     * Called after every register result; the token is empty when registering failed.
     */
    void onToken(Context context, String token);

    void onPassThroughMessage(Context context, MiPushMessage message);

    void onNotificationClicked(Context context, MiPushMessage message);
}

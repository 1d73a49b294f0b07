/*
 * Contract for the Getui push callbacks: the client id, pass-through payloads and taps on shown
 * notifications, each delivered together with a Context.
 */
package getuipush;

import android.content.Context;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * What GeTuiIntentService hands on: the client id (the push token), pass-through data and
 * notification clicks.
 */
public interface GetuiPushCallback {

    void onClientId(Context context, String clientId);

    void onMessageData(Context context, GTTransmitMessage message);

    void onNotificationClicked(Context context, GTNotificationMessage message);
}

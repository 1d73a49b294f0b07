/*
 * Two HMS push callbacks: a newly issued token and each received RemoteMessage, both delivered
 * with a Context.
 */
package hmspush;

import android.content.Context;

import com.huawei.hms.push.RemoteMessage;

/**
 * What HmsPushService hands on: new tokens and pushed messages.
 */
public interface HmsPushListener {

    void onNewToken(Context context, String token);

    void onMessageReceived(Context context, RemoteMessage message);
}

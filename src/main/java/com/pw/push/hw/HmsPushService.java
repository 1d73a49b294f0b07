/*
 * Relays incoming push messages and new tokens from the messaging service to one static listener,
 * after calling the superclass and logging. Without a listener, events are only logged.
 */
package com.pw.push.hw;

import hmspush.HmsPushListener;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsPushService extends HmsMessageService {
    /**
     * Shared across instances, and null until setListener is called.
     */
    private static HmsPushListener listener;

    public static void setListener(HmsPushListener listener) {
        HmsPushService.listener = listener;
    }


    /**
     * 开发者可以从参数RemoteMessage对象中获取消息内容。
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Calls the superclass before logging and forwarding.
        super.onMessageReceived(message);
        Log.v("PwLog", "[Push][Hw]onMessageReceived :" + message);
        if (listener != null) {
            // Passes the service itself as the context.
            listener.onMessageReceived(this, message);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("PwLog", "[Push]hw token=" + token);
        if (listener != null) {
            listener.onNewToken(this, token);
        }
    }
}

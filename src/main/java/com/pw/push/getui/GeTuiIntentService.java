/*
 * Receives push SDK callbacks as an intent service, logs each one, and forwards notification
 * clicks, client ids and transmitted message data to one static callback. Arrival, command result,
 * online state and service pid events are only logged. The callback is shared by every instance,
 * so it must be set through setListener before events arrive. Events that come in while it is null
 * are logged and dropped.
 */
package com.pw.push.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import getuipush.GetuiPushCallback;

public class GeTuiIntentService extends GTIntentService {


    private final String logTag = "PwLog";

    /**
     * Static, so one registration applies to every service instance the platform creates; it stays
     * null until setListener is called.
     */
    private static GetuiPushCallback listener;

    public static void setListener(GetuiPushCallback listener) {
        GeTuiIntentService.listener = listener;
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.i(logTag, "GeTuiIntentService onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.i(logTag, "GeTuiIntentService onNotificationMessageClicked");
        // Click events are passed on only when a callback is registered; otherwise they are just
        // logged.
        if (listener != null) {
            listener.onNotificationClicked(context, msg);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String token) {
        // The full token is written to the debug log.
        Log.d(logTag, "GeTuiIntentService GeTui token=" + token);
        if (listener != null) {
            listener.onClientId(context, token);
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
        Log.i(logTag, "GeTuiIntentService onReceiveCommandResult");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.i(logTag, "[Push][Getui] GeTuiIntentService onReceiveMessageData(). message = " + msg);
        // Message data is forwarded as received, without parsing.
        if (listener != null) {
            listener.onMessageData(context, msg);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean isOnline) {
        Log.i(logTag, "GeTuiIntentService onReceiveOnlineState: " + isOnline);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.i(logTag, "GeTuiIntentService onReceiveServicePid: " + pid);
    }

}

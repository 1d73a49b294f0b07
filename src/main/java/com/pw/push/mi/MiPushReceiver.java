/*
 * Handles push receiver callbacks. It forwards notification clicks, pass-through messages and
 * registration tokens to one static callback, and logs arrivals and permission requests. Each
 * override calls the superclass first. A registration result sends the callback the first command
 * argument as the token when the result code is 0, and an empty string otherwise. Results for any
 * command other than "register" are only logged as warnings and never reach the callback.
 */
package com.pw.push.mi;

import mipush.MiPushCallback;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;
import java.util.List;

import collection.ListUtils;
import logging.Logger;

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Static, so it applies to every receiver instance; it is null until setListener is called.
     */
    private static MiPushCallback listener;


    public static void setListener(MiPushCallback listener) {
        MiPushReceiver.listener = listener;
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrivals are logged only and are not forwarded.
        super.onNotificationMessageArrived(context, message);
        Logger.debug("[Push][Mi]onNotificationMessageArrived:" + message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        if (listener != null) {
            listener.onNotificationClicked(context, message);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Logger.debug("[Push][Mi]onReceivePassThroughMessage:" + message);
        if (listener != null) {
            listener.onPassThroughMessage(context, message);
        }
    }

    /**
     * 接收到xiaomi返回的token
     *
     * @param context
     * @param message
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        long resultCode = message.getResultCode();
        List<String> arguments = message.getCommandArguments();
        // 该信息是关于注册
        if ("register".equals(command)) {
            // The token is taken only on success (result code 0) and is read from the first
            // argument. Any other code yields "", for example code 70000001 gives an empty token.
            String token = resultCode == 0 ? ListUtils.get(arguments, 0) : "";
            if (TextUtils.isEmpty(token)) {
                Logger.warn("[Push][Mi]onReceiveRegisterResult() message = [" + message + "], "
                        + "token is empty.");
            } else {
                Logger.info("[Push][Mi]onReceiveRegisterResult() token = [" + token + "].");
            }
            // The callback is called whether or not the token is empty, so it must handle an empty
            // value.
            if (listener != null) {
                listener.onToken(context, token);
            }
        } else {
            Logger.warn("[Push][Mi]onReceiveRegisterResult [" + message + "].");
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // The requested permissions are only logged; nothing asks for them here.
        Logger.warn("[Push][Mi]onRequirePermissions [" + Arrays.toString(permissions) + "].");
    }
}

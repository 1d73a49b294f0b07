/*
 * Receives tokens, logs them and forwards them to one static callback set through setListener.
 * Without a callback, the token is only logged.
 */
package com.pw.push.vivo;

import vivoclient.VivoMessageReceiver;

import vivopush.VivoPushCallback;

import android.content.Context;

import logging.Logger;

public class VivoPushReceiver extends VivoMessageReceiver {
    /**
     * Static and shared by every receiver instance; it is null until set.
     */
    private static VivoPushCallback listener;


    public static void setListener(VivoPushCallback listener) {
        VivoPushReceiver.listener = listener;
    }

    @Override
    public void onTokenReceived(Context context, String s) {
        Logger.info("[Push]vivo token=" + s);
        if (listener != null) {
            listener.onToken(context, s);
        }
    }

}

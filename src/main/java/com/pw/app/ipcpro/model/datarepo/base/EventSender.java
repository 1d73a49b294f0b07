/*
 * Sends one Android Handler message to every handler in a registry keyed by id. Each handler is
 * held by a weak reference, so receivers that have been garbage-collected are skipped rather than
 * kept alive.
 */
package com.pw.app.ipcpro.model.datarepo.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public class EventSender {

    /**
     * Returns quietly for a null or empty registry; null references and cleared handlers are
     * skipped without being removed from the map.
     */
    public static void send(Map<String, WeakReference<Handler>> mHandlerRegMap, int what) {
        if (mHandlerRegMap == null || mHandlerRegMap.isEmpty()) {
            return;
        }

        Set<String> uids = mHandlerRegMap.keySet();

        for (String uid : uids) {
            WeakReference<Handler> weakReference = mHandlerRegMap.get(uid);
            if (weakReference == null) {
                continue;
            }

            // The reference is read once into a local, so the handler cannot be collected between
            // the null check and the send.
            Handler handler = weakReference.get();
            if (handler == null) {
                continue;
            }

            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Builds a separate Message for each handler, because one Message object cannot be queued on
     * two handlers.
     */
    public static void send(Map<String, WeakReference<Handler>> mHandlerRegMap, int what, int arg1) {
        if (mHandlerRegMap == null || mHandlerRegMap.isEmpty()) {
            return;
        }

        Set<String> uids = mHandlerRegMap.keySet();

        for (String uid : uids) {
            WeakReference<Handler> weakReference = mHandlerRegMap.get(uid);
            if (weakReference == null) {
                continue;
            }

            Handler handler = weakReference.get();
            if (handler == null) {
                continue;
            }

            // Only what and arg1 are set; arg2 and obj stay at their defaults.
            Message message = new Message();
            message.what = what;
            message.arg1 = arg1;
            handler.sendMessage(message);
        }
    }

    /**
     * Every handler receives the same obj reference, so receivers share one object rather than
     * getting copies.
     */
    public static void send(Map<String, WeakReference<Handler>> mHandlerRegMap, int what, Object obj) {
        if (mHandlerRegMap == null || mHandlerRegMap.isEmpty()) {
            return;
        }

        Set<String> uids = mHandlerRegMap.keySet();

        for (String uid : uids) {
            WeakReference<Handler> weakReference = mHandlerRegMap.get(uid);
            if (weakReference == null) {
                continue;
            }

            Handler handler = weakReference.get();
            if (handler == null) {
                continue;
            }

            Message message = new Message();
            message.what = what;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

}

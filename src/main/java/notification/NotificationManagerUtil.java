/*
 * Posts a notification under an id, which replaces any notification already shown under that id.
 */
package notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import logging.Logger;

/**
 * Posts notifications.
 */
public final class NotificationManagerUtil {

    private NotificationManagerUtil() {
    }

    public static void show(Context context, int id, Notification notification) {
        try {
            NotificationManagerCompat.from(context).notify(id, notification);
        } catch (SecurityException e) {
            // The SecurityException is caught and logged, so the caller never sees it and the
            // notification is not shown.
            Logger.warn("[NotificationManagerUtil]show() not allowed: " + e);
        }
    }
}

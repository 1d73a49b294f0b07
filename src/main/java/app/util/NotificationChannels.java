/*
 * Creates a notification channel from an id, a display name and an importance without registering
 * it with the notification manager.
 */
package app.util;

import android.app.NotificationChannel;

public abstract class NotificationChannels {


    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

}

/*
 * Builds a NotificationCompat notification on the given channel that cancels itself when tapped.
 * When expanded it shows the picture or the full text, and it carries the message type as an int
 * extra for whoever reads the notification later.
 */
package notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

/**
 * Builds the app's message notifications.
 */
public final class NotificationBuilderUtil {

    /** Extra that carries the message type of the notification. */
    public static final String EXTRA_MESSAGE_TYPE = "message_type";

    private NotificationBuilderUtil() {
    }

    /**
     * A notification that closes when tapped; with a picture it expands to show it.
     */
    public static Notification build(Context context, String channelId, int iconRes, String title, String content,
                                     Bitmap picture, int messageType) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).bigLargeIcon((Bitmap) null));
        } else {
            // Without a picture, the expanded view shows all of content instead of one cut-off
            // line.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_MESSAGE_TYPE, messageType);
        builder.addExtras(extras);
        return builder.build();
    }
}

/*
 * Builds and posts the notification for a web push once its image download has finished. It
 * decodes any bytes into a bitmap and otherwise falls back to an expandable text-only
 * notification.
 */
package app.push;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.biz.BizBitmapUtil;

import resources.ResourceHelper;

import logging.Logger;

class NotifyTask implements Runnable {
    final byte[] imageBytes;
    final int errorCode;
    final NotifyCallback callback;

    NotifyTask(NotifyCallback callback, byte[] imageBytes, int errorCode) {
        this.callback = callback;
        this.imageBytes = imageBytes;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        showNotification(this.imageBytes, this.errorCode);
    }

    private void showNotification(byte[] imageBytes, int errorCode) {
        Bitmap bitmap = null;
        if (imageBytes != null) {
            bitmap = BizBitmapUtil.decodeByteArray(imageBytes);
        }
        String channelId = ResourceHelper.getString2(this.callback.notificationHelper.context,
                R.string.notification_channel_push);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.callback.notificationHelper.context, channelId);
        builder.setSmallIcon(callback.notificationHelper.iconRes) // 小图标 (必须)
                .setContentTitle(callback.title)   // 消息标题 (建议填写)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(callback.content))
                .setContentText(callback.content); // 消息内容
        // This picture style replaces the BigTextStyle set just above, so an image notification
        // loses the expanded long text.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap) // 大图标
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
        } else {
            // errorCode is -1 for an empty URL or a failed load. It is 0 when the file loaded but
            // its bytes were unreadable or could not be decoded.
            Logger.infoFormat("[Push]%s:onCallback: bitmap is null. errorCode = %d.",
                    NotificationHelper.class.getSimpleName(), errorCode);
        }
        Notification notification = builder.setAutoCancel(true).build();
        this.callback.notificationHelper.postNotification(callback.message, notification);
    }
}

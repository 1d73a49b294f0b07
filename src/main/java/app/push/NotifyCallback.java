/*
 * Carries a web push's title, content and message, and moves the notification build from the
 * download callback onto a global worker thread as a NotifyTask.
 */
package app.push;

import com.pw.app.ipcpro.model.push.AppPushMessage;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.thread.ThreadExeUtil;

class NotifyCallback implements ICallback {
    final NotificationHelper notificationHelper;
    final String title;
    final String content;
    final AppPushMessage message;

    NotifyCallback(NotificationHelper helper, String title, String content, AppPushMessage msg) {
        this.notificationHelper = helper;
        this.title = title;
        this.content = content;
        this.message = msg;
    }

    @Override
    public void onCallback(Object imageBytes, int errorCode, String errorMsg, Object obj) {
        ThreadExeUtil.execGlobal("PushNotify", new NotifyTask(this, (byte[]) imageBytes, errorCode));
    }
}

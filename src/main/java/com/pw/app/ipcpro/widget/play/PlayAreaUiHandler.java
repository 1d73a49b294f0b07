package com.pw.app.ipcpro.widget.play;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import com.pw.app.ipcpro.widget.play.AppLog;

/**
 * A static handler for playback control bar UI.
 */
public class PlayAreaUiHandler extends Handler {

    /**
     * This is a weak reference, so pending delayed messages do not keep the callback alive.
     * Messages that arrive after it has been collected are logged and ignored.
     */
    private WeakReference callbackRef;

    /**
     * The main looper makes setUiVisible run on the UI thread, whichever thread builds this
     * handler.
     */
    public PlayAreaUiHandler(UiVisibilityCallback callback) {
        /* Must bind main looper for uiHandler object. */
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    /** 移除所有消息。 */
    public void clearMessages() {
        removeMessages(UI_VISIBLE);
        removeMessages(UI_HIDDEN);
    }

    /**
     * 发送隐藏UI消息。
     * @param delay 延迟消息的间隔时长。
     */
    public void scheduleHide(long delay) {
        // Any earlier hide is cancelled, so only the latest delay counts. A delay of 0 or less
        // hides at once.
        removeMessages(UI_HIDDEN);

        if (delay > 0) {
            sendEmptyMessageDelayed(UI_HIDDEN, delay);
        } else {
            sendEmptyMessage(UI_HIDDEN);
        }
    }

    /**
     * 显示UI，并根据时间来隐藏。
     *
     * @param delay 延迟隐藏的消息时长。
     */
    public void showAndScheduleHide(long delay) {
        // clear scheduled hide message.
        removeMessages(UI_HIDDEN);

        sendEmptyMessage(UI_VISIBLE);
        // With a delay of 0 or less the pending hide stays cancelled, so the UI remains visible
        // until scheduleHide is called.
        if (delay > 0) {
            // post a late delay message for hidden UI.
            scheduleHide(delay);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final int what = msg.what;

        UiVisibilityCallback callback = (UiVisibilityCallback) callbackRef.get();

        if (callback == null) {
            AppLog.log("[PlayAreaUiHandler]handleMessage() msg = [" + msg + "], target is null.");
            return;
        }

        // Any other message code is ignored.
        if (what == UI_VISIBLE) {
            callback.setUiVisible(true);
        } else if (what == UI_HIDDEN) {
            callback.setUiVisible(false);
        }
    }

    /**
     * 设置底部控制条UI的显示和隐藏的回调接口。
     */
    public interface UiVisibilityCallback {

        /**
         * 设置控制条的显示和隐藏
         * @param value {@code true}表示显示播放控制栏；{@code false}关闭播放控制栏。
         */
        void setUiVisible(boolean value);
    }

    // message.
    private static final int UI_VISIBLE = 1;
    private static final int UI_HIDDEN = 16;
}

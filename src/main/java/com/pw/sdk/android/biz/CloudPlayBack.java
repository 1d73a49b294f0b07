/*
 * Plays or downloads cloud recordings file by file on a private HandlerThread. startCloudPlayback
 * stores the mode and play limit, creates a CloudPlaybackTask for the device and start time,
 * subscribes to media-file events and posts MSG_DOWN_NEXT_FILE. InnerHandler then calls
 * changeToNextFile, and each onCloudFileFinished callback posts the next step until the play limit
 * is reached. Depending on mode and limit, results of -1 and -2 are either retried after ten
 * seconds or reported as native event 456. stopCloudPlayback finishes the task, unsubscribes and
 * quits the thread.
 */
package com.pw.sdk.android.biz;

import trace.TraceLog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.core.model.PwModPwTime;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

@SuppressWarnings({"unused"})
public class CloudPlayBack {
    private static final String TAG = "CloudPlayBack";

    // mPlayCount is the number of finished files after which playback stops advancing, and 0 or
    // less means no limit. mPlayedCount is incremented from the subscriber callback and reset by
    // startCloudPlayback.
    private int mPlayCount = 0;
    private AtomicInteger mPlayedCount = new AtomicInteger(0);
    private int mPlayModel = 0;


    private CloudPlaybackTask mCloudPlaybackTask;
    // Guards mCloudPlaybackTask, which is read by the handler thread and getCloudFileTime and
    // replaced by startCloudPlayback.
    private final Object mTaskLock = new Object();
    // True when playMode is 1; it decides whether downloadNext runs after a successful step and
    // how a -1 result is handled.
    private boolean mIsDownload;

    private Handler mHandler;

    private HandlerThread mThread;

    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
        @Override
        public void onCloudFileFinished(int dev) {
            int played = CloudPlayBack.this.mPlayedCount.incrementAndGet();
            int maxPlay = mPlayCount;
            TraceLog.log("[CloudPlayBack]onCloudFileFinished() dev=[" + dev + "], played=[" + played + "], playCount=[" +  maxPlay + "].");
            // Example: with playCount 3, the third callback makes played 3, so no further step is
            // posted; with playCount 0, every callback continues.
            if ((maxPlay > 0) && (played >= maxPlay)) {
                // 播放次数到达了
                return;
            }

            if (mHandler != null) {
                // Removing before sending keeps at most one pending next-file request, so a burst
                // of callbacks triggers a single step.
                mHandler.removeMessages(InnerHandler.MSG_DOWN_NEXT_FILE);
                mHandler.sendEmptyMessage(InnerHandler.MSG_DOWN_NEXT_FILE);
            }
        }

        @Override
        public void onFilePlayEnd(int dev, int playBackType) {
        }


    };

    // Finishes and reads the task under mTaskLock but runs it outside the lock, so
    // getCloudFileTime is not blocked while run works. Returns run's result, or -1 when there is
    // no task.
    private int changeToNextFile() {
        CloudPlaybackTask task = null;
        synchronized (mTaskLock) {
            if (mCloudPlaybackTask != null) {
                mCloudPlaybackTask.finish();
            }

            task = mCloudPlaybackTask;
        }

        if (task != null) {
            int result = task.run();
            // downloadNext is called only after a successful step in play mode.
            if ((result == 0) && !mIsDownload) {
                task.downloadNext();
            }

            return result;
        }

        return -1;
    }

    // Static, with a weak reference, so queued messages do not keep the CloudPlayBack alive; once
    // it is collected, messages are ignored.
    protected static class InnerHandler extends Handler {
        public static final int MSG_DOWN_NEXT_FILE = 1;
        private WeakReference<CloudPlayBack> mReference = null;

        public InnerHandler(Looper looper, CloudPlayBack instance) {
            super(looper);
            mReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CloudPlayBack instance = mReference.get();

            if (instance == null) {
                return;
            }

            switch (msg.what) {
                case MSG_DOWN_NEXT_FILE:
                    int result = instance.changeToNextFile();
                    Logger.log("[CloudPlayBack]changeToNextFile result=" + result + ",hash=" + "0x"  + Integer.toHexString(instance.hashCode()));
                    switch (result) {
                        case 0:
                            break;

                        // In download mode, -1 is reported as event 456; in play mode, the same
                        // step is retried after 10 seconds.
                        case -1:
                            if (instance.mIsDownload) {
                                PwSdk.getCbNative().onEvent(456, -1);
                            } else {
                                sendEmptyMessageDelayed(InnerHandler.MSG_DOWN_NEXT_FILE, 10 * 1000);
                            }
                            break;

                        // -2 is reported only when a play limit is set; unlimited playback retries
                        // after 10 seconds instead.
                        case -2:
                            if (instance.mPlayCount > 0) {
                                PwSdk.getCbNative().onEvent(456, -2);
                            } else {
                                sendEmptyMessageDelayed(InnerHandler.MSG_DOWN_NEXT_FILE, 10 * 1000);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Identity of the running session, built from dev and start time, used to ignore repeated
    // starts; cleared by stopCloudPlayback.
    private String tag;
    
    // Produces a tag shaped like "3-YYYYMMDD-HHMMSS" with zero-padded fields, so one device and
    // one start second always map to the same tag.
    private String formatTag(int dev, PwModPwTime stTime) {
        return String.format("%d-%04d%02d%02d-%02d%02d%02d", dev,
                stTime.getYear(), stTime.getMonth(), stTime.getDay(),
                stTime.getHour(), stTime.getMinute(), stTime.getSecond());
    }

    public PwModPwTime getCloudFileTime() {
        synchronized (mTaskLock) {
            if (mCloudPlaybackTask != null) {
                return mCloudPlaybackTask.getPwTime();
            }
        }

        return null;
    }

    public synchronized void startCloudPlayback(int dev, PwModPwTime stTime, int playMode, int playCount) {
        TraceLog.log("[CloudPlayBack]startCloudPlayback() dev=[" + dev + "], stTime = [" + stTime + "], playModel=[" +  playMode + "], playCount=[" + playCount + "].");
        if (stTime == null) {
            TraceLog.log("[CloudPlayBack]startCloudPlayback() time is null.");
            return;
        }

        String tagName = formatTag(dev, stTime);
        // A second start for the same device and time while running is ignored, so its mode and
        // play count are not applied.
        if (TextUtils.equals(tagName, tag)) {
            TraceLog.log("[CloudPlayBack]startCloudPlayback() already started.");
            return;
        }

        tag = tagName;

        mPlayModel = playMode;
        mPlayCount = playCount;
        mPlayedCount.set(0);
        mIsDownload = (mPlayModel == 1);

        // The thread and handler are created once and reused across starts until stopCloudPlayback
        // clears them.
        if (mThread == null) {
            mThread = new HandlerThread("CloudPlay-" + hashCode());
            mThread.start();
            mHandler = new InnerHandler(mThread.getLooper(), this);
        }

        PwSdk.PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber);
        synchronized (mTaskLock) {
            mCloudPlaybackTask = new CloudPlaybackTask(dev, stTime, true);
        }
        // The first step is posted rather than run inline, so run always executes on the playback
        // thread.
        mHandler.sendEmptyMessage(InnerHandler.MSG_DOWN_NEXT_FILE);
    }

    public synchronized void stopCloudPlayback(int dev) {
        TraceLog.log("[CloudPlayBack]stopCloudPlayback() dev=[" + dev + "]");
        if (mCloudPlaybackTask != null) {
            mCloudPlaybackTask.finish();
        }

        PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);

        // Clearing the tag lets the same device and time be started again.
        tag = null;

        if (mHandler != null) {
            // Dropping all queued messages, including delayed 10-second retries, before quitting
            // stops further steps; the dev argument is only logged.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mThread != null) {
            mThread.quit();
            mThread = null;
        }
    }
}

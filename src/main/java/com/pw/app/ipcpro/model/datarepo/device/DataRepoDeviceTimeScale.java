/*
 * Queues and downloads cover images for time-scale videos, with at most MAX_DOWNLOAD_COVER_LEN
 * downloads active at once. addDownloadCoverTask rejects videos with no cover, no context, no
 * account or an existing local file, pushes the rest onto a wait deque and dispatches. Dispatch
 * moves waiting items into the active list under the write lock, holding back any whose cover path
 * is already downloading. Each download runs on a global worker and then frees its slot. A failed
 * video is retried until it has failed three times, a success is posted through
 * liveDataDownloadCover, and every completion dispatches again so the queue drains. setContext
 * must be called first.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import observable.ObservableValue;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.pw.app.ipcpro.biz.TimeScaleUtil;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging.Logger;

public class DataRepoDeviceTimeScale {

    private static final String TAG = "DataRepoDeviceTimeScale";

    private static volatile DataRepoDeviceTimeScale sInstance;

    public static void clearInstance() {
        if (null != sInstance) {
            synchronized (DataRepoDeviceTimeScale.class) {
                if (null != sInstance) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoDeviceTimeScale getInstance() {
        if (sInstance == null) {
            //双重检查加锁, 只有在第一次创建单例类对象时需要加入同步机制
            synchronized (DataRepoDeviceTimeScale.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceTimeScale();
                }
            }
        }
        return sInstance;
    }

    /**
     * Shown code takes only the write lock, around every change to the wait deque, active list,
     * path set and fail counts, so one dispatch sees them in a consistent state.
     */
    private final ReadWriteLock mRwLock = new ReentrantReadWriteLock();

    private void lockRead() {
        mRwLock.readLock().lock();
    }

    private void unlockRead() {
        mRwLock.readLock().unlock();
    }

    private void lockWrite() {
        mRwLock.writeLock().lock();
    }

    private void unlockWrite() {
        mRwLock.writeLock().unlock();
    }

    private Context mContext;

    /**
     * Cap on mDownloadCoverDeque size, i.e. on concurrent downloads.
     */
    public static final int MAX_DOWNLOAD_COVER_LEN = 4;

    /**
     * The first non-null context wins and later calls return early. Only the application context
     * is kept, so no Activity is retained.
     */
    public void setContext(Context context) {
        if (mContext != null) return;
        if (null != context) {
            Context applicationContext = context.getApplicationContext();
            synchronized (this) {
                mContext = applicationContext;
            }
        }
    }

    /**
     * Pending tasks. New tasks go to the front, so the most recently requested cover is dispatched
     * first; held-back tasks are appended at the back.
     */
    private final Deque<ModelTimeScaleVideo> mWaitCoverDeque = new LinkedBlockingDeque<>();
    /**
     * Active downloads. This plain LinkedList is only touched while the write lock is held.
     */
    private final LinkedList<ModelTimeScaleVideo> mDownloadCoverDeque = new LinkedList<>();
    public final ObservableValue liveDataDownloadCover = new ObservableValue();

    /**
     * Failure count per video, starting at 1 on the first failure; the entry is removed when a
     * download succeeds.
     */
    public final ConcurrentHashMap<ModelTimeScaleVideo, Integer> mCoverFailMap = new ConcurrentHashMap<>();
    /**
     * Cover paths currently downloading, so two queued videos with the same cover path never
     * download at the same time.
     */
    private final ConcurrentSkipListSet<String> mDownloadPathSet = new ConcurrentSkipListSet<>();

    /**
     * Returns true only when the video was queued. A false return means nothing was queued and no
     * dispatch happened.
     */
    public boolean addDownloadCoverTask(ModelTimeScaleVideo timeScaleVideo) {
        if (timeScaleVideo == null
                || TextUtils.isEmpty(timeScaleVideo.getVideoCover())) {
            return false;
        }

        if (mContext == null) {
            return false;
        }

        String account = AppClient.getInstance().getUserServerName();
        if (TextUtils.isEmpty(account)) {
            Logger.log("[DataRepoDeviceTimeScale]addDownloadCoverTask() timeScaleVideo = [" + timeScaleVideo + "] account is null.");
            return false;
        }

        Logger.log("[DataRepoDeviceTimeScale]addDownloadCoverTask() account=[" + account + "],timeScaleVideo=[" + timeScaleVideo + "]");

        // A cover file already present at the per-account path counts as downloaded, so no task is
        // added.
        String coverFile = TimeScaleUtil.getTimeScaleFullPath(mContext, account, timeScaleVideo);
        if (FileUtils.isFileExists(coverFile)) {
            return false;
        }

        lockWrite();
        mWaitCoverDeque.addFirst(timeScaleVideo);
        unlockWrite();

        notifyDownloadCoverTask();
        return true;
    }

    /**
     * Fills free slots under the write lock, then starts the downloads after releasing it.
     * Example: 3 active and wait deque [A, B], where A's path is in flight. A goes to delayList, B
     * becomes the fourth active, the loop stops at 4, and A is appended back to the tail.
     */
    private void notifyDownloadCoverTask() {
        Logger.debug("[DataRepoDeviceTimeScale]notifyDownloadCoverTask() called");
        ArrayList<ModelTimeScaleVideo> addList = new ArrayList<>();
        ArrayList<ModelTimeScaleVideo> delayList = new ArrayList<>();
        lockWrite();
        // An anonymous callback invoked at once; it just runs this block inline while the write
        // lock is held.
        new ICallbackP0() {
            @Override
            public void onCallback() {
                ModelTimeScaleVideo scaleVideo;
                while (mDownloadCoverDeque.size() < MAX_DOWNLOAD_COVER_LEN) {
                    scaleVideo = mWaitCoverDeque.pollFirst();
                    if (null == scaleVideo) break;

                    String videoCover = scaleVideo.getVideoCover();
                    if (mDownloadPathSet.contains(videoCover)) {
                        delayList.add(scaleVideo);
                    } else {
                        mDownloadPathSet.add(videoCover);
                        addList.add(scaleVideo);
                        mDownloadCoverDeque.add(scaleVideo);
                    }
                }

                // Held-back items are re-added only after the loop. Putting them back at the front
                // inside the loop would make pollFirst return them again and again without end.
                mWaitCoverDeque.addAll(delayList);
            }
        }.onCallback();
        unlockWrite();

        ArrayList<String> pathList = new ArrayList<>();
        for (ModelTimeScaleVideo scaleVideo : addList) {
            pathList.add(scaleVideo.getVideoCover());
            runDownloadCover(scaleVideo);
        }
        Logger.log("[DataRepoDeviceTimeScale]notifyDownloadCoverTask() add paths = [" + pathList + "].");
    }

    /**
     * A null local path is treated as failure. Path and active entries are cleared under the lock
     * before any retry or dispatch, so the slot and the path are free again.
     */
    private void runDownloadCover(ModelTimeScaleVideo timeScaleVideo) {
        ThreadExeUtil.execGlobal("DTSCover", new Runnable() {
            @Override
            public void run() {
                String videoCover = timeScaleVideo.getVideoCover();
                String localPath = PwSdkManager.getInstance().downloadMementoFile(timeScaleVideo.getDeviceId(), timeScaleVideo.getCredentialTime(), timeScaleVideo.getVideoRegion(), timeScaleVideo.getVideoBucket(), videoCover);
                Logger.log("[DataRepoDeviceTimeScale]runDownloadCover() timeScaleVideo = [" + timeScaleVideo + "] download to ["+localPath+"]");
                boolean isFail = (localPath == null);
                boolean downloadAgain = false;
                lockWrite();
                mDownloadPathSet.remove(videoCover);
                mDownloadCoverDeque.remove(timeScaleVideo);
                if (isFail) {
                    Integer integer = mCoverFailMap.get(timeScaleVideo);
                    if (integer == null) {
                        integer = 1;
                    } else {
                        integer++;
                    }

                    mCoverFailMap.put(timeScaleVideo, integer);
                    // Counts 1 and 2 retry, and count 3 stops, so a video gets at most three
                    // attempts before it is dropped.
                    if (integer < 3) {
                        downloadAgain = true;
                    }
                } else {
                    mCoverFailMap.remove(timeScaleVideo);
                }
                unlockWrite();
                if (!isFail) {
                    Logger.log("[DataRepoDeviceTimeScale]runDownloadCover() timeScaleVideo = [" + timeScaleVideo + "] download suc, post event.");
                    liveDataDownloadCover.setValue(timeScaleVideo);
                }

                // A retry goes through addDownloadCoverTask, which requeues the video at the front
                // and dispatches. Otherwise dispatching here fills the slot this download freed.
                if (downloadAgain) {
                    addDownloadCoverTask(timeScaleVideo);
                } else {
                    notifyDownloadCoverTask();
                }
            }
        });
    }

}

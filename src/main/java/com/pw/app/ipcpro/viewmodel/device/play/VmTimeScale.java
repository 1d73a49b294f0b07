/*
 * Keeps the state behind a screen that lists and plays short cloud clips for one device on one
 * date. The caller runs initData once; then refreshList loads the clip list, and startPlay or
 * setPlayItem picks a clip. The chosen clip is downloaded on a background thread and handed to the
 * SDK player. When the clip is not ready yet, a main-looper Handler polls the server by operation
 * id and ticks a fake progress counter. Two SDK subscribers feed first-frame, stream-time, fps and
 * file-end events back into the observable values. mObjLock guards the shared list, the current
 * item and a small file-play state machine that these paths move through.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import app.storage.FilePaths;

import app.tracking.FlagTrackedValue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.biz.TimeScaleUtil;
import com.pw.app.ipcpro.model.bean.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.RandomUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.PwmpFRInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.web.ability.TimeScaleData;
import com.pw.sdk.core.web.ability.TimeScaleOperationPack;

import app.cloud.timescale.TimeScaleOperationRequest;

import app.play.PlayManager;

import app.date.DateUtils;

import files.FileUtils;

import collection.ListUtils;

import util.BooleanUtil;

import logging.Logger;

import observable.ObservableValue;

import event.FirstFrameEvent;

import events.LoadingState;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An AndroidViewModel, so it outlives configuration changes. The SDK subscriber registrations made
 * in the constructor stay in place until onCleared.
 */
public class VmTimeScale extends AndroidViewModel {

    private static final String TAG = "VmTimeScale";

    /**
     * Guards mDataList, mDataListLoading, mFilePlayState and writes to mPlayItem. SDK callbacks,
     * worker threads and the UI thread all take it before touching those fields.
     */
    private final Object mObjLock = new Object(); // 对象锁
    /**
     * Replaced as a whole by refreshList, or by a longer list from the operation-id poll.
     * getNextPlayItem walks it to find the clip after the current one.
     */
    private final ArrayList<ModelTimeScaleVideo> mDataList = new ArrayList<>(); // 缓存列表

    /**
     * Seeded with mDefaultPlaySpeed in the constructor. startPlay reads it back to set the player
     * rate, falling back to 1 when it holds null.
     */
    public final ObservableValue<Float> liveDataPlaySpeed = new ObservableValue<>(); // 播放速度变化 Float
    public final ObservableValue liveDataLoadingList = new ObservableValue(); // 列表加载状态变化 LoadingState
    public final ObservableValue liveDataFirstFrame = new ObservableValue(); // 获取到首帧的回调 FirstFrameEvent
    public final ObservableValue liveDataFilePlayComplete = new ObservableValue(); // 文件播放完成 Integer
    public final ObservableValue liveDataIsPlaying = new ObservableValue(); // 状态：true=播放 | false=暂停
    public final ObservableValue liveDataPlayDuration = new ObservableValue(); // 播放时长 Integer 毫秒
    public final ObservableValue liveDataScaleType = new ObservableValue(); // 播放器缩放类型变化 Integer
    public final ObservableValue liveDataGetThumbnail = new ObservableValue(); // 获取到缩率图的回调 ModelTimeScaleVideo
    public final ObservableValue liveDataResumeStart = new ObservableValue(); // 恢复打点时播放的回调 Boolean
    public final ObservableValue liveDataScaleProgress = new ObservableValue(); // 缩率图占位图_更新时间 Long

    private final float mDefaultPlaySpeed = 1.0f; // 默认播放的倍率
    private final String mAccount; // 用户名
    /**
     * Keyed by the clip's equals/hashCode. An entry is removed only after a failed download, so a
     * clip downloaded once is not fetched again by downloadNextItem while this instance lives.
     */
    private final ConcurrentHashMap<ModelTimeScaleVideo, Boolean> mDownloadItemMap = new ConcurrentHashMap<>(); // 下载条目缓存(true=已下载 | false=正在下载)
    /**
     * Its value holds a stream stage: startPlay sets 1, the first frame sets 4 and stopPlay sets
     * 11. Its flags record which channel ids have delivered a first frame.
     */
    private final FlagTrackedValue mWorkFlowStream = new FlagTrackedValue(); // 视频状态

    private boolean mSinglePlayMode; // 单独播放模式：true表示当前为单独点击单个文件播放
    private boolean mPlayMode; // 播放模式
    private PwmpFRInfo pwmpFRInfo;
    private com.pw.sdk.core.jni.CloudOrderInfo mCloudOrderInfo;
    private int mScaleType = 1; // 缩放类型
    /**
     * Volatile because worker threads read it to decide whether their download still belongs to
     * the current clip.
     */
    private volatile ModelTimeScaleVideo mPlayItem; // 当前播放的视频
    private String mPlayPath = null; // 播放的文件路径
    private int mUserId; // 用户ID
    private PwDevice mDevice; // 设备
    private int mDeviceId; // 设备ID
    /**
     * Divides stream time in onStreamTime. It is reset to 16 by each startPlay and replaced by any
     * non-zero fps that the SDK reports.
     */
    private int mFps = 16; // 默认帧率
    private boolean mDataListLoading = false; // 刷新列表中...
    private String mPlayDate; // 要播放的日期
    private volatile boolean mInPlaying; // 播放中
    private volatile boolean mPaused; // 播放暂停

    private volatile boolean mPlayEnd; // 播放结束

    private volatile String mOperationId; // 打点 ID
    private boolean mListPageDisabled; // 列表页禁用
    private boolean mNeedShowPauseGuide; // 需要显示暂停的引导页
    private boolean mNeedShowObjectGuide; // 需要显示标注的引导页
    private int videoWidth; // 视频宽度
    private int videoHeight; // 视频高度
    /**
     * Receives playback events for every device. Each handler except onFrameSizeChanged first
     * drops events for other devices.
     */
    private PwSdkCb.PwMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        // Last duration posted, so that repeated stream-time ticks with the same value are not
        // posted again.
        private volatile int mLastDuration = 0;

        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
            Logger.d("[VmTimeScale]onFirstFramePacket() deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
            super.onFirstFramePacket(deviceId, channelId);

            // The subscriber is global, so events from other devices' players arrive here too.
            if (deviceId != mDeviceId) {
                return;
            }
            // Marks the stream as past loading, which makes isPlayLoading false, and records this
            // channel for isLensStreamGet.
            mWorkFlowStream.setValue(4);
            mWorkFlowStream.setFlag(channelId);
            liveDataFirstFrame.postValue(new FirstFrameEvent(deviceId, channelId));

            // Restarts the duration at zero for the new file, so the next non-zero stream time is
            // posted even if it equals the previous file's last value.
            mLastDuration = 0;
            liveDataPlayDuration.postValue(0);

            // mPlayItem is read at event time, so the thumbnail is saved under whichever clip is
            // current when the first frame lands.
            captureTimeScaleThumbnail(deviceId, channelId, mPlayItem);
        }

        @Override
        public void onFrameSizeChanged(int deviceId, int channelId, int width, int height) {
            super.onFrameSizeChanged(deviceId, channelId, width, height);
            videoWidth = width;
            videoHeight = height;
        }

        @Override
        public void onStreamTime(int deviceId, int channelId, int streamTime, long lastDecodeTime) {
            super.onStreamTime(deviceId, channelId, streamTime, lastDecodeTime);

            if (deviceId != mDeviceId) {
                return;
            }
            // Only channel 0 drives the duration, so extra lenses don't post competing progress
            // values.
            if (channelId != 0) {
                return;
            }
            // streamTime is converted with the current fps: 32 at 16 fps gives 32*1000/16 = 2000
            // ms. At 25 fps the same 32 gives 1280 ms.
            int duration = (streamTime * 1000 / mFps);
            // Integer division makes several ticks map to the same millisecond value; those are
            // skipped.
            if (duration == mLastDuration) {
                return;
            }
            mLastDuration = duration;
            liveDataPlayDuration.postValue(duration);
        }

        @Override
        public void onVideoFpsChanged(int deviceId, int channelId, int fps) {
            super.onVideoFpsChanged(deviceId, channelId, fps);
            if (deviceId != mDeviceId) {
                return;
            }
            // A zero fps is ignored, which keeps the division in onStreamTime from dividing by
            // zero.
            if (fps == 0 || fps == mFps) {
                return;
            }
            Logger.d("[VmTimeScale]onVideoFpsChanged() deviceId = [" + deviceId + "], channelId = [" + channelId + "], fps = [" + fps + "]");
            mFps = fps;

        }
    };
    private volatile boolean mInit; // 初始化标记
    private volatile ICallbackP1<Integer> mFileFinishCallback; // 缓存下载完成的回调
    /**
     * File events drive the tail of the file-play state machine: download done moves it to
     * READ_FINISH, and play end moves it to END.
     */
    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
        @Override
        public void onCloudFileFinished(int deviceId) {
            Logger.d("[VmTimeScale]onCloudFileFinished dev=[" + deviceId + "].");
            // Read once into a local, because downloadMp4 can set the volatile field to null
            // between the check and the call.
            final ICallbackP1<Integer> callback = mFileFinishCallback;
            if (callback != null) {
                callback.onCallback(deviceId);
            }
            // Only a file that downloadOriginalFile has handed to the player (state DOWNLOAD)
            // advances to READ_FINISH. The callback from downloadMp4 does not depend on this
            // state.
            synchronized (mObjLock) {
                if (mFilePlayState == FILE_PLAY_DOWNLOAD) {
                    mFilePlayState = FILE_PLAY_READ_FINISH;
                }
            }
        }

        @Override
        public void onFilePlayEnd(int deviceId, int playerId) {
            Logger.d("[VmTimeScale]onFilePlayEnd() deviceId = [" + deviceId + "], channelId = [" + playerId + "]");
            if (deviceId != mDeviceId) {
                return;
            }
            synchronized (mObjLock) {
                // Completion is posted only after the whole file was read. This keeps a play-end
                // from an earlier or partial file from reporting the clip as finished.
                if (mFilePlayState == FILE_PLAY_READ_FINISH) {
                    mFilePlayState = FILE_PLAY_END;
                    liveDataFilePlayComplete.postValue(deviceId);// 只管这路
                }
            }
        }
    };
    /**
     * Moves INIT, then START (startPlay), then DOWNLOAD (downloadOriginalFile), then READ_FINISH
     * (cloud file finished), then END (file play end). Each step checks the one before it under
     * mObjLock.
     */
    private int mFilePlayState = 0;
    public static final int FILE_PLAY_INIT = 0; // 初始化状态
    public static final int FILE_PLAY_START = 1; // 文件开播
    public static final int FILE_PLAY_READ_FINISH = 2; // 文件数据读取完成
    public static final int FILE_PLAY_END = 3; // 文件播放到尽头
    public static final int FILE_PLAY_DOWNLOAD = 4; // 下载状态

    /**
     * Handler message ids: MSG_QUERY_ID carries an operation id in msg.obj, and MSG_QUERY_PROGRESS
     * has no payload.
     */
    public static final int MSG_QUERY_ID = 1; // 轮询打点ID查询
    public static final int MSG_QUERY_PROGRESS = 2; // 打点进度

    /**
     * Atomic because the main-thread handler increments it while network callbacks and callers set
     * it from other threads.
     */
    private AtomicInteger mScaleProgress = new AtomicInteger(-1); // 打点进度：-1表示无效不做处理 | 0~99显示 | 100结束进度显示

    /**
     * Set to null in onCleared. Senders copy it to a local and skip posting when it is null, so no
     * poll is scheduled after the instance is cleared.
     */
    private Handler mHandler;

    public VmTimeScale(Application application) {
        super(application);

        Logger.d("[VmTimeScale]VmTimeScale() newInstance().");

        mAccount = AppClient.getInstance().getUserServerName();
        mUserId = AppClient.getInstance().getUserId();

        // Paired with the unregister calls in onCleared. Without them the SDK would keep calling
        // into a cleared instance.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
        PwSdk.PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber);

        liveDataPlaySpeed.postValue(mDefaultPlaySpeed);
        // Bound to the main looper, so both polling loops run their steps on the UI thread, one
        // message at a time.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Each message runs one server query. The callback reschedules the next one,
                    // so polling continues until the item reaches state 2 or the operation id
                    // changes.
                    case MSG_QUERY_ID: {
                        String operationId = (String) msg.obj;
                        queryPlayItemById(operationId);
                        break;
                    }
                    case MSG_QUERY_PROGRESS: {
                        int progress = mScaleProgress.get();
                        // The loop stops itself at -1 or at 99 and above. Started at 0, it ticks
                        // 99 times, about 8 to 12 seconds at 80 to 120 ms per tick. Setting 100
                        // elsewhere ends it at once.
                        if (progress < 0 || progress > 98) {
                            return;
                        }
                        mScaleProgress.incrementAndGet();
                        // 通知记录最后的进度
                        liveDataScaleProgress.postValue(System.currentTimeMillis());
                        // 轮询触发
                        int time = RandomUtil.randomInt(80, 120);
                        // A random delay makes the fake progress advance unevenly rather than at a
                        // fixed pace.
                        sendEmptyMessageDelayed(msg.what, time);
                        break;
                    }
                }
            }
        };
    }

    public float getDefaultPlaySpeed() {
        return mDefaultPlaySpeed;
    }

    public boolean isInPlaying() {
        return mInPlaying;
    }

    public boolean isInit() {
        return mInit;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlayEnd() {
        return mPlayEnd;
    }

    /**
     * 视频流是否在加载中
     */
    public boolean isPlayLoading() {
        // True from startPlay until the first frame of channel-matching events moves the value to
        // 4, or until stopPlay moves it to 11.
        return mWorkFlowStream.getValue() == 1;
    }

    public void onBackPressed() {
        Logger.d("[VmTimeScale]onBackPressed() called");
        // Leaving the screen stops the player and releases it.
        stopPlay();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        Logger.d("[VmTimeScale]VmTimeScale() onCleared().");

        // Cleared before unregistering so that pending poll and progress messages never run.
        // Nulling the field also makes later senders give up.
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Unregisters the same subscriber instances that the constructor registered.
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);
    }

    public void setScaleProgress(int scaleProgress) {
        Logger.d("[VmTimeScale]setScaleProgress() value = [" + scaleProgress + "]");
        // Values outside 0..98 halt the MSG_QUERY_PROGRESS loop at its next tick. Setting 0 does
        // not restart a loop that has already stopped.
        mScaleProgress.set(scaleProgress);
    }

    public void setPwmpFRInfo(PwmpFRInfo info) {
        pwmpFRInfo = info;
    }

    public PwmpFRInfo getPwmpFRInfo() {
        return pwmpFRInfo;
    }

    public void setNeedShowPauseGuide(boolean needShowPauseGuide) {
        Logger.d("[VmTimeScale]setNeedShowPauseGuide() needShowPauseGuide = [" + needShowPauseGuide + "]");
        mNeedShowPauseGuide = needShowPauseGuide;

        // Dismissing a guide stores the current time per user. initData then sees a positive time
        // and won't ask to show it again.
        if (!needShowPauseGuide) {
            BizSpConfig.setTimeScalePauseGuideShowTime(getApplication(), mUserId, System.currentTimeMillis());
        }
    }

    public void setNeedShowObjectGuide(boolean needShowObjectGuide) {
        Logger.d("[VmTimeScale]setNeedShowObjectGuide() needShowObjectGuide = [" + needShowObjectGuide + "]");
        mNeedShowObjectGuide = needShowObjectGuide;

        if (!needShowObjectGuide) {
            BizSpConfig.setTimeScaleObjectGuideShowTime(getApplication(), mUserId, System.currentTimeMillis());
        }
    }

    public boolean isListPageDisabled() {
        return mListPageDisabled;
    }

    public void setListPageDisabled(boolean listPageDisabled) {
        mListPageDisabled = listPageDisabled;
    }

    public boolean isNeedShowPauseGuide() {
        return mNeedShowPauseGuide;
    }

    public boolean isNeedShowObjectGuide() {
        return mNeedShowObjectGuide;
    }

    public boolean isSinglePlayMode() {
        return mSinglePlayMode;
    }

    /**
     * set单独播放模式
     */
    public void setSinglePlayMode(boolean singlePlayMode) {
        this.mSinglePlayMode = singlePlayMode;
    }

    public boolean isPlayMode() {
        return mPlayMode;
    }

    /**
     * set是否为播放模式
     */
    public void setPlayMode(boolean playMode) {
        this.mPlayMode = playMode;
    }

    public int getVideoDuration() {
        ModelTimeScaleVideo check = mPlayItem;
        if (check == null) {
            return 0;
        }
        // 这里的秒，转成毫秒
        return (check.getVideoDuration() * 1000);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * get用户ID
     */
    public int getUserId() {
        return this.mUserId;
    }

    /**
     * get设备ID
     */
    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * 设置数据，需要在使用前初始化
     */
    public boolean initData(PwDevice dev, String date) {
        // Runs only once per instance: a second call, even with another device, returns false and
        // keeps the first device and date.
        if (mInit) {
            Logger.d("[VmTimeScale]initData() fail, init is true.");
            return false;
        }
        if (dev == null) {
            Logger.w("[VmTimeScale]initData() dev is null.");
            return false;
        }

        int devId = dev.getDeviceId();
        // The device id is written under the lock together with mInit, so threads that take
        // mObjLock see all these fields set together.
        synchronized (mObjLock) {
            mDevice = dev;
            mDeviceId = devId;
            mPlayDate = date;
            mInit = true;
        }
        // 当前打点时屏幕的缩放类型，初始化默认值到监听器
        liveDataScaleType.postValue(mScaleType);

        // A stored show time of zero or less means the guide was never dismissed for this user, so
        // it still needs to be shown.
        mNeedShowPauseGuide = BizSpConfig.getTimeScalePauseGuideShowTime(getApplication(), mUserId) <= 0;
        mNeedShowObjectGuide = BizSpConfig.getTimeScaleObjectGuideShowTime(getApplication(), mUserId) <= 0;

        Logger.d("[VmTimeScale]initData() userId=[" + mUserId + "], dev=[" + devId + "], date=["
                + date + "], pauseGuide=[" + mNeedShowPauseGuide + "], objectGuide=[" + mNeedShowObjectGuide + "] success.");
        return true;
    }

    /**
     * get设备
     */
    public PwDevice getDevice() {
        return mDevice;
    }

    /**
     * get数据列表
     */
    public ArrayList<ModelTimeScaleVideo> getDataList() {
        return mDataList;
    }

    /**
     * get视频流状态
     */
    public FlagTrackedValue getFlowStream() {
        return mWorkFlowStream;
    }

    /**
     * 视频流是否获取到
     */
    public boolean isLensStreamGet(int lensId) {
        return mWorkFlowStream.isFlagSet(lensId);
    }

    /**
     * Checks that a date falls within the order's loop-back window. Strings with a colon are
     * parsed as date-time, and others as date only. A null order, a null string or a parse failure
     * gives false.
     */
    public boolean isValidDate(CloudOrderInfo item, String dateStr) {
        if (item == null) {
            Logger.d("[VmTimeScale]isValidDate() orderInfo = [" + item + "] return false.");
            return false;
        }
        if (dateStr == null) {
            Logger.d("[VmTimeScale]isValidDate() dateStr = [" + dateStr + "] return false.");
            return false;
        }

        Date date = null;
        try {
            if (dateStr.contains(":")) {
                date = DateUtils.parseDateTime(dateStr);
            } else {
                date = DateUtils.parseDate(dateStr);
            }
        } catch (ParseException e) {
            Logger.w("[VmTimeScale]isValidDate() dateStr = [" + dateStr + "] parse fail", e);
        }
        if (date == null) {
            return false;
        }

        // 根据回看天数, 需要限制选择的日期
        int day = item.getOrderLoopDay();
        // 获得当前日期
        Calendar currCal = DateUtils.calendarOfDay(System.currentTimeMillis());
        // 向前推回看天数
        currCal.add(Calendar.DATE, -day);

        // 大了表示不包含，小了表示包含
        String firstDay = DateUtils.formatDateTimeMillis(currCal.getTimeInMillis());
        boolean contains;
        // The date passes when it is not earlier than the calendar moved back by the loop-day
        // count. With 7 loop days, a date eight days back fails, while one six days back passes.
        if (currCal.getTime().compareTo(date) <= 0) {
            contains = true;
        } else {
            contains = false;
        }
        Logger.d("[VmTimeScale]isValidDate() loopDay = [" + day + "], dateStr = [" + dateStr + "], first = [" + firstDay + "] contains = [" + contains + "].");
        return contains;
    }

    public String getPlayDate() {
        return mPlayDate;
    }

    /**
     * 刷新数据列表
     *
     * @param forceRefresh 是否强制刷新：true会发起网络请求 | false有本地数据时返回本地数据
     *
     * @return true正在刷新
     */
    public boolean refreshList(boolean forceRefresh) {
        // Returns true only when a background load was started. When a load is running it returns
        // false and posts nothing. When cached data exists and no refresh is forced, it posts
        // state 2 and returns false.
        Logger.d("[VmTimeScale]refreshList() force = [" + forceRefresh + "], size = [" + ListUtils.size(mDataList) + "].");
        synchronized (mObjLock) {
            // 正在加载中
            if (mDataListLoading) {
                // A second caller during a load gets false without any new state. The running load
                // will post the result for both.
                return false;
            }
            // 其他表示没发起加载
            if (forceRefresh || ListUtils.isEmpty(mDataList)) {
                // The flag is set inside the lock, so only one thread can start a load. It is
                // cleared only in finish.
                mDataListLoading = true;
            } else {
                // 通知已有数据
                LoadingState state = new LoadingState(2, System.currentTimeMillis());
                liveDataLoadingList.postValue(state);
                return false;
            }
        }
        // 通知加载中
        LoadingState state = new LoadingState(1, System.currentTimeMillis());
        liveDataLoadingList.postValue(state);

        // Runs off the caller's thread because the request options and the request itself may
        // block.
        ThreadExeUtil.execGlobal("RefreshList", new Runnable() {
            @Override
            public void run() {
                // 请求打点文件列表
                HashMap<String, String> map = getRequestOptions(mPlayDate);
                // Options are null when no play date was set. finish then clears the cached list
                // and posts failure (state 3).
                if (map == null) {
                    Logger.d("[VmTimeScale]refreshList options is null.");
                    finish(false, new ArrayList<>());
                    return;
                }
                TimeScaleOperationRequest request = new TimeScaleOperationRequest(map);
                request.request(new ICallback<TimeScaleOperationPack>() {
                    @Override
                    public void onCallback(TimeScaleOperationPack data, int code, String msg, Object obj) {
                        Logger.d("[VmTimeScale]refreshList onCallback() data = [" + data + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
                        List<ModelTimeScaleVideo> list = TimeScaleUtil.toTimeScaleVideos(data);
                        // Any non-zero code counts as failure, yet the converted list from the
                        // response is still stored.
                        boolean result = code == 0;
                        finish(result, list);
                    }
                });
            }

            private void finish(boolean success, List<ModelTimeScaleVideo> list) {
                int type;
                synchronized (mObjLock) {
                    // The cached list is replaced even on failure, so a failed refresh can leave
                    // it empty. The loading flag is cleared in the same lock so the next
                    // refreshList may start.
                    mDataList.clear();
                    mDataList.addAll(list);
                    mDataListLoading = false;
                    if (success) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }
                // 通知列表变化
                LoadingState state = new LoadingState(type, System.currentTimeMillis());
                liveDataLoadingList.postValue(state);
            }
        });
        // 正在加载中
        return true;
    }

    /**
     * 使用打点 ID，轮询直到文件上传完成
     *
     * @param paramsId 打点 ID
     */
    private void queryPlayItemById(String paramsId) {
        // An empty id ends the poll chain, because no new message is scheduled.
        if (TextUtils.isEmpty(paramsId)) {
            Logger.d("[VmTimeScale]queryPlayItemById() operationId = [" + paramsId + "]");
            return;
        }
        HashMap<String, String> map = createRequestOptionsById(paramsId);
        TimeScaleOperationRequest request = new TimeScaleOperationRequest(map);

        // Measures the request time, which becomes the delay before the next poll.
        long start = SystemClock.elapsedRealtime();
        request.request(new ICallback<TimeScaleOperationPack>() {
            @Override
            public void onCallback(TimeScaleOperationPack data, int code, String msg, Object obj) {
                long time = SystemClock.elapsedRealtime();
                // A null response is retried with the same id, unless the operation id has changed
                // since.
                if (data == null) {
                    Logger.d("[VmTimeScale]queryPlayItemById result data is null. data = [" + data + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
                    sendQueryPlayItemByIdMessage(paramsId, time - start);
                    return;
                }

                // 第一个数据拉取出来
                TimeScaleData item = ListUtils.get(data.getList(), 0);
                // Only the first operation record is used. Its clips are converted and applied
                // only while the id still matches mOperationId, so replies for an old operation
                // are dropped.
                if (item != null) {
                    List<ModelTimeScaleVideo> list = TimeScaleUtil.convertTimeScaleData(item);
                    final ModelTimeScaleVideo first = ListUtils.get(list, 0);
                    if (first != null) {
                        synchronized (mObjLock) {
                            // 打点 ID 未变化
                            if (TextUtils.equals(paramsId, mOperationId)) {
                                // 数据更多时替换缓存列表
                                if (list.size() > mDataList.size()) {
                                    // The list is only ever grown here, so a poll reply with fewer
                                    // clips never shrinks what the user already sees.
                                    mDataList.clear();
                                    mDataList.addAll(list);
                                }
                                // 没有记录播放的视频，通知播放
                                if (mPlayItem == null) {
                                    // 设置 item 并显示播放
                                    mPlayItem = first;
                                    // 重置为100，表示都要加载出来，不需要转圈
                                    mScaleProgress.set(100);
                                    // 恢复到打点模式并有数据
                                    // 这里会下载下一个条目
                                    downloadOriginalFile(first);
                                    // 通知恢复打点的数据
                                    liveDataResumeStart.postValue(true);
                                } else {
                                    // 否则获取下一个条目并下载
                                    downloadNextItem();
                                }
                            }
                        }
                    }
                }
                // State 2 of the record ends polling. Any other state, or a missing record,
                // schedules another query after a delay equal to this round trip.
                if (item != null && item.getState() == 2) {
                    Logger.d("[VmTimeScale]queryPlayItemById finish. data = [" + data + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
                } else {
                    sendQueryPlayItemByIdMessage(paramsId, time - start);
                    Logger.d("[VmTimeScale]queryPlayItemById contine. data = [" + data + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
                }
            }
        });
    }

    /**
     * 发送轮询查询打点的消息
     *
     * @param paramsId       打点 ID
     * @param executeCostMs 接口调用完成后的耗时时长
     */
    private void sendQueryPlayItemByIdMessage(String paramsId, long executeCostMs) {
        // No handler means the instance was cleared, so polling ends.
        Handler handler = mHandler;
        if (handler == null) {
            Logger.d("[VmTimeScale]sendQueryPlayItemByIdMessage() fail, handler is null. operationId = [" + paramsId + "]");
            return;
        }
        // A newer setPlayItem call replaces mOperationId. This check then stops the older chain at
        // its next step.
        if (TextUtils.isEmpty(paramsId) || !TextUtils.equals(paramsId, mOperationId)) {
            Logger.d("[VmTimeScale]sendQueryPlayItemByIdMessage() cancel, operationId = [" + paramsId + "], mOperationId=[" + mOperationId + "].");
            return;
        }
        // The delay equals the last request's duration: a 350 ms reply waits 350 ms before the
        // next query. Negative values are clamped to 0.
        long idleTimeMs = Math.max(executeCostMs, 0);
        Message message = handler.obtainMessage();
        message.what = MSG_QUERY_ID;
        message.obj = paramsId;
        handler.sendMessageDelayed(message, idleTimeMs);
        Logger.d("[VmTimeScale]sendQueryPlayItemByIdMessage() operationId = [" + paramsId + "], delay=[" + idleTimeMs + "].");
    }

    /**
     * 创建请求数据, 参数为空时返回null
     */
    private HashMap<String, String> getRequestOptions(String id) {
        HashMap<String, String> requestOptions = null;
        // An empty date gives null, which refreshList treats as failure.
        if (!TextUtils.isEmpty(id)) {
            requestOptions = createRequestOptions(id);
        }
        return requestOptions;
    }

    /**
     * 按打点 ID 创建请求数据
     */
    private HashMap<String, String> createRequestOptionsById(String id) {
        Logger.d("[VmTimeScale]createRequestOptionsById() id = [" + id + "].");
        AppClient instance = AppClient.getInstance();
        String account = instance.getUserServerName();
        int userId = instance.getUserId();
        // Dereferences mDevice, so initData must have succeeded first.
        HashMap<String, String> params = TimeScaleOperationRequest.buildIdParams(userId, account, mDeviceId, mDevice.getMac(),
                id);
        return params;
    }

    /**
     * 按日期创建请求数据
     */
    private HashMap<String, String> createRequestOptions(String date) {
        Logger.d("[VmTimeScale]createRequestOptions() formatStartTime = [" + date + "].");
        AppClient instance = AppClient.getInstance();
        String account = instance.getUserServerName();
        int userId = instance.getUserId();
        HashMap<String, String> params = TimeScaleOperationRequest.buildTimeScaleParams(userId, account, mDeviceId, mDevice.getMac(),
                date);
        return params;
    }

    /**
     * get当前要播放的视频
     *
     * @return 可能为null
     */
    public ModelTimeScaleVideo getPlayItem() {
        return mPlayItem;
    }

    /**
     * get缩放类型
     */
    public int getScaleType() {
        return mScaleType;
    }

    /**
     * set缩放类型
     */
    public void changeScaleType(int scaleType) {
        // Posts the new type so the view can apply it. The player itself is not changed here.
        this.mScaleType = scaleType;
        // 通知刷新显示样式
        liveDataScaleType.postValue(scaleType);
    }

    /**
     * get进度
     *
     * @return 前置条件mPlayItem不为空，等待播放的流程显示进度:
     * -1表示无效不显示
     * 0~99=需要显示进度
     * 100=显示进度后需要切换
     */
    public int getScaleProgress() {
        // Read by the view after mPlayItem is set, to decide between showing a spinner and
        // switching to playback.
        return mScaleProgress.get();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Only the flag and the player are paused. mFilePlayState is not touched, so downloads and
        // file events carry on.
        synchronized (mObjLock) {
            mPaused = true;

            liveDataIsPlaying.postValue(false);

            PlayManager.getInstance().pausePlay(mDeviceId);
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Mirrors pause. It resumes the player of the current device even if playback has since
        // been stopped.
        synchronized (mObjLock) {
            mPaused = false;

            liveDataIsPlaying.postValue(true);

            PlayManager.getInstance().resumePlay(mDeviceId);
        }
    }

    public void stopPlay() {
        // Stops and releases the player of the current device and marks the stream with 11.
        // mPlayItem and mFilePlayState keep their values.
        synchronized (mObjLock) {
            liveDataIsPlaying.postValue(false);
            // 停止当前的解析
            stopPlay(mDeviceId);
            // Any value other than 1 makes isPlayLoading false.
            mWorkFlowStream.setValue(11);

            // 释放资源，重新设定默认值
            mPlayPath = null;
            mInPlaying = false;
        }
    }

    private void stopPlay(int deviceId) {
        // Stop comes before release, so the player is idle when its resources are freed.
        PlayManager.getInstance().stopPlay(deviceId);
        PlayManager.getInstance().releasePlayer(deviceId);
    }

    /**
     * 获取角度
     */
    private int getDisplayAngle() {
        // Always returns 0, so startPlay sets no rotation.
        int degree = 0;
        return degree;
    }

    public void startPlay(ModelTimeScaleVideo timeScaleVideo) {
        Logger.d("[VmTimeScale]startPlay() timeScaleVideo = [" + timeScaleVideo + "]");
        // A null clip is ignored and the current playback state is kept.
        if (timeScaleVideo == null) {
            return;
        }
        // The reset runs under the lock, so a download still finishing for the previous clip sees
        // the new mPlayItem and drops its file.
        synchronized (mObjLock) {
            int deviceId = mDeviceId;
            mPlayItem = timeScaleVideo;
            mInPlaying = true;
            mPaused = false;
            mPlayEnd = false;
            // Only START allows downloadOriginalFile to hand its file to the player.
            mFilePlayState = FILE_PLAY_START;
            // Back to the default until the SDK reports the real fps through onVideoFpsChanged.
            mFps = 16; // 默认的帧率
            // 清理首帧
            liveDataFirstFrame.clear();
            // 更新状态
            mWorkFlowStream.setValue(1);
            liveDataIsPlaying.postValue(true);
            liveDataPlayDuration.postValue(0);
            // 检测播放资源
            int decodeType = BizSpConfig.getVideoDecodeType(getApplication());
            // The decoder is prepared with the user's decode setting before the stream is reset
            // and the new file is set.
            PlayManager.getInstance().checkAvailable(deviceId, decodeType, 0);
            PlayManager.getInstance().resetStream(deviceId);
            // 设置旋转角度
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, getDisplayAngle());
            // 设置播放速度
            Float speed = liveDataPlaySpeed.getValue();
            // The speed is taken from the observable value, falling back to 1 when it was never
            // set.
            if (speed == null) {
                speed = 1f;
            }
            // The rate is set before the download starts, so the file plays at the chosen speed
            // from its first frame.
            PwSdkPlayerManager.getInstance().setPlayRate(deviceId, speed);
            // 启动下载并播放
            downloadOriginalFile(timeScaleVideo);
        }
    }

    /**
     * 首帧时截取缩略图，已存在则跳过
     */
    private void captureTimeScaleThumbnail(int deviceId, int channelId, ModelTimeScaleVideo playItem) {
        // The thumbnail path is built from the account, device and clip path. An existing file is
        // never overwritten.
        if (playItem == null) {
            return;
        }
        String thumbPath = FilePaths.getTimeScalePath(getApplication(), mAccount, deviceId, playItem.getVideoPath());
        // Only the first play of each clip produces a thumbnail.
        if (FileUtils.exists(thumbPath)) {
            return;
        }
        ThreadExeUtil.execGlobal("CaptureTimeScale", new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. The UI learns of the thumbnail only through
                // liveDataGetThumbnail, and only on success.
                boolean capture = PwSdk.PwModuleMedia.capture(deviceId, channelId, thumbPath, true);
                Logger.d("[VmTimeScale]captureTimeScaleThumbnail to [" + thumbPath + "], result = [" + capture + "].");
                if (capture) {
                    liveDataGetThumbnail.postValue(playItem);
                }
            }
        });
    }

    /**
     * 下载原始文件并设置为播放文件
     */
    private void downloadOriginalFile(ModelTimeScaleVideo item) {
        ThreadExeUtil.execGlobal("DownloadFile", new Runnable() {
            @Override
            public void run() {
                // Downloads on a worker thread. The result is used only if the clip is still
                // current and in START state when the download ends.
                if (item == null) {
                    return;
                }
                String path = null;
                // 最多尝试3次下载，仍是当前播放条目时才继续
                int sleep = 3;
                // Up to three attempts; the loop ends early when another clip becomes current. For
                // example, if the user picks clip B during A's first attempt, A gets no retry.
                while (sleep-- > 0 && item.equals(mPlayItem)) {
                    // 文件下载
                    path = downloadTimeScaleFile(item);
                    if (path != null) {
                        break;
                    }
                }
                if (path == null) {
                    return;
                }
                synchronized (mObjLock) {
                    // Uses identity here, while the retry loop uses equals. A separate but equal
                    // instance set as the current clip therefore stops the hand-off.
                    if (item != mPlayItem) {
                        // 不是当前值
                        return;
                    }
                    // Calls from setPlayItem or the poll do not set START themselves. They reach
                    // the player only when startPlay already set it and no file has been handed
                    // over since.
                    if (mFilePlayState != FILE_PLAY_START) {
                        return;
                    }
                    // Moved to DOWNLOAD before the file is set, so the later cloud-finished event
                    // can advance it to READ_FINISH.
                    mFilePlayState = FILE_PLAY_DOWNLOAD;
                    // 设置播放文件
                    PwSdkPlayerManager.getInstance().setCloudPlayFile(mDeviceId, path);
                }
                // 单个打点不加载其他的缓存文件
                if (!mSinglePlayMode) {
                    // 播放成功，触发下一个下载
                    downloadNextItem();
                }
            }
        });
    }

    /**
     * 设置打点 ID 和要播放的视频
     *
     * @param video 为null时轮询等待打点结束
     */
    public void setPlayItem(String operationId, ModelTimeScaleVideo video) {
        // An empty operation id leaves the current operation and clip unchanged.
        if (TextUtils.isEmpty(operationId)) {
            Logger.d("[VmTimeScale]setPlayItem() fail, operationId is empty. operationId=[" + operationId + "], item = [" + video + "]");
            return;
        }
        Logger.d("[VmTimeScale]setPlayItem() operationId=[" + operationId + "], item = [" + video + "]");
        // The new id immediately stops any poll chain for an older id. Setting the clip under the
        // lock keeps getNextPlayItem's view consistent.
        synchronized (mObjLock) {
            mOperationId = operationId;
            mPlayItem = video;
        }
        // With a clip, its download starts at once. Without one, the fake progress restarts at 0
        // and polling begins with no delay until the server returns clips.
        if (video != null) {
            // 开始下载文件
            downloadOriginalFile(video);
        } else {
            // mPlayItem == null表示等待打点结束, 恢复默认值
            mScaleProgress.set(0);
            // 进度显示
            Handler handler = mHandler;
            // The progress loop runs only while a handler exists. It starts 100 ms later, and each
            // tick after that schedules the next.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_QUERY_PROGRESS, 100);
            }
            // 使用打点 ID进行轮询
            sendQueryPlayItemByIdMessage(operationId, 0);
        }
    }

    /**
     * 下载下一条内容
     */
    private void downloadNextItem() {
        // 获取下一个条目
        ModelTimeScaleVideo next = getNextPlayItem();
        // No next clip when the current one is null, missing from the list or last in it.
        if (next == null) {
            Logger.d("[VmTimeScale]downloadNextItem fail, not find next. Next=[" + next + "].");
            return;
        }
        // 下载条目有缓存表示正在下载或已下载，不需要重复
        if (mDownloadItemMap.containsKey(next)) {
            Logger.d("[VmTimeScale]downloadNextItem fail, item in download. Next=[" + next + "].");
            return;
        }
        // Re-checked inside the lock, so two threads cannot both mark the clip false and start
        // duplicate downloads.
        synchronized (mDownloadItemMap) {
            if (!mDownloadItemMap.containsKey(next)) {
                mDownloadItemMap.put(next, false);
            }
        }
        Logger.d("[VmTimeScale]downloadNextItem begin. Next=[" + next + "].");
        ThreadExeUtil.execGlobal("DownloadNext", new Runnable() {
            @Override
            public void run() {
                String path;
                // The value is checked again on the worker, in case another run finished the
                // download while this one was queued.
                Boolean value = mDownloadItemMap.get(next);
                // 检查下载标记
                if (BooleanUtil.isTrue(value)) {
                    Logger.d("[VmTimeScale]downloadNextItem not download. Next=[" + next + "], value=[" + value + "].");
                    return;
                }
                // 下载视频文件
                path = downloadTimeScaleFile(next);
                synchronized (mDownloadItemMap) {
                    // 下载成功标记为true
                    if (path != null) {
                        mDownloadItemMap.put(next, true);
                    } else {
                        // 不能下载了，删除记录下一次再来
                        if (BooleanUtil.isFalse(mDownloadItemMap.get(next))) {
                            // A failed download is forgotten only while it is still marked false,
                            // so a later call can try it again. A success recorded meanwhile is
                            // kept.
                            mDownloadItemMap.remove(next);
                        }
                    }
                }
                Logger.d("[VmTimeScale]downloadNextItem end. Next=[" + next + "], path=[" + path + "].");
            }
        });
    }

    /**
     * get下一个要播放的条目
     *
     * @return 可能为null
     */
    public ModelTimeScaleVideo getNextPlayItem() {
        // The current clip is read once, so a concurrent change cannot make the lookup use two
        // different clips.
        final ModelTimeScaleVideo curr = mPlayItem;
        if (curr == null) {
            Logger.d("[VmTimeScale]getNextPlayItem() curr is null.");
            return null;
        }
        synchronized (mObjLock) {
            // The position is found by equals within the cached list. A clip that is not in the
            // list (for example after a failed refresh cleared it) gives null.
            int index = ListUtils.indexOf(mDataList, curr);
            if (index >= 0) {
                ModelTimeScaleVideo next = ListUtils.get(mDataList, index + 1);
                Logger.d("[VmTimeScale]getNextPlayItem() index=[" + index + "], next=[" + next + "].");
                return next;
            } else {
                Logger.d("[VmTimeScale]getNextPlayItem() curr index=[" + index + "] return null.");
                return null;
            }
        }
    }

    /**
     * 开始播放文件
     */
    private void startParseTimeScaleFile(final int deviceId, String filePath) {
        // 设置播放文件
        final boolean result = PwSdkPlayerManager.getInstance().createCloudFileSpliter(deviceId);
        // The play file is set only when the splitter was created; otherwise nothing plays and the
        // recorder gets no frames.
        if (result) {
            PwSdkPlayerManager.getInstance().setCloudPlayFile(deviceId, filePath);
        }
    }

    /**
     * 停止播放文件
     */
    private void stopParseTimeScaleFile(final int deviceId) {
        // Paired with startParseTimeScaleFile, and called after recording stops.
        PwSdkPlayerManager.getInstance().destroyCloudFileSpliter(deviceId);
    }

    /**
     * 下载的 MP4 将过程封装
     */
    public boolean downloadMp4(final int deviceId, final String path) {
        // Blocks for up to 30 seconds, so call it off the main thread. It plays the clip into a
        // recording and saves it to the movies folder. It returns true only when the finish event
        // arrived and the save succeeded.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean recordFlag = new AtomicBoolean();
        // 监听回调
        mFileFinishCallback = new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer id) {
                Logger.d("[VmTimeScale]downloadMp4 onCallback() = [" + id + "]");
                // The event is shared with normal playback, so only events for this device release
                // the wait.
                if (id == null || id != deviceId) {
                    return;
                }
                recordFlag.set(true);
                latch.countDown();
            }
        };

        Application context = getApplication();
        String account = AppClient.getInstance().getUserName();
        // Recording starts before the file is set, so frames from the start of the clip are
        // captured.
        String recordPath = FilePaths.getRecordPath(context, account, deviceId, mDevice.getMac(), mDevice.getDeviceName(), 0, false);
        PwSdk.PwModuleMedia.startRecordFile(deviceId, recordPath, 0, 0);
        // 播放录像
        startParseTimeScaleFile(deviceId, path);
        // 等待录制完成
        try {
            // Ends when onCloudFileFinished fires for this device or after 30 seconds. An
            // interrupt ends the wait early and is only logged.
            Logger.d("[VmTimeScale]downloadMp4() deviceId = [" + deviceId + "], await = [" + latch.await(30L, TimeUnit.SECONDS) + "].");
        } catch (InterruptedException e) {
            Logger.e("[VmTimeScale]downloadMp4() deviceId = [" + deviceId + "], path = [" + path + "] err", e);
        }
        // The returned frame count decides success; stopping before the splitter is destroyed
        // closes the file with all captured frames.
        int frame = PwSdk.PwModuleMedia.stopRecordFile(deviceId, true);
        // 停止下载
        stopParseTimeScaleFile(deviceId);
        // 录制结果
        if (frame < 1) {
            // No frames means nothing was recorded, so the partial file is deleted and false is
            // returned.
            Logger.d("[VmTimeScale]downloadMp4() deviceId = [" + deviceId + "], path = [" + path + "] fail, frame = [" + frame + "].");
            FileUtils.delete(recordPath);
            return false;
        }

        // Cleared so that later cloud-finished events don't call this method's callback.
        mFileFinishCallback = null;
        boolean record = recordFlag.get();
        boolean saveFlag = false;
        // Saved only when the finish event arrived. A timeout with some frames returns false
        // without saving.
        if (record) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(recordPath);
            saveFlag = DevicePlayBiz.saveFilesToMoviesDir(context, paths);
            FileUtils.delete(recordPath);
        }
        Logger.d("[VmTimeScale]downloadMp4() deviceId = [" + deviceId + "], path = [" + path + "], record = [" + record + "], save = [" + saveFlag + "].");

        return saveFlag;
    }

    /**
     * 下载打点文件
     *
     * @return 本地文件路径，失败为null
     */
    public String downloadTimeScaleFile(ModelTimeScaleVideo item) {
        if (item == null) {
            Logger.d("[VmTimeScale]downloadTimeScaleFile() videoInfo is null.");
            return null;
        }
        // A blocking SDK call that uses the clip's storage region, bucket, path and credential
        // time. It returns the local path or null, and is called from worker threads only.
        final String result = PwSdkManager.getInstance().downloadMementoFile(item.getDeviceId(),
                item.getCredentialTime(), item.getVideoRegion(), item.getVideoBucket(), item.getVideoPath());
        Logger.d("[VmTimeScale]downloadTimeScaleFile() videoInfo = [" + item + "] return=[" + result + "].");
        return result;
    }

    public String getOperationId() {
        // May be null until setPlayItem is called with a non-empty id.
        return mOperationId;
    }
}

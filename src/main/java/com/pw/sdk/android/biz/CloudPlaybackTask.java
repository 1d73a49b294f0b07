/*
 * Plays back one device's cloud recordings one segment at a time, keyed by a search time that
 * moves forward after each segment. run() first looks for a cached file for the search time and
 * hands it to the native player. Otherwise it loads the day's alarm index, parses it for the
 * segment start time and length, and retries the download up to three times. downloadNext()
 * downloads the segment that starts 10 seconds after the search time, but does not play it or move
 * the search time. finish() clears the running flag that ends the retry loops of both methods.
 */
package com.pw.sdk.android.biz;

import app.date.DateUtils;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.param.response.ResponseObject;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import logging.Logger;

public class CloudPlaybackTask {
    
    private static final String TAG = "CloudPlaybackTask";
    
    private int deviceId = 0;
    /**
     * The time the next run() or downloadNext() looks for. It is replaced by a new object instead
     * of being changed in place.
     */
    private PwModPwTime mStSearchTime = null;
    /**
     * Stays null until run() succeeds once. It then holds the start of the segment last passed to
     * the native player.
     */
    private PwModPwTime mPlayingPwTime;
    private PwModPwTime mStStartTime = null;
    private long mInitNano = 0;
    private boolean period = true;
    
    /**
     * Volatile, so a finish() call from another thread is seen on the next check in either retry
     * loop.
     */
    private volatile boolean running = false;
    private boolean mIndexLoaded = false;
    /**
     * Cached index for a single day. It is reused until the search moves to another day, and it is
     * always fetched again for today.
     */
    private PwModAlarmIndex alarmIndex = null;
    private CloudIndexParser mParser;
    
    public CloudPlaybackTask(int deviceId, PwModPwTime stTime, boolean isPeriod) {
        Objects.requireNonNull(stTime, "CloudPlaybackTask stTime must not null.");
        this.deviceId = deviceId;
        this.mStStartTime = stTime;
        this.mStSearchTime = stTime;
        this.mInitNano = System.nanoTime();
        this.period = isPeriod;
        mParser = new CloudIndexParser();
        mPlayingPwTime = null;
    }
    
    /**
     * Works in the default time zone. Adding seconds rolls over every field, so 23:59:55 plus 10
     * gives 00:00:05 on the next day. Months are 1-based here and 0-based in Calendar.
     */
    private static PwModPwTime getUpdatedPwTime(PwModPwTime time, int adds) {
        int year = time.getYear();
        int month = time.getMonth();
        int day = time.getDay();
        int hour = time.getHour();
        int minute = time.getMinute();
        int second = time.getSecond();
        
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, day, hour, minute, second);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.SECOND, adds);
        cal.getTimeInMillis();
        
        PwModPwTime ret = new PwModPwTime();
        ret.setYear(cal.get(Calendar.YEAR));
        ret.setMonth(cal.get(Calendar.MONTH) + 1);
        ret.setDay(cal.get(Calendar.DAY_OF_MONTH));
        ret.setHour(cal.get(Calendar.HOUR_OF_DAY));
        ret.setMinute(cal.get(Calendar.MINUTE));
        ret.setSecond(cal.get(Calendar.SECOND));
        return ret;
    }
    
    /**
     * Compares only year, month and day, because one index covers a whole day. A null time or a
     * null index counts as a mismatch.
     */
    private boolean isAlarmIndexValid(PwModPwTime stTime, PwModAlarmIndex alarmIndex) {
        return stTime != null && alarmIndex != null && stTime.getYear() == alarmIndex.getYear() && stTime.getMonth() == alarmIndex.getMonth()
            && stTime.getDay() == alarmIndex.getDay();
    }
    
    /**
     * When period is false the search time never moves, so each run() asks for the same time
     * again.
     */
    private void updateTime(PwModPwTime stTime, int cloudSecPerRcd) {
        if (this.period) {
            this.mStSearchTime = getUpdatedPwTime(stTime, cloudSecPerRcd);
        }
    }
    
    public static final int DOWNLOAD_RETRY_COUNT = 3;
    
    /**
     * Cloud 下载下一个文件
     */
    public void downloadNext() {
        Logger.log("[%s]downloadNext called.", TAG);
        running = true;
        
        final PwModPwTime stTime = this.mStSearchTime;
        // Looks one 10-second step ahead of the current search time. This matches the step run()
        // takes after a cache hit.
        final PwModPwTime nextTime = getUpdatedPwTime(stTime, 10);
        Logger.log("[%s]downloadNext download searchTime=%s", TAG, nextTime);
        
        String path = PwSdkManager.getInstance().load264(deviceId, nextTime, 10);
        // Stops early if the look-ahead segment is already cached.
        if (SdkFileUtil.isValid264File(path)) {
            Logger.log("[%s]downloadNext download isValid264File=%s", TAG, path);
            return;
        }
        
        // 索引表日期不匹配或与当前时间同一天时，重新查询索引表
        long now = System.currentTimeMillis();
        long t = PwModPwTime.toTimeInMillis(nextTime, TimeZone.getDefault());
        if (!isAlarmIndexValid(nextTime, alarmIndex) || DateUtils.isSameDayMillis(now, t)) {
            alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, t);
        }
        
        if (alarmIndex == null) {
            return;
        }
        
        // Sets the parser state that the next two calls read. A null start time means no segment
        // was found for this time.
        mParser.parseIndexFile(alarmIndex.getPath(), nextTime, true);
        PwModPwTime startTime = mParser.getCloudFileTime();
        int cloudSecPerRcd = mParser.getCloudSecPerRcd();
        if (startTime == null) {
            return;
        }
        
        int count = 0;
        String sPath = null;
        // Ends when a path arrives, when finish() is called, or after three attempts. There is a
        // 20 pause after each attempt. The downloaded path is not used here.
        while (running && sPath == null) {
            if (count >= DOWNLOAD_RETRY_COUNT) {
                Logger.log("[%s]downloadNext downCloud264 timeout, retry=%d", TAG, count);
                break;
            }
            ResponseObject ret = PwSdkManager.getInstance().download264(deviceId, startTime, cloudSecPerRcd);
            if (ret != null) {
                if (ret.isSuc()) {
                    sPath = (String)ret.getResponseObject0();
                } else if (ret.getResCode() == -4) {
                    return;
                }
            }
            count++;
            ThreadExeUtil.sleep(20);
        }
    }
    
    public void finish() {
        running = false;
    }
    
    public PwModPwTime getPwTime() {
        return mPlayingPwTime;
    }
    
    /*
    @return 0 - ok
            -1 - fail
            -2 - 下载返回 -4
     */
    public int run() {
        running = true;
        
        /*
         * 首先判断本地是否有对应的缓存文件
         */
        final PwModPwTime stTime = this.mStSearchTime;
        Logger.log("[%s]run searchTime=%s", TAG, stTime);
        final String path = PwSdkManager.getInstance().load264(deviceId, stTime, 10);
        if (SdkFileUtil.isValid264File(path)) {
            Logger.log("[%s]run nSetCloudPlaybackFile cache file=[%s], len=[%d].", TAG, path, new File(path).length());
            PwNativeApi.nSetCloudPlaybackFile(deviceId, path);
            mPlayingPwTime = stTime;
            // The cached file plays even if no index loads. The index is fetched now only so that
            // later calls have it for this day.
            if (!isAlarmIndexValid(stTime, alarmIndex)) { // 索引表日期不正确，重新更新
                long stTimeInmillis = PwModPwTime.toTimeInMillis(stTime, TimeZone.getDefault());
                alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, stTimeInmillis);
            }
            
            // A cache hit gives no parsed segment length, so the search time moves a fixed 10
            // seconds.
            updateTime(stTime, 10);
            Logger.log("[%s]run local file valid=%s, return 0.", TAG, path);
            return 0;
        }
        
        /*
         * 更新alarmIndex
         */
        long now = System.currentTimeMillis();
        long t = PwModPwTime.toTimeInMillis(stTime, TimeZone.getDefault());
        if (!isAlarmIndexValid(stTime, alarmIndex) || DateUtils.isSameDayMillis(now, t)) {
            alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, t);
        }
        
        if (alarmIndex == null) {
            Logger.log("[%s]run alarmIndex is null. stTime=%s", TAG, stTime);
            return -1;
        }
        
        // Here mStSearchTime is the same object as stTime.
        mParser.parseIndexFile(alarmIndex.getPath(), mStSearchTime, true);
        PwModPwTime startTime = mParser.getCloudFileTime();
        int cloudSecPerRcd = mParser.getCloudSecPerRcd();
        if (startTime == null) {
            Logger.log("[%s]run stTime is null. stTime=%s", TAG, startTime);
            return -1;
        }
        
        /*
         * 执行下载、set逻辑
         */
        int count = 0;
        String sPath = null;
        while (running) {
            if (sPath != null) {
                Logger.log("[%s]run nSetCloudPlaybackFile:path=%s,file length=%d bytes,deviceId=%d", TAG, sPath,
                    new File(sPath).length(), deviceId);
                
                PwNativeApi.nSetCloudPlaybackFile(deviceId, sPath);
                
                // The playing time is the segment start from the index, which can be earlier than
                // the search time. For example, with a search at 10:00:00, a start of 09:59:58 and
                // 20 seconds per record, the next search is 10:00:18.
                mPlayingPwTime = startTime;
                updateTime(startTime, cloudSecPerRcd);
                return 0;
            }
            
            if (count >= DOWNLOAD_RETRY_COUNT) {
                Logger.log("[%s]run downCloud264 timeout, retry=%d", TAG, count);
                break;
            }
            ResponseObject ret = PwSdkManager.getInstance().download264(deviceId, startTime, cloudSecPerRcd);
            if (ret != null) {
                if (ret.isSuc()) {
                    sPath = (String)ret.getResponseObject0();
                } else if (ret.getResCode() == -4) {
                    // Moves past the segment before returning -2, so the next run() tries the
                    // following segment and does not repeat this one.
                    updateTime(startTime, cloudSecPerRcd);
                    return -2;
                }
            }
            count++;
            ThreadExeUtil.sleep(20);
        }
        Logger.log("[%s]run finish with fail. stTime=%s", TAG, startTime);
        // Reached when all three attempts fail or when finish() stops the loop. In both cases the
        // search time stays where it was.
        return -1;
    }
}

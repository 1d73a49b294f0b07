/*
 * Keeps a server-anchored clock, so time stays right even if the device's wall clock is changed.
 * Each server time is recorded by updateServerTime together with the wall-clock and since-boot
 * readings at that moment. The five values are held under a read-write lock and persisted as a
 * comma-separated string. getServerTimeDefaultZero extrapolates from that record while both clocks
 * advance alike, and fetches fresh server time otherwise. init restores the saved record at
 * startup, or saves one that was recorded before init ran.
 */
package com.pw.sdk.android.biz;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.date.DateUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging.Logger;

/**
 * @brief 与时间相关业务。
 *
 */
public class BizTime {

    private static final String TAG = "BizTime";

    /**
     * Written into slot PAIR_VERSION and required to match on load, so records saved with another
     * layout are ignored.
     */
    public static final int CURRENT_VERSION = 1;
    public static final int PAIR_LENGTH = 5;

    /**
     * These are indices into timePair and into the saved string; PAIR_LENGTH must equal the number
     * of slots.
     */
    public static final int PAIR_VERSION = 0; // 历史记录版本号
    public static final int PAIR_SOURCE = 1; // 最新同步的来源
    public static final int PAIR_ELAPSED = 2; // 最新同步的系统时间。elapsed
    public static final int PAIR_LOCAL = 3; // 最新同步的本地时间。currentTimeMillis
    public static final int PAIR_SERVER = 4; // 服务器时间。

    public static final int SOURCE_NTP = 1; // 来自NTP
    public static final int SOURCE_SVR = 2; // 来自服务器

    /**
     * Static state shared by all callers. storage stays null until init, so updates made before
     * init are kept in memory only.
     */
    private static Context sContext;
    private static final ReentrantReadWriteLock timeLock = new ReentrantReadWriteLock();
    private static final long[] timePair = new long[PAIR_LENGTH];

    private static boolean inited = false;
    private static AppStorage storage = null;

    /**
     * @brief 获取服务器时间，如果失败，则以本地时间为准
     * @return 服务器时间，毫秒单位。
     */
    public static long getServerTime() {
        // Zero means no usable server time could be obtained, so the wall clock is used as is.
        long serverTime = getServerTimeDefaultZero();
        if (0 == serverTime) {
            // 异常，改为默认获取本地时间
            serverTime = System.currentTimeMillis();
        }
        return serverTime;
    }

    /**
     * @brief 获取以服务器时间为准的值。算法：避免用户本地时间被修改了导致的时间异常。若
     *      获取不到时间，返回0，由调用方决定逻辑。
     * @return 服务器时间，毫秒单位。
     */
    public static long getServerTimeDefaultZero() {
        // The three slots are read under one read lock, so they come from the same update.
        timeLock.readLock().lock();
        long currLocalTime = System.currentTimeMillis();
        long currElapsedTime = SystemClock.elapsedRealtime();
        long oldLocalTime = timePair[PAIR_LOCAL];
        long oldElapsedTime = timePair[PAIR_ELAPSED];
        long oldServerTime = timePair[PAIR_SERVER];
        timeLock.readLock().unlock();

        long diffLocalTime = currLocalTime - oldLocalTime;
        long diffElapsedTime = currElapsedTime - oldElapsedTime;

        // The record is reused only if a server time exists and both clocks advanced within one
        // second of each other. Example: record local=1,000,000, elapsed=50,000, server=2,000,000.
        // Ten seconds later local=1,010,000 and elapsed=60,000, both diffs are 10,000, and
        // 2,010,000 is returned. If the clock was moved an hour ahead, the diffs differ by
        // 3,600,000 and a fresh server time is fetched. A reboot resets elapsed time and has the
        // same effect.
        if(oldServerTime > 0 && Math.abs(diffElapsedTime-diffLocalTime) < 1000) {
            // 系统和本地时间一致，用服务器时间+过去的时间差
            return oldServerTime+diffLocalTime;
        }

        // 服务器时间和本地时间不一致，以服务器时间为准
        long currServerTime = PwSdk.PwModuleSystem.getLongUtcTime()*1000;
        // updateServerTime ignores a zero result, which is returned as is, so the caller sees 0.
        updateServerTime(SOURCE_SVR, currServerTime);
        return currServerTime;
    }

    public static void init(Context context) {
        if (null == context) {
            return;
        }

        // inited is set before any work, so a second call returns at once even if the first found
        // no saved record.
        if (inited) {
            return;
        }

        inited = true;

        sContext = context.getApplicationContext();
        storage = new AppStorage(sContext);

        // A server time recorded before init could not be saved, because storage was null. It is
        // written now and takes precedence over the stored record.
        if (timePair[PAIR_SERVER] > 0) {
            // 已经有值
            timeLock.readLock().lock();
            long[] time = Arrays.copyOf(timePair, timePair.length);
            timeLock.readLock().unlock();
            save(time);
            return;
        }

        // 从存储中加载
        String history = storage.getMobileRemoteTimeRecord();
        if (null == history) {
            return;
        }

        // The expected form is "version,source,elapsed,local,server", e.g.
        // "1,2,50000,1000000,2000000". A wrong field count, a version other than 1 or any
        // non-numeric field leaves timePair untouched.
        String[] array = history.split(",");
        if (array.length != PAIR_LENGTH) {
            return;
        }

        if (!TextUtils.equals(String.valueOf(CURRENT_VERSION), array[PAIR_VERSION])) {
            return;
        }

        long[] longArray = new long[PAIR_LENGTH];
        try {
            for (int i=0; i <PAIR_LENGTH; i++) {
                longArray[i] = Long.parseLong(array[i]);
            }
        } catch (NumberFormatException ninfe) {
            return;
        }

        // Values are copied in only after all five parsed, so a partly bad record never
        // half-overwrites timePair. After a reboot the restored elapsed value no longer lines up,
        // so the next read fetches server time anew.
        timeLock.writeLock().lock();
        for (int i=0; i <PAIR_LENGTH; i++) {
            timePair[i] = longArray[i];
        }
        timeLock.writeLock().unlock();

        Logger.info("[BizTime]init() context = ["+context+"]");
    }

    private static void save(long[] time) {
        if (null == storage) {
            return;
        }

        if (null == time) {
            return;
        }

        // Joins with commas and no trailing separator, the format init parses back.
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<time.length; ++i) {
            builder.append(time[i]);
            if (i < time.length-1) {
                builder.append(",");
            }
        }

        String history = builder.toString();
        Logger.info("[BizTime]save() ["+history+"]");
        storage.setMobileRemoteTimeRecord(history);
    }

    /**
     * @brief 更新服务器时间并保存。
     */
    public static void updateServerTime(int source, long serverTime) {
        // Zero marks a failed fetch and never replaces a good record.
        if (0 == serverTime) {
            return;
        }
        // These readings, taken at the same moment as the server time, form the anchor that later
        // reads extrapolate from.
        long currLocalTime = System.currentTimeMillis();
        long currElapsedTime = SystemClock.elapsedRealtime();

        timeLock.writeLock().lock();
        timePair[PAIR_VERSION] = CURRENT_VERSION;
        timePair[PAIR_SOURCE] = source;
        timePair[PAIR_ELAPSED] = currElapsedTime;
        timePair[PAIR_LOCAL] = currLocalTime;
        timePair[PAIR_SERVER] = serverTime;
        long[] copy = Arrays.copyOf(timePair, timePair.length);
        // Saving inside the write lock keeps persisted records in the same order as in-memory
        // updates.
        save(copy);
        timeLock.writeLock().unlock();
    }

    /**
     * @brief 根据服务器时间更新。
     */
    public static void updateSvrTimeAsync() {
        Logger.info("[BizTime]updateSvrTimeAsync() called");
        ThreadExeUtil.execGlobal("updateSvrTime", new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();

                // getLongUtcTime is scaled by 1000 to milliseconds. A zero result counts as
                // failure and is retried once; if still zero, nothing is recorded.
                long serverTime = PwSdk.PwModuleSystem.getLongUtcTime()*1000;
                if (0 == serverTime) {
                    // 获取失败时重试一次
                    serverTime = PwSdk.PwModuleSystem.getLongUtcTime()*1000;
                }

                if (0 != serverTime) {
                    // 更新记录的服务器时间
                    updateServerTime(SOURCE_SVR, serverTime);
                }

                long end = SystemClock.elapsedRealtime();
                // The log shows the time obtained, which is 0 after two failures, and how long the
                // fetch took.
                Logger.info("[BizTime]updateSvrTimeAsync() to ["+ DateUtils.formatDateTimeMillis(serverTime)+"]"
                        +", spend=["+(end-start)+"]ms");
            }
        });
    }

}

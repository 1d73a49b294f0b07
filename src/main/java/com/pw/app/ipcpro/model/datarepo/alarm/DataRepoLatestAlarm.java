/*
 * Keeps an in-memory map of each device's latest alarm and announces every change through an
 * observable holding that map. Reads fall back to the per-user alarm table in the app database and
 * cache what they find, so later reads for that device skip the database. Newer alarms are written
 * three ways: into the map, into the shared-preference config as JSON of the whole map, and into
 * the database on the SQLite worker thread. The singleton must be obtained through getInstance,
 * which also publishes the empty map so observers start with a value.
 */
package com.pw.app.ipcpro.model.datarepo.alarm;

import observable.ObservableValue;

import invitation.UserDeviceAlarmStore;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.AppDatabase;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.common.PwModLatestAlarmItem;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import entity.UserDeviceAlarm;

/**
 * 数据仓库: 设备报警
 */
public class DataRepoLatestAlarm {
    private static final String TAG = "DataRepoLatestAlarm";

    /**
     * Volatile so the double-checked locking in getInstance and clearInstance sees a fully built
     * instance from any thread.
     */
    private static volatile DataRepoLatestAlarm sInstance;

    public ObservableValue mLiveDataPushDisable = new ObservableValue();

    private DataRepoLatestAlarm() {
    }

    /**
     * Only drops the singleton reference; the next getInstance call builds a new instance with an
     * empty map and publishes it again.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoLatestAlarm.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoLatestAlarm getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoLatestAlarm.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoLatestAlarm();
                    // Publishes the map right after construction, so an observer that attaches
                    // before any alarm arrives still receives a (possibly empty) map.
                    sInstance.liveDataLatestAlarmMap.setValue(sInstance.latestAlarmMap);
                }
            }
        }
        return sInstance;
    }

    /**
     * Every setValue call passes the same map object, so observers always receive the live,
     * mutable map rather than a snapshot.
     */
    private final ObservableValue liveDataLatestAlarmMap = new ObservableValue();// 事件
    // key -> deviceId
    private Map<Integer, PwModLatestAlarmItem> latestAlarmMap = new HashMap<>(); // 事件

    /**
     * Observers are notified only when something was removed, so clearing an already empty map
     * sends no event.
     */
    public void clear() {
        if (!latestAlarmMap.isEmpty()) {
            latestAlarmMap.clear();
            liveDataLatestAlarmMap.setValue(latestAlarmMap);
        }
    }

    /**
     * The database row is deleted even when the device was not cached; the notification only fires
     * if the map held an entry.
     */
    public void delete(int userId, int deviceId) {
        if (latestAlarmMap.remove(deviceId) != null) {
            liveDataLatestAlarmMap.setValue(latestAlarmMap);
        }
        deleteUserDeviceAlarm(userId, deviceId);
    }

    /**
     * The database lookup runs on the calling thread, unlike the writes, which go to the SQLite
     * worker thread.
     */
    public PwModLatestAlarmItem get(int userId, int deviceId) {
        PwModLatestAlarmItem latestAlarmItem;
        if (latestAlarmMap.containsKey(deviceId)) {
            latestAlarmItem = latestAlarmMap.get(deviceId);
        } else {
            UserDeviceAlarm userDeviceAlarm = UserDeviceAlarmStore.getInstance()
                    .getUserDeviceAlarm(AppDatabase.getDatabase(), userId, deviceId);
            if (userDeviceAlarm == null) {
                // With no stored row, a placeholder with alarm time 0 and type 0 is cached, so any
                // later update with a positive time replaces it.
                latestAlarmItem = new PwModLatestAlarmItem(deviceId, 0L, 0, false);
            } else {
                latestAlarmItem = new PwModLatestAlarmItem(deviceId, userDeviceAlarm.getLatestAlarmTime(), userDeviceAlarm.getLatestAlarmType(), false);
            }
            // Caching without setValue means observers are not told about entries that are loaded
            // lazily here.
            latestAlarmMap.put(deviceId, latestAlarmItem);
        }
        return latestAlarmItem;
    }

    public void observeLatestAlarmMapEvent(LifecycleOwner owner, Observer observer) {
        liveDataLatestAlarmMap.observe(owner, observer);
    }

    /**
     * Accepts an alarm only if it is strictly newer than the cached one: cached time 1000 with
     * incoming 1500 is stored, while incoming 1000 or 900 is ignored, along with its type and
     * needCheck.
     */
    public void update(Context context, int userId, int deviceId, long alarmTime, int alarmType, boolean needCheck) {
        Logger.debug("DataRepoLatestAlarm update first needCheck : " + needCheck);
        PwModLatestAlarmItem latestAlarmItem = latestAlarmMap.get(deviceId);
        if (latestAlarmItem == null || latestAlarmItem.getAlarmTime() < alarmTime) {
            latestAlarmItem = new PwModLatestAlarmItem(deviceId, alarmTime, alarmType, needCheck);
            Logger.info(TAG + "[onAlarm]update - update latestAlarmItem: " + latestAlarmItem);
            latestAlarmMap.put(deviceId, latestAlarmItem);
            liveDataLatestAlarmMap.setValue(latestAlarmMap);

            try {
                // Serialises the entire map, not just the changed device, so the stored JSON
                // always mirrors every cached device; a serialisation or storage failure is only
                // printed and does not stop the database write.
                String latestJsonObject = new Gson().toJson(latestAlarmMap);
                BizSpConfig.setDeviceAlarmNum(context, userId, latestJsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // save DB
            insertOrUpdateDeviceAlarm(userId, deviceId, alarmTime, alarmType);
        }
    }

    /**
     * Changes only the needCheck flag of an already cached item in place; a device not in the map
     * is ignored and nothing is written to the database.
     */
    public void update(Context context, int deviceId, boolean needCheck) {
        Logger.debug("DataRepoLatestAlarm update last needCheck : " + needCheck);
        if (latestAlarmMap.containsKey(deviceId)) {
            PwModLatestAlarmItem latestAlarmItem = latestAlarmMap.get(deviceId);
            if (latestAlarmItem != null) {
                latestAlarmItem.setNeedCheck(needCheck);
                liveDataLatestAlarmMap.setValue(latestAlarmMap);

                try {
                    String latestJsonObject = new Gson().toJson(latestAlarmMap);
                    // The preference key uses the user id from AppClient, not a caller-supplied
                    // one as the other update does.
                    BizSpConfig.setDeviceAlarmNum(context, AppClient.getInstance().getUserId(), latestJsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs asynchronously on the SQLite thread; errors are logged and swallowed, so callers get no
     * failure signal.
     */
    private void deleteUserDeviceAlarm(int userId, int deviceId) {
        ThreadExeUtil.execSqLiteThread("deleteUserDeviceAlarm", new Runnable() {
            @Override
            public void run() {
                try {
                    UserDeviceAlarmStore.getInstance().deleteUserDeviceAlarm(AppDatabase.getDatabase(), userId, deviceId);
                } catch (Exception e) {
                    Logger.error("deleteUserDeviceAlarm has error", e);
                }
            }
        });
    }

    private void insertOrUpdateDeviceAlarm(int userId, int deviceId, long latestAlarmTime, int latestAlarmType) {
        ThreadExeUtil.execSqLiteThread("insertOrUpdateDeviceAlarm", new Runnable() {
            @Override
            public void run() {
                // The existence check runs outside the try block, so an exception from this lookup
                // is not caught by the handler below.
                UserDeviceAlarm userDeviceAlarm = UserDeviceAlarmStore.getInstance()
                        .getUserDeviceAlarm(AppDatabase.getDatabase(), userId, deviceId);
                try {
                    if (userDeviceAlarm == null) {
                        UserDeviceAlarmStore.getInstance()
                                .insertUserDeviceAlarm(AppDatabase.getDatabase(),
                                        userId, deviceId, latestAlarmTime, latestAlarmType);
                    } else {
                        UserDeviceAlarmStore.getInstance()
                                .updateUserDeviceAlarm(AppDatabase.getDatabase(),
                                        userDeviceAlarm, latestAlarmTime, latestAlarmType);
                    }
                } catch (Exception e) {
                    Logger.error("insertOrUpdateDeviceAlarm has error", e);
                }
            }
        });
    }
}

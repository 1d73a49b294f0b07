/*
 * Backs a device ability detail screen whose results are handed to a JS bridge as state objects,
 * result codes or JSON. initData binds one device, ability code and resolved ability id, and only
 * the first successful call does so. getAbilityState and setAbilityState choose an SDK read or
 * write by ability code. getCloudVideoInfoList starts one background task per day to load that
 * day's alarm index, keeps each index in mAlarmIndexMap and waits on a latch.
 * getCloudVideoDateInfoListResult reads only that map, so its counts are non-zero only for days
 * the per-day load has already filled.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager;

import app.util.GsonUtils;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.pw.app.ipcpro.biz.BizAbilityTrial;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.web.ability.js.PwJsAbilityState;
import com.pw.sdk.core.web.ability.js.PwJsCloudStorageInfo;
import com.pw.sdk.core.web.ability.js.PwJsCloudVideoDateInfo;
import com.pw.sdk.core.web.ability.js.PwJsCloudVideoInfo;
import com.pw.sdk.core.web.ability.js.PwJsNormalResult;
import com.pw.sdk.core.web.ability.js.in.PwJsParamCloudVideoInfoPack;

import app.date.DateUtils;
import collection.ListUtils;
import logging.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class VmAbilityDetailSetting extends AndroidViewModel {
    private static final String TAG = "VmAbilityDetailSetting";

    /**
     * 设备ID
     */
    private int mDeviceId;
    /**
     * 能力码
     */
    private int mAbilityCode;
    /**
     * 增值服务ID
     */
    private String mAbilityId;
    /**
     * 设备信息
     */
    private PwDevice mDevice;

    /**
     * Guards the check-and-set of mInitFlag together with the bound device fields in initData, so
     * two concurrent calls cannot both bind.
     */
    private final Object mObjLock = new Object();

    /**
     * Set to true by the first successful initData and never reset here, so the bound device and
     * ability stay fixed for the life of the ViewModel.
     */
    private boolean mInitFlag = false;

    /**
     * 告警索引缓存，按设备和日期
     */
    private final ConcurrentHashMap<String, PwModAlarmIndex> mAlarmIndexMap = new ConcurrentHashMap<>();

    /**
     * Maps a device id to the JSON array built by getCloudVideoInfoListResult; nothing here
     * removes entries, so the first non-empty result is served for every later call on that
     * device.
     */
    private final ConcurrentHashMap<Integer, String> mMonthCloudIndexResultMap = new ConcurrentHashMap<>();

    public VmAbilityDetailSetting(Application application) {
        super(application);
        Logger.info("[" + TAG + "]" + "VmAbilityDetailSetting() new Instance.");
    }

    /**
     * Reports the value-added service flag as the state; when the SDK returns no message, a
     * default-constructed state is returned with no device id or code filled in.
     */
    private PwJsAbilityState getAbilityStateAiDetect(int deviceId, int abilityCode) {
        ValueAddedServiceMsg vasMsg = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, abilityCode);
        if (vasMsg == null) {
            Logger.info("[" + TAG + "]" + "getAbilityStateAiDetect() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "] request fail. result is empty.");
            return new PwJsAbilityState();
        }
        PwJsAbilityState state = new PwJsAbilityState();
        state.setDeviceId(deviceId);
        state.setAbilityCode(abilityCode);
        state.setState(vasMsg.getFlag());
        Logger.info("[" + TAG + "]" + "getAbilityStateAiDetect() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "] state=[" + state.getState() + "].");
        return state;
    }

    /**
     * Builds a state fixed at 1 without asking the SDK.
     */
    private PwJsAbilityState getAbilityStateElroTroLink(int deviceId, int abilityCode) {
        PwJsAbilityState state = new PwJsAbilityState();
        state.setDeviceId(deviceId);
        state.setAbilityCode(abilityCode);
        state.setState(1);
        Logger.info("[" + TAG + "]" + "getAbilityStateAiDetect() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "] state=[" + state.getState() + "].");
        return state;
    }

    /**
     * The state is the AI human-detection enable value, read for the device bound in initData
     * (mDeviceId) while the result carries the deviceId argument.
     */
    private PwJsAbilityState getAbilityStateHumanDetectTrack(int deviceId, int abilityCode) {
        PwModDeviceAIDetection deviceAIDetection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
        if (deviceAIDetection == null) {
            Logger.info("[" + TAG + "]" + "getAbilityStateHumanDetectTrack() deviceId = [" + deviceId + "] request fail. result is empty.");
            return new PwJsAbilityState();
        }
        PwJsAbilityState state = new PwJsAbilityState();
        state.setDeviceId(deviceId);
        state.setAbilityCode(abilityCode);
        state.setState(deviceAIDetection.getEnableAIHuman());
        Logger.info("[" + TAG + "]" + "getAbilityStateHumanDetectTrack() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "] state=[" + state.getState() + "].");
        return state;
    }

    /**
     * Month must be 1-based, which is why callers add 1 to Calendar.MONTH; e.g. device 12, year
     * 999, month 3, day 5 gives "12_0999-03-05".
     */
    private String getAlarmIndexKey(int deviceId, int year, int month, int day) {
        return String.format(Locale.getDefault(), "%d_%04d-%02d-%02d", deviceId, year, month, day);
    }

    /**
     * Looks in this ViewModel's map, then the SDK cache, then fetches from the server; only
     * non-null results are stored. Worker threads call this at the same time, so two tasks for the
     * same key may both fetch before one stores.
     */
    private PwModAlarmIndex getAlarmIndexWithCache(int deviceId, int year, int month, int day, long time) {
        String key = getAlarmIndexKey(deviceId, year, month, day);
        PwModAlarmIndex alarmIndex = mAlarmIndexMap.get(key);
        if (alarmIndex != null) {
            return alarmIndex;
        }

        alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndexFromCache(deviceId, time);
        if (alarmIndex == null) {
            ResponseBase response = DeviceManager.getDataSource().getIpcCloudIndexResponse(deviceId, time);
            // A file-not-found response means the day has no index; returning null skips the full
            // fetch and caches nothing, so the day is asked again on a later call.
            if (ResponseBase.isResponseFileNotFound(response)) {
                Logger.info("[" + TAG + "]" + "getAlarmIndexWithCache() deviceId = [" + deviceId + "], year = [" + year + "], month = [" + month + "], day = [" + day + "], timeInMs = [" + time + "] FileNotFound.");
                return null;
            }
        }


        // Reached when the SDK cache missed and the response was not file-not-found.
        if (alarmIndex == null) {
            alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, time);
        }
        if (alarmIndex != null) {
            mAlarmIndexMap.put(key, alarmIndex);
        }
        return alarmIndex;
    }

    /**
     * Reads the current service message and changes only its flag before writing it back, so the
     * message's other fields are sent unchanged. Result codes: -2 when the current message cannot
     * be read, 1 when the write succeeds, -1 when it fails.
     */
    private PwJsNormalResult setAbilityStateAiDetect(int deviceId, int abilityCode, int state) {

        PwJsNormalResult result = new PwJsNormalResult();
        ValueAddedServiceMsg vasMsg = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, abilityCode);
        if (vasMsg == null) {
            Logger.info("[" + TAG + "]" + "setAbilityStateAiDetect() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "], state = [" + state + "] get current fail.");
            result.setSuccess(-2);
            return result;
        }

        vasMsg.setFlag(state);
        boolean retStatus = PwSdkManager.getInstance().setValueAddedService(deviceId, vasMsg);

        if (retStatus) {
            result.setSuccess(1);
        } else {
            result.setSuccess(-1);
        }

        Logger.info("[" + TAG + "]" + "setAbilityStateAiDetect() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "], state = [" + state + "], result = [" + retStatus + "].");

        return result;
    }


    public int getAbilityCode() {
        return mAbilityCode;
    }

    public String getAbilityId() {
        return mAbilityId;
    }

    /**
     * Returns null for device id 0, for a code of 0 or less, and for any code not listed (e.g. 1
     * or 12). Codes 2, 3, 8, 9, 11, 16 and 17 are reported as state 1 without a query; 4 to 7 read
     * the service flag; 10 reads human detection.
     */
    public PwJsAbilityState getAbilityState(int deviceId, int abilityCode) {
        PwJsAbilityState state = null;
        if (deviceId == 0 || abilityCode <= 0) {
            Logger.info("[" + TAG + "]" + "getAbilityState() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "] invalid.");
            return state;
        }
        switch (abilityCode) {
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 16:
            case 17:
                state = new PwJsAbilityState();
                state.setDeviceId(deviceId);
                state.setAbilityCode(abilityCode);
                state.setState(1);
                break;
            case 4:
                return getAbilityStateAiDetect(deviceId, abilityCode);
            case 10:
                return getAbilityStateHumanDetectTrack(deviceId, abilityCode);
            case 5:
            case 6:
            case 7:
                return getAbilityStateAiDetect(deviceId, abilityCode);
        }
        return state;
    }

    /**
     * Result codes: -3 for invalid input, -4 for any code that cannot be set; only codes 4 to 7
     * reach an SDK write.
     */
    public PwJsNormalResult setAbilityState(int deviceId, int abilityCode, int state) {
        PwJsNormalResult result = new PwJsNormalResult();
        if (deviceId == 0 || abilityCode <= 0) {
            Logger.info("[" + TAG + "]" + "setAbilityState() deviceId = [" + deviceId + "], abilityCode = [" + abilityCode + "] invalid.");
            result.setSuccess(-3);
            return result;
        }
        switch (abilityCode) {
            case 2:
            case 3:
            case 16:
                result.setSuccess(-4);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                return this.setAbilityStateAiDetect(deviceId, abilityCode, state);
            default:
                result.setSuccess(-4);
                break;
        }
        return result;
    }

    /**
     * The device must be present in the data source, because isShared is called on the result
     * directly; for a shared device the owner's user id is passed to the signing call, otherwise
     * 0.
     */
    public PwJsCloudStorageInfo getCloudStorageInfo(int deviceId) {
        PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
        int shareUserId = 0;
        if (device.isShared()) {
            shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        return PwJsCloudStorageInfo.convert(PwSdkManager.getInstance().getCloudStorageServerSign(deviceId, System.currentTimeMillis(),
                device.isShared(), shareUserId));
    }

    /**
     * Fills the count of each date item in place and returns the whole pack as JSON; a null pack
     * gives null and an empty date list is serialized unchanged.
     */
    public String getCloudVideoDateInfoListResult(PwJsParamCloudVideoInfoPack obj) {
        if (obj == null) return null;
        long beginTime = SystemClock.elapsedRealtime();
        Logger.debug("[" + TAG + "]" + "getCloudVideoDateInfoListResult() begin.");
        int deviceId = obj.getDeviceId();
        List<PwJsCloudVideoDateInfo> infoList = obj.getDateList();
        if (ListUtils.isEmpty(infoList)) {
            String ret = GsonUtils.toJson(obj);
            long speed = SystemClock.elapsedRealtime() - beginTime;
            Logger.info("[" + TAG + "]" + "getCloudVideoDateInfoListResult() return=[" + ret + "], speed=[" + speed + "ms]");
            return ret;
        }

        for (PwJsCloudVideoDateInfo item : infoList) {
            String startTime = item.getStartTime();
            String endTime = item.getEndTime();
            Calendar startCal = null;
            Calendar endCal = null;
            try {
                startCal = DateUtils.parseCalendar(startTime);
            } catch (ParseException e) {
                Logger.error("[" + TAG + "]" + "getCloudVideoDateInfoListResult() startTime = [" + startTime + "] parse fail.", e);
            }
            try {
                endCal = DateUtils.parseCalendar(endTime);
            } catch (ParseException e) {
                Logger.error("[" + TAG + "]" + "getCloudVideoDateInfoListResult() endTime = [" + endTime + "] parse fail.", e);
            }
            // An unparseable start time leaves the item's count untouched; an unparseable end time
            // only changes the end index below.
            if (startCal == null) {
                continue;
            }
            // Builds the same key format as getAlarmIndexKey, from the start time's day.
            String key = getAlarmIndexKey(deviceId, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1, startCal.get(Calendar.DAY_OF_MONTH));
            PwModAlarmIndex alarmIndex = mAlarmIndexMap.get(key);
            // A day the per-day loader has not cached reports "0", even if the server holds videos
            // for it.
            if (alarmIndex == null) {
                Logger.info("[" + TAG + "]" + "getCloudVideoDateInfoListResult() key = [" + startTime + "] index is null.");
                item.setNum("0");
                continue;
            }
            int startIdx = DataAdapterAlarmIndex.formatCalendarMilliToIndex(startCal);
            // When the end time could not be parsed, 8640 is used as the end index.
            int endIdx = endCal == null ? 8640 : DataAdapterAlarmIndex.formatCalendarMilliToIndex(endCal);
            Logger.verbose("[" + TAG + "]" + "getCloudVideoDateInfoListResult() key = [" + startTime + "] index start=[" + startIdx + "], end=[" + endIdx + "].");
            int num = AlarmIndexUtil.getCloudVideoCount(alarmIndex, startIdx, endIdx);
            item.setNum(String.valueOf(num));
        }
        String ret = GsonUtils.toJson(obj);
        long speed = SystemClock.elapsedRealtime() - beginTime;
        Logger.info("[" + TAG + "]" + "getCloudVideoDateInfoListResult() return=[" + ret + "], speed=[" + speed + "ms]");
        return ret;
    }

    /**
     * Loads loopDay + 1 days, from today backwards; e.g. loopDay 7 covers today and the 7 days
     * before it. The order info comes from the SDK cache first and from the server only on a miss;
     * with no order at all, an empty list is returned.
     */
    public List<PwJsCloudVideoInfo> getCloudVideoInfoList(int deviceId) {
        List<PwJsCloudVideoInfo> retList = new ArrayList<>();

        CloudOrderInfo cloudOrderInfo = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        if (cloudOrderInfo == null) {
            cloudOrderInfo = PwSdkManager.getInstance().getCloudOrder(deviceId);
        }
        if (cloudOrderInfo == null) {
            Logger.info("[" + TAG + "]" + "getCloudVideoInfoList() dev = [" + deviceId + "] cloud order is null.");
            return retList;
        }
        long beginTime = SystemClock.elapsedRealtime();

        int loopDay = cloudOrderInfo.getOrderLoopDay();
        Calendar today = Calendar.getInstance();
        DateUtils.truncateToDay(today);
        // The count matches the loopDay + 1 tasks started below, and each task counts down once
        // when it finishes.
        CountDownLatch latch = new CountDownLatch(loopDay + 1);
        final ConcurrentHashMap<Integer, Object> retMap = new ConcurrentHashMap<>();
        for (int i = 0; i <= loopDay; i++) {
            // The first pass uses today itself; each later pass moves the shared calendar back one
            // day.
            if (i > 0) {
                today.add(Calendar.DATE, -1);
            }
            // The calendar changes on every pass, so each task takes its day, year, month, day of
            // month and time as final copies made here.
            final int dayIdx = i;
            // 索引读取
            final int year = today.get(Calendar.YEAR);
            final int month = today.get(Calendar.MONTH) + 1;
            final int day = today.get(Calendar.DATE);
            // 保留原始时间戳信息
            final long timeInMs = today.getTimeInMillis();
            // Tasks finish in any order, so each stores its result under its day index instead of
            // adding to a list.
            ThreadExeUtil.execGlobal("AlarmIndex-" + dayIdx, new Runnable() {
                @Override
                public void run() {
                    PwModAlarmIndex alarmIndex = getAlarmIndexWithCache(deviceId, year, month, day, timeInMs);
                    int count = AlarmIndexUtil.getCloudVideoCount(alarmIndex);
                    // Days with no cloud video are left out of the result.
                    if (count > 0) {
                        PwJsCloudVideoInfo info = new PwJsCloudVideoInfo();
                        info.setDate(String.valueOf(timeInMs));
                        info.setNum(String.valueOf(count));
                        retMap.put(dayIdx, info);
                    }
                    Logger.debug("[" + TAG + "]getCloudVideoInfoList dayIdx=[" + dayIdx + "], end.");
                    latch.countDown();
                }
            });
        }

        try {
            // Blocks the caller until every day has finished; if interrupted, it goes on with
            // whatever results are already in the map.
            latch.await();
        } catch (InterruptedException e) {
            Logger.info("[" + TAG + "]" + "getCloudVideoInfoList() dev = [" + deviceId + "] await interrupted.");
        }

        // Rebuilds the list in day-index order, so the newest day comes first whatever order the
        // tasks finished in.
        for (int dayIdx = 0; dayIdx <= loopDay; dayIdx++) {
            PwJsCloudVideoInfo info = (PwJsCloudVideoInfo) retMap.get(dayIdx);
            if (info != null) {
                retList.add(info);
            }
        }

        Logger.info("[" + TAG + "]" + "getCloudVideoInfoList() dev = [" + deviceId + "], loopDay = [" + loopDay + "], spend time[" + (SystemClock.elapsedRealtime() - beginTime) + "ms].");
        return retList;
    }

    /**
     * Returns the cached JSON when it is non-empty; otherwise it runs the blocking per-day load
     * and stores the result, including an empty array "[]", which counts as non-empty later.
     */
    public String getCloudVideoInfoListResult(int deviceId) {
        String json = mMonthCloudIndexResultMap.get(deviceId);
        if (!TextUtils.isEmpty(json)) {
            return json;
        }
        List<PwJsCloudVideoInfo> retList = getCloudVideoInfoList(deviceId);
        json = new Gson().toJson(retList);
        Logger.info("[" + TAG + "]" + "getCloudVideoInfoListResult() deviceId = [" + deviceId + "], result = [" + json + "].");
        mMonthCloudIndexResultMap.put(deviceId, json);
        return json;
    }

    /**
     * Reads the cache only; null when the list has never been built for that device.
     */
    public String getCloudVideoInfoListResultCache(int deviceId) {
        return mMonthCloudIndexResultMap.get(deviceId);
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Rejects a code of 0 or less and a code with no ability id in the SDK's cached ability list.
     * The device is looked up before the lock is taken, and after one success every later call
     * returns false, even for another device.
     */
    public boolean initData(int deviceId, int vasCode) {
        if (vasCode <= 0) {
            Logger.info("[" + TAG + "]" + "initData() dev = [" + deviceId + "], vasCode = [" + vasCode + "] vasCode invalid.");
            return false;
        }

        String abilityId = BizAbilityTrial.findAbilityId2(PwSdkManager.getInstance().getAbilityListFromCache(), vasCode);
        if (abilityId == null) {
            Logger.info("[" + TAG + "]" + "initData() dev = [" + deviceId + "], vasCode = [" + vasCode + "] abilityId is null.");
            return false;
        }

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        // The flag check and the field writes happen under one lock, so a second caller sees the
        // flag set and cannot overwrite the first binding.
        synchronized (mObjLock) {
            if (mInitFlag) {
                Logger.info("[" + TAG + "]" + "initData() dev = [" + deviceId + "], vasCode = [" + vasCode + "] can not init multiple.");
                return false;
            }
            mDevice = device;
            mDeviceId = deviceId;
            mAbilityCode = vasCode;
            mAbilityId = abilityId;
            mInitFlag = true;
        }
        Logger.info("[" + TAG + "]" + "initData() dev = [" + deviceId + "], vasCode = [" + vasCode + "], abilityId=[" + abilityId + "].");
        return true;
    }

    /**
     * Reads the flag without the lock.
     */
    public boolean isInit() {
        return mInitFlag;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.info("[" + TAG + "]" + "onCleared() called");
    }
}

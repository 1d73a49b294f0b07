/*
 * Caches per-device state in memory for the SDK, with one holder per device id. A holder is
 * created on the first access by any getter or setter and dropped by deleteDeviceCache or
 * clearAllCache. Almost every public method gets or creates the holder through
 * getOrCreateDataSource and hands one field or cache access to it, so reading an unknown device
 * yields null or zero rather than an error. Cloud storage credentials are kept in the holder and
 * also written as JSON to PwMkvUtil string storage. Loading a credential checks memory, then
 * storage, then validates owner, expiry, time window and server before returning it.
 */
package com.pw.sdk.android.device.source;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import app.date.DateUtils;

import com.google.gson.Gson;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.AutoLinkageCorrectParam;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModMultiZoomInfo;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.PwServerCredential;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging.Logger;

/**
 * The map of holders is the only state shared across devices, and the map object is also the lock
 * for creation, deletion, clearing and bulk dirty-marking.
 */
public class PwDeviceDataSource implements ItfDeviceDataSource {

    /**
     * Prefix of the persistent storage key; the full key appends userId, deviceId and server
     * separated by underscores, e.g. userId 7, deviceId 42, server "A" gives
     * key_cloudStorageCredential_7_42_A.
     */
    private static final String MKey_CloudStorageCredential = "key_cloudStorageCredential_";
    private static final String TAG = "PwDeviceDataSource";

    /**
     * Maps device id to its holder. Lookups run without a lock, while creation, removal, clearing
     * and the dirty-marking loop synchronize on this map so they do not interleave.
     */
    private final Map<Integer, DeviceDataSource> mDeviceDataMap = new ConcurrentHashMap<>();
    private final ReentrantReadWriteLock mCredentialLock = new ReentrantReadWriteLock();

    private final Context mContext;

    public PwDeviceDataSource(Context context) {
        // Keeps the application context rather than the one passed in, so holding this object does
        // not keep an activity alive; a null context throws NullPointerException here.
        mContext = context.getApplicationContext();
    }

    /**
     * The unlocked containsKey only skips locking for ids that are already absent; the removal
     * itself runs under the map lock so it cannot interleave with a creation in
     * getOrCreateDataSource.
     */
    private void deleteDeviceDataMap(int deviceId) {
        if (mDeviceDataMap.containsKey(deviceId)) {
            synchronized (mDeviceDataMap) {
                mDeviceDataMap.remove(deviceId);
            }
        }
    }

    /**
     * 获取DataSource
     *
     * @param deviceId 需要获取的DeviceId
     * @return DataSource
     */
    private DeviceDataSource getOrCreateDataSource(int deviceId) {
        // Double-checked creation: the outer check avoids locking when the holder already exists,
        // and the inner check under the lock ensures that two threads racing on a new id create
        // only one holder, so neither thread's writes land in a discarded instance.
        if (!mDeviceDataMap.containsKey(deviceId)) {
            synchronized (mDeviceDataMap) {
                if (!mDeviceDataMap.containsKey(deviceId)) {
                    mDeviceDataMap.put(deviceId, new DeviceDataSource());
                }
            }
        }
        // Read after the lock is released; the entry exists at this point unless another thread
        // removed it in between.
        return mDeviceDataMap.get(deviceId);
    }

    @Override
    public void clearAllCache() {
        // After clearing, every cached value for every device is gone; the next access to any id
        // starts from a fresh holder whose fields are null or zero.
        synchronized (mDeviceDataMap) {
            mDeviceDataMap.clear();
        }
    }

    @Override
    public void deleteDeviceCache(int deviceId) {
        deleteDeviceDataMap(deviceId);
    }

    /**
     * Like every getter below, this creates an empty holder for an unknown id and then returns
     * whatever the holder last stored, which is null when nothing was set.
     */
    @Override
    public PwDevOrder getAbilityOrder(int deviceId) {
        return getOrCreateDataSource(deviceId).getAbilityOrder();
    }

    @Override
    public AlarmLinkageState getAlarmLinkageState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmLinkageState();
    }

    @Override
    public PwModAlarmState getAlarmState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmState();
    }

    @Override
    public AlarmTrackTypeState getAlarmTrackTypeState(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmTrackTypeState();
    }


    @Override
    public List<PwModAlarmZone> getAlarmZones(int deviceId) {
        return getOrCreateDataSource(deviceId).getAlarmZones();
    }

    @Override
    public AutoLinkageCorrectParam getAutoLinkageCorrectParam(int deviceId) {
        return getOrCreateDataSource(deviceId).getAutoLinkageCorrectParam();
    }

    @Override
    public PwModAlarmIndex getCloudAlarmIndex(int deviceId, long videoDate) {
        // The date is converted to a key inside the holder, so any videoDate that maps to the same
        // key returns the same index.
        return getOrCreateDataSource(deviceId).getCloudAlarmIndex(videoDate);
    }

    @Override
    public CloudOrderInfo getCloudOrder(int deviceId) {
        return getOrCreateDataSource(deviceId).getCloudOrder();
    }

    @Override
    public long getCloudOrderDirtyTime(int deviceId) {
        return getOrCreateDataSource(deviceId).getCloudOrderDirtyTime();
    }

    @Override
    public PwMod4GDeviceParams getDevice4gInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getDevice4gInfo();
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetection(int deviceId) {
        return getOrCreateDataSource(deviceId).getAIDetection();
    }

    @Override
    public PwModLedState getDeviceLedState(int deviceId) {
        return getOrCreateDataSource(deviceId).getDeviceLedState();
    }

    @Override
    public IpcCloudOrderInfo getIpcCloudOrderInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getIpcCloudOrderInfo();
    }

    @Override
    public PwModMultiZoomInfo getMultiZoomInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getMultiZoomInfo();
    }

    @Override
    public PwModLowPowerState getPowerState(int deviceId) {
        return getOrCreateDataSource(deviceId).getPowerState();
    }

    @Override
    public PwModRecordParam getRecordParam(int deviceId, int streamType) {
        return getOrCreateDataSource(deviceId).getRecordParam(streamType);
    }

    /**
     * Arguments here are userId then deviceId, but setSharePermission takes the value, then
     * userId, then deviceId; swapping them caches or reads under the wrong user or device.
     */
    @Override
    public PwModShareParamInfo getSharePermission(int userId, int deviceId) {
        return getOrCreateDataSource(deviceId).getSharePermission(userId);
    }


    @Override
    public int getSnoozeAlarmTime(int deviceId) {
        // Returns 0 until a value has been set, because the holder field is a primitive int with
        // that default.
        return getOrCreateDataSource(deviceId).getSnoozeAlarmTime();
    }

    @Override
    public PwModAlarmIndex getTfAlarmIndex(int deviceId, long videoDate) {
        return getOrCreateDataSource(deviceId).getTfAlarmIndex(videoDate);
    }

    @Override
    public Integer getTrackState(int deviceId) {
        return getOrCreateDataSource(deviceId).getTrackState();
    }

    @Override
    public PwModVideoFrameParam getVideoFrameParam(int deviceId) {
        return getOrCreateDataSource(deviceId).getVideoFrameParam();
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotor(int deviceId) {
        return getOrCreateDataSource(deviceId).getVcmInfo();
    }

    @Override
    public PwModDevWifiInfo getWifiInfo(int deviceId) {
        return getOrCreateDataSource(deviceId).getWifiInfo();
    }

    /**
     * Memory first, then persistent storage, then a chain of checks where any failure returns
     * null. The holder keeps a single credential per device whatever the user or server, so owner
     * and server code are rechecked on every load. Credential times are compared in seconds, while
     * startTime arrives in milliseconds.
     */
    @Override
    public PwServerCredential loadCloudStorageCredential(int userId, int deviceId, String server, long startTime) {
        Logger.log("PwDeviceDataSource[CloudStorageCredential] loadCloudStorageCredential userId: " + userId + " deviceId: " + deviceId + " server: " + server);
        // Without a server there is no storage key to build and nothing to compare
        // requestServerCode against.
        if (server == null) {
            return null;
        }
        PwServerCredential credential = getOrCreateDataSource(deviceId).getServerCredential();
        Logger.log("PwDeviceDataSource[CloudStorageCredential] loadCloudStorageCredential data source credential: " + (credential != null));
        // Storage is read only when memory holds nothing; a cached credential that fails the
        // checks below returns null without falling back to the stored copy.
        if (credential == null) {
            // A missing or blanked entry yields null or an empty string, and the isEmpty check
            // below treats both as absent.
            String strCredential = PwMkvUtil.getString(MKey_CloudStorageCredential + userId + "_" + deviceId + "_" + server);
            Logger.log("PwDeviceDataSource[CloudStorageCredential] loadCloudStorageCredential mkv jsonCredential: " + (strCredential != null));
            if (!TextUtils.isEmpty(strCredential)) {
                try {
                    // A credential parsed from storage is returned without being put back into the
                    // holder, so each load while the holder is empty parses the stored JSON again.
                    credential = new Gson().fromJson(strCredential, PwServerCredential.class);
                    Logger.log("PwDeviceDataSource[CloudStorageCredential] loadCloudStorageCredential mkv credential: " + (credential != null));
                } catch (Exception e) {
                    // A stored string that cannot be parsed is overwritten with an empty string,
                    // so later loads skip it instead of failing to parse it again.
                    e.printStackTrace();
                    PwMkvUtil.setString(MKey_CloudStorageCredential + userId + "_" + deviceId + "_" + server, "");
                    credential = null;
                }
            }
        }
        if (credential == null) {
            return null;
        }
        // Rejects a credential belonging to another user or device; the holder's single slot holds
        // whichever credential was stored last for this device.
        if (credential.getDeviceId() != deviceId || credential.getUserId() != userId) {
            return null;
        }
        // Expiry check in whole seconds: with credentialLoseTime 1000, a clock reading of 1000999
        // ms gives 1000, which is not greater, so the credential is accepted; at 1001000 ms it
        // gives 1001 and is rejected.
        if (System.currentTimeMillis() / 1000 > credential.getCredentialLoseTime()) {
            return null;
        }
        // The requested start, truncated from milliseconds to seconds by integer division, must
        // fall inside the inclusive window from effectiveVideoStartTime to effectiveVideoEndTime;
        // e.g. startTime 5999 ms becomes 5, which passes a window of 5 to 10 and fails one
        // starting at 6.
        if (startTime / 1000 < credential.getEffectiveVideoStartTime()) {
            return null;
        }
        if (startTime / 1000 > credential.getEffectiveVideoEndTime()) {
            return null;
        }
        // TextUtils.equals accepts null on either side, so a credential with no request server
        // code never matches the non-null server here.
        if (!TextUtils.equals(server, credential.getRequestServerCode())) {
            return null;
        }
        // Stamps the requested start time, in milliseconds, on the returned object; when it came
        // from memory it is the holder's own instance, so later loads see the stamp.
        credential.setCredentialTime(startTime);
        return credential;
    }

    @Override
    public void removeCloudAlarmIndex(int deviceId, long videoDate) {
        getOrCreateDataSource(deviceId).removeCloudAlarmIndex(videoDate);
    }

    @Override
    public void removeTfIndex(int deviceId) {
        getOrCreateDataSource(deviceId).clearTfIndex();
    }

    @Override
    public void setAbilityOrder(int deviceId, PwDevOrder pwDevOrder) {
        getOrCreateDataSource(deviceId).setAbilityOrder(pwDevOrder);
    }

    @Override
    public void setAlarmLinkageState(int deviceId, AlarmLinkageState mAlarmLinkageState) {
        getOrCreateDataSource(deviceId).setAlarmLinkageState(mAlarmLinkageState);
    }

    @Override
    public void setAlarmState(int deviceId, PwModAlarmState alarmState) {
        getOrCreateDataSource(deviceId).setAlarmState(alarmState);
    }

    @Override
    public void setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState mAlarmTrackTypeState) {
        getOrCreateDataSource(deviceId).setAlarmTrackTypeState(mAlarmTrackTypeState);
    }

    @Override
    public void setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice) {
        getOrCreateDataSource(deviceId).setAlarmVoice(alarmVoice);
    }

    @Override
    public void setAlarmZonesCache(int deviceId, List<PwModAlarmZone> alarmZones) {
        getOrCreateDataSource(deviceId).setAlarmZones(alarmZones);
    }

    /**
     * Marks the cloud order of each device currently in the map as dirty at the given time,
     * looping under the map lock so no holder is added or removed during the loop. A holder
     * created afterwards keeps the default dirty time of 0.
     */
    @Override
    public void setAllCloudOrderCacheExpired(long dirtyTime) {
        synchronized (mDeviceDataMap) {
            for (DeviceDataSource source : mDeviceDataMap.values()) {
                source.setCloudOrderDirty(dirtyTime);
            }
        }
    }

    @Override
    public void setAutoLinkageCorrectParam(int deviceId, AutoLinkageCorrectParam mAutoLinkageCorrectParam) {
        getOrCreateDataSource(deviceId).setAutoLinkageCorrectParam(mAutoLinkageCorrectParam);
    }

    @Override
    public void setCloudAlarmIndex(int deviceId, long videoDate, PwModAlarmIndex index) {
        getOrCreateDataSource(deviceId).setCloudAlarmIndex(videoDate, index);
    }

    @Override
    public void setCloudOrder(int deviceId, CloudOrderInfo mCloudOrder) {
        getOrCreateDataSource(deviceId).setCloudOrder(mCloudOrder);
    }

    @Override
    public void setCloudOrderDirty(int deviceId, long dirtyTime) {
        getOrCreateDataSource(deviceId).setCloudOrderDirty(dirtyTime);
    }

    @Override
    public void setDevice4gInfo(int deviceId, PwMod4GDeviceParams device4gInfo) {
        getOrCreateDataSource(deviceId).setDevice4gInfo(device4gInfo);
    }

    @Override
    public void setDeviceAIDetection(int deviceId, PwModDeviceAIDetection mAIDetection) {
        getOrCreateDataSource(deviceId).setAIDetection(mAIDetection);
    }

    @Override
    public void setDeviceLedState(int deviceId, PwModLedState mDeviceLedState) {
        getOrCreateDataSource(deviceId).setDeviceLedState(mDeviceLedState);
    }

    @Override
    public void setIpcCloudOrderInfo(int deviceId, IpcCloudOrderInfo ipcCloudOrderInfo) {
        getOrCreateDataSource(deviceId).setIpcCloudOrderInfo(ipcCloudOrderInfo);
    }

    @Override
    public void setMultiZoomInfo(int deviceId, PwModMultiZoomInfo mMultiZoomInfo) {
        getOrCreateDataSource(deviceId).setMultiZoomInfo(mMultiZoomInfo);
    }

    @Override
    public void setPowerState(int deviceId, PwModLowPowerState getPowerState) {
        getOrCreateDataSource(deviceId).setPowerState(getPowerState);
    }

    /**
     * The order here is value, streamType, deviceId, unlike most setters, which take deviceId
     * first.
     */
    @Override
    public void setRecordParamInfo(PwModRecordParam modRecordParam, int streamType, int deviceId) {
        getOrCreateDataSource(deviceId).setRecordParam(modRecordParam, streamType);
    }

    @Override
    public void setSharePermission(PwModShareParamInfo sharePermission, int userId, int deviceId) {
        getOrCreateDataSource(deviceId).setSharePermission(sharePermission, userId);
    }

    @Override
    public void setSnoozeAlarmTime(int deviceId, int snoozeAlarmTime) {
        getOrCreateDataSource(deviceId).setSnoozeAlarmTime(snoozeAlarmTime);
    }

    @Override
    public void setTfAlarmIndex(int deviceId, long videoDate, PwModAlarmIndex index) {
        getOrCreateDataSource(deviceId).setTfAlarmIndex(videoDate, index);
    }

    @Override
    public void setTrackState(int deviceId, Integer state) {
        getOrCreateDataSource(deviceId).setTrackState(state);
    }

    @Override
    public void setVideoFrameParam(int deviceId, PwModVideoFrameParam mVideoFrameParam) {
        getOrCreateDataSource(deviceId).setVideoFrameParam(mVideoFrameParam);
    }

    @Override
    public void setVoiceCoilMotor(int deviceId, ClientVcmMsg mVcmMsg) {
        getOrCreateDataSource(deviceId).setVcmInfo(mVcmMsg);
    }

    @Override
    public void setWifiInfo(int deviceId, PwModDevWifiInfo mWifiInfo) {
        getOrCreateDataSource(deviceId).setWifiInfo(mWifiInfo);
    }


    /**
     * Writes the credential to the holder and, when server is known, to persistent storage as JSON
     * under the user, device and server key.
     */
    @Override
    public void storeCloudStorageCredential(int userId, int deviceId, String server, PwServerCredential parseData) {
        Logger.log("PwDeviceDataSource[CloudStorageCredential] storeCloudStorageCredential userId: " + userId + " deviceId: " + deviceId + " server: " + server + " credential: " + (parseData != null));
        // The memory slot is updated even when server or the credential is null, so passing null
        // clears the cached credential for this device whatever user or server set it.
        getOrCreateDataSource(deviceId).setServerCredential(parseData);
        // Without a server no storage key can be formed, so the credential lives only in memory
        // until the holder is deleted or cleared.
        if (server == null) {
            return;
        }
        String strCredential = parseData == null ? null : new Gson().toJson(parseData);
        Logger.log("PwDeviceDataSource[CloudStorageCredential] storeCloudStorageCredential jsonCredential: " + (strCredential != null));
        if (!TextUtils.isEmpty(strCredential)) {
            PwMkvUtil.setString(MKey_CloudStorageCredential + userId + "_" + deviceId + "_" + server, strCredential);
        } else {
            // A null credential blanks the stored entry rather than removing it;
            // loadCloudStorageCredential treats the empty string as no entry.
            PwMkvUtil.setString(MKey_CloudStorageCredential + userId + "_" + deviceId + "_" + server, "");
        }
    }

    /**
     * Holds every cached value for one device. Its fields are plain and its methods take no lock,
     * so concurrent writes to the same device are simply last-write-wins per field.
     */
    private static class DeviceDataSource {

        /**
         * Alarm indexes are keyed by the milliseconds of the Calendar that DateUtils.calendarOfDay
         * returns for the requested date. The LruCache counts entries, so at most 32 keys are kept
         * and the least recently used one is evicted first.
         */
        private final LruCache<Long, PwModAlarmIndex> mTfAlarmIndexCache = new LruCache<>(32);
        private final LruCache<Long, PwModAlarmIndex> mCloudAlarmIndexCache = new LruCache<>(32);
        /**
         * Share permissions are keyed by userId, with up to 30 users per device.
         */
        private final LruCache<Integer, PwModShareParamInfo> modShareParamInfoLruCache = new LruCache<>(30);
        /**
         * Record parameters are keyed by stream type, with up to 32 stream types.
         */
        private final LruCache<Integer, PwModRecordParam> modRecordParamLruCache = new LruCache<>(32);
        private PwMod4GDeviceParams mDevice4gInfo;
        private PwModDevWifiInfo mWifiInfo;
        private ClientVcmMsg mVcmMsg;
        private Integer mTrackState;
        private PwModVideoFrameParam mVideoFrameParam;
        private IpcCloudOrderInfo ipcCloudOrderInfo;
        private PwModLedState mDeviceLedState;
        private PwModMultiZoomInfo mMultiZoomInfo;
        private PwServerCredential credential;
        private List<PwModAlarmZone> mAlarmZones;
        private AlarmLinkageState mAlarmLinkageState;
        private PwModDeviceAIDetection mAIDetection;
        private PwModLowPowerState mPowerState = null;
        private AutoLinkageCorrectParam mAutoLinkageCorrectParam;
        /**
         * The defaults of 0 for snooze time and for cloud-order dirty time are what callers read
         * before any set.
         */
        private int snoozeAlarmTime = 0;
        PwModAlarmState alarmState = null;
        PwModAlarmVoice alarmVoice = null;
        private PwDevOrder mPwDevOrder;
        private CloudOrderInfo mCloudOrder;
        private long mCloudOrderDirtyTime;
        private AlarmTrackTypeState mAlarmTrackTypeState;

        /**
         * Drops TF indexes for all dates at once, whereas the cloud index cache is cleared one
         * date at a time through removeCloudAlarmIndex.
         */
        public void clearTfIndex() {
            mTfAlarmIndexCache.evictAll();
        }

        public PwModDeviceAIDetection getAIDetection() {
            return mAIDetection;
        }

        public PwDevOrder getAbilityOrder() {
            return mPwDevOrder;
        }

        public AlarmLinkageState getAlarmLinkageState() {
            return mAlarmLinkageState;
        }

        public PwModAlarmState getAlarmState() {
            return alarmState;
        }

        public AlarmTrackTypeState getAlarmTrackTypeState() {
            return mAlarmTrackTypeState;
        }

        public PwModAlarmVoice getAlarmVoice() {
            return alarmVoice;
        }

        public List<PwModAlarmZone> getAlarmZones() {
            return mAlarmZones;
        }

        public AutoLinkageCorrectParam getAutoLinkageCorrectParam() {
            return mAutoLinkageCorrectParam;
        }

        /**
         * Every read, write and removal of an index converts the date through the same
         * calendarOfDay call, which lets a get find an entry that a put stored under a different
         * timestamp mapping to the same key.
         */
        public PwModAlarmIndex getCloudAlarmIndex(long videoDate) {
            long tempTime = DateUtils.calendarOfDay(videoDate).getTimeInMillis();
            return mCloudAlarmIndexCache.get(tempTime);
        }

        public CloudOrderInfo getCloudOrder() {
            return mCloudOrder;
        }

        public long getCloudOrderDirtyTime() {
            return mCloudOrderDirtyTime;
        }

        public PwMod4GDeviceParams getDevice4gInfo() {
            return mDevice4gInfo;
        }

        public PwModLedState getDeviceLedState() {
            return mDeviceLedState;
        }


        public IpcCloudOrderInfo getIpcCloudOrderInfo() {
            return ipcCloudOrderInfo;
        }

        public PwModMultiZoomInfo getMultiZoomInfo() {
            return mMultiZoomInfo;
        }

        public PwModLowPowerState getPowerState() {
            return mPowerState;
        }

        /**
         * Returns null when the stream type was never set or has been evicted from the 32-entry
         * cache.
         */
        public PwModRecordParam getRecordParam(int streamType) {
            PwModRecordParam recordParam = modRecordParamLruCache.get(streamType);
            Logger.log("[PwDeviceDataSource]getRecordParam from cache: " + streamType + "," + recordParam);
            return recordParam;
        }

        public PwServerCredential getServerCredential() {
            return credential;
        }

        /**
         * Returns null for a user never set or evicted from the 30-entry cache.
         */
        public PwModShareParamInfo getSharePermission(int userId) {
            PwModShareParamInfo sharePermission = modShareParamInfoLruCache.get(userId);
            Logger.log("[PwDeviceDataSource]getSharePermission from cache: " + userId + "," + sharePermission);
            return sharePermission;
        }

        public int getSnoozeAlarmTime() {
            return snoozeAlarmTime;
        }

        public PwModAlarmIndex getTfAlarmIndex(long videoDate) {
            long tempTime = DateUtils.calendarOfDay(videoDate).getTimeInMillis();
            PwModAlarmIndex pwModAlarmIndex = mTfAlarmIndexCache.get(tempTime);
            Logger.log("[PwDeviceDataSource]getTfAlarmIndex from cache: " + tempTime + "," + pwModAlarmIndex);
            return pwModAlarmIndex;
        }

        public Integer getTrackState() {
            return mTrackState;
        }

        public ClientVcmMsg getVcmInfo() {
            return mVcmMsg;
        }

        public PwModVideoFrameParam getVideoFrameParam() {
            return mVideoFrameParam;
        }

        public PwModDevWifiInfo getWifiInfo() {
            return mWifiInfo;
        }

        /**
         * Removes only the entry for this date's key; indexes for other dates stay cached.
         */
        public void removeCloudAlarmIndex(long videoDate) {
            long tempTime = DateUtils.calendarOfDay(videoDate).getTimeInMillis();
            mCloudAlarmIndexCache.remove(tempTime);
        }

        public void setAIDetection(PwModDeviceAIDetection mAIDetection) {
            this.mAIDetection = mAIDetection;
        }

        public void setAbilityOrder(PwDevOrder pwDevOrder) {
            this.mPwDevOrder = pwDevOrder;
        }

        public void setAlarmLinkageState(AlarmLinkageState mAlarmLinkageState) {
            this.mAlarmLinkageState = mAlarmLinkageState;
        }

        public void setAlarmState(PwModAlarmState alarmState) {
            this.alarmState = alarmState;
        }

        public void setAlarmTrackTypeState(AlarmTrackTypeState mAlarmTrackTypeState) {
            this.mAlarmTrackTypeState = mAlarmTrackTypeState;
        }

        public void setAlarmVoice(PwModAlarmVoice alarmVoice) {
            this.alarmVoice = alarmVoice;
        }

        public void setAlarmZones(List<PwModAlarmZone> mAlarmZones) {
            this.mAlarmZones = mAlarmZones;
        }

        public void setAutoLinkageCorrectParam(AutoLinkageCorrectParam mAutoLinkageCorrectParam) {
            this.mAutoLinkageCorrectParam = mAutoLinkageCorrectParam;
        }

        /**
         * LruCache rejects null keys and values with NullPointerException, so a null index cannot
         * be stored here; removeCloudAlarmIndex is the way to forget a date.
         */
        public void setCloudAlarmIndex(long videoDate, PwModAlarmIndex mCloudAlarmIndex) {
            long tempTime = DateUtils.calendarOfDay(videoDate).getTimeInMillis();
            mCloudAlarmIndexCache.put(tempTime, mCloudAlarmIndex);
        }

        public void setCloudOrder(CloudOrderInfo mCloudOrder) {
            this.mCloudOrder = mCloudOrder;
        }

        public void setCloudOrderDirty(long mCloudOrderDirtyTime) {
            this.mCloudOrderDirtyTime = mCloudOrderDirtyTime;
        }

        public void setDevice4gInfo(PwMod4GDeviceParams mDevice4gInfo) {
            this.mDevice4gInfo = mDevice4gInfo;
        }

        public void setDeviceLedState(PwModLedState mDeviceLedState) {
            this.mDeviceLedState = mDeviceLedState;
        }

        public void setIpcCloudOrderInfo(IpcCloudOrderInfo ipcCloudOrderInfo) {
            this.ipcCloudOrderInfo = ipcCloudOrderInfo;
        }

        public void setMultiZoomInfo(PwModMultiZoomInfo mMultiZoomInfo) {
            this.mMultiZoomInfo = mMultiZoomInfo;
        }

        public void setPowerState(PwModLowPowerState powerState) {
            this.mPowerState = powerState;
        }

        /**
         * The same null rule applies: a null recordParam throws from put, and putting an existing
         * stream type replaces its entry.
         */
        public void setRecordParam(PwModRecordParam recordParam, int streamType) {
            modRecordParamLruCache.put(streamType, recordParam);
            Logger.log("[PwDeviceDataSource]setRecordParam to cache: " + streamType + "," + recordParam);
        }

        public void setServerCredential(PwServerCredential credential) {
            this.credential = credential;
        }

        /**
         * A null permission throws likewise; putting an existing userId replaces its entry and
         * marks it most recently used.
         */
        public void setSharePermission(PwModShareParamInfo sharePermission, int userId) {
            modShareParamInfoLruCache.put(userId, sharePermission);
            Logger.log("[PwDeviceDataSource]setSharePermission to cache: " + userId + "," + sharePermission);
        }

        public void setSnoozeAlarmTime(int snoozeAlarmTime) {
            this.snoozeAlarmTime = snoozeAlarmTime;
        }

        /**
         * A null data value throws from put, and TF indexes can only be dropped all together
         * through clearTfIndex.
         */
        public void setTfAlarmIndex(long bestDate, PwModAlarmIndex data) {
            long tempTime = DateUtils.calendarOfDay(bestDate).getTimeInMillis();
            mTfAlarmIndexCache.put(tempTime, data);
            Logger.log("[PwDeviceDataSource]setTfAlarmIndex to cache: " + tempTime + "," + data);
        }

        public void setTrackState(Integer state) {
            mTrackState = state;
        }

        public void setVcmInfo(ClientVcmMsg mVcmMsg) {
            this.mVcmMsg = mVcmMsg;
        }

        public void setVideoFrameParam(PwModVideoFrameParam mVideoFrameParam) {
            this.mVideoFrameParam = mVideoFrameParam;
        }

        public void setWifiInfo(PwModDevWifiInfo mWifiInfo) {
            this.mWifiInfo = mWifiInfo;
        }
    }
}

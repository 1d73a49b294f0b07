/*
 * Keeps an in-memory cache of per-device state, mostly keyed by device id: online flags, SDK and
 * converted device records, network types, time zones, Wi-Fi and SIM data, TF card, feature and
 * network-config data, firmware info, bind times, camera view angles and cloud index responses.
 * One shared instance is created in a static block and handed out by getInstance; cleanInstance
 * swaps in an empty one, and userLogout clears only the firmware maps. Most setters ignore null
 * values, and getters return null, 0 or false when nothing is stored. The feature and TF card
 * getters fall back to copies persisted through PwMkvSdkHelper, and the network-type getters
 * combine the stored net type, a 4G remapping and an optional play override.
 */
package com.pw.sdk.android.device;

import trace.TraceLog;

import app.date.DateUtils;

import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceFunFeature;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwStreamViewAngle;
import com.pw.sdk.core.model.dev.PwModDevGenericsMapData;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import logging.Logger;

/**
 * 本地数据源
 */
public class LocalDeviceDataSource {
    static final String TAG = "LocalDeviceDataSource";

    /**
     * Replaced by cleanInstance; callers that kept the old reference keep seeing the old data.
     */
    private static LocalDeviceDataSource sManager;

    static {
        sManager = new LocalDeviceDataSource();
    }

    /**
     * Skip-list maps keep entries sorted by device id and allow concurrent access, so their values
     * iterate in ascending id order.
     */
    private final Map<Integer, Boolean> mDeviceOnLineMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, Update2MobileInvite> mDeviceUpdateFirmwareInfoMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, PwDeviceDataV5> mSdkDeviceInfoMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, PwDeviceBase> mDeviceInfoMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, Integer> mDeviceNetTypeMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, Integer> mDevicePlayNetTypeMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, PwModTimeZone> mDeviceTimeZoneMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, PwModDevWifiInfo> mDeviceWifiInfoMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, PwMod4GDeviceParams> mDeviceSimCardInfoMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, Integer> mDeviceSupportShareTfPlayMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, Long> mDeviceBindTimes = new ConcurrentHashMap<>();

    private Map<Integer, String> firmVersionMap = new ConcurrentHashMap<>();
    private Map<Integer, String> aiCapMap = new ConcurrentHashMap<>();
    /**
     * Keyed by "deviceId#channel", e.g. device 12 channel 1 is stored under "12#1".
     */
    private Map<String, PwStreamViewAngle> mCameraViewAngle = new ConcurrentHashMap<>();
    private Map<Integer, Integer> mDevCloudRecordingLength = new ConcurrentHashMap<>();

    private final PwModDevGenericsMapData<PwModNetCfg> netCfgMapData = new PwModDevGenericsMapData<>();
    private final PwModDevGenericsMapData<PwModTfState> tfStateMapData = new PwModDevGenericsMapData<>();
    private final PwModDevGenericsMapData<PwDeviceFunFeature> funFeatureMapData = new PwModDevGenericsMapData<>();
    /**
     * Keyed by the device id, "_" and the millis of DateUtils.calendarOfDay(time), so every time
     * that yields the same calendar value shares one entry.
     */
    private final Map<String, ResponseObject> mDeviceCloudIndexResponseMap = new ConcurrentHashMap<>();

    private LocalDeviceDataSource() {
    }

    /**
     * Drops every cached map at once by replacing the instance rather than clearing each map.
     */
    public static void cleanInstance() {
        synchronized (LocalDeviceDataSource.class) {
            sManager = null;
            sManager = new LocalDeviceDataSource();
        }
    }

    public static LocalDeviceDataSource getInstance() {
        return sManager;
    }

    /**
     * Clears only pending firmware update offers and firmware versions; online state, device
     * records and the other caches survive logout.
     */
    private void onUserLogout() {
        sManager.mDeviceUpdateFirmwareInfoMap.clear();
        sManager.firmVersionMap.clear();
    }

    public static void userLogout() {
        if (sManager != null) {
            synchronized (LocalDeviceDataSource.class) {
                if (sManager != null) {
                    sManager.onUserLogout();
                }
            }
        }
    }

    /**
     * Tells "never set" apart from a stored value, since getNetType returns 0 both when nothing is
     * set and for unmapped 4G codes.
     */
    public boolean checkHasNetType(int deviceId) {
        return mDeviceNetTypeMap.get(deviceId) != null;
    }

    public PwMod4GDeviceParams get4GDeviceParams(int deviceId) {
        return mDeviceSimCardInfoMap.get(deviceId);
    }

    public List<Update2MobileInvite> getAllUpdateFirmwareInfo() {
        // A snapshot copy in ascending device id order; later changes to the map do not alter it.
        return new ArrayList(this.mDeviceUpdateFirmwareInfoMap.values());
    }

    public Integer getCloudRecordingLength(int deviceId) {
        return mDevCloudRecordingLength.get(deviceId);
    }

    public PwDevice getDevice(int deviceId) {
        PwDeviceBase base = mDeviceInfoMap.get(deviceId);
        // A missing entry, or a base that is not a PwDevice, gives null; getDeviceBase returns the
        // entry unchanged.
        return base instanceof PwDevice ? (PwDevice) base : null;
    }

    public PwDeviceBase getDeviceBase(int deviceId) {
        return mDeviceInfoMap.get(deviceId);
    }

    public long getDeviceBindTime(int deviceId) {
        Long bindTime = mDeviceBindTimes.get(deviceId);
        // 0 when no bind time was recorded.
        return bindTime == null ? 0 : bindTime;
    }

    public PwDeviceFunFeature getDeviceFunFeatureFromMap(int deviceId) {
        PwDeviceFunFeature data = funFeatureMapData.getData(deviceId);
        // On a cache miss the MKV copy is loaded and written back so the next call hits memory; a
        // null from MKV is not cached because setDeviceFunFeatureToMap ignores null, so MKV is
        // queried again on every call.
        if (data == null) {
            // 1.尝试从MKV缓存获取
            data = PwMkvSdkHelper.getDevFunFeature(deviceId);
            Logger.info(TAG + " [funFeature]getDeviceFunFeatureFromMap - FROM MKV, deviceId: " + deviceId + " data: " + data);
            // 2.写入map
            setDeviceFunFeatureToMap(deviceId, data);
        }

        return data;

    }

    public PwModNetCfg getDeviceNetCfgFromMap(int deviceId) {
        return netCfgMapData.getData(deviceId);
    }

    public int getDevicePlayNetType(int deviceId) {
        Integer netType = mDevicePlayNetTypeMap.get(deviceId);

        // The play override wins whenever it is set, including 0; otherwise the device's mapped
        // net type is used. getLastDevicePlayNetType behaves the same way.
        if (ObjectUtil.isNull(netType)) {
            return getNetType(deviceId);
        }

        return netType;

    }

    public PwModTfState getDeviceTfStateFromMap(int deviceId) {
        PwModTfState data = tfStateMapData.getData(deviceId);
        if (data != null) {
            return data;
        }

        // Unlike getDeviceFunFeatureFromMap, the MKV result is returned without being stored in
        // tfStateMapData.
        data = PwMkvSdkHelper.getDevTfCardState(deviceId);
        return data;
    }

    public PwModDevWifiInfo getDeviceWifiInfo(int deviceId) {
        return mDeviceWifiInfoMap.get(deviceId);
    }

    public String getFirmVersion(int deviceId) {
        // null when no version was stored, or after removeFirmVersion or userLogout.
        String firmVersion = firmVersionMap.get(deviceId);
        TraceLog.log("[LocalDeviceDataSource]getFirmVersion() firmVersion: " + firmVersion);
        return firmVersion;
    }


    public ResponseObject getIpcCloudIndexResponse(int deviceId, long time) {
        // Normalising the time with DateUtils.calendarOfDay makes the key match the one
        // setIpcCloudIndexResponse built for the same device and calendar value.
        long dataZero = DateUtils.calendarOfDay(time).getTimeInMillis();
        String key = deviceId + "_" + dataZero;
        return mDeviceCloudIndexResponseMap.get(key);
    }

    public int getLastDevicePlayNetType(int deviceId) {
        Integer netType = mDevicePlayNetTypeMap.get(deviceId);
        if (netType == null) {
            return getNetType(deviceId);
        } else {
            return netType;
        }

    }

    public int getNetType(int deviceId) {
        PwDeviceBase pwDeviceBase = mDeviceInfoMap.get(deviceId);
        Integer netType = mDeviceNetTypeMap.get(deviceId);

        // With no stored type the result is 0, whatever kind of device it is.
        if (netType == null) {
            return 0;
        }

        // For a PwDevice reporting 4G support the stored code is remapped: 1 becomes 17, 2 becomes
        // 18, 3 becomes 19 and anything else 0; e.g. a stored 2 on a 4G device yields 18, while
        // the same 2 on a non-4G device stays 2.
        if (pwDeviceBase instanceof PwDevice && ((PwDevice) pwDeviceBase).isSupport4g()) // 是4g设备标识.
        {
            // 4G设备的网络类型映射
            if (netType == 1) {
                netType = 17;
            } else if (netType == 2) {
                netType = 18;
            } else if (netType == 3) {
                netType = 19;
            } else {
                netType = 0;
            }
        }

        return netType;
    }


    /**
     * @param deviceId 设备id.
     * @return 返回新的固件.
     */
    public Update2MobileInvite getNewFirmwareVersion(int deviceId) {
        return mDeviceUpdateFirmwareInfoMap.get(deviceId);
    }

    public PwDeviceDataV5 getSdkDevice(int deviceId) {
        return mSdkDeviceInfoMap.get(deviceId);
    }

    public Integer getSupportShareCardPlay(int deviceId) {
        return mDeviceSupportShareTfPlayMap.get(deviceId);
    }

    /**
     * Returns the type to switch to: with no override, or an override of 0, it gives the device's
     * mapped net type, and with any nonzero override it gives 0; e.g. override 17 yields 0, while
     * override 0 on a 4G device with stored type 1 yields 17.
     */
    public int getSwitchDevicePlayNetType(int deviceId) {
        Integer netType = mDevicePlayNetTypeMap.get(deviceId);
        if (ObjectUtil.isNull(netType)) {
            return getNetType(deviceId);
        } else {
            if (netType == 0)
                return getNetType(deviceId);
            else
                return 0;
        }
    }

    public PwModTimeZone getTimeZone(int deviceId) {
        return mDeviceTimeZoneMap.get(deviceId);
    }

    public PwStreamViewAngle getViewAngle(int deviceId, int channel) {
        String key = deviceId + "#" + channel;
        return mCameraViewAngle.get(key);
    }

    public boolean isOnline(int deviceId) {
        Boolean online = mDeviceOnLineMap.get(deviceId);
        // Devices with no stored flag count as offline.
        return online != null && online;
    }

    public void removeDevicePlayNetType(int deviceId) {
        mDevicePlayNetTypeMap.remove(deviceId);
    }

    public void removeDeviceTfStateFromMap(int deviceId) {
        tfStateMapData.clearData(deviceId);
    }

    public void removeFirmVersion(int deviceId) {
        String oldVersion = firmVersionMap.remove(deviceId);
        // Read back after the removal only for the log line.
        String firmVersion = firmVersionMap.get(deviceId);
        TraceLog.log("[LocalDeviceDataSource]removeFirmVersion oldVersion = " + oldVersion + " deviceId = " + deviceId + " value = " + firmVersion);
    }


    public ResponseObject removeIpcCloudIndexResponse(int deviceId, long time) {
        long dataZero = DateUtils.calendarOfDay(time).getTimeInMillis();
        String key = deviceId + "_" + dataZero;
        return mDeviceCloudIndexResponseMap.remove(key);
    }

    /**
     * @param deviceId 设备id.
     * @return 返回删除的信息.
     */
    public Update2MobileInvite removeUpdateFirmwareInfo(int deviceId) {
        return mDeviceUpdateFirmwareInfoMap.remove(deviceId);
    }

    public void set4GDeviceParams(int deviceId, PwMod4GDeviceParams mod4GDeviceParams) {
        // A null value is ignored, so an existing entry cannot be cleared through this setter.
        if (ObjectUtil.isNotNull(mod4GDeviceParams)) {
            mDeviceSimCardInfoMap.put(deviceId, mod4GDeviceParams);
        }

    }

    public void setCloudRecordingLength(int deviceId, int length) {
        mDevCloudRecordingLength.put(deviceId, length);
    }

    public void setDeviceBindTime(int deviceId, long bindTime) {
        mDeviceBindTimes.put(deviceId, bindTime);
    }

    public void setDeviceFunFeatureToMap(int deviceId, PwDeviceFunFeature funFeature) {
        // A null value is ignored, keeping any earlier feature data for the device.
        if (funFeature == null) {
            return;
        }

        funFeatureMapData.setData(deviceId, funFeature);
    }

    public void setDeviceNetCfgToMap(int deviceId, PwModNetCfg netCfg) {
        if (netCfg == null) {
            return;
        }
        netCfgMapData.setData(deviceId, netCfg);
    }

    public void setDevicePlayNetTypeMap(int deviceId, int netType) {
        mDevicePlayNetTypeMap.put(deviceId, netType);
    }

    public void setDeviceTfStateToMap(int deviceId, PwModTfState deviceTfState) {
        if (deviceTfState == null) {
            return;
        }
        tfStateMapData.setData(deviceId, deviceTfState);
    }

    public void setDeviceWifiInfo(int deviceId, PwModDevWifiInfo pwDevWifiInfo) {
        if (ObjectUtil.isNotNull(pwDevWifiInfo)) {
            mDeviceWifiInfoMap.put(deviceId, pwDevWifiInfo);
        }

    }

    public void setFirmVersion(int deviceId, String firmVersion) {
        this.firmVersionMap.put(deviceId, firmVersion);
    }

    public void setIpcCloudIndexResponse(int deviceId, long time, ResponseObject responseObject) {

        if (responseObject == null) {
            return;
        }

        long dataZero = DateUtils.calendarOfDay(time).getTimeInMillis();

        String key = deviceId + "_" + dataZero;

        mDeviceCloudIndexResponseMap.put(key, responseObject);
    }

    public void setNetType(int deviceId, int netType) {
        mDeviceNetTypeMap.put(deviceId, netType);
    }

    public void setOnLine(int deviceId, boolean online) {
        mDeviceOnLineMap.put(deviceId, online);
    }

    public void setPwDevice(final int deviceId, PwDevice device) {
        if (ObjectUtil.isNotNull(device)) {
            mDeviceInfoMap.put(deviceId, device);
        }

    }

    /**
     * Stores the raw SDK record together with a PwDevice converted from it, replacing whatever
     * base object mDeviceInfoMap held for this id.
     */
    public void setSdkDevice(int deviceId, PwDeviceDataV5 deviceInfo) {
        if (ObjectUtil.isNotNull(deviceInfo)) {
            mSdkDeviceInfoMap.put(deviceId, deviceInfo);

            PwDevice mPwDevice = DeviceDataUtil.convertFromDeviceData(deviceInfo);
            mDeviceInfoMap.put(deviceId, mPwDevice);
        }
    }

    public void setSdkDevice(int deviceId, PwDeviceDataV5 deviceData, PwDeviceBase device) {
        // Both objects must be non-null, otherwise neither map changes; the base is stored as
        // given, without conversion.
        if (ObjectUtil.isNotNull(device) && ObjectUtil.isNotNull(deviceData)) {
            mSdkDeviceInfoMap.put(deviceId, deviceData);
            mDeviceInfoMap.put(deviceId, device);

        }
    }

    public void setSupportShareCardPlay(int deviceId, int shareTfPlay) {
        mDeviceSupportShareTfPlayMap.put(deviceId, shareTfPlay);
    }

    public void setTimeZone(int deviceId, PwModTimeZone timeZone) {
        // A null time zone removes the stored entry instead of being ignored.
        if (timeZone == null) {
            mDeviceTimeZoneMap.remove(deviceId);
        } else {

            mDeviceTimeZoneMap.put(deviceId, timeZone);
        }
    }

    public void setUpdateFirmwareInfo(int deviceId, Update2MobileInvite update2MobileInvite) {
        // A null value is ignored; removeUpdateFirmwareInfo is the way to drop an offer.
        if (update2MobileInvite != null) {
            mDeviceUpdateFirmwareInfoMap.put(deviceId, update2MobileInvite);
        }
    }

    public void setViewAngle(int deviceId, int channel, PwStreamViewAngle angle) {

        if (angle == null) {
            return;
        }

        // Same "deviceId#channel" key format as getViewAngle; a null angle leaves any earlier
        // value in place.
        String key = deviceId + "#" + channel;

        mCameraViewAngle.put(key, angle);
    }
}

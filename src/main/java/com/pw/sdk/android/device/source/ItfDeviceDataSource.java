/*
 * Declares per-device storage for device data: orders, alarm, linkage and tracking states,
 * credentials, network, power and camera settings. Almost every entry is a get and set pair keyed
 * by device id, and some also need a user id, record type, cloud type or alarm time. Entries can
 * be dropped per device, per alarm time or all at once. Cloud orders can also be marked dirty or
 * expired by time.
 */
package com.pw.sdk.android.device.source;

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

public interface ItfDeviceDataSource {
    PwDevOrder getAbilityOrder(int deviceId);

    void setAbilityOrder(int deviceId, PwDevOrder pwDevOrder);

    CloudOrderInfo getCloudOrder(int deviceId);

    void setCloudOrder(int deviceId, CloudOrderInfo cloudOrderInfo);

    IpcCloudOrderInfo getIpcCloudOrderInfo(final int deviceId);

    void setIpcCloudOrderInfo(final int deviceId, final IpcCloudOrderInfo param);

    /**
     * Takes a single time and no device id, so it applies to the cloud orders of all devices at
     * once.
     */
    void setAllCloudOrderCacheExpired(long time);

    /**
     * Pairs with getCloudOrderDirtyTime, which reads a long per device.
     */
    void setCloudOrderDirty(int deviceId, long order);

    long getCloudOrderDirtyTime(int deviceId);

    AlarmLinkageState getAlarmLinkageState(int deviceId);

    void setAlarmLinkageState(int deviceId, AlarmLinkageState state);

    void setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice);

    PwModAlarmState getAlarmState(int deviceId);

    void setAlarmState(int deviceId, PwModAlarmState state);

    /**
     * The store call takes a play token, while loadCloudStorageCredential takes an alarm string
     * and an alarm time in its place, so the two calls do not share the same extra arguments.
     */
    void storeCloudStorageCredential(int deviceId, int cloudType, String playToken, PwServerCredential credential);

    PwServerCredential loadCloudStorageCredential(int deviceId, int cloudType, String alarmAuto, long alarmCurrentTime);

    /**
     * The setter carries a Cache suffix that its getter getAlarmZones lacks; both use a list of
     * PwModAlarmZone.
     */
    void setAlarmZonesCache(int deviceId, List<PwModAlarmZone> alarmZones);

    List<PwModAlarmZone> getAlarmZones(int deviceId);

    PwMod4GDeviceParams getDevice4gInfo(int deviceId);

    void setDevice4gInfo(int deviceId, PwMod4GDeviceParams deviceParams);

    int getSnoozeAlarmTime(int deviceId);

    /**
     * The snooze value is an int, which this setter names startTime.
     */
    void setSnoozeAlarmTime(int deviceId, int startTime);

    AlarmTrackTypeState getAlarmTrackTypeState(int deviceId);

    void setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState state);

    ClientVcmMsg getVoiceCoilMotor(int deviceId);

    void setVoiceCoilMotor(int deviceId, ClientVcmMsg vcmMsg);

    PwModDevWifiInfo getWifiInfo(int deviceId);

    void setWifiInfo(int deviceId, PwModDevWifiInfo wifiInfo);

    PwModLedState getDeviceLedState(int deviceId);

    void setDeviceLedState(int deviceId, PwModLedState ledState);

    void clearAllCache();

    PwModVideoFrameParam getVideoFrameParam(int deviceId);

    void setVideoFrameParam(int deviceId, PwModVideoFrameParam frameParam);

    PwModRecordParam getRecordParam(int deviceId, int recoder);

    /**
     * The value comes first and the ids after, the reverse of most setters here. recoder is part
     * of both this call and getRecordParam.
     */
    void setRecordParamInfo(PwModRecordParam recordParam, int deviceId, int recoder);

    void setDeviceAIDetection(int deviceId, PwModDeviceAIDetection frameParam);

    PwModDeviceAIDetection getDeviceAIDetection(int deviceId);

    /**
     * Integer rather than int, so the value can be null.
     */
    Integer getTrackState(int deviceId);

    void setTrackState(int deviceId, Integer trackState);

    PwModShareParamInfo getSharePermission(int deviceId, int userId);

    /**
     * Like setRecordParamInfo, the value comes before the device and user ids.
     */
    void setSharePermission(PwModShareParamInfo permissionInfo, int deviceId, int userId);

    /**
     * Keyed by a parameter named dataId rather than deviceId.
     */
    void deleteDeviceCache(int dataId);

    PwModLowPowerState getPowerState(int deviceId);

    void setPowerState(int deviceId, PwModLowPowerState powerState);

    /**
     * Cloud alarm indexes are keyed by device and alarm time, and removal names one time.
     */
    PwModAlarmIndex getCloudAlarmIndex(int deviceId, long alarmCurrentTime);

    void setCloudAlarmIndex(int deviceId, long alarmCurrentTime, PwModAlarmIndex alarmIndex);

    void removeCloudAlarmIndex(int deviceId, long alarmCurrentTime);

    PwModAlarmIndex getTfAlarmIndex(int deviceId, long alarmCurrentTime);

    void setTfAlarmIndex(int deviceId, long alarmCurrentTime, PwModAlarmIndex alarmIndex);

    /**
     * Unlike removeCloudAlarmIndex, this takes only the device id, with no alarm time.
     */
    void removeTfIndex(int deviceId);

    AutoLinkageCorrectParam getAutoLinkageCorrectParam(int deviceId);

    void setAutoLinkageCorrectParam(int deviceId, AutoLinkageCorrectParam correctParam);

    PwModMultiZoomInfo getMultiZoomInfo(int deviceId);

    void setMultiZoomInfo(int deviceId, PwModMultiZoomInfo multiZoomInfo);
}

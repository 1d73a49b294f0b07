/*
 * Declares the requests the SDK can make about a device: alarm pictures and indexes, cloud storage
 * signing and orders, sharing, alarm, tracking and linkage states, camera voice, and video and
 * sensor settings. Most calls are keyed by a device id and return a ResponseObject or ResponseInt
 * wrapper. Some return a plain boolean, int or model object instead. Many getters and setters here
 * have a counterpart on the same subject in ItfDeviceDataSource.
 */
package com.pw.sdk.android.device.request;

import com.pw.sdk.android.itf.ItfRequest;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientPirTestMode;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.ProtoPicServerParam;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModRecordUploadState;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.List;

public interface ItfDeviceRequest extends ItfRequest {
    /**
     * Unlike most members, this returns the model directly, with no response wrapper.
     */
    RecordCalendar getAlarmCalendar(int deviceId, int deviceType, int channel, int folderType);

    /**
     * 获取告警图片索引
     *
     * @param deviceId    设备id
     * @param time        时间
     * @param serverParam 图片服务器参数
     */
    ResponseObject getAlarmPictureIndex(int deviceId, long time, ProtoPicServerParam serverParam);

    /**
     * 下载图片索引文件登录信息
     *
     * @param deviceId 设备id
     */
    ResponseObject getAlarmPictureLicence(int deviceId);

    /**
     * 下载告警图片
     *
     * @param deviceId 设备id
     * @param indexData 图片索引
     */
    ResponseObject downloadAlarmPicture(int deviceId, PicIndexData indexData);

    /**
     * Success is reported only as a boolean.
     */
    boolean setSharePushState(int deviceId, int userId, int state);

    /**
     * The sign request is keyed by device, time, a camera flag and a store type together.
     */
    ResponseObject getCloudStorageServerSign(int deviceId, long time, boolean cloudCamera, int storeType);

    /**
     * This is keyed by a list of data ids rather than one device id, and the result wraps a string
     * array in a network data object.
     */
    PwNetDataBase<String[]> getDeviceListWithUnionParams(List<String> dataIds);

    boolean setCameraVoice(int deviceId, PwModLanguage language);

    /**
     * Reads the same PwModLanguage type that setCameraVoice writes.
     */
    PwModLanguage getCameraVoice(int deviceId);

    ResponseObject setValueAddedService(int deviceId, ValueAddedServiceMsg msg);

    ResponseObject getValueAddedService(int deviceId, int type);

    /**
     * 获取设备4G参数
     *
     * @param deviceId   设备id
     * @param deviceType 设备类型
     */
    ResponseObject getDevice4gInfo(int deviceId, int deviceType);

    ResponseObject getVideoFrameParam(int deviceId);

    ResponseObject setVideoFrameParam(int deviceId, PwModVideoFrameParam param);

    ResponseObject getRecordParam(int deviceId, int recordType);

    /**
     * The settings go in as four separate ints rather than a model, and the result is a bare int,
     * while getDeviceAIDetection returns a ResponseObject.
     */
    int setDeviceAIDetection(int deviceId, int onType, int offType, int audio, int safeEnergy);

    ResponseObject getDeviceAIDetection(int deviceId);

    /**
     * 获取设备小睡报警状态
     *
     * @param deviceId 设备id
     */
    ResponseInt getSnoozeAlarmState(int deviceId);

    ResponseObject getPirTestMode(int deviceId);

    ResponseObject setPirTestMode(int deviceId, ClientPirTestMode pirTestMode);

    ResponseInt getTrackState(int deviceId);

    /**
     * Same shape as setDeviceAIDetection: separate int arguments and a bare int result, read back
     * through a ResponseObject getter.
     */
    int setVoiceCoilMotor(int deviceId, int usDisplay, int usMoveMaxValue);

    ResponseObject getVoiceCoilMotor(int deviceId);

    /**
     * The isNormal flag is passed alongside the share parameters.
     */
    ResponseObject addShareAccount(int deviceId, ParamShareDevice param, boolean isNormal);

    ResponseObject getSharePermissionInfo(int deviceId, int accountId);

    ResponseObject getIpcSensor(int deviceId);

    ResponseObject setIpcSensor(int deviceId, int enable);

    ResponseObject setIpcSwitchZoomSensor(int deviceId, int enable);

    /**
     * Both this setter and getAlarmState take the device id and the PwDevice model.
     */
    boolean setAlarmState(int deviceId, PwDevice pwDevice, PwModAlarmState alarmState);

    ResponseObject getAlarmState(int deviceId, PwDevice pwDevice);

    /**
     * One of two members keyed by something other than a device id, here a version string.
     */
    ResponseObject getUpgradeCondition(String version);

    ResponseObject getUpdateState(int deviceId);

    /**
     * Takes an amount named minus and returns the result as a ResponseInt.
     */
    ResponseInt modifyTodayCloudIndex(int deviceId, int minus);

    ResponseObject getAutoLinkageCorrectParam(int deviceId);

    /**
     * Returns a bare int, and the sync flag is passed along with the id.
     */
    int getDevicePrivacyMask(int deviceId, boolean sync);

    boolean syncCloudOrder(int deviceId);

    boolean putAppBindInfo(int deviceId, ParamAppBindInfo bindInfo);

    /**
     * Returns the same PwDevOrder type that ItfDeviceDataSource stores per device.
     */
    PwDevOrder getAbilityOrder(int deviceId);

    ResponseObject setAlarmLinkageState(int deviceId, AlarmLinkageState state);

    ResponseObject getAlarmLinkageState(int deviceId);

    ResponseObject setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState state);

    ResponseObject getAlarmTrackTypeState(int deviceId);

    /**
     * The write takes a full PwModAlarmVoice, while the matching read fetches only the file name.
     */
    boolean setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice);

    /**
     * 获取告警报警声音文件名
     */
    ResponseObject getAlarmVoiceFileName(int deviceId);

    /**
     * 获取录像上传状态
     *
     * @param deviceId 设备id
     */
    PwModRecordUploadState getRecordUploadState(int deviceId);

    /**
     * 获取云端报警索引
     *
     * @param deviceId 设备id
     * @param time     时间
     */
    PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long time);

    /**
     * 获取TF报警索引
     *
     * @param deviceId 设备id
     * @param time     时间
     */
    PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long time);

    ResponseObject getDeviceLedState(int deviceId);

    /**
     * 获取设备电源供电状态
     *
     * @param deviceId 设备id
     */
    ResponseObject getPowerState(int deviceId);

    /**
     * 获取设备Wifi信息
     *
     * @param deviceId 设备id
     */
    ResponseObject getDeviceWifiInfo(int deviceId);

    ResponseObject getZoomCorrectionInfo(int deviceId);

    /**
     * Returns a ResponseObject, while the data source keeps zones as a list of PwModAlarmZone.
     */
    ResponseObject getAlarmZones(int deviceId);
}

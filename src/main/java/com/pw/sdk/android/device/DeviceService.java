/*
 * Declares the device operations the SDK offers over CoreService, mostly keyed by an int device
 * id. Many reads come as a pair: a live call and a FromCache twin. The doc comments mark the cache
 * variant (缓存) and the networked one (联网). A few reads also have WithCache, WithoutCache or
 * FromServer variants. Live calls often return the generic ResponseObject or ResponseInt, while
 * their cache twins return the typed model directly. Setters return a boolean, an int code or a
 * ResponseObject. The remaining methods cover alarms, cloud orders and indexes, firmware upgrades,
 * sharing, zoom, Wi-Fi and cache cleanup.
 */
package com.pw.sdk.android.device;

import android.content.Context;

import com.pw.sdk.android.itf.CoreService;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.DevicePanoViewCtl;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.UpgradeConditionPack;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModMultiZoomInfo;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModRecordUploadState;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.TAbilityEntity;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.Calendar;
import java.util.List;

/**
 * @Des: 设备相关
 */
public interface DeviceService extends CoreService {

    /** 设备添加共享账户 */
    ResponseObject addShareAccount(int ipcId, ParamShareDevice pParamShareDevice);

    /** 检测自动联动是否有效（缓存） */
    Boolean checkAutoLinkageValidFromCache(int pIpcIdi);

    /** 注销时清除缓存 */
    void clearCacheForLogout();

    /** 清除TF卡索引缓存 */
    boolean clearTfIndexCache(int ipcId);

    /**
     * Paired with openElroTroLinkageAbility. Both take only the device id and report the outcome
     * as a boolean.
     */
    boolean closeElroTroLinkageAbility(int ipcId);

    /**
     * Takes only the device id and returns a boolean. It shares this exact signature with
     * closeIpcTrackV2, so any implementation must provide both. The tracking state itself is read
     * through getTrackState and getTrackStateFromCache.
     */
    boolean closeIpcTrack(int pIpcId);

    /**
     * Second variant of closeIpcTrack with the same argument and result types. Only the name
     * separates the two for callers.
     */
    boolean closeIpcTrackV2(int pIpcId);

    /** 从缓存中删除设备 */
    void deleteDeviceFromCache(int ipcId);

    /** 下载264视频 */
    ResponseObject download264(Context context, int pTempId, PwModPwTime pPwModPwTime, int pFlag);

    /** 下载报警图片 */
    ResponseObject downloadAlarmPicture(int pIpcId, PicIndexData filePaths);

    /** 下载Memento文件 */
    String downloadMementoFile(String objectAddr, int cloudStoreType, long startTime, String wifiSsid, String objectFormat, String storageUrl);

    /** 从缓存中查找指定时间之后的TF卡报警索引 */
    PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int ipcId, long pSecond);

    /** 获取能力列表 */
    List<TAbilityEntity> getAbilityList();

    /** 获取能力订单（使用缓存） */
    PwDevOrder getAbilityOrderFromCache(int pUniId);

    /** 获取能力订单（联网） */
    PwDevOrder getAbilityOrderFromServer(int pUniId);

    /** 获取报警月历 */
    RecordCalendar getAlarmCalendar(int ipcId, int startTime, int endTime, int cloudType);

    /** 获取报警联动状态 */
    ResponseObject getAlarmLinkageState(int ipcId);

    /** 获取报警联动状态（缓存） */
    AlarmLinkageState getAlarmLinkageStateFromCache(int pIpcId);

    /** 获取报警图片索引 */
    ResponseObject getAlarmPictureIndex(int ipcId, long second);

    /** 获取报警图片许可 */
    ResponseObject getAlarmPictureLicence(int ipcId);

    /** 获取报警状态 */
    PwModAlarmState getAlarmState(int pIpcId, PwDevice pPwDevice);

    /** 获取报警状态（从服务端） */
    PwModAlarmState getAlarmStateFromApi(PwDevice pPwDevice);

    /** 获取报警状态（从缓存） */
    PwModAlarmState getAlarmStateFromCache(int pIpcId);

    /** 获取报警追踪类型状态 */
    ResponseObject getAlarmTrackTypeState(int ipcId);

    /** 获取报警追踪类型状态（缓存） */
    AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int pIpcId);

    /** 获取报警声音文件名 */
    String getAlarmVoiceFileName(int ipcId);

    /** 获取报警声音状态 */
    ResponseObject getAlarmVoiceState(int ipcId);

    /** 获取报警区域 */
    List<PwModAlarmZone> getAlarmZones(int pIpcId);

    /** 获取自动联动校正参数 */
    ResponseObject getAutoLinkageCorrectParam(int ipcId);

    /** 获取自动更新信息 */
    ResponseObject getAutoUpdateInfo(String cmd);

    /** 获取摄像头语音状态 */
    PwModLanguage getCameraVoice(int pIpcId);

    /** 获取云存订单（联网） */
    CloudOrderInfo getCloudOrder(int pIpcId);

    /** 获取云存订单（使用缓存） */
    CloudOrderInfo getCloudOrderFromCache(int pIpcId);

    /** 获取云存订单剩余天数（联网） */
    int getCloudOrderRemainDays(int pIpcId);

    /** 获取云存订单剩余天数（使用缓存） */
    int getCloudOrderRemainDaysFromCache(int pIpcId);

    /** 获取云存状态（联网） */
    int getCloudState(int pIpcId);

    /** 获取云存状态（使用缓存） */
    int getCloudStateFromCache(int pIpcId);

    /** 获取云存签名 */
    PwServerCredential getCloudStorageServerSign(int ipcId, long second, boolean pnsEnabled, int action);

    /** 从服务端同步获取设备订单 */
    PwDevOrder getDevOrderSyncFromServer(PwDevice pPwDevice);

    /** 获取设备4G信息 */
    ResponseObject getDevice4gInfo(int ipcId, int moduleType);

    /** 获取设备4G（使用缓存） */
    PwMod4GDeviceParams getDevice4gInfoFromCache(int pIpcId);

    /** 获取设备AI检测 */
    PwModDeviceAIDetection getDeviceAIDetection(int ipcId);

    /** 获取设备AI检测（缓存） */
    PwModDeviceAIDetection getDeviceAIDetectionFromCache(int pIpcId);

    /** 获取指示灯状态 */
    ResponseObject getDeviceLedState(int ipcId);

    /** 获取LED灯状态（缓存） */
    PwModLedState getDeviceLedStateFromCache(int pIpcId);

    /** 获取设备列表的联合参数 */
    boolean getDeviceListWithUnionParams(List<PwDevice> pPwDevices);

    /** 获取隐私遮挡 */
    int getDevicePrivacyMask(int ipcId, boolean isPrivacyMask);

    /**
     * Returns one device's firmware version as a String. getFirmwarePureVersionFromCache below
     * takes the same single id.
     */
    String getFirmwarePureVersion(int pIpcId);

    /**
     * Cache twin of getFirmwarePureVersion, following this interface's FromCache naming for reads
     * from stored values.
     */
    String getFirmwarePureVersionFromCache(int pIpcId);

    /** 获取云存报警索引 */
    PwModAlarmIndex getIpcCloudAlarmIndex(int ipcId, long second);

    /**
     * One of three cloud alarm-index reads sharing the (ipcId, second) arguments:
     * getIpcCloudAlarmIndex, this cache read and the WithoutCache variant.
     * removeCloudAlarmIndexCache takes the same pair to drop a cached entry.
     */
    PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int ipcId, long second);

    /**
     * Cloud alarm-index read named to bypass the cache. It returns the same PwModAlarmIndex type
     * as its two siblings, so callers can swap between them.
     */
    PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int ipcId, long second);

    /** 获取设备云存信息 */
    IpcCloudOrderInfo getIpcCloudOrderInfoWithCache(int pIpcId);

    /** 获取感应器 */
    ResponseObject getIpcSensor(int ipcId);

    /** 获取TF卡报警索引 */
    PwModAlarmIndex getIpcTfAlarmIndex(int ipcId, long second);

    /** 获取TF卡报警索引（缓存） */
    PwModAlarmIndex getIpcTfAlarmIndexFromCache(int ipcId, long second);

    /** 获取PIR测试模式状态 */
    ResponseObject getPirTestMode(int ipcId);

    /** 获取电量 */
    PwModLowPowerState getPowerState(int pIpcId);

    /** 获取电量（使用缓存） */
    PwModLowPowerState getPowerStateFromCache(int pIpcId);

    /** 获取录像参数 */
    PwModRecordParam getRecordParam(int ipcId, int actionFlag);

    /** 获取录像参数(缓存) */
    PwModRecordParam getRecordParamFromCache(int pIpcId, int pActionFlag);

    /** 获取录制上传状态 */
    PwModRecordUploadState getRecordUploadState(int ipcId);

    /** 获取共享权限信息 */
    PwModShareParamInfo getSharePermissionInfo(int ipcId, int shareType);

    /** 获取共享权限信息（缓存） */
    PwModShareParamInfo getSharePermissionInfoFromCache(int pIpcId, int shareType);

    /** 获取稍后提醒时间 */
    int getSnoozeAlarmTime(int pIpcId);

    /** 获取稍后提醒时间（缓存） */
    int getSnoozeAlarmTimeFromCache(int pIpcId);

    /** 获取追踪状态 */
    ResponseInt getTrackState(int pIpcId);

    /** 获取追踪状态（缓存） */
    Boolean getTrackStateFromCache(int pIpcId);

    /** 获取设备更新信息 */
    ResponseObject getUpdateState(int ipcId);

    /** 获取升级条件 */
    UpgradeConditionPack getUpgradeCondition(String currentVersion);

    /** 获取设备超值服务状态 */
    ResponseObject getValueAddedService(int ipcId, int frameStep);

    /** 获取视频帧参数 */
    ResponseObject getVideoFrameParam(int ipcId);

    /** 获取视频帧参数（缓存） */
    PwModVideoFrameParam getVideoFrameParamFromCache(int pIpcId);

    /** 获取音圈电机配置 */
    ClientVcmMsg getVoiceCoilMotor(int ipcId, int cmd);

    /** 获取音圈电机配置(缓存) */
    ClientVcmMsg getVoiceCoilMotorFromCache(int pIpcId, int cmd);

    /**
     * Wi-Fi info has three reads for one device, all returning PwModDevWifiInfo: this cache read,
     * getWifiInfoFromServer and getWifiInfoWithCache.
     */
    PwModDevWifiInfo getWifiInfoFromCache(int pIpcId);

    /**
     * Server read of the same Wi-Fi info. Its FromServer suffix matches getAbilityOrderFromServer,
     * which the doc comments mark as the networked call.
     */
    PwModDevWifiInfo getWifiInfoFromServer(int pIpcId);

    /**
     * Third Wi-Fi read, with the same single device-id argument. It is named like
     * getIpcCloudOrderInfoWithCache and getDevicePartnerWithCache.
     */
    PwModDevWifiInfo getWifiInfoWithCache(int pIpcId);

    /**
     * Returns the generic ResponseObject wrapper, while getZoomCorrectionInfoFromCache returns the
     * typed PwModMultiZoomInfo. The same split appears for getVideoFrameParam and
     * getDeviceLedState.
     */
    ResponseObject getZoomCorrectionInfo(int ipcId);

    /**
     * Cache twin of getZoomCorrectionInfo that returns the model type directly rather than inside
     * a ResponseObject.
     */
    PwModMultiZoomInfo getZoomCorrectionInfoFromCache(int pIpcId);

    /** 加载264视频 */
    String load264(Context context, String filePath, int ipcId, PwModPwTime pPwModPwTime, int pFlag);

    /** 按时间段删除云存 */
    boolean modifyCloudIndex(int pIpcId, ParamCloudDeleteTime pParamCloudDeleteTime);

    /**
     * Overload of modifyCloudIndex that takes the day as a Calendar and the times as an int array
     * instead of a ParamCloudDeleteTime. The first overload's doc comment describes deleting cloud
     * recordings by time span.
     */
    boolean modifyCloudIndex(int ipcId, Calendar pCalendar, int[] pTimes);

    /**
     * Takes the same ParamCloudDeleteTime as modifyCloudIndex, but is named for today's cloud
     * index. It has its own Calendar and int-array overload below.
     */
    boolean modifyTodayCloudIndex(int pIpcId, ParamCloudDeleteTime pParamCloudDeleteTime);

    /**
     * Calendar and int-array overload of modifyTodayCloudIndex, mirroring the second
     * modifyCloudIndex overload. Both overloads report the outcome as a boolean.
     */
    boolean modifyTodayCloudIndex(int ipcId, Calendar calendar, int[] pTimes);

    /**
     * Counterpart of closeElroTroLinkageAbility, with the same id-only argument and boolean
     * result.
     */
    boolean openElroTroLinkageAbility(int ipcId);

    /** 保存应用绑定信息 */
    boolean putAppBindInfo(int ipcId, ParamAppBindInfo pParamAppBindInfo);

    /**
     * Returns the same CloudOrderInfo type as getCloudOrder and getCloudOrderFromCache. The doc
     * comments of setCloudOrderNeedRefresh and setAllCloudOrderCacheExpired describe them as
     * marking cached orders for refresh or as expired.
     */
    CloudOrderInfo refreshCloudOrder(int pIpcId);


    /** 移除云存报警索引缓存 */
    void removeCloudAlarmIndexCache(int ipcId, long second);
    /** 设置报警联动状态 */
    boolean setAlarmLinkageState(int ipcId, AlarmLinkageState alarmLinkageState);

    /** 设置报警状态 */
    boolean setAlarmState(int pIpcId, PwDevice pPwDevice, PwModAlarmState pPwModAlarmState);

    /** 设置报警追踪类型状态 */
    ResponseObject setAlarmTrackTypeState(int pIpcId, AlarmTrackTypeState pAlarmTrackTypeState);

    /** 设置报警声音 */
    void setAlarmVoice(int pIpcId, PwModAlarmVoice pPwModAlarmVoice);

    /** 设置所有设备订单缓存过期 */
    void setAllCloudOrderCacheExpired(long second);

    /** 设置自动更新信息 */
    int setAutoUpdateInfo(String cmd, boolean enabled, int action);

    /** 设置摄像头语音 */
    boolean setCameraVoice(int pIpcId, PwModLanguage pPwModLanguage);

    /** 设置设备订单需要刷新 */
    void setCloudOrderNeedRefresh(int ipcId);

    /** 设置设备AI检测 */
    int setDeviceAIDetection(int ipcId, int type, int index, int sensitivity, int mode);

    /** 设置设备AI检测(缓存) */
    void setDeviceAIDetectionToCache(int pIpcId, int type, int index, int sensitivity, int mode);

    /** 设置感应器 */
    ResponseObject setIpcSensor(int ipcId, int zoneType);

    /** 设置切换变焦 */
    ResponseObject setIpcSwitchZoomSensor(int ipcId, int factor);

    /** 设置PIR测试模式状态 */
    ResponseObject setPirTestMode(int ipcId, boolean value);

    /** 设置位置联动 */
    boolean setPositionLink(int pIpcId, DevicePanoViewCtl pDevicePanoViewCtl);

    /** 设置共享推送状态 */
    boolean setSharePushState(int pIpcId, int onOff, int sex);

    /** 设置稍后提醒状态 */
    void setSnoozeAlarmState(int ipcId, int interval);

    /** 设置超值服务状态 */
    ResponseObject setValueAddedService(int ipcId, ValueAddedServiceMsg valueAddedServiceMsg);

    /** 设置视频帧参数 */
    ResponseObject setVideoFrameParam(int ipcId, PwModVideoFrameParam videoFrameParam);

    /** 设置音圈电机 */
    int setVoiceCoilMotor(int ipcId, int zoomMode, int moveSpeed);

    /** 强制升级 */
    boolean startFwUpgradeForce(int ipcId, String pUpgradeUrl);

    /** 开始固件升级 */
    boolean startFwUpgrade(int ipcId);

    /** 同步云存订单 */
    boolean syncCloudOrder(int pUniid);

    /** 更新缓存IP */
    boolean updateCachedDeviceIp(int ipcId, int ip);

    /** 更新云存储 */
    int updateCloudStorage(int pType, String content, String requestCover, PwServerCredential pPwServerCredential);
}

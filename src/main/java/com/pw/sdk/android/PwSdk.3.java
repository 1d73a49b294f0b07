package com.pw.sdk.android;

import trace.TraceLog;

import android.content.Context;
import android.text.TextUtils;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.CloudIndexParser;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwAIDetectionResult;
import com.pw.sdk.core.model.PwAIDetectionServeAddress;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceAbilitySet;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceWorkMode;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.model.PwModChannelDetectZone;
import com.pw.sdk.core.model.PwModDetectZone;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamGetAlarmIndex;
import app.date.TimeFormatter;
import fileutil.FileUtils;
import appdir.AppDirProvider;
import java.sql.Time;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import logger.Logger;

public class PwSdk {

    public static class PwModuleDevice {

        public static boolean LinkAiServerInit(String serverHost, int serverPort) {
            return PwNativeApi.nAiServerInit(serverHost, serverPort);
        }

        public static boolean LinkAiServerDestroy() {
            return PwNativeApi.nAiServerDestroy();
        }

        public static int aiImageEnhance(int deviceId, byte[] data, int length, String path) {
            if (data == null) {
                Logger.info("[PwLog]aiImageEnhance() fail, data is null.");
                return -1;
            }
            // Only an upper bound is checked: length may not exceed the buffer. A null buffer or a
            // blank path returns -1 without calling native code.
            if (length > data.length) {
                Logger.info("[PwLog]aiImageEnhance() fail, len invalid, data len=[" + length + "], len=[" + data.length + "].");
                return -1;
            } else if (StringUtils.isBlank(path)) {
                Logger.info("[PwLog]aiImageEnhance() fail, path is blank, path=[" + path + "].");
                return -1;
            } else {
                int nAiImageEnhance = PwNativeApi.nAiImageEnhance(deviceId, data, length, 0, path);
                Logger.info("[PwLog]aiImageEnhance() len=[" + length + "], path = [" + path + "], res=[" + nAiImageEnhance + "].");
                return nAiImageEnhance;
            }
        }

        public static int aiFeedbackPicture(byte[] data, int length, int label) {
            if (data == null) {
                Logger.info("[PwLog]aiFeedbackPicture() fail, data is null.");
                return -1;
            }
            // A null buffer or a length larger than the buffer returns -1 without calling native
            // code.
            if (length > data.length) {
                Logger.info("[PwLog]aiFeedbackPicture() fail, len invalid, data len=[" + length + "], len=[" + data.length + "].");
                return -1;
            }
            int nAiFeedbackPicture = PwNativeApi.nAiFeedbackPicture(data, length, label);
            Logger.info("[PwLog]aiFeedbackPicture() len=[" + length + "], label = [" + label + "], res=[" + nAiFeedbackPicture + "].");
            return nAiFeedbackPicture;
        }

        /**
         * The cached upgrade info is always removed, and the method returns true regardless.
         */
        public static boolean clearUpdate(int deviceId) {
            TraceLog.logFormat("[PwSdk][upgrade]clearUpdate:%d", deviceId);
            DeviceManager.getDataSource().removeUpdateFirmwareInfo(deviceId);
            return true;
        }

        public static boolean formatTfCard(int deviceId) {
            int userId = AppClient.getInstance().getUserId();
            boolean isLocalMode = PwModuleSystem.isLocalMode();
            // In local mode the format request is sent with user id 0 instead of the logged-in
            // user.
            if (isLocalMode) {
                userId = 0;
            }

            boolean nFormatTfCard = PwNativeApi.nFormatTfCard(deviceId, userId);
            TraceLog.log("[PwSdk]formatTfCard() dev = [" + deviceId + "],user=[" + userId + "],local=[" + isLocalMode + "],return=[" + nFormatTfCard + "]");
            return nFormatTfCard;
        }

        public static PwAIDetectionServeAddress aiGetServerAddress(String serverHost, int serverType) {
            ResponseObject nGetServerAddr = PwNativeApi.nGetServerAddr(serverHost, serverType);
            // A failed lookup is logged with its result code and gives null.
            if (nGetServerAddr.isSuc()) {
                return (PwAIDetectionServeAddress) nGetServerAddr.getResponseObject0();
            }
            Logger.info("PwLog aiGetServerAddress failed code : " + nGetServerAddr.getResCode());
            return null;
        }

        public static boolean addPtzGuard(int deviceId, PwModGuardCFG pwModGuardCFG) {
            return PwNativeApi.nAddPtzGuard(deviceId, AppClient.getInstance().getUserId(), pwModGuardCFG);
        }

        public static boolean delPtzGuard(int deviceId, String guardId) {
            return PwNativeApi.nDelPtzGuard(deviceId, AppClient.getInstance().getUserId(), guardId);
        }

        public static String getDevFirmwareVer(int deviceId) {
            String firmVersion = DeviceManager.getDataSource().getFirmVersion(deviceId);
            TraceLog.log("[PwSdk]getFirmVersion() firmVersion: " + firmVersion);
            // The empty string and null both count as missing. The version is then fetched with
            // getFirmVer and stored back into the data source.
            if ("".equals(firmVersion) || firmVersion == null) {
                firmVersion = getFirmVer(deviceId);
                DeviceManager.getDataSource().setFirmVersion(deviceId, firmVersion);
            }
            return firmVersion;
        }

        public static ResponseObject getAlarmNormal(int deviceId) {
            return PwNativeApi.nGetAlarmNormal(deviceId);
        }


        public static ResponseObject getAlarmLowPower(int deviceId) {
            return PwNativeApi.nGetAlarmLowPower(deviceId);
        }


        public static ResponseObject getAlarmVoice(int deviceId) {
            return PwNativeApi.nGetAlarmVoice(deviceId);
        }

        public static ResponseObject getAlarmCombind(int deviceId) {
            return PwNativeApi.nGetAlarmCombind(deviceId);
        }

        public static PwDeviceAbilitySet getAllAbilitySet(String deviceKey) {
            ResponseObject responseObject = null;
            for (int retry = 3; retry > 0; retry--) {
                responseObject = PwNativeApi.nGetAllAbilitySet(deviceKey);
                // Up to three attempts. Error 1 stops retrying at once, the same as success. Any
                // failure returns null.
                if (responseObject.isSuc() || responseObject.getError() == 1L) {
                    break;
                }
            }
            if (responseObject.isSuc()) {
                return (PwDeviceAbilitySet) responseObject.getResponseObject0();
            }
            return null;
        }

        public static boolean deleteDevice(int deviceId) {
            PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
            boolean result = false;
            if (device == null) {
                Logger.debug("PwLog[deleteDevice]deleteDevice - device is null");
                return false;
            }

            // Owner type 0 deletes the device by MAC and needs a non-null MAC. Type 1 first sets
            // share expiry, whose result is only logged, then removes the share for the current
            // user. Any other type returns false.
            int ownerType = device.getOwnerType();
            if (ownerType == 0) {
                String mac = device.getMac();
                if (mac == null) {
                    Logger.debug("PwLog[deleteDevice]deleteDevice - device mac is null");
                    return false;
                }
                result = PwNativeApi.nDeleteDevice(mac);
                Logger.info("PwLog[deleteDevice]deleteDevice OWNER- nDeleteDevice result: " + result);
            } else if (ownerType == 1) {
                int userId = AppClient.getInstance().getUserId();
                String username = AppClient.getInstance().getUserServerName();
                Logger.info("PwLog[deleteDevice]deleteDevice SHARE- nSetShareExpire result: "
                        + PwNativeApi.nSetShareExpire(deviceId, device.getMac(), username, 0, 1, 0L)
                        + " userId: " + userId
                        + " username: " + username);
                result = PwNativeApi.nDeleteShareDevice(deviceId, userId);
                Logger.info("PwLog[deleteDevice]deleteDevice SHARE- nDeleteShareDevice result: " + result);
            }

            // The cache is cleared and event 503/204 is raised only after a successful delete.
            if (result) {
                PwSdkManager.getInstance().deleteDeviceFromCache(deviceId);
                PwSdk.cbNative.onEvent(503, 204, deviceId);
            }
            return result;
        }

        public static ResponseObject getAlarmSuppression(int deviceId) {
            return PwNativeApi.nGetAlarmSuppression(deviceId);
        }

        public static PwModDeviceAlarmSuppression getAlarmSuppression1(int deviceId) {
            ResponseObject nGetAlarmSuppression = PwNativeApi.nGetAlarmSuppression(deviceId);
            // Returns null both for a null response and for a failed one.
            if (nGetAlarmSuppression == null || !nGetAlarmSuppression.isSuc()) {
                return null;
            }
            return (PwModDeviceAlarmSuppression) nGetAlarmSuppression.getResponseObject0();
        }

        public static int getDevWorkEnv(int deviceId) {
            // At most two queries are made. Any non-negative value is accepted; otherwise -1 is
            // returned.
            for (int retry = 2; retry > 0; retry--) {
                int nGetDevWorkEnv = PwNativeApi.nGetDevWorkEnv(deviceId);
                Logger.info("PwLog getDevWorkEnv nGetDevWorkEnv-result: " + nGetDevWorkEnv + "\n retry: " + (3 - retry));
                if (nGetDevWorkEnv >= 0) {
                    return nGetDevWorkEnv;
                }
            }
            return -1;
        }

        public static int getBacklightOptimize(int deviceId) {
            return PwNativeApi.nGetBacklightOptimize(deviceId);
        }

        public static ResponseInt getCloudRecordingTime(int deviceId) {
            return PwNativeApi.nGetCloudRecordingTime(deviceId);
        }

        public static ResponseInt getCardRecordingTime(int deviceId) {
            return PwNativeApi.nGetCardRecordingTime(deviceId);
        }

        public static int getDevAICapSet(int deviceId) {
            int nGetDevAICapSet = PwNativeApi.nGetDevAICapSet(deviceId);
            // Only -1 triggers a single repeat query. -2 is stored as 0. Whatever value remains,
            // including a second -1, is written to SharedPreferences and returned.
            if (nGetDevAICapSet == -1) {
                nGetDevAICapSet = PwNativeApi.nGetDevAICapSet(deviceId);
            } else if (nGetDevAICapSet == -2) {
                nGetDevAICapSet = 0;
            }
            Logger.infoFormat("[PwSdk]nGetDevAICapSet(deviceId=%d) set SharedPreferenceUtil.setDevAICap(devAICap=%d)", deviceId, nGetDevAICapSet);
            SharedPreferenceUtil.setDevAICap(getAppContext(), deviceId, nGetDevAICapSet);
            return nGetDevAICapSet;
        }

        /**
         * Reads only the value last stored by getDevAICapSet; nothing is queried from the device.
         */
        public static int getDevAICapSetFromCache(int deviceId) {
            int devAICap = SharedPreferenceUtil.getDevAICap(getAppContext(), deviceId);
            Logger.info("[PwSdk]getDevAICapSetFromCache() devAICap = " + devAICap);
            return devAICap;
        }

        public static PwModAlarmTimeInterval getAlarmSettingTimeInterval(int deviceId) {
            return PwNativeApi.nGetAlarmSettingTimeInterval(deviceId);
        }

        public static String getDeviceAppVersion(String firmwareVersion) {
            // The same firmware version is sent on both attempts, even when it is null. An empty
            // answer counts as failure, and null is returned after two failures.
            for (int retry = 2; retry > 0; retry--) {
                if (firmwareVersion == null) {
                    TraceLog.logFormat("PwLog", " getDeviceAppVersion: firmware_version null");
                }
                String nGetDeviceAppVersion = PwNativeApi.nGetDeviceAppVersion(firmwareVersion);
                TraceLog.log("PwLog getDeviceAppVersion() retry: " + retry + " appVer: " + nGetDeviceAppVersion);
                if (!TextUtils.isEmpty(nGetDeviceAppVersion)) {
                    return nGetDeviceAppVersion;
                }
            }
            return null;
        }

        public static PwModApInfo getApInfo(int deviceId) {
            return PwNativeApi.nGetApInfo(deviceId);
        }

        public static boolean SetPwApPsw(int deviceId, String password) {
            return PwNativeApi.nSetPwApPsw(deviceId, password);
        }

        public static PwDeviceWorkMode getDevWorkMode(int deviceId) {
            // Up to three attempts. A result counts only if the response is non-null, successful
            // and carries an object.
            for (int retry = 3; retry > 0; retry--) {
                ResponseObject nGetDeviceWorkMode = PwNativeApi.nGetDeviceWorkMode(deviceId);
                Logger.info("PwLog getDevWorkMode nGetDeviceWorkMode-response: " + nGetDeviceWorkMode + "\n retry: " + (3 - retry));
                if (nGetDeviceWorkMode != null && nGetDeviceWorkMode.isSuc() && nGetDeviceWorkMode.getResponseObject0() != null) {
                    return (PwDeviceWorkMode) nGetDeviceWorkMode.getResponseObject0();
                }
            }
            return null;
        }

        public static PwAIDetectionResult aiDetectionResult(int deviceId, byte[] imageData, int length, int detectType) {
            ResponseObject nAiDetect = PwNativeApi.nAiDetect(deviceId, imageData, length, detectType);
            // A failed detection is logged with its error code and gives null.
            if (nAiDetect.isSuc()) {
                return (PwAIDetectionResult) nAiDetect.getResponseObject0();
            }
            TraceLog.logFormat("aiDetectionResult(%d) fail. error=%d", deviceId, nAiDetect.getError());
            return null;
        }

        public static ResponseObject getDeviceAIDetection(int deviceId) {
            return PwNativeApi.nGetDeviceAIDetection(deviceId);
        }

        public static int forceGetSupportShareCardPlay(int deviceId, String mac) {
            // The cached value is logged before it is overwritten below.
            TraceLog.logFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue=" + DeviceManager.getDataSource().getSupportShareCardPlay(deviceId), mac);
            int support = PwNativeApi.nGetSupportShareCardPlay(mac);
            // -1 gets one repeat after a 20 ms pause. The final value is cached even if it is
            // still -1.
            if (support == -1) {
                ThreadExeUtil.sleep(20L);
                support = PwNativeApi.nGetSupportShareCardPlay(mac);
            }
            DeviceManager.getDataSource().setSupportShareCardPlay(deviceId, support);
            return support;
        }
    }

    public static class PwModuleAlarm {
        private static final Object mTfIndexObj = new Object();

        public static PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long searchTime) {
            PwModAlarmIndex result;
            // All TF alarm index queries are serialized on mTfIndexObj, including the single
            // retry.
            synchronized (mTfIndexObj) {
                TraceLog.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d start.", deviceId);
                PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
                ParamGetAlarmIndex paramGetAlarmIndex;
                if (ObjectUtil.isNotNull(device)) {
                    // A shared device is queried with the owner's user id; an own or unknown
                    // device uses the plain parameter.
                    if (device.isShared()) {
                        int ownerUserId = PwModuleDevice.getOwnerUserId(deviceId);
                        TraceLog.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d,ownerUserId=%d", deviceId, ownerUserId);
                        paramGetAlarmIndex = new ParamGetAlarmIndex(deviceId, ownerUserId, searchTime);
                    } else {
                        paramGetAlarmIndex = new ParamGetAlarmIndex(deviceId, searchTime);
                    }
                } else {
                    paramGetAlarmIndex = new ParamGetAlarmIndex(deviceId, searchTime);
                }
                result = PwNativeApi.nGetIpcTfAlarmIndex(paramGetAlarmIndex);
                // A null result is retried exactly once, and only while the device is online. An
                // offline device returns null without a retry.
                if (result == null) {
                    if (DeviceManager.getDataSource().isOnline(deviceId)) {
                        PwModAlarmIndex nGetIpcTfAlarmIndex = PwNativeApi.nGetIpcTfAlarmIndex(paramGetAlarmIndex);
                        if (nGetIpcTfAlarmIndex == null) {
                            TraceLog.log("PwSdk：getIpcTfAlarmIndex dev=[" + deviceId + "] retry end result is null.");
                        } else {
                            TraceLog.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d retry end.", deviceId);
                        }
                        return nGetIpcTfAlarmIndex;
                    }
                    TraceLog.log("PwSdk：getIpcTfAlarmIndex dev=[" + deviceId + "] device offline result is null.");
                } else {
                    TraceLog.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d end.", deviceId);
                }
            }
            return result;
        }

        public static PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long searchTime) {
            PwModAlarmIndex result;

            TraceLog.log("PwLog:getIpcCloudAlarmIndex() dev = [" + deviceId + "], searchTime = [" + searchTime + "]");
            String formatMillisLong = TimeFormatter.formatMillisLong(searchTime);
            long indexCredentialTime = AlarmIndexUtil.getIndexCredentialTime(searchTime);
            String localPath = null;

            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            PwServerCredential cloudStorageServerSign;
            if (device != null) {
                // For a shared device the credential is requested on behalf of the owner's user
                // id. With no device record, the request is treated as unshared with owner 0.
                int ownerUserId = PwModuleDevice.getOwnerUserId(deviceId);
                TraceLog.log("[CloudOrder]getIpcCloudAlarmIndex.isShared=" + device.isShared() + ",ownerUserId=" + ownerUserId);
                cloudStorageServerSign = PwSdkManager.getInstance()
                        .getCloudStorageServerSign(deviceId, indexCredentialTime, device.isShared(), ownerUserId);
            } else {
                cloudStorageServerSign = PwSdkManager.getInstance()
                        .getCloudStorageServerSign(deviceId, indexCredentialTime, false, 0);
            }
            TraceLog.log("PwLog:getIpcCloudAlarmIndex(), credential = " + cloudStorageServerSign);
            if (cloudStorageServerSign != null) {
                // A credential without a bucket name ends the lookup with null, before any file is
                // prepared or downloaded.
                if (cloudStorageServerSign.getBucketName() == null) {
                    return null;
                }
                String bucketId = cloudStorageServerSign.getBucketId();
                // The remote path is bucketId, then the formatted day, then the day's index file.
                // Keep the day as the second segment, because downloadCloudStorage parses it from
                // there.
                String cloudPath = String.format("%s/%s/puwell_day_%s.index", bucketId, formatMillisLong, formatMillisLong);
                String userServerName = AppClient.getInstance().getUserServerName();
                // The local copy is kept per user server name, day and device under the app root,
                // so different users and devices never share an index file.
                localPath = String.format(Locale.getDefault(), "%s/sys/client_%s/record/%s/%d/puwell_day_%s.index",
                        AppDirProvider.getRootDir(PwSdk.getAppContext()), userServerName, formatMillisLong, deviceId, formatMillisLong);
                FileUtils.prepareFile(localPath);
                ReentrantLock reentrantLock = SdkFileUtil.CLOUND_INDEX_LOCK;
                // The download and the caching of its response both run while holding
                // SdkFileUtil.CLOUND_INDEX_LOCK, so they never overlap with other holders of that
                // lock.
                reentrantLock.lock();
                ResponseObject downloadCloudStorage = downloadCloudStorage(deviceId, cloudPath, localPath, cloudStorageServerSign, true);
                // The response is cached per device and search time whether or not the download
                // succeeded.
                DeviceManager.getDataSource().setIpcCloudIndexResponse(deviceId, searchTime, downloadCloudStorage);
                reentrantLock.unlock();
            }
            // parse the index file of the searched day, starting at midnight
            CloudIndexParser cloudIndexParser = new CloudIndexParser();
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Time(searchTime));
            // Calendar field 11 is HOUR_OF_DAY, 12 is MINUTE and 13 is SECOND. Zeroing them moves
            // the time to local midnight of the search day; milliseconds are left unchanged.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            PwModPwTime pwModPwTime = new PwModPwTime();
            pwModPwTime.setYear(instance.get(1));
            // Calendar field 1 is YEAR and 5 is DAY_OF_MONTH. Field 2, MONTH, is zero-based, so
            // March reads as 2 and is stored as 3.
            pwModPwTime.setMonth(instance.get(2) + 1);
            pwModPwTime.setDay(instance.get(5));
            pwModPwTime.setHour(instance.get(11));
            pwModPwTime.setMinute(instance.get(12));
            pwModPwTime.setSecond(instance.get(13));
            // If no credential was obtained, localPath is still null here and is passed to the
            // parser as it is.
            result = cloudIndexParser.parseIndexFile(localPath, pwModPwTime, false);
            if (result != null) {
                result.setPath(localPath);
            }
            TraceLog.log("PwLog:getIpcCloudAlarmIndex(), result = " + result);
            return result;
        }

        public static boolean setAlarmZones(int deviceId, int userId, PwModAlarmZone alarmZone) {
            boolean nSetAlarmZone =
                    PwNativeApi.nSetAlarmZone(deviceId, userId, alarmZone);

            Logger.info("PwLog [AlarmZones]setAlarmZones - deviceId: " + deviceId
                    + " userId: " + userId + " alarmZone: " + alarmZone
                    + "/n ret: " +   nSetAlarmZone );
            return nSetAlarmZone;
        }

        public static boolean setChnDetectZones(int shouldDetect, int deviceId, int channelId, PwModChannelDetectZone channelDetectZone) {

            boolean ret =
                    PwNativeApi.nSetChnDetectZones(shouldDetect, deviceId, channelId, channelDetectZone);

            Logger.info("PwLog [DetectZones]setChnDetectZones - deviceId: " + deviceId
                    + " channelId: " + channelId + " result: " + ret);

            return ret;
        }


        public static ResponseObject getAlarmZones(int deviceId) {
            ResponseObject result =
                    PwNativeApi.nGetAlarmZones(deviceId);

            Logger.info("PwLog [AlarmZones]getAlarmZones - deviceId: " + deviceId + " responseObject: " + result);

            return result;
        }

        public static List<PwModDetectZone> getChnDetectZones(int deviceId, int channelId) {
            ResponseObject result =
                    PwNativeApi.nGetChnDetectZones(deviceId, channelId);

            Logger.info("PwLog [DetectZones]getChnDetectZones - deviceId: " + deviceId + " channelId: " + channelId
                    + " responseObject: " + result);

            // Zones are returned only for a successful response whose object is a
            // PwModChannelDetectZone; any other case yields null.
            if (result.isSuc() && result.getResponseObject0() instanceof PwModChannelDetectZone) {
                return ((PwModChannelDetectZone)result.getResponseObject0()).zones;
            } else {
                return null;
            }

        }


        public static ResponseObject downloadCloudStorage(int deviceId, String cloudFilePath, String localPath, PwServerCredential pwServerCredential, boolean isIndex) {
            Context appContext = PwSdk.getAppContext();
            // Without an app context the per-user index type cannot be read, so the download is
            // skipped and null is returned.
            if (appContext == null) {
                Logger.info("[PwLog][Cloud]downloadCloudStorage() path = [" + cloudFilePath + "] fail, context is null.");
                return null;
            }
            String userName = AppClient.getInstance().getUserName();
            // The index type comes from the logged-in user's stored setting for this device.
            return downloadCloudStorage(deviceId, cloudFilePath, localPath, pwServerCredential, isIndex, new DeviceStorage(appContext, userName).getCloudVideoIndexType(deviceId));
        }

        public static ResponseObject downloadCloudStorage(int deviceId, String cloudFilePath, String localPath, PwServerCredential pwServerCredential, boolean isIndex, int indexType) {
            // Empty paths, a null credential, or an empty bucket name or id each return null
            // before any native call. Callers must handle null as well as a failed response.
            if (TextUtils.isEmpty(cloudFilePath) || TextUtils.isEmpty(localPath)) {
                Logger.info("[PwLog][Cloud]downloadCloudStorage() dev=[" + deviceId + "], remotePath=[" + cloudFilePath + "], localPath=[" + localPath + "] someone is empty.");
                return null;
            }
            if (pwServerCredential == null) {
                TraceLog.log("[PwLog][Cloud]downloadCloudStorage. dev=[" + deviceId + "] credential is null.");
                return null;
            }
            String bucketName = pwServerCredential.getBucketName();
            String bucketId = pwServerCredential.getBucketId();
            if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(bucketId)) {
                Logger.info("[PwLog][Cloud]downloadCloudStorage() dev=[" + deviceId + "], bucketName = [" + bucketName + "], bucketId = [" + bucketId + "] someone is empty.");
                return null;
            }
            ParamDownloadCloudStorage paramDownloadCloudStorage = new ParamDownloadCloudStorage();
            // the second segment of the cloud path is the day
            String[] split = cloudFilePath.split("/");
            paramDownloadCloudStorage.setFileAndPathName(cloudFilePath);
            paramDownloadCloudStorage.setSrcFilePathName(localPath);
            paramDownloadCloudStorage.setServer(pwServerCredential.getServer());
            paramDownloadCloudStorage.setRegion(pwServerCredential.getRegion());
            paramDownloadCloudStorage.setAccessKey(pwServerCredential.getAccessKeyId());
            paramDownloadCloudStorage.setHost(pwServerCredential.getHost());
            paramDownloadCloudStorage.setBucketName(bucketName);
            paramDownloadCloudStorage.setBucketId(bucketId);
            paramDownloadCloudStorage.setSecretKey(pwServerCredential.getSecretAccessKey());
            paramDownloadCloudStorage.setSessionToken(pwServerCredential.getSessionToken());
            paramDownloadCloudStorage.setIndexType(indexType);
            paramDownloadCloudStorage.setIndex(isIndex);
            // The day must be a plain decimal number in the second path segment. Paths built by
            // getIpcCloudAlarmIndex put the formatted day there, but any other layout throws
            // NumberFormatException here.
            paramDownloadCloudStorage.setDateTimeDay(Integer.parseInt(split[1]));
            paramDownloadCloudStorage.setServerCode(pwServerCredential.getRequestServerCode());
            paramDownloadCloudStorage.setCloudProviderId(pwServerCredential.getCloudProviderId());
            Logger.info("[PwLog][Cloud]downloadCloudStorage cloudFilePath = [" + cloudFilePath + "], storePath = [" + localPath + "], indexType=[" + indexType + "].");
            ResponseObject nDownloadCloudStorage = PwNativeApi.nDownloadCloudStorage(new ParamDeviceObj(deviceId, paramDownloadCloudStorage));
            if (!nDownloadCloudStorage.isSuc()) {
                Logger.info("[PwLog][Cloud]downloadCloudStorage(" + cloudFilePath + ") failed.");
            }
            return nDownloadCloudStorage;
        }
    }
}

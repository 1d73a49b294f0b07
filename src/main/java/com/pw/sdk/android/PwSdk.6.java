package com.pw.sdk.android;

import trace.TraceLog;
import android.text.TextUtils;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwDeviceWorkMode;
import com.pw.sdk.core.model.PwFwParams;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModIndustrialFrequency;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModPointInFrame;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.common.ParamDeviceInt;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamBaseDevice;
import com.pw.sdk.core.param.device.ParamEncrypt;
import com.pw.sdk.core.param.device.ParamLedControl;
import com.pw.sdk.core.param.device.ParamPtzUnion;
import com.pw.sdk.core.param.device.ParamSetLensRotation;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamStreamSetup;

import logging.Logger;

/**
 * sdk对外接口类
 */
public class PwSdk {

    /**
     * Shared callback holder. startUnion puts its subscriber here.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    /**
     * Static wrappers around PwNativeApi for device settings. Most setters add the current user id
     * from AppClient, and the "NoNet" variants skip session or device-list lookups.
     */
    public static class PwModuleDevice {

        public static boolean stopUnion(int deviceId) {
            // The stream handler is released first, mirroring startUnion, which sets it up before
            // starting.
            PwModuleMedia.releaseStreamHandler(deviceId);
            return PwNativeApi.nStopUnion(deviceId);
        }

        public static boolean stopUpdate(int deviceId) {
            return PwNativeApi.nStopUpdate(deviceId);
        }


        /**
         * 设置ptz移动轨迹
         */
        public static boolean setPtzMoveTrack(int device, boolean onoff) {
            return PwNativeApi.nSetPtzMoveTrack(device, AppClient.getInstance().getUserId(), onoff);
        }

        /**
         * 设置网络不稳定遮盖或者画面上打勾，失败时最多重试3次
         */
        public static boolean setNetworkUnstableState(int deviceId, int netType, int isShow) {
            // Any result other than 0 counts as failure and is retried, up to 3 calls in total.
            for (int i = 3; i > 0; i--) {
                int nSetNetworkUnstableState = PwNativeApi.nSetNetworkUnstableState(deviceId, netType, isShow);
                if (nSetNetworkUnstableState == 0) {
                    return true;
                }
            }
            return false;
        }


        /**
         * 定时消息免打扰间隔
         *
         * @param deviceId
         * @param seconds  免打扰的间隔
         */
        public static boolean setSnoozeAlarmInterval(int deviceId, long seconds) {
            return PwNativeApi.nSetSnoozeAlarmInterval(deviceId, seconds);
        }

        /**
         * 设置设备的新zoom level接口
         *
         * @param deviceId  devId
         * @param zoomLevel zoom level
         */
        public static boolean setZoomRate(int deviceId, int zoomLevel) {
            Logger.info("setNewZoomLevel: " + zoomLevel);
            return PwNativeApi.nSetNewZoomLevel(deviceId, zoomLevel);
        }


        /**
         * 设置设备zoom比例大小
         *
         * @param deviceId  dev
         * @param zoomLevel 级别
         */
        public static boolean setZoomLevel(int deviceId, int zoomLevel) {
            return PwNativeApi.nSetZoomLevel(deviceId, zoomLevel);
        }

        /**
         * 设置设备的新zoom level，分享设备使用owner的用户ID
         */
        public static boolean setNewZoomLevel(int deviceId, int zoomLevel) {
            Logger.info("PwLog setNewZoomLevel: " + zoomLevel);
            // Shared devices go through the share variant, which carries the id from
            // getOwnerUserId instead of the current user.
            if (DeviceManager.getDataSource().getDevice(deviceId).isShared()) {
                Logger.info("PwLog setNewZoomLevel: is share");
                return PwNativeApi.nSetNewZoomLevelShare(deviceId, zoomLevel, getOwnerUserId(deviceId));
            }
            return PwNativeApi.nSetNewZoomLevel(deviceId, zoomLevel);
        }


        public static boolean setEnableCloud(int deviceId, boolean encryptEnable) {
            return PwNativeApi.nSetEnableCloud(deviceId, encryptEnable);
        }

        public static int setIPCWifiPassword(int deviceId, int index, String ssid, String password) {
            return PwNativeApi.nSetIPCWifiPassword(deviceId, index, ssid, password);
        }


        /**
         * 无网的通信方法
         */
        public static boolean setNoNetStrmEncrypt(int type, String encodeKey) {
            // Type 0 is rejected. The type also fills the device-id slot of both parameter
            // objects, with the fixed name "_local_" in place of a user name.
            if (type == 0) {
                return false;
            }
            ParamEncrypt encrypt = new ParamEncrypt(type, "_local_", encodeKey);
            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(type, encrypt));
        }


        /**
         * 设置传输加密方式
         *
         * @param deviceId 设备
         */
        public static boolean setStrmEncryptDefault(int deviceId) {
            PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
            if (dev == null) {
                return false;
            }
            AppClient appClient = AppClient.getInstance();

            ParamEncrypt paramEncrypt;

            boolean owner = dev.isOwner();
            // The key owner is the account user for owned devices and the share name otherwise. A
            // null name fails here instead of throwing at toLowerCase.
            String firstKey = owner ? appClient.getUserName() : dev.getShareName();
            // check firstKey is correct or not
            if (firstKey == null) {
                TraceLog.error("[PwSdk]setStrmEncryptDefault firstKey is null, isOwner=" + owner);
                return false;
            }
            // The name is lowercased, so names differing only in case produce the same key.
            paramEncrypt = new ParamEncrypt(deviceId, firstKey.toLowerCase(), dev.getMac());

            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, paramEncrypt));
        }

        /**
         * setLensRotation
         *
         * @param deviceId Dev
         * @param angle    angle
         */
        public static boolean setLensRotation(int deviceId, int angle) {
            ParamSetLensRotation setLensRolation = new ParamSetLensRotation(deviceId, angle);
            // Dispatched through the generic native entry with command code 40000. startTalk and
            // stopTalk use 40001 and 40003 the same way.
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40000, setLensRolation));
        }

        public static boolean setLowPowerLight(int deviceId, int mode) {
            ParamLedControl paramLedControl = new ParamLedControl(deviceId, AppClient.getInstance().getUserId(), mode);
            return PwNativeApi.nSetLowPowerLight(new ParamDeviceObj(deviceId, paramLedControl, 2));
        }


        /**
         * 设置定时计划
         *
         * @param devId 设备ID
         */
        public static boolean setScheduleList(int devId, PwModScheduleList plan) {
            return PwNativeApi.nSetScheduleList(devId, AppClient.getInstance().getUserId(), plan);
        }


        /**
         * 设置推送定时
         *
         * @param devId 设备ID
         */
        public static boolean setPushScheduleList(int devId, PwModScheduleList plan) {
            return PwNativeApi.nSetPushScheduleList(devId, AppClient.getInstance().getUserId(), plan);
        }


        /**
         * 设置音量及状态灯，仅owner可设置
         */
        public static boolean setVolumeInfo(int deviceId, PwModDevVolInfo volbat) {
            TraceLog.info("PwLog:setVolumeInfo(" + deviceId + ").");
            PwDeviceBase pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            if (pwDevice == null) {
                TraceLog.info("PwLog:setVolumeInfo(" + deviceId + ") device is null.");
                return false;
            }
            // 非owner不能设置
            if (pwDevice.getOwnerType() > 0) {
                TraceLog.info("PwLog:setVolumeInfo(" + deviceId + ") not owner.");
                return false;
            }
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volbat, 2));
        }

        /**
         * 无网时设置音量及状态灯
         */
        public static boolean setNoNetVolumeInfo(int deviceId, PwModDevVolInfo volbat) {
            // No lookup and no owner check are done here, so a device absent from the data source
            // can still be set.
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volbat, 2));
        }

        /**
         * 设置存储位置
         *
         * @param devId 设备ID
         */
        public static boolean setStorageLocation(int devId, PwModStorageLocation location) {
            return PwNativeApi.nSetStorageLocation(devId, AppClient.getInstance().getUserId(), location.getStorageLocation());
        }

        public static boolean setTfRecord(int devId, PwModTfRecord tfRecord) {
            return PwNativeApi.nSetTfRecord(devId, AppClient.getInstance().getUserId(), tfRecord);
        }

        public static boolean setOnvifPassword(int deviceId, String password) {
            return PwNativeApi.nSetOnvifPassword(deviceId, password);
        }

        public static boolean setOnvifState(int deviceId, boolean enable) {
            return PwNativeApi.nSetOnvifState(deviceId, enable);
        }

        /**
         * 设置Led状态
         *
         * @param deviceId Id
         * @param pwModLed LedState
         */
        public static boolean setLedState(int deviceId, PwModLedState pwModLed) {
            ParamLedControl paramLedControl = new ParamLedControl(deviceId, AppClient.getInstance().getUserId(), pwModLed.getmMode());
            int[] value = paramLedControl.getValue();
            // Brightness 0 stays 0 (off); any other level maps into 30..100 with integer division.
            // For example, 1 gives 30, 50 gives 65 and 93 gives 95. Results of 95 or more snap to
            // 100, so 100 also lands on 100.
            int tmpBright = (pwModLed.getmBright() == 0) ? 0 : pwModLed.getmBright() * 7 / 10 + 30;
            value[0] = (tmpBright >= 95) ? 100 : tmpBright;
            value[1] = pwModLed.getmLightDuraSec();
            // Hours are clamped to 0..23 and minutes to 0..59 before conversion, so out-of-range
            // input becomes the nearest valid time rather than a value past midnight.
            int hourStart = Math.max(Math.min(pwModLed.getmHourStart(), 23), 0);
            int minStart = Math.max(Math.min(pwModLed.getmMinStart(), 59), 0);
            // Start and end are sent as seconds since midnight. For example, 07:30 gives 30*60 +
            // 7*3600 = 27000, and 23:59 gives 86340.
            value[2] = (minStart * 60) + (hourStart * 60 * 60);
            int hourend = Math.max(Math.min(pwModLed.getmHourEnd(), 23), 0);
            int endminit = Math.max(Math.min(pwModLed.getmMinEnd(), 59), 0);
            value[3] = (endminit * 60) + (hourend * 60 * 60);
            return PwNativeApi.nSetLedState(new ParamDeviceObj(deviceId, paramLedControl));
        }

        /**
         * 设置LedState
         *
         * @param deviceId DevId
         * @param pwModLed Modle
         */
        public static boolean setNoNetLedState(int deviceId, PwModLedState pwModLed) {
            // User id 0 is passed instead of the logged-in user, so this variant does not depend
            // on an AppClient session.
            ParamLedControl paramLedControl = new ParamLedControl(deviceId, 0, pwModLed.getmMode());
            int[] value = paramLedControl.getValue();
            // Same brightness mapping as setLedState: 0 stays 0, 50 gives 65, and anything
            // reaching 95 becomes 100.
            int tmpBright = (pwModLed.getmBright() == 0) ? 0 : pwModLed.getmBright() * 7 / 10 + 30;
            value[0] = (tmpBright >= 95) ? 100 : tmpBright;
            value[1] = pwModLed.getmLightDuraSec();
            int hourStart = Math.max(Math.min(pwModLed.getmHourStart(), 23), 0);
            int minStart = Math.max(Math.min(pwModLed.getmMinStart(), 59), 0);
            value[2] = (minStart * 60) + (hourStart * 60 * 60);
            int hourend = Math.max(Math.min(pwModLed.getmHourEnd(), 23), 0);
            int endminit = Math.max(Math.min(pwModLed.getmMinEnd(), 59), 0);
            value[3] = (endminit * 60) + (hourend * 60 * 60);
            return PwNativeApi.nSetLedState(new ParamDeviceObj(deviceId, paramLedControl));
        }

        /**
         * 设置LedState
         *
         * @param deviceId DevId
         * @param pwModLed Modle
         */
        public static boolean setLedStateD(int deviceId, PwModLedStateD pwModLed) {
            return PwNativeApi.nSetLedStateD(deviceId, pwModLed);
        }


        /**
         * set language for product
         *
         * @param deviceId device id
         * @param pwModLan language
         */
        public static boolean setLanguage(int deviceId, PwModLanguage pwModLan) {
            return PwNativeApi.nSetLanguage(deviceId, pwModLan.getLanguage());
        }

        /**
         * 制定日期格式
         *
         * @param deviceId     deviceid
         * @param timesetting  DeviceTimeFormat
         * @param datesetting  DeviceDateFormat
         * @param startSetting DeviceWeek
         */
        public static boolean setTimeFormat(int deviceId, int timesetting, int datesetting, int startSetting) {
            for (int i = 3; i > 0; i--) {
                int nSetTimeFormat = PwNativeApi.nSetTimeFormat(deviceId, timesetting, datesetting, startSetting);
                // 0 means success and 1 is a definite refusal that stops retrying. Any other
                // result is retried, up to 3 calls in total.
                if (nSetTimeFormat == 0) {
                    return true;
                }
                if (nSetTimeFormat == 1) {
                    return false;
                }
            }
            return false;
        }

        public static boolean setTimeZoneNo(int deviceId, PwModTimeZone timeZone) {
            return setTimeZoneNo(deviceId, timeZone.getTimeNo());
        }

        public static boolean setTimeZoneNo(int deviceId, int timeZoneNo) {
            boolean ret = PwNativeApi.nSetTimeZoneNo(deviceId, timeZoneNo);
            Logger.info("[PwSdk]setTimeZoneNo() dev = [" + deviceId + "], timeZoneNo = [" + timeZoneNo + "],ret=[" + ret + "]");
            // The cached zone is updated only when the device accepted the change, so a failed
            // call leaves the old value in the data source.
            if (ret) {
                PwModTimeZone timeZone = PwModTimeZone.getTimeZone(timeZoneNo);
                // 自定义时区编号为偏移秒数加10000
                if (timeZone == null && timeZoneNo > 5000) {
                    timeZone = new PwModTimeZone();
                    timeZone.setTimeOffsetSec(timeZoneNo - 10000);
                }
                DeviceManager.getDataSource().setTimeZone(deviceId, timeZone);
            }
            return ret;
        }

        /**
         * set video bit rate for product
         */
        public static boolean setVideoBitRate(int deviceId, PwModVideoBitRate pwModVideoBit) {
            return PwNativeApi.nSetVideoBitRate(deviceId, AppClient.getInstance().getUserId(), pwModVideoBit);
        }

        /**
         * 按产品类型把视角类型换算成角度后下发
         */
        public static boolean setVisualAngleType(int deviceId, String productType, int visualAngleType) {
            TraceLog.info("setVisualAngleType() deviceId = [" + deviceId + "], productType = [" + productType
                    + "], visualAngleType = [" + visualAngleType + "]");
            // A throwaway PwDevice is filled from productType only to read its capability flags.
            // The stored device record is neither read nor changed.
            PwDevice dev = new PwDevice();
            DeviceDataUtil.parseParams(productType, dev);
            boolean lowPower = dev.isLowPower();
            boolean supportFishEye = dev.isSupportFishEye();
            int angle;
            // Devices that are neither low-power nor fisheye accept only types 2 and 4. The same
            // type can map to different angles depending on the product: type 2 is 270 here but 0
            // in the other branch.
            if (!lowPower && !supportFishEye) {
                switch (visualAngleType) {
                    case 2:
                        angle = 270;
                        break;
                    case 4:
                        angle = 90;
                        break;
                    default:
                        TraceLog.infoFormat("setVisualAngleType(%d, %s, %d) Y not support.", deviceId, productType, visualAngleType);
                        return false;
                }
            } else {
                switch (visualAngleType) {
                    case 0:
                        angle = 270;
                        break;
                    case 1:
                        angle = 90;
                        break;
                    case 2:
                        angle = 0;
                        break;
                    case 4:
                        angle = 180;
                        break;
                    default:
                        TraceLog.infoFormat("setVisualAngleType(%d, %s, %d) not support.", deviceId, productType, visualAngleType);
                        return false;
                }
            }
            TraceLog.debug(String.format("setVisualAngleType(%d, %d).", deviceId, angle));
            return PwNativeApi.nSetVisualAngleType(new ParamDeviceInt(deviceId, angle, 2));
        }


        /**
         * 设置分享过期时间
         *
         * @param deviceId device id
         */
        public static boolean setShareExpire(int deviceId, String shareUser, String shareCode, int shareType, int computer, long shareTime) {
            return PwNativeApi.nSetShareExpire(deviceId, shareUser, shareCode, shareType, computer, shareTime);
        }


        /**
         * @param dev   device
         * @param model Model
         * @param cbPwUnion Unioncb
         */
        @Deprecated
        public static boolean startUnion(PwDevice dev, String model, String recordName, PwSdkCb.PwUnionSubscriber cbPwUnion) {
            TraceLog.debug("startUnion() device = [" + dev + "], path = [" + recordName + "], cbPwUnion = [" + cbPwUnion + "]");
            if (dev == null) {
                // With a null device the error is reported through the callback as -1, so
                // cbPwUnion must not be null here.
                cbPwUnion.onErr(-1);
                return false;
            }
            // This stores the subscriber in the shared pwSdkCb, replacing any earlier union
            // subscriber.
            pwSdkCb.cbPwUnion = cbPwUnion;

            int deviceId = dev.getDeviceId();
            /**
             * 构造ptz union请求对象
             */
            boolean rotation = dev.isSupportRotate();
            boolean invertImage = dev.isUpHoisting();
            boolean panoramicMode = dev.isTilt();
            ParamPtzUnion paramPtzUnion = new ParamPtzUnion(rotation, invertImage, panoramicMode, 1, model, recordName, "");

            /**
             * 构造udt play请求对象
             */
            AppClient appClient = AppClient.getInstance();
            int selfId = appClient.getUserId();
            String selfName = appClient.getUserName();
            // Shared devices authenticate with the share name and owned devices with the account
            // name. setStrmEncryptDefault picks its key the same way.
            String user = dev.isShared() ? dev.getShareName() : selfName;
            ParamPlay paramPeerPlay = new ParamPlay(deviceId, selfId, user, dev.getMac(), appClient.get3NetCommuType(), dev.getLensNum());

            ParamStreamSetup param = new ParamStreamSetup.BuilderMediaCodec(deviceId).build();
            param.setAudioEnable(false); // set union no audio
            param.setMagicShowEnable(dev.isSupportFishEye());
            // The stream handler is installed before the native start so that the union's stream
            // has somewhere to go. stopUnion releases it before the native stop.
            PwModuleMedia.setupStreamHandler(param);

            boolean ret = PwNativeApi.nStartUnion(deviceId, paramPtzUnion, paramPeerPlay);
            TraceLog.debug("startUnion() returned: " + ret);
            return ret;
        }


        /**
         * 失败时重试一次
         *
         * @param deviceId deviceId
         * @param surfaceEnv env 环境
         */
        public static boolean setDevWordEnv(int deviceId, int surfaceIndex, int surfaceEnv) {
            // Two calls at most. The logged retry counter shows 1, then 2.
            for (int i = 2; i > 0; i--) {
                boolean result = PwNativeApi.nSetDevWordEnv(deviceId, surfaceIndex, surfaceEnv);
                Logger.info("PwLog setDevWordEnv nSetDevWordEnv-wordEnv: " + surfaceEnv + " result: " + result + "\n retry: " + (3 - i));
                if (result) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 设置工作模式，失败时最多重试3次
         *
         * @param deviceId DEV
         * @param mode     mode
         */
        public static boolean setDevWorkMode(int deviceId, PwDeviceWorkMode mode) {
            if (mode == null) {
                return false;
            }
            // Three calls at most. The logged retry counter runs 0, 1, 2.
            for (int i = 3; i > 0; i--) {
                boolean result = PwNativeApi.nSetDeviceWorkMode(deviceId, mode);
                Logger.info("PwLog setDevWorkMode nSetDeviceWorkMode-ret: " + result + "\n retry: " + (3 - i));
                if (result) {
                    return true;
                }
            }
            return false;
        }


        /**
         * 设置转速
         *
         * @param deviceId DEV
         * @param speed    speed
         */
        public static boolean setDeviceMotorSpeed(int deviceId, PwDeviceMotorSpeed speed) {
            Logger.info("PwLog setDeviceMotorSpeed deviceId: " + deviceId + " deviceMotorSpeed: " + speed);
            if (speed == null) {
                return false;
            }
            // Two calls at most. The logged retry counter runs 0, 1.
            for (int i = 2; i > 0; i--) {
                boolean result = PwNativeApi.nSetMotorSpeed(deviceId, speed);
                Logger.info("PwLog setDeviceMotorSpeed nSetMotorSpeed-ret: " + result + "\n retry: " + (2 - i));
                if (result) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 开启/关闭隐私
         *
         * @param deviceId DEV
         * @param type     环境
         * @param isinit   isinit
         */
        public static boolean setDevicePrivacyMask(int deviceId, int type, int isinit) {
            // Two calls at most. Result 0 succeeds, result 1 stops at once, and other results are
            // retried once.
            for (int i = 2; i > 0; i--) {

                int result = PwNativeApi.nSetDevicePrivacyMask(deviceId, type, isinit);
                if (result == 0) {
                    return true;
                } else if (result == 1) {
                    return false;
                }
            }
            return false;
        }

        /**
         * 设备语音对讲
         *
         * @param deviceId deviceId
         */
        public static boolean startTalk(int deviceId) {
            ParamBaseDevice baseDevice = new ParamBaseDevice(deviceId);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40001, baseDevice));
        }


        public static boolean stopTalk(int deviceId) {
            ParamBaseDevice baseDevice = new ParamBaseDevice(deviceId);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40003, baseDevice));
        }


        /**
         * 更新设备网络类型
         */
        public static void updateDeviceNetType(final int devId) {
            // 对当前设备的IP地址进行检测是不是属于当前初始化所使用的生产环境
            // 如果不是则进行修正
            ResponseObject response = getFwParams(devId);
            // Nothing is changed unless the firmware parameters were read successfully and came
            // back as PwFwParams.
            if(!response.isSuc()) {
                TraceLog.infoFormat("updateDeviceNetType(%d) fail. error=%d", devId, response.getError());
                return;
            }

            final Object obj = response.getResponseObject0();
            if(!(obj instanceof PwFwParams)) {
                return;
            }

            // value1 holds the configured server IP as an int. It is matched to the net type of
            // the environment that is currently initialised, and the result is stored for the
            // device.
            int configIp = ((PwFwParams) obj).getValue1();
            AppClient appClient = AppClient.getInstance();
            final int configNetType = appClient.matchConfNetType(configIp);
            TraceLog.infoFormat("updateDeviceNetType(%d) ip=%d, type=%d", devId, configIp, configNetType);
            DeviceManager.getDataSource().setNetType(devId, configNetType);
        }


        /**
         * 在全局线程中执行
         */
        public static void updateSupportShareCardPlay(final int deviceId, final String mac) {
            // This returns at once. The lookup runs later on the global thread under the task name
            // "ShareCardPlay".
            ThreadExeUtil.execGlobal("ShareCardPlay", new Runnable() {
                @Override
                public void run() {
                    forceGetSupportShareCardPlay(deviceId, mac);
                }
            });
        }


        /**
         * 设置AI检测
         *
         * @param deviceId   deviceId
         * @param isOpen     isOpen
         */
        public static int setDeviceAIDetection(int deviceId, int detectType, int isOpen, int sensity, int pVal) {
            return PwNativeApi.nSetDeviceAIDetection(deviceId, detectType, isOpen, sensity, pVal);
        }

        /**
         * 设置工频
         *
         * @param deviceId DeviceId
         */
        public static boolean setIndustrialFrequency(int deviceId, PwModIndustrialFrequency ledFrequency) {
            boolean result = PwNativeApi.nSetIndustrialFrequency(deviceId, ledFrequency);
            Logger.info("PwLog [IndustrialFrequency]setIndustrialFrequency - result: " + result);
            return result;
        }

        /**
         * 云台转到画面中的点
         */
        public static boolean unionPtzGoto(int deviceid, PwModPointInFrame point) {
            // 获取设备信息，判断设备是否支持此功能
            PwDevice dev = DeviceManager.getDataSource().getDevice(deviceid);
            if (dev == null) {
                TraceLog.info("unionPtzGoto(" + dev + ") device info not found.");
                return false;
            }

            // 调用接口参数错误或该设备不带云台时应调用失败（返回值）
            if (!dev.isPan() && !dev.isTilt()) {
                TraceLog.info("unionPtzGoto(" + dev + ") device not support.");
                return false;
            }

            // Screen x maps linearly onto 0..360 degrees. For example, x 250 on a 1000-wide frame
            // gives 90. Screen y maps so that the frame centre is 0, the top edge +90 and the
            // bottom edge -90.
            int ptzPosx = (int) (point.getmPoint().getX() * 360.0F / point.getmScreen().getWid() + 0.0F);
            int ptzPosy = (int) (90.0F - point.getmPoint().getY() * 180.0F / point.getmScreen().getHei());

            // Pan is kept within 5..355 and tilt within -113..113. Points inside the frame only
            // reach ±90 tilt, so the tilt bound matters only for points outside it. A zero width
            // or height makes the float non-finite, and the int cast plus this clamp still keep
            // the result within these bounds.
            ptzPosx = Math.max(Math.min(ptzPosx, 355), 5);
            ptzPosy = Math.max(Math.min(ptzPosy, 113), -113);

            return PwNativeApi.nPtzGoto(deviceid, new PwModGPoint(ptzPosx, ptzPosy));
        }


        /**
         * The device is taken from the caller instead of the data source, so this works for a
         * device that is not in the device list.
         */
        public static boolean unionPtzGotoNoNet(PwDevice dev, PwModPointInFrame point) {
            // 调用接口参数错误或该设备不带云台时应调用失败（返回值）
            if (!dev.isPan() && !dev.isTilt()) {
                TraceLog.info("unionPtzGoto(" + dev + ") device not support.");
                return false;
            }

            // Same mapping as unionPtzGoto. For example, the centre of a 1920x1080 frame gives pan
            // 180 and tilt 0.
            int ptzPosx = (int) (point.getmPoint().getX() * 360.0F / point.getmScreen().getWid() + 0.0F);
            int ptzPosy = (int) (90.0F - point.getmPoint().getY() * 180.0F / point.getmScreen().getHei());

            ptzPosx = Math.max(Math.min(ptzPosx, 355), 5);
            ptzPosy = Math.max(Math.min(ptzPosy, 113), -113);

            PwModGPoint pt = new PwModGPoint(ptzPosx, ptzPosy);
            return PwNativeApi.nPtzGoto(dev.getDeviceId(), pt);
        }

        public static void switchRegionByDevice(final String configIp, final String appRegion, final ICallbackP1<Boolean> callbackP1) {
            // An empty custom server tag is passed when none is given.
            switchRegionByDevice(configIp, appRegion, "", callbackP1);
        }

        /**
         * 切换地区（非登录状态使用）
         *
         * @param configIp   配置的IP
         * @param appRegion  目标地区代码
         * @param callbackP1 回调
         */
        public static void switchRegionByDevice(final String configIp, final String appRegion, final String customServerTag, final ICallbackP1<Boolean> callbackP1) {
            Logger.info("PwLog [accountOperate]switchRegionByDevice - devServerCode: " + configIp + " regionCode: " + appRegion + " customIp: " + customServerTag);
            // Missing IP or region fails at once through the callback, without logging out.
            if (TextUtils.isEmpty(configIp) || TextUtils.isEmpty(appRegion)) {
                callbackP1.onCallback(false);
                return;
            }
            // 1. logout
            boolean isLogout = PwModuleUser.logout();
            if (!isLogout) {
                Logger.error("PwLog [accountOperate]switchRegionByDevice - logout failed");
                callbackP1.onCallback(false);
                return;
            }
            final AppClient appClient = AppClient.getInstance();
            // 2. Ping配置IP
            appClient.toPingWithConfServerIp(configIp, customServerTag, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean pingResult, PwSdkUseServerIpInfo pingIpInfo) {
                    Logger.info("PwLog [accountOperate]switchRegionByDevice - toPingWithConfServerIp, result: " + pingResult);
                    if (CollectUtil.getValue(pingResult) && pingIpInfo != null) {
                        // 3. 初始化切换地区
                        // 修正使用的regionCode
                        pingIpInfo.regionCode = appRegion;
                        boolean isInitOk = appClient.toInitSdkWithSyncState(pingIpInfo);
                        if (isInitOk) {
                            Logger.info("PwLog [accountOperate]switchRegionByDevice - re netInit SUCCESS, InitOk!!!");
                            PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());

                            // 4. 账号登录
                            PwModuleUser.accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
                                @Override
                                public void onLoginSuc() {
                                }

                                @Override
                                public void onAccountNotExist() {
                                }

                                @Override
                                public void onUserNameTagWrong() {
                                }

                                @Override
                                public void onLoginFail() {
                                }

                                @Override
                                public void onAccountVerifyError() {
                                }

                                @Override
                                public void onUnSupportThirdLogin() {
                                }
                            });

                            // 5. 判断是否连接ManagerServer
                            boolean isLoginStateOk = appClient.getAccountClient().isLoginStateOk();
                            boolean isConnectedMgr = appClient.getDeviceClient().isConnectedMgr();
                            Logger.info("PwLog [accountOperate]switchRegionByDevice - isLoginStateOk: " + isLoginStateOk + " isConnectedMgr: " + isConnectedMgr);
                            boolean isLoginSucAndConnectedMgr = isLoginStateOk && isConnectedMgr;
                            callbackP1.onCallback(isLoginSucAndConnectedMgr);
                        } else {
                            Logger.warn("PwLog [accountOperate]switchRegionByDevice - re netInit FAILED");
                            callbackP1.onCallback(false);
                        }
                    } else {
                        callbackP1.onCallback(false);
                    }
                }
            });
        }
    }


}

package com.pw.sdk.android;

import trace.TraceLog;
import android.util.Log;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.jni.SdkInstallStateValue;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceUnion;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModChnDisplayPixel;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModNetworkUnstable;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTimeFormat;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.PwStreamViewAngle;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamRename;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import logging.Logger;

public class PwSdk {

    public static class PwModuleDevice {
        public static boolean netResetPtz(int dev) {
            boolean res = PwNativeApi.nNetResetPtz(dev);
            if (res) {
                PwModuleMedia.setFastForward(dev, 2);
            }
            return res;
        }

        public static boolean ptzReset(int dev) {
            boolean res = PwNativeApi.nPtzReset(dev);
            if (res) {
                PwModuleMedia.setFastForward(dev, 2);
            }
            return res;
        }

        public static boolean ptzStop(int dev) {
            boolean res = PwNativeApi.nPtzStop(dev);
            // This runs even when the stop call fails.
            PwModuleMedia.setFastForward(dev, 4);
            return res;
        }

        public static boolean sendNoticeOfUploadIpcLog(int dev) {
            return PwNativeApi.nSendNoticeOfUploadIpcLog(dev);
        }

        public static boolean ptzMove(int dev, PwModGPoint gPoint, int channel, boolean stop) {
            // A null point fails without any native call.
            if (gPoint == null) {
                TraceLog.warnFormat("[PwSdk]ptzMove(%d) gPoint is null.", dev);
                return false;
            }
            boolean supportStop = gPoint.isSupportStop();
            int velocityHor = 0;
            int velocityVer = 0;
            if (supportStop) {
                velocityHor = 360;
                velocityVer = 180;
            } else {
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(dev);
                if (pwDevice != null && (pwDevice.isSupportElroTro() || pwDevice.isSupportTenPhysicZoom())) {
                    // 根据原点放大倍数计算速度
                    PwStreamViewAngle viewAngle = DeviceManager.getDataSource().getViewAngle(dev, channel);
                    if (viewAngle != null) {
                        int divisor = 12;
                        if (gPoint.getTouchDuration() > 300 && gPoint.getTouchDuration() <= 700) {
                            divisor = 6;
                        }
                        // The speed is a fraction of the current field of view, never below 3. For
                        // example, an angle of 60 gives 60/12 = 5 on a short touch, or 60/6 = 10
                        // for a touch of 301 to 700 ms.
                        velocityHor = (int) Math.max(viewAngle.getViewVirAngle() / divisor, 3);   // 计算水平速度，保证最小值为3
                        velocityVer = (int) Math.max(viewAngle.getViewAngleVer() / divisor, 3);   // 计算垂直速度，保证最小值为3

                        // 仅十倍光学适用
                        int zoomLevel = gPoint.getZoom();
                        if (pwDevice.isSupportTenPhysicZoom()) {
                            if (zoomLevel > 1) {
                                // At higher zoom the visible field shrinks, so each step is capped
                                // at a quarter of the zoomed view, and never below 1. For example,
                                // angle 60 at zoom 4 gives 15, so the cap is 3.75. A speed of 5
                                // exceeds it and drops to 3.
                                float viewVirAngle = viewAngle.getViewVirAngle() / zoomLevel;              // 计算水平视场角
                                float viewVerAngle = viewAngle.getViewAngleVer() / zoomLevel;              // 计算垂直视场角
                                float maxHorSpeed = viewVirAngle / 4;                                      // 最大水平速度
                                float maxVerSpeed = viewVerAngle / 4;                                      // 最大垂直速度
                                float limitHor = velocityHor > maxHorSpeed ? (int) Math.max(maxHorSpeed, 1) : velocityHor;      // 总移动角度不能超过一个FOV，但得保证最小值为1
                                float limitVer = velocityVer > maxVerSpeed ? (int) Math.max(maxVerSpeed, 1) : velocityVer;      // 总移动角度不能超过一个FOV，但得保证最小值为1
                                velocityHor = (int) Math.min(velocityHor, limitHor);                       // 取两种方法得出速度的最小值
                                velocityVer = (int) Math.min(velocityVer, limitVer);                       // 取两种方法得出速度的最小值
                            }
                        }
                    }
                }
                // A zero speed means no view-angle path ran: the device is unknown, lacks both
                // features, or has no cached angle. A fixed speed of 10 is used instead.
                if (velocityHor == 0) velocityHor = 10;
                if (velocityVer == 0) velocityVer = 10;
            }
            // Only the sign of x and y is kept, and the magnitude is replaced by the computed
            // speed. A zero axis stays zero. The caller's gPoint is changed in place, so the
            // logged and passed values differ from the input.
            int x = gPoint.getX();
            if (x != 0) {
                gPoint.setX(x > 0 ? velocityHor : -velocityHor);
            }
            int y = gPoint.getY();
            if (y != 0) {
                gPoint.setY(y <= 0 ? -velocityVer : velocityVer);
            }
            TraceLog.info("PwLog:PtzMove(" + dev + "," + gPoint.getX() + "," + gPoint.getY()
                    + ",zoom=[" + gPoint.getZoom() + "],d=[" + gPoint.getTouchDuration() + "ms])");
            boolean res = PwNativeApi.nPtzMove(dev, gPoint, channel, stop);
            // This runs whether or not the native move succeeded, unlike the reset paths, which
            // call it only on success.
            PwModuleMedia.setFastForward(dev, supportStop ? 3 : 2);
            return res;
        }

        /**
         * 云台按指定值移动
         *
         * @param dev           设备id
         * @param x             水平方向值
         * @param y             垂直方向值
         * @param changeImgType 通道id
         */
        public static boolean ptzMoveValue(int dev, int x, int y, int changeImgType) {
            // The raw x and y are sent as given, without the speed scaling of ptzMove, and media
            // fast-forward is not touched.
            Logger.log("[PwLog]ptzMoveValue() deviceId = " + "[" + dev + "]" + ", x = " + "[" + x + "]" + ", y = " + "[" + y + "]" + ", channelId = " + "[" + changeImgType + "]");
            PwModGPoint gPoint = new PwModGPoint(x, y);
            return PwNativeApi.nPtzMove(dev, gPoint, changeImgType, false);
        }

        public static boolean ptzGoto(int dev, PwModGPoint gPoint) {
            return PwNativeApi.nPtzGoto(dev, gPoint);
        }

        public static boolean lensDirect(int dev, String gCP) {
            return PwNativeApi.nLensDirect(dev, gCP);
        }

        public static boolean ptzCustomLensLocation(int deviceId, int channelId, int x, int y) {
            TraceLog.info("PwLog:ptzCustomLensLocation() deviceId = [" + deviceId + "], x = [" + x + "]" + ", cameraFlag = [" + channelId + "], y = [" + y + "]");
            PwModGPoint streamGPoint = new PwModGPoint(x, y);
            return PwNativeApi.nPtzCustomLensLocation(deviceId, channelId, streamGPoint);
        }

        public static boolean rebootDevice(int dev) {
            return PwNativeApi.nRebootDevice(dev);
        }

        public static boolean putAiFeedback(int dev) {
            return PwNativeApi.nAiFeedback(dev);
        }

        public static List<String> getNvrDevices(int nvr, int userId) {
            Logger.log("[PwLog]getNvrDevices() nvr = " + "[" + nvr + "]" + ", userId = " + "[" + userId + "]");
            return PwNativeApi.nGetNVRDevices(nvr, userId);
        }

        public static boolean rename(int dev, String gMod) {
            ParamRename pr = new ParamRename(dev, gMod);
            boolean res = PwNativeApi.nRename(pr);
            Logger.log("[PwLog]rename() return=[" + res + "]" + ", deviceId = " + "[" + dev + "]" + ", newName = " + "[" + gMod + "]");
            return res;
        }

        public static boolean removeShare(int dev, int iUser) {
            return PwNativeApi.nRemoveShare(dev, iUser);
        }

        public static List<PwModDevShareAccount> getShareDeviceList(int dev) {
            return PwNativeApi.nGetShareDeviceList(dev);
        }

        public static List<PwModDevShareAccount> getShareAllTime(int dev) {
            return PwNativeApi.nGetShareAllTime(dev);
        }

        public static PwDeviceUnion getUnion(int dev) {
            return PwNativeApi.nGetUnion(dev);
        }

        public static int getStreamEncrypt(int dev) {
            return PwNativeApi.nGetStreamEncrypt(dev);
        }

        public static int getOnvifState(int dev) {
            return PwNativeApi.nGetOnvifState(dev);
        }

        public static PwModPtzGuard getPtzGuard(int dev) {
            return PwNativeApi.nGetPtzGuard(dev);
        }

        public static PwModTimeZone getTimeZone(int dev) {
            int zoneValue = PwNativeApi.nGetTimeZone(dev);
            // -1 marks a failed read, so it is tried once more before resolving.
            if (zoneValue == -1) {
                zoneValue = PwNativeApi.nGetTimeZone(dev);
            }
            TraceLog.info("[PwSdk]getTimeZone() dev = [" + dev + "], result = [" + zoneValue + "]");
            PwModTimeZone gMod = PwModTimeZone.getTimeZone(zoneValue);
            // A value with no matching zone but above 5000 is read as an offset in seconds, biased
            // by 10000. For example, 13600 gives +3600 s and 6400 gives -3600 s.
            if (gMod == null && zoneValue > 5000) {
                gMod = new PwModTimeZone();
                zoneValue = zoneValue - 10000;
                gMod.setTimeOffsetSec(zoneValue);
            }
            // Only a resolved zone is cached, so a failed lookup keeps any older cached zone.
            if (gMod != null) {
                DeviceManager.getDataSource().setTimeZone(dev, gMod);
            }
            return gMod;
        }

        public static ResponseObject getVolumeAndStateLed(int dev) {
            ParamDeviceBase pdb = new ParamDeviceBase(dev, 2);
            return (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(pdb);
        }

        public static PwModDevVolInfo getVolumeAndStateLed1(int dev) {
            ParamDeviceBase params = new ParamDeviceBase(dev, 2);
            ResponseObject response = (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(params);
            Logger.log("PwLog getVolumeAndStateLed1 - response: " + response);
            // Returns null when there is no response or it failed.
            if (response != null && response.isSuc()) {
                return (PwModDevVolInfo) response.getResponseObject0();
            } else {
                return null;
            }
        }

        public static PwModStorageLocation getStorageLocation(int dev) {
            return new PwModStorageLocation(PwNativeApi.nGetStorageLocation(dev));
        }

        public static PwModScheduleList getScheduleList(int dev) {
            return PwNativeApi.nGetScheduleList(dev, AppClient.getInstance().getUserId());
        }

        public static PwModScheduleList getPushScheduleList(int dev) {
            return PwNativeApi.nGetPushScheduleList(dev, AppClient.getInstance().getUserId());
        }

        public static PwModVideoBitRate getVideoBitRate(int dev) {
            PwModTimeZone timeZone = DeviceManager.getDataSource().getTimeZone(dev);
            PwModVideoBitRate modVideoBitRate = PwNativeApi.nGetVideoBitRate(dev);
            // The offset is in milliseconds. It uses the device's cached zone in seconds times
            // 1000 when known, or else the phone's current zone.
            int offset = 0;
            if (timeZone == null) {
                offset = TimeZoneUtil.getCurrTimeZoneOffSet();
            } else {
                offset = timeZone.getTimeOffsetSec() * 1000;
            }
            // The calendar is pinned to GMT with the offset already added. Its fields are then the
            // device's local wall time. For example, an end stamp of 0 with +3600 s reads as 01:00
            // on 1 Jan 1970.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            Date mEndTiemDate = new Date();
            // The seconds are widened to long before multiplying by 1000, so large stamps don't
            // overflow int.
            mEndTiemDate.setTime((long) modVideoBitRate.getEndTimeStamp() * 1000 + offset);
            calendar.setTime(mEndTiemDate);
            // Calendar months are 0-based, hence the +1.
            PwModPwTime pwTime = new PwModPwTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND), calendar.get(Calendar.DAY_OF_WEEK), calendar.get(Calendar.DAY_OF_YEAR));
            modVideoBitRate.setmEndTime(pwTime);
            return modVideoBitRate;
        }

        public static boolean sendDeviceAlarm(int dev, String hard) {
            boolean res = PwNativeApi.nSendDeviceAlarm(dev, AppClient.getInstance().getUserId(), hard);
            return res;
        }

        public static boolean sendNoNetDeviceAlarm(int dev) {
            // This is sent with user id 0 and an empty hard string, unlike sendDeviceAlarm.
            boolean res = PwNativeApi.nSendDeviceAlarm(dev, 0, "");
            return res;
        }

        public static ResponseObject netQueryResetPtzResult(int dev) {
            return PwNativeApi.nNetQueryResetPtzResult(dev);
        }

        public static boolean sendNailDevIp(int dev, int ip) {
            boolean res = PwNativeApi.nSendNailDevIp(dev, ip);
            return res;
        }

        public static boolean setAlarmNormal(int dev, PwModAlarmState stat) {
            boolean res = PwNativeApi.nSetAlarmNormal(dev, AppClient.getInstance().getUserId(), stat);
            return res;
        }

        public static boolean setAlarmLowPower(int dev, PwModAlarmState stat) {
            boolean res = PwNativeApi.nSetAlarmLowPower(dev, AppClient.getInstance().getUserId(), stat);
            return res;
        }

        public static boolean setAlarmCombind(int dev, PwModAlarmState stat) {
            boolean res = PwNativeApi.nSetAlarmCombind(dev, AppClient.getInstance().getUserId(), stat);
            return res;
        }

        public static boolean setAlarmSettingTimeInterval(int dev, PwModAlarmTimeInterval interval) {
            return PwNativeApi.nSetAlarmSettingTimeInterval(new ParamDeviceObj(dev, interval, -1));
        }

        public static int setAlarmSuppression(int dev, int cmd, int val) {
            return PwNativeApi.nSetAlarmSuppression(dev, AppClient.getInstance().getUserId(), cmd, val);
        }

        public static int setAlarmVoice(int dev, PwModAlarmVoice alarmVoice) {
            return PwNativeApi.nSetAlarmVoice(dev, alarmVoice);
        }

        public static PwModTimeFormat getTimeFormat(int dev) {
            PwModTimeFormat mod = null;
            // There are up to 3 attempts. null is returned if none yields an object.
            for (int z = 3; z > 0; z--) {
                ResponseObject res = PwNativeApi.nGetTimeFormat(dev);
                if (res != null && res.isSuc() && res.getResponseObject0() != null) {
                    mod = (PwModTimeFormat) res.getResponseObject0();
                    break;
                }
            }
            return mod;
        }

        public static ResponseInt getSnoozeAlarmInterval(int dev) {
            return PwNativeApi.nGetSnoozeAlarmInterval(dev);
        }

        public static int getSupportShareCardPlay(int dev, String deviceMac) {
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(dev);
            TraceLog.infoFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue=", cacheValue, deviceMac);
            // A cached -1 counts as no answer and triggers a fresh query. The result is cached
            // even when it is still -1.
            if (!ObjectUtil.isNull(cacheValue) && -1 != cacheValue) {
                return cacheValue;
            }
            int result = PwNativeApi.nGetSupportShareCardPlay(deviceMac);
            if (result == -1) {      // 返回-1的情况下延迟20ms再次尝试查询
                ThreadExeUtil.sleep(20L);
                result = PwNativeApi.nGetSupportShareCardPlay(deviceMac);
            }
            DeviceManager.getDataSource().setSupportShareCardPlay(dev, result);
            TraceLog.infoFormat("getSupportShareCardPlay====mac=%s============result=%d", deviceMac, result);
            return result;
        }

        public static int getSupportShareCardPlayFromCache(int dev, String deviceMac) {
            // The cached value is read before the refresh call, so this returns the entry as it
            // stood before that call, or -1 when none exists.
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(dev);
            updateSupportShareCardPlay(dev, deviceMac);
            return cacheValue == null ? -1 : cacheValue;
        }

        public static String getNewFirmwareVersionFromCache(int dev) {
            String newVesion = null;
            Update2MobileInvite newVersionInvite = DeviceManager.getDataSource().getNewFirmwareVersion(dev);
            if (newVersionInvite != null) {
                newVesion = newVersionInvite.getSoftwareVersion();
                TraceLog.infoFormat("[PwSdk]getNewFirmwareVersionFromCache(%d, %s)", dev, newVesion);
                return newVesion;
            }
            TraceLog.infoFormat("[PwSdk]getNewFirmwareVersionFromCache(%d, null)", dev);
            return null;
        }

        public static ResponseInt getVisualAngleType(int dev) {
            ParamDeviceBase pdb = new ParamDeviceBase(dev, 2);
            ResponseObject res = PwNativeApi.nGetVisualAngleType(pdb);
            // It is retried once, only on no response or a timeout, not on other errors.
            if (res == null || res.isTimeOutError()) {
                res = PwNativeApi.nGetVisualAngleType(pdb);
            }
            boolean valid = false;
            boolean succ = ResponseBase.isResponseSuccess(res);
            int lRes = -1;
            if (succ) {
                lRes = ((SdkInstallStateValue) res.getResponseObject0()).getState();
            }
            Logger.log("[PwLog]getVisualAngleType response=[" + res + "]" + ", lRes: " + lRes);
            // 视角类型，未匹配到角度时默认为2
            int angleType = 2;
            if (lRes != -1) {
                // The angle is normalized to 0..359, so -90 becomes 270. Each type matches a ±5
                // degree band around 90, 180 or 270.
                lRes %= 360;
                if (lRes < 0) {
                    lRes = 360 + lRes;  // 负角度转为正角度
                }
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(dev);

                // An uncached device or a failed read returns type 0 with success false. In those
                // cases the second int holds -1 or the raw angle.
                if (pwDevice == null) {
                    angleType = 0;
                } else if (pwDevice.isLowPower() || pwDevice.isSupportFishEye()) {
                    valid = true;
                    if (lRes > 85 && lRes < 95) {
                        angleType = 1;
                    } else if (lRes > 175 && lRes < 185) {
                        angleType = 4;
                    } else if (Math.abs(lRes) >= 5 && lRes > 265 && lRes < 275) {
                        angleType = 0;
                    }
                } else {
                    valid = true;
                    if (lRes > 85 && lRes < 95) {
                        angleType = 4;
                    }
                }

            } else {
                angleType = 0;
            }
            ResponseInt out = new ResponseInt();
            out.setSuc(valid);
            out.setResponseInt0(angleType);
            out.setResponseInt1(lRes);
            return out;
        }

        public static boolean setCardRecordingTime(int dev, int time) {
            boolean res = PwNativeApi.nSetCardRecordingTime(dev, time);
            return res;
        }

        public static boolean setCloudRecordingTime(int dev, int time) {
            boolean res = PwNativeApi.nSetCloudRecordingTime(dev, time);
            return res;
        }

        public static PwModTfRecord getTfRecord(int dev) {
            return PwNativeApi.nGetTfRecord(dev);
        }

        public static int getOwnerUserId(int dev) {
            int userid = 0;
            PwDeviceBase device = DeviceManager.getDataSource().getDevice(dev);
            // An owner id of 0 means it is not cached under the share name. The native answer is
            // then stored, but only when the device is known locally.
            if (device != null) {
                userid = CacheManager.getDeviceOwnerUserId(device.getShareName());
            }
            if (userid == 0) {
                userid = PwNativeApi.nGetOwnerUserId(dev, 1, 1);
                if (device != null) {
                    CacheManager.setDeviceOwnerId(device.getShareName(), userid);
                }
            }
            return userid;
        }

        public static boolean onLineStatus(int dev) {
            boolean res = PwNativeApi.nOnLineState(dev);
            Logger.log("PwLog[devOnlineState]onLineStatus, deviceId: " + dev + " result: " + res);
            return res;
        }

        public static boolean getTalkState(int dev) {
            return PwNativeApi.nGetTalkState(dev);
        }

        public static boolean sendTalkData(int dev, byte[] data) {
            ParamDeviceObj pdo = new ParamDeviceObj();
            pdo.setDeviceId(dev);
            // Talk data is copied into a direct buffer, which native code can address without a
            // copy. data must not be null.
            ByteBuffer bb = ByteBuffer.allocateDirect(data.length);
            bb.put(data);
            pdo.setParamObj0(bb);
            ParamNativeCall pnc = new ParamNativeCall(40002, pdo);
            return PwNativeApi.nCallNativeBoolean(pnc);
        }

        public static boolean isOpenBacklightOptimize(int dev) {
            for (int i = 2; i > 0; i--) {
                int result = PwNativeApi.nGetBacklightOptimize(dev);
                String log = "PwLog isOpenBacklightOptimize nGetBacklightOptimize - result: " + result + "\n retry: " + (3 - i);
                Logger.log(log);
                // Values of 1 or more end the loop, and only 1 means on. A result of 0 or below is
                // retried, with 2 attempts in all. The log's retry count reads 1, then 2.
                if (result >= 1) {
                    return result == 1;
                }
            }
            return false;
        }

        public static boolean setBacklightOptimize(int dev, int val) {
            // There are 2 attempts; the first success returns true.
            for (int i = 2; i > 0; i--) {
                boolean result = PwNativeApi.nSetBacklightOptimize(dev, val);
                String log = "PwLog setBacklightOptimize nSetBacklightOptimize-val: " + val + " result: " + result + "\n retry: " + (3 - i);
                Logger.log(log);
                if (result) {
                    return true;
                }
            }
            return false;
        }

        public static boolean setChnDisplayPixel(int dev, int chnId, PwModChnDisplayPixel chnDisplayPixel) {
            boolean result = PwNativeApi.nSetChnDisplayPixel(dev, chnId, chnDisplayPixel);
            Logger.log("PwLog [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + chnId + " chnDisplayPixel: " + chnDisplayPixel + " result: " + result);
            return result;
        }

        public static int notifyIPCScanWiFi(int ipc, int wifi) {
            return PwNativeApi.nNotifyIPCScanWiFi(ipc, wifi);
        }

        public static PwModNetworkUnstable getNetworkUnstableState(int device) {
            // There are up to 3 attempts. null is returned if none yields an object.
            for (int i = 3; i > 0; i--) {
                ResponseObject res = PwNativeApi.nGetNetworkUnstableState(device);
                if (res != null && res.isSuc() && res.getResponseObject0() != null) {
                    return (PwModNetworkUnstable) res.getResponseObject0();
                }
            }
            return null;
        }

        public static int getZoomLevel(int dev) {
            ResponseInt res = null;
            res = PwNativeApi.nGetZoomLevel(dev);
            // Returns -1 when the native call reports failure.
            if (res.isSuc()) {
                return res.getResponseInt0();
            } else {
                return -1;
            }
        }

        public static int getNewZoomLevel(int dev) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(dev);
            // The device must be in the local data source. Shared devices are queried with the
            // owner's user id.
            boolean isShare = pwDevice.isShared();
            ResponseInt responseShare;
            ResponseInt response;
            if (isShare) {
                responseShare = PwNativeApi.nGetNewZoomLevelShare(dev, PwSdk.PwModuleDevice.getOwnerUserId(dev));
                Log.i("PwLog", "getNewZoomLevel: " + "nGetNewZoomLevelShare responseShare = " + responseShare);
                // Result code 1 maps to level 0, and any other non-zero code maps to -1.
                if (responseShare.getResCode() == 0) {
                    return responseShare.getResponseInt0();
                } else if (responseShare.getResCode() == 1) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                response = PwNativeApi.nGetNewZoomLevel(dev);
                Log.i("PwLog", "getNewZoomLevel: " + "nGetNewZoomLevel response = " + response);
                if (response.getResCode() == 0) {
                    return response.getResponseInt0();
                } else if (response.getResCode() == 1) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }

        public static boolean lensLinkagePtzMove(int dev, PtzPositionTarget positionTarget){
            // A null target fails without a native call. Media fast-forward is set only after a
            // successful move.
            if (positionTarget == null) {
                TraceLog.info("PwLog:lensLinkagePtzMove fail. dev=" + dev);
                return false;
            }
            boolean res = PwNativeApi.nPtzMovePixel(dev,  positionTarget);
            TraceLog.debug("[PwLog]lensLinkagePtzMove :nPtzMovePixel() returned: " +res);
            if (res) {
                PwModuleMedia.setFastForward(dev, 2);
            }
            return res;
        }
    }

}

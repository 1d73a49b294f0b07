package com.pw.sdk.android;

import tracing.TraceLog;
import android.os.SystemClock;
import android.text.TextUtils;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.constant.PwSdkType;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceFreshList;
import com.pw.sdk.core.model.PwDeviceIdListPack;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwModDevConfigParam;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModIndustrialFrequency;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.core.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import logging.Logger;
import util.ListUtils;

public class PwSdk {

    public static class PwModuleDevice{

        public static ResponseInt getDownloadLanguageState(int deviceId) {
            return PwNativeApi.nGetDownloadLanguageState(deviceId);
        }

        public static ResponseObject getFwParams(int deviceId) {
            PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
            int cloudSymbolId = 0;
            if (deviceInfo == null) {
                TraceLog.info("[PwSdk]getFwParams(" + deviceId + ") info is null.");
            } else {
                // Shared devices are queried with the owner's user id. Owned devices, and devices
                // missing from the data source, use 0.
                if (deviceInfo.isShared()) {
                    cloudSymbolId = getOwnerUserId(deviceId);
                }
            }

            ResponseObject responseObject = PwNativeApi.nGetFwParams(deviceId, cloudSymbolId, 1);
            // && binds tighter than ||, so this retries only once: when there is no response, or
            // when the call failed because of a timeout.
            if (responseObject == null || !responseObject.isSuc() && responseObject.isTimeOutError()) {
                responseObject = PwNativeApi.nGetFwParams(deviceId, cloudSymbolId, 1);
            }
            return responseObject;
        }

        public static int getIPCWifiConnectStatus(final int deviceId, final int UserId) {
            return PwNativeApi.nGetIPCWifiConnectStatus(deviceId, UserId);
        }

        public static PwModLedStateD getLedStateD(final int deviceId) {
            TraceLog.info("device = " + deviceId + " getLedStateD start.");
            PwModLedStateD pwModLedStateD = PwNativeApi.nGetLedStateD(deviceId);
            if (pwModLedStateD == null) {
                TraceLog.info("device = " + deviceId + " getLedStateD failed.");
            }
            return pwModLedStateD;
        }

        public static PwModLanguage getLanguage(final int deviceId) {
            // The native index is wrapped as is, with no failure check.
            int index = PwNativeApi.nGetLanguage(deviceId);
            return new PwModLanguage(index);
        }

        /**
         * 本地缓存加载一致性
         */
        public static PwModDevWifiInfo getDeviceWifiInfoFromCache(final int deviceId) {
            // The cache is tried first, and the device is queried only on a cache miss. The data
            // source is updated even when the result is null.
            PwModDevWifiInfo wifiInfo = CacheManager.getDeviceWifiInfo(deviceId);
            if (wifiInfo == null) {
                wifiInfo = getDeviceWifiInfo(deviceId);
            }
            DeviceManager.getDataSource().setDeviceWifiInfo(deviceId, wifiInfo);
            return wifiInfo;
        }

        public static PwModDevWifiInfo getDeviceWifiInfo(final int deviceId) {
            int cloudSymbolId = 0;
            PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
            if (deviceInfo == null) {
                TraceLog.warn("[PwSdk]getDeviceWifiInfo(" + deviceId + ") info is null.");
            } else {
                if (deviceInfo.isShared()) {
                    cloudSymbolId = getOwnerUserId(deviceId);
                }
            }

            PwModDevWifiInfo wifiInfo = null;

            ResponseObject responseObject = PwNativeApi.nGetDeviceWifiInfo(deviceId, cloudSymbolId);
            // This is a single retry, and only for a timeout. An unsupported reply is not retried.
            if (!responseObject.isSuc() && !responseObject.isUnsupported() && responseObject.isTimeOutError()) {
                responseObject = PwNativeApi.nGetDeviceWifiInfo(deviceId, cloudSymbolId);
            }
            if (responseObject.isSuc()) {
                wifiInfo = (PwModDevWifiInfo)responseObject.getResponseObject0();

                //wifiInfo内重回到DataStorage
                DeviceManager.getDataSource().setDeviceWifiInfo(deviceId, wifiInfo);
                CacheManager.setDeviceWifiInfo(deviceId, wifiInfo);
                new AppStorage(PwSdk.getAppContext()).setDeviceFirmwareVersion(deviceId, wifiInfo.getVersion());
            }
            Logger.info("[PwSdk]:getDeviceWifiInfo() wifiInfo = " + wifiInfo + ", deviceId = " + deviceId);
            return wifiInfo;
        }

        private static String getFirmVer(final int deviceId) {
            PwModDevWifiInfo ver = PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
            if (ObjectUtil.isNotNull(ver)) {
                // This returns the third dot-separated part. For example, "1.2.3" gives "3". Fewer
                // than three parts, or no info, gives "".
                String[] versions = ver.getVersion().split("\\.");
                if (versions.length >= 3) {
                    return versions[2];
                }
            }
            return "";
        }

        /**
         * 取最后一个_V后面的部分
         */
        public static String getFirmwareVerFromCache(int deviceId) {
            PwModDevWifiInfo deviceWifiInfo = CacheManager.getDeviceWifiInfo(deviceId);
            if (deviceWifiInfo != null) {
                String cacheVersion = deviceWifiInfo.getVersion();
                if (!TextUtils.isEmpty(cacheVersion) && cacheVersion.contains("_V")) {
                    // lastIndexOf is used here, while getFirmwareVersion uses the first "_V". The
                    // two can differ when the version string contains "_V" more than once.
                    int vIndex = cacheVersion.lastIndexOf("_V");
                    return cacheVersion.substring(vIndex + 2);
                }
            }

            return "";
        }

        /**
         * This reads the data source, not the cache. It cuts after the first "_V", so "A_V1_V2.0"
         * gives "1_V2.0". It returns null, not "", when nothing matches.
         */
        public static String getFirmwareVersion(int deviceId) {
            PwModDevWifiInfo deviceWifiInfo = DeviceManager.getDataSource().getDeviceWifiInfo(deviceId);
            if (deviceWifiInfo != null) {
                String version = deviceWifiInfo.getVersion();
                if (version != null && version.contains("_V")) {
                    int vIndex = version.indexOf("_V");
                    return version.substring(vIndex + 2);
                }
            }
            return null;
        }

        public static List<PwDevice> getDevices() {
            String closestServerId = AppClient.getInstance().getSdkConnectedServerCode();
            if (TextUtils.isEmpty(closestServerId)) {
                Logger.warn("PwLog [getDevices]getDevices - fail, serverCode is null.");
                return null;
            }
            String userName = AppClient.getInstance().getUserName();
            if (TextUtils.isEmpty(userName)) {
                Logger.warn("PwLog [getDevices]getDevices - fail, userName is null.");
                return null;
            }
            int sdkType = PwSdkType.getSdkType();
            List<ParamQueryDeviceByIdReq> paramList = new CopyOnWriteArrayList<>();
            // Owner type 0 is queried first, then 1. If either id lookup fails, the whole call
            // returns null.
            for (int i = 0; i < 2; i++) {
                int ownType;
                if (i == 0) {
                    ownType = 0;
                } else {
                    ownType = 1;
                }
                PwDeviceIdListPack pack = getDeviceIdListByOwnerType(userName, ownType);
                if (pack == null) {
                    Logger.warn("PwLog [getDevices]getDevices - fail, getDeviceIdListByOwnerType is null. ownType=["
                            + ownType + "].");
                    return null;
                }
                List<Integer> ids = pack.getIdList();
                if (!ListUtils.isEmpty(ids)) {
                    for (int devId : ids) {
                        ParamQueryDeviceByIdReq param = new ParamQueryDeviceByIdReq(devId, sdkType, ownType);
                        paramList.add(param);
                    }
                }
            }
            // Workers add to this list from pool threads, so it is a concurrent list rather than a
            // plain one.
            final List<PwDevice> outParamList = new CopyOnWriteArrayList<>();
            if (ListUtils.isEmpty(paramList)) {
                Logger.notice("PwLog [getDevices]getDevices - suc, list is empty.");
                return outParamList;
            }

            final int totalSize = paramList.size();
            Logger.info("PwLog [getDevices]getDevices - start loop req dev, totalSize: " + totalSize);
            // Requests run in batches of 30, and each batch must finish before the next one
            // starts. For example, 65 ids give batches of 30, 30 and 5.
            for (int i = 0; i < totalSize; i += 30) {
                int exeSize = Math.min(30, totalSize - i);
                // The latch counts one per request in this batch. Each worker counts down even
                // when its device is dropped, so await never waits for a result that will not
                // arrive.
                final CountDownLatch reqThreadsCountDown = new CountDownLatch(exeSize);
                for (int c = 0; c < exeSize; c++) {
                    final ParamQueryDeviceByIdReq temp = paramList.get(i + c);
                    final int loop = i;

                    String arg_id = "DeviceMsgRequest-" + temp.getDeviceId();
                    ThreadExeUtil.execGlobal(arg_id, new Runnable() {
                        @Override
                        public void run() {
                            PwDevice device = requestDeviceMsg(temp);
                            if (device != null) {
                                outParamList.add(device);
                            }
                            reqThreadsCountDown.countDown();
                        }

                        public PwDevice requestDeviceMsg(ParamQueryDeviceByIdReq param) {
                            // This uses the captured temp, which is the same object passed in as
                            // param.
                            ResponseObject responseObject = getDeviceMsgById(temp);
                            Logger.info("PwLog [getDevices]getDevices -  getDeviceMsgById,  loop: " + loop + ", response: " + responseObject);

                            PwDeviceDataV5 deviceData = null;
                            if (responseObject != null && responseObject.isSuc()) {
                                deviceData = (PwDeviceDataV5) responseObject.getResponseObject0();
                            }
                            PwDevice device = DeviceDataUtil.convertFromDeviceData(deviceData, param.getOwnType(), closestServerId);
                            if (device == null) {
                                Logger.notice("PwLog [getDevices]getDevices -  convertFromDeviceData,  device == null");
                                return null;
                            }
                            DeviceManager.getDataSource().setSdkDevice(device.getDeviceId(), deviceData, device);
                            return device;
                        }
                    });
                }
                try {
                    // If interrupted, the wait is abandoned and the next batch starts. Any
                    // requests still running may finish later, so the size check below can see
                    // fewer devices.
                    reqThreadsCountDown.await();
                } catch (InterruptedException e) {
                    Logger.warn("PwLog [getDevices]getDevices - Exception:" + e);
                }
            }

            int fetchedSize = outParamList.size();
            // The result is all or nothing. If any device failed to load or convert, the whole
            // call returns null instead of a partial list.
            if (totalSize > fetchedSize) {
                Logger.warn("PwLog [getDevices]getDevices - fail, totalDeviceSize > getSize, totalSize: " + totalSize + ", fetchedSize: " + fetchedSize);
                return null;
            }

            Logger.info("PwLog [getDevices]getDevices - suc. outParamList.size: " + fetchedSize);
            return outParamList;
        }

        public static PwDevice getDeviceIpcBrief(int deviceId) {
            return DeviceManager.getDataSource().getDevice(deviceId);
        }

        public static ResponseObject getIPCWiFiList(int cloudSymbolId, int deviceId, int type, int connectedWiFiFlag) {
            return PwNativeApi.nGetIPCWiFiList(cloudSymbolId, deviceId, type, connectedWiFiFlag);
        }

        /**
         * 获取灯光控制
         */
        public static ResponseInt getLowPowerLight(final int deviceId) {
            ParamDeviceBase paramDeviceBase = new ParamDeviceBase(deviceId, 2); // add the device type
            return (ResponseInt) PwNativeApi.nGetLowPowerLight(paramDeviceBase);
        }

        /**
         * 获取低功耗设备电池电量
         */
        public static ResponseObject getLowPowerBattery(final int deviceId, final int updateType) {
            ParamDeviceBase paramDeviceBase = new ParamDeviceBase(deviceId, 2); // add the device type
            return (ResponseObject) PwNativeApi.nGetLowPowerBattery(paramDeviceBase, updateType);
        }

        /**
         * 获取低功耗设备统计信息
         */
        public static ResponseObject getLowPowerDeviceStatistic(final int deviceId) {
            ParamDeviceBase paramDeviceBase = new ParamDeviceBase(deviceId, 2); // add the device type
            return (ResponseObject) PwNativeApi.nGetLowPowerDeviceStatistic(paramDeviceBase);
        }

        public static PwModIndustrialFrequency getIndustrialFrequency(int deviceId) {
            ResponseObject response = PwNativeApi.nGetIndustrialFrequency(deviceId);
            Logger.info("PwLog [IndustrialFrequency]getIndustrialFrequency - response: " + response);
            if (response == null || !response.isSuc()) {
                return null;
            }
            return (PwModIndustrialFrequency) response.getResponseObject0();
        }

        public static PwModDevConfigParam getDeviceConfigParam(final int deviceId, final int[] codes) {
            ResponseObject response = PwNativeApi.nGetDeviceConfigParam(deviceId, codes);
            Logger.info("PwLog [devConfigParam]getDeviceConfigParam - deviceId: " + deviceId
                    + " codes: " + codes.length + " " + Arrays.toString(codes)
                    + "\n responseObject: " + response);
            // The instanceof check guards the cast. A success carrying some other type returns
            // null.
            if (response.isSuc() && response.getResponseObject0() instanceof PwModDevConfigParam) {
                return (PwModDevConfigParam) response.getResponseObject0();
            }
            return null;
        }

        public static PwDeviceMotorSpeed getDeviceMotorSpeed(final int deviceId) {
            // There are two attempts. The first successful response with a non-null object wins,
            // otherwise the result is null.
            int retry = 2;
            while (retry > 0) {
                ResponseObject responseObject = PwNativeApi.nGetMotorSpeed(deviceId);

                Logger.info("PwLog getDeviceMotorSpeed nGetMotorSpeed-response: " + responseObject + "\n retry: " + (2 - retry));
                if (responseObject != null && responseObject.isSuc() && responseObject.getResponseObject0() != null) {
                    return (PwDeviceMotorSpeed) responseObject.getResponseObject0();
                }
                retry--;
            }

            return null;
        }

        public static String getDeviceModel(int deviceId) {
            // This is answered from the data stored by setSdkDevice during a device list fetch.
            // Before such a fetch it returns null.
            PwDeviceDataV5 dataV5 = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (dataV5 != null) {
                return dataV5.getDeviceParams();
            }
            return null;
        }

        public static int getDevicePrivacyMask(final int deviceId, final boolean isShared) {
            int cloudSymbolId = 0;
            if (isShared) {
                cloudSymbolId = getOwnerUserId(deviceId);
            }

            // -1 marks failure here. The query is made twice before -1 is returned to the caller.
            int retry = 2;
            while (retry > 0) {
                int mask = PwNativeApi.nGetDevicePrivacyMask(deviceId, cloudSymbolId);
                if (mask != -1) {
                    return mask;
                }
                retry--;
            }

            return -1;
        }

        public static String getDeviceServerCode(int deviceId) {
            PwDeviceDataV5 dataV5 = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (dataV5 != null) {
                return dataV5.getLoginServerCode();
            }
            return null;
        }

        public static PwDeviceIdListPack getDeviceIdListByOwnerType(String userName, int ownerType) {
            int total = -1;
            int offset = 0;
            CopyOnWriteArrayList temp = new CopyOnWriteArrayList<>();
            // Pages are fetched until one of three things happens: a page is empty, the offset
            // reaches the reported total, or enough ids have been collected. For example, a total
            // of 12 with pages of 5 gives offsets 0, 5, 10, then stops at 15.
            while (true) {
                PwDeviceFreshList freshList = getDeviceIdList(userName, offset, ownerType);
                if (freshList == null) {
                    Logger.warn("[PwLog][getDevices]getDeviceIdListByOwnerType() fail, resp data is null. userName=["
                            + userName + "], ownType=[" + ownerType + "], total=[" + total + "], offset=[" + offset + "].");
                    return null;
                }
                // Each page refreshes the total, so the stop checks use the latest count from the
                // server.
                total = freshList.getTotal();

                int size = freshList.getSize();
                if (size <= 0) {
                    Logger.info("[PwLog][getDevices]getDeviceIdListByOwnerType() loop end, size=[" + freshList.getSize() + "]."
                            + " userName=[" + userName + "], ownType=[" + ownerType + "], total=[" + total + "], offset=["
                            + offset + "], list size=[" + temp.size() + "].");
                    break;
                }
                int[] storeList = freshList.getDeviceList();
                for (int devId : storeList) {
                    // Zero ids are skipped. Because of that, the collected count can fall below
                    // the offset even when every page succeeded.
                    if (devId == 0) {
                        continue;//skip.
                    }
                    temp.add(devId);
                }

                // The offset moves by the page size reported by the server, not by how many ids
                // were kept.
                offset += size;
                if (offset >= total) {
                    break;
                }
                if (temp.size() >= total) {
                    // 总数相等, 不需要再count了.
                    break;
                }
            }
            // A negative total from the server is treated as failure, even if some ids were
            // collected.
            if (total >= 0) {
                PwDeviceIdListPack pack = new PwDeviceIdListPack();
                pack.setUserName(userName);
                pack.setOwnType(ownerType);
                pack.setIdList(temp);
                pack.setTotal(total);
                int size = temp.size();
                Logger.info("[PwLog][getDevices]getDeviceIdListByOwnerType() suc, return=[" + pack + "]."
                        + " userName=[" + userName + "], ownType=[" + ownerType + "], total=[" + total + "], offset=["
                        + offset + "], size=[" + size + "]."
                );
                return pack;
            }
            Logger.warn("[PwLog][getDevices]getDeviceIdListByOwnerType() fail, total=[" + total + "]." +
                    " userName=[" + userName + "], ownType=[" + ownerType + "], offset=["
                    + offset + "], list size=[" + temp.size() + "].");
            return null;
        }

        public static PwDeviceFreshList getDeviceIdList(String userName, int cursor, int ownType) {
            if (TextUtils.isEmpty(userName)) {
                Logger.warn("[PwLog][getDevices]getDeviceIdList fail, userName is null. offset=["
                        + cursor + "], ownType=[" + ownType + "].");
                return null;
            }
            ResponseObject responseObject = null;
            ParamDeviceFreshListReq paramDeviceFreshListReq = new ParamDeviceFreshListReq();
            paramDeviceFreshListReq.setUserName(userName);
            // Each page asks for at most 5 ids, so large accounts take many round trips.
            paramDeviceFreshListReq.setCount(5);
            paramDeviceFreshListReq.setDeviceType(PwSdkType.getSdkType());
            paramDeviceFreshListReq.setOffset(cursor);
            paramDeviceFreshListReq.setOrderBy(2);
            paramDeviceFreshListReq.setDesc(0);
            paramDeviceFreshListReq.setOwnType(ownType);
            // There are up to three attempts, stopping at the first success. The last response is
            // kept either way.
            for (int i = 0; i < 3; i++) {
                responseObject = PwNativeApi.nGetMainDeviceList(paramDeviceFreshListReq);
                if (responseObject.isSuc()) {
                    break;
                }
            }
            PwDeviceFreshList resp = ResponseObject.getSuccessData(responseObject, PwDeviceFreshList.class);
            if (resp != null) {
                Logger.info("[PwLog][getDevices]getDeviceIdList suc, data=[" + resp + "],"
                        + " offset=[" + cursor + "], ownType=[" + ownType + "].");
            } else {
                Logger.warn("[PwLog][getDevices]getDeviceIdList fail, resp=[" + responseObject + "],"
                        + " offset=[" + cursor + "], ownType=[" + ownType + "].");
            }
            return resp;
        }


        public static DdbDevicePartnerResp getDevicePartner(String deviceUuid) {
            DdbDevicePartnerResp resp = PwNativeApi.nGetDevicePartner(deviceUuid);
            TraceLog.info("[PwLog]getDevicePartner() return=[" + resp + "], deviceUuid=[" + deviceUuid + "]");
            return resp;
        }

        public static List<PwDevice> getDeviceList() {
            final long startTime = SystemClock.elapsedRealtime();
            // This logs the time elapsed since entry. It is invoked on the early exits below.
            ICallbackP0 c = new ICallbackP0() {
                @Override
                public void onCallback() {
                    Logger.info("[PwLog][GetDevices]getDeviceList finish speed time=["
                            + (SystemClock.elapsedRealtime() - startTime) + "ms].");
                }
            };

            String closestServerId = AppClient.getInstance().getSdkConnectedServerCode();
            if (TextUtils.isEmpty(closestServerId)) {
                c.onCallback();
                Logger.warn("[PwLog][GetDevices]getDeviceList fail, serverCode is null.");
                return null;
            }
            String userName = AppClient.getInstance().getUserName();
            if (TextUtils.isEmpty(userName)) {
                c.onCallback();
                Logger.warn("[PwLog][GetDevices]getDeviceList fail, userName is null.");
                return null;
            }
            int sdkType = PwSdkType.getSdkType();
            List<ParamQueryDeviceByIdReq> paramList = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                int ownType;
                if (i == 0) {
                    ownType = 0;
                } else {
                    ownType = 1;
                }
                PwDeviceIdListPack pack = getDeviceIdListByOwnerType(userName, ownType);
                if (pack == null) {
                    c.onCallback();
                    Logger.warn("[PwLog][GetDevices]getDeviceList fail, getDeviceIdListByOwnerType is null. ownType=["
                            + ownType + "].");
                    return null;
                }
                List<Integer> ids = pack.getIdList();
                if (!ListUtils.isEmpty(ids)) {
                    for (int devId : ids) {
                        ParamQueryDeviceByIdReq param = new ParamQueryDeviceByIdReq(devId, sdkType, ownType);
                        paramList.add(param);
                    }
                }
            }
            if (ListUtils.isEmpty(paramList)) {
                c.onCallback();
                Logger.info("[PwLog][GetDevices]getDeviceList() suc, list is empty.");
                // An empty account returns an empty list, not null. Null is kept for failures.
                return new ArrayList<>();
            }

            final int totalSize = paramList.size();
            final List<PwDevice> outParamList = new ArrayList<>();
            // This uses the same 30-per-batch scheme as getDevices. The next batch starts only
            // after the latch for this one reaches zero.
            for (int i = 0; i < totalSize; i += 30) {
                int exeSize = Math.min(30, totalSize - i);
                final CountDownLatch reqThreadsCountDown = new CountDownLatch(exeSize);
                for (int c1 = 0; c1 < exeSize; c1++) {
                    final ParamQueryDeviceByIdReq temp = paramList.get(i + c1);

                    String arg_id = "DeviceMsgRequest-" + temp.getDeviceId();
                    ThreadExeUtil.execGlobal(arg_id, new Runnable() {
                        private PwDeviceDataV5 getDeviceMsgById(ParamQueryDeviceByIdReq param) {
                            ResponseObject responseObject = PwModuleDevice.getDeviceMsgById(param);
                            PwDeviceDataV5 deviceData = null;
                            if (responseObject != null && responseObject.isSuc()) {
                                deviceData = (PwDeviceDataV5) responseObject.getResponseObject0();
                            }
                            Logger.info("[PwLog][GetDevices]getDeviceList getDeviceMsgById data=[" + deviceData + "].");
                            return deviceData;
                        }

                        @Override
                        public void run() {
                            PwDevice device = requestDeviceMsg(temp);
                            if (device != null) {
                                // The list is a plain ArrayList filled from pool threads, so every
                                // add holds its monitor. Reading the size after await is safe
                                // because countDown happens after the add.
                                synchronized (outParamList) {
                                    outParamList.add(device);
                                }
                            }
                            reqThreadsCountDown.countDown();
                        }

                        public PwDevice requestDeviceMsg(ParamQueryDeviceByIdReq param) {
                            PwDeviceDataV5 deviceData = getDeviceMsgById(param);
                            PwDevice device = DeviceDataUtil.convertFromDeviceData(deviceData, param.getOwnType(), closestServerId);
                            if (device == null) {
                                return null;
                            }
                            DeviceManager.getDataSource().setSdkDevice(device.getDeviceId(), deviceData, device);
                            return device;
                        }
                    });
                }
                try {
                    reqThreadsCountDown.await();
                } catch (InterruptedException e) {
                    Logger.error("[PwLog][GetDevices]getDeviceList() err." , e);
                }
            }

            int fetchedSize = outParamList.size();
            // A partial result is treated as failure and null is returned.
            if (totalSize > fetchedSize) {
                Logger.warn("[PwLog][GetDevices]getDeviceList() fail, totalDeviceSize > getSize. totalSize=["
                        + totalSize + "], getSize=[" + fetchedSize + "].");
                return null;
            }
            Logger.info("[PwLog][GetDevices]getDeviceList() suc. size=[" + fetchedSize + "].");
            return outParamList;
        }

        public static ResponseObject getDeviceMsgById(ParamQueryDeviceByIdReq param) {
            ResponseObject response = null;
            if (param == null) {
                Logger.info("[PwLog][getDevices]getDeviceMsgById fail, param is null.");
                return null;
            }
            // There are up to three attempts. The last response is returned even when it failed,
            // so callers must check it themselves.
            for (int i = 0; i < 3; i++) {
                response = PwNativeApi.nGetDeviceMsgById(param);
                if (ResponseBase.isResponseSuccess(response)) {
                    break;
                }
            }
            if (!ResponseBase.isResponseSuccess(response)) {
                Logger.notice("[PwLog][getDevices]getDeviceMsgById fail, resp=[" + response + "], param=[" + param + "].");
            }
            return response;
        }

        public static ResponseObject getDeviceWorkParams(final int deviceId, final int cloudId, final int type) {
            ResponseObject responseObject = null;
            // There are up to three attempts. The last response is returned even when all of them
            // failed.
            for (int i = 0; i < 3; i++) {
                responseObject = PwNativeApi.nGetDeviceWorkParams(deviceId, cloudId, type);
                if (responseObject.isSuc()) {
                    break;
                }
            }

            return responseObject;
        }
    }
}

package com.pw.sdk.android;

import tracing.TraceLog;

import android.content.Context;
import android.os.SystemClock;

import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.crypto.EncryptUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.android.storage.PwMapServerCode2DDBRegion;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.ICbLogger;
import com.pw.sdk.core.jni.KeepLiveNetUtcTime;
import com.pw.sdk.core.model.PwSysDynamoDBConfig;
import com.pw.sdk.core.model.ddb.DdbStringResp;
import com.pw.sdk.core.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.setup.ParamLogSetup;
import com.pw.sdk.core.param.sys.ParamGlobalConfig;
import com.pw.sdk.core.param.sys.ParamNetInit;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

public class PwSdk {
    public static class PwModuleSystem {

        /**
         * Read and written from any thread without extra locking. Only enterLocalMode and
         * exitLocalMode change it.
         */
        private static final AtomicBoolean sLocalMode = new AtomicBoolean();

        /**
         * 初始化SDK
         * @param context 上下文(ApplicationContext)
         * @param appKey 分配的appKey
         * @param appType 客户端类型
         * @param netIni 网络状态
         * @param regionCode 大区
         * @param account 用户id
         * @param token 用户凭证 用于sdk初始化登录请求
         * @param servCode 区码
         * @param timeout 请求超时时间
         * @param initCb 初始化回调
         */
        public static void init(Context context, String appKey, int appType, int netIni, String regionCode, String account, String token, String servCode, int timeout, PwSdkCb.PwNetSdkInitCb initCb) {

            // Runs the whole startup sequence. The result arrives only through initCb, either
            // onInitFail with a message or onInitSuccess, and never as a return value.
            Logger.log("PwLog [initSdk]init - SDK START");

            BizTime.init(PwSdk.getAppContext());

            if(PwMetaConfig.initAppTypeMeta(PwSdk.getAppContext())){
                Logger.log("PwLog [initSdk]init meta config suc");
            }else{
                Logger.log("PwLog [initSdk]init meta config error");
            }

            //  设置操作系统回调函数
            PwNativeApi.nXmSysSetCallback(cbNative);

            // 清除上一次的内容
            boolean cleanUpResult = PwNativeApi.nNetCleanUp();
            // The cleanup result is only logged. Init continues even when it is false.
            Logger.log("PwLog [initSdk]init - nNetCleanUp, cleanUpResult: " + cleanUpResult);

            // 重新注册回调
            Logger.log("PwLog [initSdk]init - nRegisterNetSdkCallback, result: " + PwNativeApi.nRegisterNetSdkCallback());

            // The parameters are stored on the shared AppClient before the region ping.
            AppClient appClient = AppClient.getInstance();
            //将初始化的基本参数设置
            appClient.initSdkParam(appKey, appType, regionCode, servCode, account, token, netIni, timeout);
            //进行大区的请求和初始化
            appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo pwSdkUseServerIpInfo) {
                    Logger.log("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp, aBoolean: " + aBoolean);
                    // A false or missing ping result, or missing server info, ends init here. No
                    // net init is attempted.
                    if(!CollectUtil.getValue(aBoolean) || pwSdkUseServerIpInfo == null){
                        Logger.log("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp FAILED");
                        initCb.onInitFail("init sdk - toPingWithConfServerIp FAILED");
                        return;
                    }

                    // The caller's regionCode is copied onto the server info before net init uses
                    // it.
                    pwSdkUseServerIpInfo.regionCode = regionCode;
                    boolean netInit = appClient.toInitSdkWithSyncState(pwSdkUseServerIpInfo);
                    if(netInit == false){
                        Logger.log("PwLog [initSdk][accountOperate]init - netInit FAILED");
                        initCb.onInitFail("init sdk - netInit FAILED");
                        return;
                    }
                    Logger.log("PwLog [initSdk][accountOperate]init - netInit SUCCESS, InitOk!!!");
                    // The DynamoDB client is set up with the server code AppClient holds after net
                    // init, not the servCode argument.
                    PwSdk.PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                    ParamGlobalConfig globalConfig =  new ParamGlobalConfig();
                    // Index 0 and index 1 must both exist. Index 0 is the original green file path
                    // and index 1 is the YUV path.
                    String[] greenFilePath = SdkFileUtil.getGreenFilePath(context);
                    globalConfig.setFilePathGreenOri(greenFilePath[0]);
                    globalConfig.setFilePathGreenYuv(greenFilePath[1]);
                    PwNativeApi.nSetGlobalConfig(globalConfig);

                    // Success is reported only after the DynamoDB client and the global config
                    // have been set.
                    initCb.onInitSuccess();
                }
            });
        }

        /**
         * 初始化SDK，网络状态使用默认值 5
         */
        public static void init(Context context, String appKey, int appType, String regionCode, String account, String token, String servCode, int timeout, PwSdkCb.PwNetSdkInitCb initCb) {
            // Uses 5 as the network state.
            init(context, appKey, appType, 5, regionCode, account, token, servCode, timeout, initCb);
        }

        /**
         * 初始化SDK，区码使用空字符串
         */
        public static void init(Context context, String appKey, int appType, int netIni, String regionCode, String account, String token, int timeout, PwSdkCb.PwNetSdkInitCb initCb) {
            // Uses an empty servCode.
            init(context, appKey, appType, netIni, regionCode, account, token, "", timeout, initCb);
        }

        /**
         * 是否在本地模式
         */
        public static boolean isLocalMode() {
            return sLocalMode.get();
        }

        /**
         * 是否网络sdk已成功初始化
         */
        public static boolean isNetSdkOk() {
            // Net state 1 means initialised, and every other value means not initialised.
            if (AppClient.getInstance().getSdkState() == 1) {
                return true;
            }

            return false;
        }

        public static void setUnInitStatus() {
            // Marks the SDK uninitialised. isNetSdkOk then returns false until the state is set to
            // 1 again.
            AppClient.getInstance().updateSdkState(0);
        }

        /**
         * Exposes the same native cleanup that init runs first.
         */
        public static boolean netCleanUp() {
            return PwNativeApi.nNetCleanUp();
        }

        public static boolean netInit(String serverIp, int serverPort) {
            // Passes 0L as the third init value.
            return PwNativeApi.nNetInit(new ParamNetInit(serverIp, serverPort, 0L));
        }

        /**
         * 无网络环境下的初始化
         */
        public static boolean noNetInit(String serverIp, int serverPort) {
            if (PwMetaConfig.initAppTypeMeta(PwSdk.getAppContext())) {
                TraceLog.log("INIT meta config suc");
            } else {
                TraceLog.log("INIT meta config error");
            }
            // This path skips nNetCleanUp and the region ping. Event 100 is fired on cbNative
            // directly before the native callbacks are registered.
            PwNativeApi.nXmSysSetCallback(cbNative);
            cbNative.onEvent(100);
            TraceLog.log("init no net init registerCallback=" + PwNativeApi.nRegisterNetSdkCallback());
            boolean netInit = netInit(serverIp, serverPort);
            TraceLog.log("init no net netInit=" + netInit);
            return netInit;
        }

        public static boolean ping(String host, int port, boolean flag) {
            // host, port and flag are handed to the native ping unchanged.
            return PwNativeApi.nPing(host, port, flag);
        }

        public static int setUserEnvInfo(String envKey, int envType, String envValue) {
            return PwNativeApi.nSetUserEnvInfo(envKey, envType, envValue);
        }

        /**
         * 获取系统当前utc时间(单位:秒)
         * @return long
         */
        public static long getCurrentTimeSecond() {
            // Falls back to the local clock in seconds when the native call fails or carries no
            // object. For example, 1,700,000,000,123 ms becomes 1,700,000,000.
            long currentTimeSecond = 0;
            ResponseObject response = PwModuleSystem.getUtcTime();
            if (response.isSuc()) {
                Object responseObject0 = response.getResponseObject0();
                if (responseObject0 != null) {
                    KeepLiveNetUtcTime keepLiveNetUtcTime = (KeepLiveNetUtcTime) responseObject0;
                    currentTimeSecond = keepLiveNetUtcTime.getNetUtcTime();
                }
                else
                {
                    currentTimeSecond = System.currentTimeMillis() / 1000;
                }
            }
            else
            {
                currentTimeSecond = System.currentTimeMillis() / 1000;
            }

            return currentTimeSecond;
        }

        /**
         * 获取系统当前utc时间，失败时重试一次
         * @return long
         */
        public static long getLongUtcTime() {
            // Tries the native clock at most twice. The second response is read even if it also
            // failed.
            long ddbUtcTimeInMillis = 0;
            ResponseObject response = PwModuleSystem.getUtcTime();

            if (!response.isSuc()) {
                response = PwModuleSystem.getUtcTime();
            }

            // Returns 0 when neither attempt yields an object. Unlike getCurrentTimeSecond, it has
            // no local-clock fallback.
            Object responseObject0 = response.getResponseObject0();
            if (responseObject0 != null) {
                KeepLiveNetUtcTime keepLiveNetUtcTime = (KeepLiveNetUtcTime) responseObject0;
                ddbUtcTimeInMillis = keepLiveNetUtcTime.getNetUtcTime();
            }
            return ddbUtcTimeInMillis;
        }

        public static void release() {
            PwNativeApi.nRelease();
        }

        public static void enterLocalMode() {
            // The flag is set before the local user is applied, so isLocalMode may already read
            // true while the account is still the previous one.
            TraceLog.log("PwLog:enterLocalMode() called");
            // 开启本地模式
            sLocalMode.set(true);

            // 设置本地用户
            AppClient appClient = AppClient.getInstance();
            // Local mode swaps in the local account name and user id on the shared AppClient.
            appClient.getAccountClient().getParamLogin().setAccount(AccountClient.getLocalUserName());
            appClient.setUserId(AccountClient.getLocalUserId());
        }

        public static void exitLocalMode(){
            TraceLog.log("PwLog:exitLocalMode() called");
            // Only the user id is reset to 0. The login account name set by enterLocalMode is left
            // as it is.
            AppClient.getInstance().setUserId(0);
            sLocalMode.set(false);
        }

        public static void showSdkLog(boolean z) {
            showSdkLog(z, null);
        }

        public static void showSdkLog(boolean z, ICbLogger cbLogger) {
            ParamLogSetup paramLogSetup = new ParamLogSetup();
            paramLogSetup.setDEnable(z);
            showSdkLog(paramLogSetup, cbLogger);
        }

        public static void showSdkLog(ParamLogSetup paramLogSetup, ICbLogger cbLogger) {
            // A null logger selects the native default logger. The log config is applied after
            // either choice.
            if (cbLogger == null) {
                PwNativeApi.nXmEnableDefaultLogger();
            }
            else
            {
                PwNativeApi.nXmSetLogger(cbLogger);
            }
            PwNativeApi.nXmSetLogConfig(paramLogSetup);
        }

        /**
         * 获取网络SDK最后一次的错误码
         * @return long
         */
        public static long getNetSdkLastError() {
            return PwNativeApi.nGetLastError();
        }

        /**
         * 客户端私有数据解密
         * @param src 源数据字节数组
         * @return byte[]
         */
        public static byte[] aesDecrypt(byte[] src, int dataLen, String aesKey) {
            // dataLen is handed to the native decrypt as given.
            return PwNativeApi.nAesDecrypt(src, dataLen, aesKey);
        }

        public static ResponseObject getUtcTime() {
            return PwNativeApi.nGetUtcTime();
        }

        public static int setDDBUtcTime(long apiTs)
        {
            // apiTs is passed to the native DynamoDB client as given.
            return PwNativeApi.nSetDynamoDBClientUTCTime(apiTs);
        }

        public static void jniCrashTest() {
            PwNativeApi.nXmJniCrash();
        }

        public static DdbStringResp getAppCommonConf(String subId) {
            // elapsedRealtime is monotonic, so the logged duration is not skewed by wall-clock
            // changes.
            long currentTimeMillis = SystemClock.elapsedRealtime();
            Logger.log("[PwLog]" + "getAppCommonConf() begin, confType = [" + subId + "]");

            DdbStringResp result = PwNativeApi.nGetAppCommonConf(subId);

            long currentTimeMillis2 = SystemClock.elapsedRealtime();
            Logger.log("[PwLog]" + "getAppCommonConf() end, confType = [" + subId + "], resp=[" + result + "], speed time=[" + (currentTimeMillis2 - currentTimeMillis) + "ms].");

            return result;
        }

        /**
         * Same request as getAppCommonConf, reduced to its result string.
         */
        public static String getAppCommonConfStr(String subId) {
            DdbStringResp ddbStringResp = getAppCommonConf(subId);
            return DdbStringResp.getResultString(ddbStringResp);
        }

        /**
         * Returns true only when the version the native layer reports for iDatailVersion is
         * strictly newer than appVersion. It returns false when the stored version is blank,
         * older, or equal.
         */
        public static boolean appUpgrade(int iDatailVersion, String appVersion){
            String oldAppVersion = PwNativeApi.nGetAppVersion(iDatailVersion);
            if (StringUtils.isBlank(oldAppVersion)) {
                return false;
            }

            // Both versions are compared dot by dot. For example, stored "1.2.10" against "1.2.9"
            // parses 1=1, 2=2, then 10>9, so the result is true.
            String[] oldAppVersionArray = oldAppVersion.split("\\.");
            String[] newAppVersionArray = appVersion.split("\\.");
            int oldAppVersionLen = oldAppVersionArray.length;
            int newAppVersionLen = newAppVersionArray.length;
            int minAppVersionLen = Math.min(oldAppVersionLen, newAppVersionLen);

            for (int i = 0; i < minAppVersionLen; i++) {
                String oldAppVersionTmp = oldAppVersionArray[i];
                String newAppVersionTmp = newAppVersionArray[i];

                try {
                    int oldAppVersionNumber = Integer.parseInt(oldAppVersionTmp);
                    int newAppVersionNumber = Integer.parseInt(newAppVersionTmp);

                    if (oldAppVersionNumber > newAppVersionNumber) {
                        return true;
                    }

                    if (oldAppVersionNumber < newAppVersionNumber) {
                        // 明确小于
                        return false;
                    }

                    // 等于需要继续下面的循环
                }
                catch (Exception exception) {
                    // If either segment fails Integer.parseInt, which includes non-digits and
                    // values past int range, both segments are compared as text. For example, "10"
                    // against "9b" compares '1' with '9', so "10" counts as older.
                    int nCompareResult = compareTo(oldAppVersionTmp, newAppVersionTmp);
                    if (nCompareResult > 0) {
                        return true;
                    }

                    if (nCompareResult < 0) {
                        return false;
                    }
                }
            }

            // Every shared segment was equal, so the longer version wins. "1.2.1" against "1.2"
            // gives true, while "1.2" against "1.2.0" gives false.
            return oldAppVersionLen > newAppVersionLen;
        }

        /**
         * Compares char by char using UTF-16 code values and returns the first difference. If one
         * string is a prefix of the other, it returns the length difference, so "" against "a" is
         * negative. Neither argument may be null.
         */
        public static int compareTo(String oldString, String newString) {
            int oldStringLen = oldString.length();
            int newStringLen = newString.length();
            int nIterator = Math.min(oldStringLen, newStringLen);
            char char1[] = oldString.toCharArray();
            char char2[] = newString.toCharArray();
            char c1;
            char c2;
            for (int i = 0; i < nIterator; i++) {
                c1 = char1[i];
                c2 = char2[i];

                if (c1 != c2) {
                    return c1 - c2;
                }
            }

            return oldStringLen - newStringLen;
        }

        public static void globalInitDynamoDBClient(String servCode)
        {
            // Only a servCode equal to "sh", ignoring case, passes false to the config lookup. Any
            // other value, including null, passes true.
            PwSysDynamoDBConfig ddbConfig = PwNativeApi.nGetPwSysDynamoDBConfig(!StringUtils.equalsIgnoreCase(servCode, "sh"));
            String key = ddbConfig.getSoKey();
            String ak = ddbConfig.getAccessKeyId();
            String sk = ddbConfig.getSecretAccessKey();

            // Only the first six chars of each value go into the trace line. The key needs more
            // than six chars to appear, while ak and sk need at least six.
            StringBuffer infoStr = new StringBuffer();
            infoStr.append("so:");
            if(key != null && key.length() > 6){
                infoStr.append(key.substring(0,6));
            }
            infoStr.append(",");
            infoStr.append("acc=");
            if(ak != null && ak.length() >= 6){
                infoStr.append(ak.substring(0, 6));
            }
            infoStr.append(",");
            infoStr.append("sec=");
            if(sk != null && sk.length() >= 6){
                infoStr.append(sk.substring(0, 6));
            }

            TraceLog.log("globalInitDynamoDBClient:" + infoStr);


            // ak and sk are decrypted with a key derived from the fixed prefix plus the soKey.
            // They must be decrypted after the prefixes are logged, because the assignments
            // replace the raw values.
            key = EncryptUtil.getRealKey("SO_KEY_SECRET_PLACEHOLDER" + key);
            ak = EncryptUtil.decrypt(ak,key);
            sk = EncryptUtil.decrypt(sk,key);

            // If either credential is blank after decryption, the native DynamoDB client is never
            // initialised and nothing is reported to the caller.
            if(StringUtils.isBlank(ak) || StringUtils.isBlank(sk)){
                return;
            }

            TraceLog.log("globalInitDynamoDBClient:serverCode=" + servCode);
            // The region comes from the same servCode that chose the config above.
            String res = PwMapServerCode2DDBRegion.getDDBRegionByServerCode(servCode);
            TraceLog.log("globalInitDynamoDBClient:" + "ddbRegion=" + res);
            PwNativeApi.nGlobalInitDynamoDBClient(res,ak,sk);
            TraceLog.log("globalInitDynamoDBClient:" + "End");
        }
    }

    public static class PwModuleSubscriber {
        public static void registerSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber surfaceSubscriber) {
            if (surfaceSubscriber == null) {
                return;
            }

            // The surface, overexpose, upgrade and linkage lists ignore null, keep one entry per
            // subscriber, and lock on the list itself. Any other code touching these lists should
            // use the same lock.
            synchronized (pwSdkCb.mPwSurfaceSubscriberList) {
                if (!pwSdkCb.mPwSurfaceSubscriberList.contains(surfaceSubscriber)) {
                    pwSdkCb.mPwSurfaceSubscriberList.add(surfaceSubscriber);
                }
            }
        }

        public static void unregisterSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber surfaceSubscriber) {
            if (surfaceSubscriber == null) {
                return;
            }

            synchronized (pwSdkCb.mPwSurfaceSubscriberList) {
                pwSdkCb.mPwSurfaceSubscriberList.remove(surfaceSubscriber);
            }
        }

        public static void registerFrameOverexposeSubscriber(PwSdkCb.PwFrameOverexposeSubscriber subscriber) {
            if (subscriber == null) {
                return;
            }

            synchronized (pwSdkCb.pwFrameOverexposeSubscriberList) {
                if (!pwSdkCb.pwFrameOverexposeSubscriberList.contains(subscriber)) {
                    pwSdkCb.pwFrameOverexposeSubscriberList.add(subscriber);
                }
            }
        }

        public static void unregisterFrameOverexposeSubscriber(PwSdkCb.PwFrameOverexposeSubscriber subscriber) {
            if (subscriber == null) {
                return;
            }

            synchronized (pwSdkCb.pwFrameOverexposeSubscriberList) {
                pwSdkCb.pwFrameOverexposeSubscriberList.remove(subscriber);
            }
        }

        public static void registerMgrSubscriber(PwSdkCb.PwMgrSubscriber mgrSubscriber) {
            // These register and unregister pairs pass straight to the collection on pwSdkCb, with
            // no null check, duplicate check or lock in this class.
            pwSdkCb.cbPwMgrSubscriber.add(mgrSubscriber);
        }

        public static void unregisterMgrSubscriber(PwSdkCb.PwMgrSubscriber mgrSubscriber) {
            pwSdkCb.cbPwMgrSubscriber.remove(mgrSubscriber);
        }

        public static void registerMediaSubscriber(PwSdkCb.PwMediaSubscriber mediaSubscriber) {
            pwSdkCb.cbPwMediaSubscriber.add(mediaSubscriber);
        }

        public static void unregisterMediaSubscriber(PwSdkCb.PwMediaSubscriber mediaSubscriber) {
            pwSdkCb.cbPwMediaSubscriber.remove(mediaSubscriber);
        }

        public static void register4gMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber pw4GMgrSubscriber) {
            pwSdkCb.cbPw4GMgrSubscribers.add(pw4GMgrSubscriber);
        }

        public static void unRegister4GMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber pw4GMgrSubscriber) {
            pwSdkCb.cbPw4GMgrSubscribers.remove(pw4GMgrSubscriber);
        }

        public static void registerNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber pwNoNetConnectSubscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.add(pwNoNetConnectSubscriber);
        }

        public static void unregisterNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber pwNoNetConnectSubscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.remove(pwNoNetConnectSubscriber);
        }

        public static void registerDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber pwSdkRegisterCallback) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.add(pwSdkRegisterCallback);
        }

        public static void unregisterDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber pwSdkUnregisterCallback) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.remove(pwSdkUnregisterCallback);
        }

        public static void registerDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber pwDeviceAlarmSubscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.add(pwDeviceAlarmSubscriber);
        }

        public static void unregisterDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber pwDeviceAlarmSubscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.remove(pwDeviceAlarmSubscriber);
        }

        public static void registerDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber pwDeviceHowlingSubscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.add(pwDeviceHowlingSubscriber);
        }

        public static void unregisterDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber pwDeviceHowlingSubscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.remove(pwDeviceHowlingSubscriber);
        }

        public static void registerDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber pwDeviceConnectSubscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.add(pwDeviceConnectSubscriber);
        }

        public static void unregisterDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber pwDeviceConnectSubscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.remove(pwDeviceConnectSubscriber);
        }

        public static void registerDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber pwDeviceRefreshSubscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.add(pwDeviceRefreshSubscriber);
        }

        public static void unregisterDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber pwDeviceRefreshSubscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.remove(pwDeviceRefreshSubscriber);
        }

        public static void registerDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber pwDeviceUpgradeSubscriber) {
            if (pwDeviceUpgradeSubscriber == null) {
                return;
            }

            synchronized (pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                if (!pwSdkCb.cbPwDeviceUpgradeSubscriber.contains(pwDeviceUpgradeSubscriber)) {
                    pwSdkCb.cbPwDeviceUpgradeSubscriber.add(pwDeviceUpgradeSubscriber);
                }
            }
        }

        public static void unregisterDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber pwDeviceUpgradeSubscriber) {
            if (pwDeviceUpgradeSubscriber == null) {
                return;
            }

            synchronized (pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                pwSdkCb.cbPwDeviceUpgradeSubscriber.remove(pwDeviceUpgradeSubscriber);
            }
        }

        public static void registerMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber pwMediaFileSubscriber) {
            pwSdkCb.cbMediaFileSubscriber.add(pwMediaFileSubscriber);
        }

        public static void unregisterMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber pwMediaFileSubscriber) {
            pwSdkCb.cbMediaFileSubscriber.remove(pwMediaFileSubscriber);
        }

        public static void registerStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.add(subscriber);
        }

        public static void unregisterStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.remove(subscriber);
        }

        public static void registerLinkageDetectSubscriber(PwSdkCb.PwLinkageDetectSubscriber linkageDetectSubscriber) {
            if (linkageDetectSubscriber == null) {
                return;
            }

            synchronized (pwSdkCb.mPwLinkageDetectSubscriberList) {
                if (!pwSdkCb.mPwLinkageDetectSubscriberList.contains(linkageDetectSubscriber)) {
                    pwSdkCb.mPwLinkageDetectSubscriberList.add(linkageDetectSubscriber);
                }
            }
        }

        public static void unregisterLinkageDetectSubscriber(PwSdkCb.PwLinkageDetectSubscriber linkageDetectSubscriber) {
            if (linkageDetectSubscriber == null) {
                return;
            }

            synchronized (pwSdkCb.mPwLinkageDetectSubscriberList) {
                pwSdkCb.mPwLinkageDetectSubscriberList.remove(linkageDetectSubscriber);
            }
        }
    }

    /**
     * This single shared instance holds every subscriber list. A subscriber stays registered until
     * it is removed explicitly.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    public static enum ResultCode {
        /**
         * The native result values are -1 for failure, 1 for success and 0 for not supported.
         */
        FAILED(-1),
        SUCCESS(1),
        NOT_SUPPORT(0);

        private int code;

        ResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}

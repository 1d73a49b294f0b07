/*
 * A process-wide facade over the camera SDK: `getInstance` hands out one `PwSdkManager`, and
 * `init` builds the `DeviceService` and `AccountService` that most methods delegate to. Nearly
 * every public method first checks the `mInit` flag and then the service reference, and returns a
 * neutral value (null, false, -1 or 0) when either check fails. Other methods call `PwNativeApi`
 * directly and retry once when the first native result is null or unsuccessful. Some successful
 * results are written into `DeviceManager`'s data source and `PwMkvSdkHelper`, where the FromCache
 * readers find them. The rest read app common config strings through `PwSdk.PwModuleSystem`, parse
 * their JSON into feature switches, cache advertisement data on disk, or call an HTTP gateway
 * through OkHttp and Retrofit. Callers must call `init` before anything else; `release` turns the
 * gate off again.
 */
package com.pw.sdk.android;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import network.RetrofitManager;

import trace.TraceLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;


import app.date.DateUtils;

import appconf.AppConfKeys;

import com.google.gson.Gson;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.account.AccountServiceImpl;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.device.DeviceServiceImpl;
import com.pw.sdk.android.device.request.PwDeviceRequest;
import com.pw.sdk.android.device.source.PwDeviceDataSource;
import com.pw.sdk.android.http.PwServiceApi;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.android.util.PwResponseUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.DevicePanoViewCtl;
import com.pw.sdk.core.jni.IpcCloudOrderInfo;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.jni.UpgradeConditionPack;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDevOrder;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFunFeature;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLinkageTrace;
import com.pw.sdk.core.model.PwModLogoWatermark;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModMultiZoomInfo;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModRecordUploadState;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModUserPartner;
import com.pw.sdk.core.model.PwModUserPartnerList;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.TAbilityEntity;
import com.pw.sdk.core.model.UserEnvInfo;
import com.pw.sdk.core.model.ddb.DdbStringResp;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.night.PwModInfraredNightVision;
import com.pw.sdk.core.model.night.PwModNightVision;
import com.pw.sdk.core.model.night.PwModSmartNightVision;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.model.night.PwModWhiteLightTime;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.param.sys.ParamUnbindThirdAccount;

import files.FileUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;


public class PwSdkManager {

    /**
     * Android log tag shared by `logInfo` and `logError`, so every message from this manager can
     * be filtered under one tag with a "[PwSdkManager]" prefix.
     */
    public static final String APP_LOG_TAG = "PwLog";

    private static final boolean DEBUG = false;
    private static final String TAG = "PwSdkManager";

    /**
     * `init` stores only the application context in this singleton, so the static reference never
     * keeps an Activity alive. The field is volatile so the double-checked locking in
     * `getInstance` publishes a fully constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile PwSdkManager instance;

    /**
     * Creates the singleton lazily with double-checked locking: the unsynchronised first test
     * keeps later calls lock-free, and the second test inside the class lock stops two racing
     * threads from each building an instance. Obtaining the instance does not initialise it;
     * `init` must still be called before the guarded methods return real results.
     */
    public static PwSdkManager getInstance() {
        if (instance == null) {
            synchronized (PwSdkManager.class) {
                if (instance == null) {
                    instance = new PwSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Monitor used only by `init` and `release`. It makes building the services and setting
     * `mInit` one step, and clearing them another, so two threads cannot both build or both clear
     * the services.
     */
    private final Object mObjLock = new Object();
    /**
     * Gate flag checked at the top of most public methods. It becomes true as the last step of
     * `init` under `mObjLock` and false as the first step of `release`, so a method that passes
     * the check normally finds both services built.
     */
    private boolean mInit = false;
    /**
     * Holds the application context, never an Activity context, because `init` passes
     * `context.getApplicationContext()`. It is used for file paths, storage, language and app
     * version lookups.
     */
    private Context mContext;
    /**
     * Created only in `init`; `release` calls `onCleared()` on it but keeps the reference. Methods
     * that check this field for null without checking `mInit` therefore still reach the cleared
     * service after `release`.
     */
    private AccountService mAccountService;
    /**
     * Same lifetime as `mAccountService`: assigned only by `init` and never set back to null. A
     * second `init` after `release` replaces it with a newly built service.
     */
    private DeviceService mDeviceService;

    /**
     * Country code kept by the caller through `setSyncCacheCountryCode`.
     * `getAccountDeleteVerifyCode` passes it to `PwSdkVerify.PwVerifyUser.isPhoneAccount` to
     * decide whether an account string is a phone number.
     */
    private String syncCacheCountryCode;

    /**
     * The constructor is private so instances only come from `getInstance`. The logged identity
     * hash lets logs from `init` and `release` be matched to the same instance.
     */
    private PwSdkManager() {
        logInfo("new instance@" + Integer.toHexString(hashCode()) + ".");
    }

    /**
     * The body is empty, so every `logDebug` message in this class is dropped. Callers still build
     * the message string before the call.
     */
    private void logDebug(String msg) {
    }

    private void logInfo(String msg) {
        Log.i(APP_LOG_TAG, "[PwSdkManager]" + msg);
    }

    private void logError(String msg) {
        Log.e(APP_LOG_TAG, "[PwSdkManager]" + msg);
    }

    private void logError(String msg, Exception e) {
        Log.e(APP_LOG_TAG, "[PwSdkManager]" + msg, e);
    }

    /**
     * Returns true once initialised. A repeated call returns immediately without rebuilding
     * anything, even if the context differs. A null context throws `NullPointerException` before
     * any state changes. The timing and instance hash are logged after the lock is released so the
     * log call does not lengthen the critical section.
     */
    public boolean init(Context context, ManagerProvider managerProvider) {
        Objects.requireNonNull(context, "param context must not null.");

        final long start = SystemClock.elapsedRealtime();
        Context applicationContext = context.getApplicationContext();

        // Holding `mObjLock` while checking and setting `mInit` means two threads calling `init`
        // together build only one set of services.
        synchronized (mObjLock) {
            if (mInit) {
                return mInit;
            }

            this.mContext = applicationContext;

            // A fixed pool of four worker threads is created on each real initialisation and
            // handed only to `DeviceServiceImpl`. A later `init` after `release` creates a new
            // pool for the new service.
            ExecutorService executor = Executors.newFixedThreadPool(4);
            // The device service is assembled from a request object, a data source bound to the
            // application context, and the executor. The account service needs only the context.
            PwDeviceRequest request = new PwDeviceRequest();
            PwDeviceDataSource dataSource = new PwDeviceDataSource(mContext);
            mDeviceService = new DeviceServiceImpl(mContext, request, dataSource, executor);
            mAccountService = new AccountServiceImpl(mContext);

            // `mInit` is set only after both services exist. This keeps the invariant that a
            // passed `mInit` check means both references are populated.
            this.mInit = true;
        }

        String instanceHex = Integer.toHexString(hashCode());
        final long now = SystemClock.elapsedRealtime();
        logInfo("init() result=[" + mInit + "], instance@" + instanceHex
                + ", context=[" + mContext + "], spend " + (now - start) + "ms.");

        return mInit;
    }

    /**
     * Does nothing when not initialised, so calling it twice is harmless. `mInit` is cleared
     * before the services are told to clear, so guarded methods called from then on fail fast
     * instead of using a service that is being torn down.
     */
    public void release() {
        final long start = SystemClock.elapsedRealtime();

        synchronized (mObjLock) {
            if (!mInit) {
                return;
            }

            mInit = false;

            mDeviceService.onCleared();
            mAccountService.onCleared();
        }

        String instanceHex = Integer.toHexString(hashCode());
        final long now = SystemClock.elapsedRealtime();
        Logger.i("[PwSdkManager]release() instance@" + instanceHex + ", speed " + (now - start) + "ms.");
    }

    /**
     * Does not talk to the device. It packages the firmware upgrade prompt data into an
     * `Update2MobileInvite` (fourth argument fixed to true) and posts it through
     * `PwSdk.getCbNative().onEvent` under event code 15. It returns true whenever the SDK is
     * initialised, whatever the listener does with the event.
     */
    public boolean addDeviceForceUpdateInfo(int deviceId, String newVer, int forceUpdate, int dev_pwid_from) {
        logDebug("addDeviceForceUpdateInfo() dev = [" + deviceId + "], newVer = [" + newVer + "], type = [" + forceUpdate + "], pullType = [" + dev_pwid_from + "]");
        if (!mInit) {
            logInfo("addDeviceForceUpdateInfo not init.");
            return false;
        }
        Update2MobileInvite update2MobileInvite = Update2MobileInvite.newInstance(deviceId, newVer, forceUpdate, true, dev_pwid_from);
        PwSdk.getCbNative().onEvent(15, update2MobileInvite);
        return true;
    }

    /**
     * Private helper reached only from `asyncCheckAndCloseTrackOnHor10Dev`, which calls it for
     * firmware that `BizFirmwareAbility` says supports the second track API. It returns false on
     * an uninitialised SDK or a missing service; otherwise it returns the service's own result.
     */
    private boolean closeIpcTrackV2(int deviceId) {
        Logger.i("[PwSdkManager]closeIpcTrackV2 dev=[" + deviceId + "].");
        if (!mInit) {
            Logger.i("[PwSdkManager]closeIpcTrackV2 dev=[" + deviceId + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            Logger.i("[PwSdkManager]closeIpcTrackV2 dev=[" + deviceId + "] deviceService is null.");
            return false;
        }
        boolean ret = deviceService.closeIpcTrackV2(deviceId);
        Logger.i("[PwSdkManager]closeIpcTrackV2 dev=[" + deviceId + "] result:=[" + ret + "].");
        return ret;
    }

    /**
     * Public counterpart of `closeIpcTrackV2` that uses the older track API. It has the same
     * guards and return rules, and every step is written to `Logger` rather than the silent
     * `logDebug`.
     */
    public boolean closeIpcTrack(int deviceId) {
        Logger.i("[PwSdkManager]closeIpcTrack dev=[" + deviceId + "].");
        if (!mInit) {
            Logger.i("[PwSdkManager]closeIpcTrack dev=[" + deviceId + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            Logger.i("[PwSdkManager]closeIpcTrack dev=[" + deviceId + "] deviceService is null.");
            return false;
        }
        boolean ret = deviceService.closeIpcTrack(deviceId);
        Logger.i("[PwSdkManager]closeIpcTrack dev=[" + deviceId + "] result:=[" + ret + "].");
        return ret;
    }

    /**
     * Returns a local file path for an advertisement image, downloading it from S3 only when
     * needed. It returns null for an empty path or an uninitialised SDK, the path on a cache hit
     * or a successful download, and an empty string on any other failure, so callers can tell bad
     * input from a failed download.
     */
    public String downloadAdImage(String imagePath, long lookTime) {
        if (TextUtils.isEmpty(imagePath)) {
            Logger.w("PwSdkManager [AdBannerTag]downloadAdImage - imagePath is empty.");
            return null;
        }
        if (!mInit) {
            Logger.w("PwSdkManager [AdBannerTag]downloadAdImage - sdkManager not init.");
            return null;
        }

        String savePath = "";
        try {
            savePath = SdkFileUtil.genAdImageFilePath(mContext, imagePath);
            File file = new File(savePath);

            // A cached copy is reused only when its modification time in seconds is later than
            // `lookTime`. For example, with `lookTime` 1000 and a file stamped at 1200 s, distance
            // is -200 and the path is returned. With `lookTime` 1500, distance is 300, so the file
            // is deleted and fetched again. Equal times also trigger a new download.
            if (file.exists()) {
                long lastModifiedSec = file.lastModified() / 1000;
                long distance = lookTime - lastModifiedSec;
                if (distance < 0)
                {
                    return savePath;
                } else {
                    file.delete();
                }
            }

            // The bucket name depends on the server code the SDK is currently connected to, so
            // images come from the region of the current connection.
            String bucket = String.format("vendor-%s-webservice-perm", AppClient.getInstance().getSdkConnectedServerCode());
            // The native download writes straight to `savePath`. The file is re-created afterwards
            // so that `exists()` reflects the new state on disk, not the earlier check.
            boolean res = PwNativeApi.nDownloadS3File(bucket, imagePath, savePath);

            Logger.i("PwSdkManager [AdBannerTag]downloadAdImage - nDownloadS3File, res: " + res
                    + " bucket: " + bucket + " updateTimeInSec: " + lookTime + "\n imagePath: " + imagePath + "\n savePath: " + savePath);

            if (res) {
                file = new File(savePath);

                if (file.exists()) {
                    // Stamps the file with the current time so that later calls whose `lookTime`
                    // is earlier than this moment reuse it instead of downloading again.
                    file.setLastModified(System.currentTimeMillis());
                    return savePath;
                }
            }
        } catch (Exception e) {
            Logger.e("PwSdkManager [AdBannerTag]downloadAdImage - Exception: " + e + "\n, savePath: " + savePath);
            // A failure part-way through may leave a partial file at `savePath`. Deleting it stops
            // a later call from treating it as a valid cached image.
            if (!TextUtils.isEmpty(savePath)) {
                try {
                    File file = new File(savePath);
                    file.delete();
                } catch (Exception ex) {
                    Logger.e("PwSdkManager [AdBannerTag]downloadAdImage - Exception1: " + ex);
                }
            }
        }
        return "";
    }

    /**
     * Both services must exist even though only the device service is called; a missing account
     * service also makes the call return null.
     */
    public ResponseObject addShareAccount(int cameraId, ParamShareDevice shareDevice) {
        logDebug("[PwSdkManager]addShareAccount dev=[" + cameraId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + cameraId + "] not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + cameraId + "] deviceService is null.");
            return null;
        }
        AccountService accountService = this.mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + cameraId + "] accountService is null.");
            return null;
        }

        ResponseObject response = deviceService.addShareAccount(cameraId, shareDevice);
        return response;
    }

    /**
     * Convenience overload that turns on the single automatic retry.
     */
    public boolean setInfraredLightResultBool(int cameraId, int param) {
        return setInfraredLightResultBool(cameraId, param, true);
    }

    /**
     * Calls the native setter at most twice: the second attempt runs only when `autoRetry` is set
     * and the first call returned false. The boolean from the last attempt is returned.
     */
    public boolean setInfraredLightResultBool(int cameraId, int param, boolean autoRetry) {
        Logger.i("PwSdkManager[nightVisionFun]setInfraredLight - deviceId: " + cameraId + " infraredLightOn: " + param + " isRetry: " + autoRetry);
        if (!mInit) {
            return false;
        }
        boolean setInfraredLight = PwNativeApi.nSetInfraredLight(cameraId, param);
        if (autoRetry && !setInfraredLight) {
            setInfraredLight = PwNativeApi.nSetInfraredLight(cameraId, param);
        }

        Logger.i("PwSdkManager[nightVisionFun]setInfraredLight - resultBool: " + setInfraredLight);
        return setInfraredLight;
    }

    public boolean setNightVisionResultBool(int cameraId, PwModNightVision param) {
        return setNightVisionResultBool(cameraId, param, true);
    }

    /**
     * Same one-retry pattern as `setInfraredLightResultBool`, with a `PwModNightVision` payload.
     * False is returned without a native call when the SDK is not initialised.
     */
    public boolean setNightVisionResultBool(int cameraId, PwModNightVision param, boolean autoRetry) {
        Logger.i("PwSdkManager[nightVisionFun]setNightVision - deviceId: " + cameraId + " param: " + param + " isRetry: " + autoRetry);
        if (!mInit) {
            return false;
        }
        boolean setNightVision = PwNativeApi.nSetNightVision(cameraId, param);
        if (autoRetry && !setNightVision) {
            setNightVision = PwNativeApi.nSetNightVision(cameraId, param);
        }

        Logger.i("PwSdkManager[nightVisionFun]setNightVision - resultBool: " + setNightVision);
        return setNightVision;
    }

    public boolean setSmartNightVisionResultBool(int cameraId, PwModSmartNightVision param) {
        return setSmartNightVisionResultBool(cameraId, param, true);
    }

    /**
     * The native call returns an int status in which 0 means success. Any non-zero status triggers
     * the single retry when `autoRetry` is set, and the method reports true only if the last
     * status is 0.
     */
    public boolean setSmartNightVisionResultBool(int cameraId, PwModSmartNightVision param, boolean autoRetry) {
        Logger.i("PwSdkManager [nightVisionFun]setSmartNightVision - deviceId: " + cameraId + " param: " + param + " isRetry: " + autoRetry);
        if (!mInit) {
            return false;
        }
        // For example, a first status of 5 with `autoRetry` true causes a second call; if that
        // returns 0 the method returns true, and if it returns 5 again it returns false.
        int setSmartNightVision = PwNativeApi.nSetSmartNightVision(cameraId, param);
        if (autoRetry && setSmartNightVision != 0) {
            setSmartNightVision = PwNativeApi.nSetSmartNightVision(cameraId, param);
        }

        Logger.i("PwSdkManager [nightVisionFun]setSmartNightVision - nSetSmartNightVision, resultInt: " + setSmartNightVision);
        return setSmartNightVision == 0;
    }

    public boolean setSuperNightVisionResultBool(int cameraId, PwModSuperNightVision param) {
        return setSuperNightVisionResultBool(cameraId, param, true);
    }

    /**
     * Same int-status protocol as the smart night vision setter: 0 is success, anything else is
     * retried once when allowed.
     */
    public boolean setSuperNightVisionResultBool(int cameraId, PwModSuperNightVision param, boolean autoRetry) {
        Logger.i("PwSdkManager [nightVisionFun]setSuperNightVision - deviceId: " + cameraId + " param: " + param + " isRetry: " + autoRetry);
        if (!mInit) {
            return false;
        }
        int setSuperNightVision = PwNativeApi.nSetSuperNightVision(cameraId, param);
        if (autoRetry && setSuperNightVision != 0) {
            setSuperNightVision = PwNativeApi.nSetSuperNightVision(cameraId, param);
        }

        Logger.i("PwSdkManager [nightVisionFun]setSuperNightVision - nSetSuperNightVision, resultInt: " + setSuperNightVision);
        return setSuperNightVision == 0;
    }

    public boolean setWhiteLightTimeResultBool(int cameraId, PwModWhiteLightTime param) {
        return setWhiteLightTimeResultBool(cameraId, param, true);
    }

    /**
     * Same int-status protocol for the white-light schedule: 0 is success and a non-zero first
     * status is retried once when `autoRetry` is true.
     */
    public boolean setWhiteLightTimeResultBool(int cameraId, PwModWhiteLightTime param, boolean autoRetry) {
        Logger.i("PwSdkManager [nightVisionFun]setWhiteLightTime - deviceId: " + cameraId + " param: " + param + " isRetry: " + autoRetry);
        if (!mInit) {
            return false;
        }
        int setWhiteLightTime = PwNativeApi.nSetWhiteLightTime(cameraId, param);
        if (autoRetry && setWhiteLightTime != 0) {
            setWhiteLightTime = PwNativeApi.nSetWhiteLightTime(cameraId, param);
        }

        Logger.i("PwSdkManager [nightVisionFun]setWhiteLightTime - nSetWhiteLightTime, resultInt: " + setWhiteLightTime);
        return setWhiteLightTime == 0;
    }

    public ResponseInt getInfraredLight(int cameraId) {
        return getInfraredLight(cameraId, true);
    }

    /**
     * Null means the SDK is not initialised. Otherwise the native read is repeated once when the
     * first response is null or not successful and retry is allowed, and the second response is
     * returned whatever it contains.
     */
    public ResponseInt getInfraredLight(int cameraId, boolean autoRetry) {
        Logger.i("PwSdkManager[nightVisionFun]getInfraredLight - deviceId: " + cameraId + " isRetry: " + autoRetry);
        if (!mInit) {
            return null;
        }
        ResponseInt responseInt = PwNativeApi.nGetInfraredLight(cameraId);
        if (autoRetry && (responseInt == null || !responseInt.isSuc())) {
            responseInt = PwNativeApi.nGetInfraredLight(cameraId);
        }

        Logger.i("PwSdkManager[nightVisionFun]getInfraredLight - responseInt: " + responseInt);
        return responseInt;
    }

    /**
     * Converts the raw response into a model. A successful response becomes
     * `PwModInfraredNightVision(1, value)` holding the light value; a failed one becomes the
     * single-argument constructor carrying the result code, so callers can still inspect why it
     * failed. Only a null response, from an uninitialised SDK or a null native result, gives null.
     */
    public PwModInfraredNightVision getInfraredLightData(int cameraId, boolean autoRetry) {
        ResponseInt responseInt = getInfraredLight(cameraId, autoRetry);

        return responseInt != null ? responseInt.isSuc() ? new PwModInfraredNightVision(1, responseInt.getResponseInt0())
                : new PwModInfraredNightVision(responseInt.getResCode())
                : null;
    }

    public PwModInfraredNightVision getInfraredLightData(int cameraId) {
        return getInfraredLightData(cameraId, true);
    }

    public ResponseObject getNightVision(int cameraId) {
        return getNightVision(cameraId, true);
    }

    /**
     * Reads the night vision settings with the same null-or-unsuccessful single retry as the
     * infrared getter.
     */
    public ResponseObject getNightVision(int cameraId, boolean autoRetry) {
        Logger.i("PwSdkManager[nightVisionFun]getNightVision - deviceId: " + cameraId + " isRetry: " + autoRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetNightVision(cameraId);
        if (autoRetry && (responseObject == null || !responseObject.isSuc())) {
            responseObject = PwNativeApi.nGetNightVision(cameraId);
        }

        Logger.i("PwSdkManager[nightVisionFun]getNightVision - responseObject: " + responseObject);
        return responseObject;
    }

    public PwModNightVision getNightVisionData(int cameraId) {
        return getNightVisionData(cameraId, true);
    }

    /**
     * Passes the raw response to `ResponseObject.getSuccessData` with the expected model class, so
     * callers get a typed `PwModNightVision` instead of a response wrapper.
     */
    public PwModNightVision getNightVisionData(int cameraId, boolean autoRetry) {

        return ResponseObject.getSuccessData(getNightVision(cameraId, autoRetry), PwModNightVision.class);
    }

    /**
     * Super night vision read, with a null result when not initialised and one retry on a null or
     * unsuccessful response when allowed.
     */
    public ResponseObject getSuperNightVision(int cameraId, boolean autoRetry) {
        Logger.i("PwSdkManager [nightVisionFun]getSuperNightVision - deviceId: " + cameraId + " isRetry: " + autoRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetSuperNightVision(cameraId);
        if (autoRetry && (responseObject == null || !responseObject.isSuc())) {
            responseObject = PwNativeApi.nGetSuperNightVision(cameraId);
        }

        Logger.i("PwSdkManager [nightVisionFun]getSuperNightVision - nGetSuperNightVision: " + responseObject);
        return responseObject;
    }

    public PwModSuperNightVision getSuperNightVisionData(int cameraId) {
        return getSuperNightVisionData(cameraId, true);
    }

    public PwModSuperNightVision getSuperNightVisionData(int cameraId, boolean autoRetry) {

        return ResponseObject.getSuccessData(getSuperNightVision(cameraId, autoRetry), PwModSuperNightVision.class);
    }

    /**
     * Smart night vision read, following the same guard and single-retry rule as the other night
     * vision getters.
     */
    public ResponseObject getSmartNightVision(int cameraId, boolean autoRetry) {
        Logger.i("PwSdkManager [nightVisionFun]getSmartNightVision - deviceId: " + cameraId + " isRetry: " + autoRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetSmartNightVision(cameraId);
        if (autoRetry && (responseObject == null || !responseObject.isSuc())) {
            responseObject = PwNativeApi.nGetSmartNightVision(cameraId);
        }

        Logger.i("PwSdkManager [nightVisionFun]getSmartNightVision - nGetSmartNightVision: " + responseObject);
        return responseObject;
    }

    public PwModSmartNightVision getSmartNightVisionData(int cameraId) {

        return getSmartNightVisionData(cameraId, true);
    }

    public PwModSmartNightVision getSmartNightVisionData(int cameraId, boolean autoRetry) {

        return ResponseObject.getSuccessData(getSmartNightVision(cameraId, autoRetry), PwModSmartNightVision.class);
    }

    /**
     * White-light schedule read, following the same guard and single-retry rule.
     */
    public ResponseObject getWhiteLightTime(int cameraId, boolean autoRetry) {
        Logger.i("PwSdkManager [nightVisionFun]getWhiteLightTime - deviceId: " + cameraId + " isRetry: " + autoRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetWhiteLightTime(cameraId);
        if (autoRetry && (responseObject == null || !responseObject.isSuc())) {
            responseObject = PwNativeApi.nGetWhiteLightTime(cameraId);
        }

        Logger.i("PwSdkManager [nightVisionFun]getWhiteLightTime - nGetWhiteLightTime: " + responseObject);
        return responseObject;
    }

    public PwModWhiteLightTime getWhiteLightTimeData(int cameraId) {

        return getWhiteLightTimeData(cameraId, true);
    }

    public PwModWhiteLightTime getWhiteLightTimeData(int cameraId, boolean autoRetry) {

        return ResponseObject.getSuccessData(getWhiteLightTime(cameraId, autoRetry), PwModWhiteLightTime.class);
    }

    /**
     * There is no `mInit` check here, only a null check on the service, so after `release` the
     * call still reaches the cleared service. The result comes straight from
     * `DeviceService.setAlarmState` and is logged together with the state that was sent.
     */
    public boolean setAlarmState(int cameraId, PwDevice pwDevice, PwModAlarmState alarmState) {
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return false;
        }
        boolean resultBool = deviceService.setAlarmState(cameraId, pwDevice, alarmState);
        Logger.i("PwSdkManager setAlarmState - deviceId: " + cameraId + " resultBool: " + resultBool + " alarmState: " + alarmState);
        return resultBool;
    }

    /**
     * Returns null for an uninitialised SDK, a missing service or a null device, checked in that
     * order, before asking the service. The device object is passed along with its id.
     */
    public PwModAlarmState getAlarmState(int cameraId, PwDevice pwDevice) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        if (pwDevice == null) {
            return null;
        }
        PwModAlarmState alarmState = deviceService.getAlarmState(cameraId, pwDevice);
        Logger.i("PwSdkManager getAlarmState - deviceId: " + cameraId + " alarmState: " + alarmState);
        return alarmState;
    }

    /**
     * Removes one device's cached entries through the service. This runs even when the SDK is not
     * initialised, as long as the service reference exists.
     */
    public void deleteDeviceFromCache(int deviceId) {
        logDebug(" deleteDeviceFromCache called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("deleteDeviceFromCache(" + deviceId + ") deviceService is null");
            return;
        }

        deviceService.deleteDeviceFromCache(deviceId);
    }

    /**
     * Dereferences `mDeviceService` with no guard, so it must only be called after `init` has run
     * at least once.
     */
    public void clearCacheForLogout() {
        mDeviceService.clearCacheForLogout();
    }

    /**
     * Returns the service's result for clearing the cached TF-card index of one device, or false
     * when the SDK or service is unavailable.
     */
    public boolean clearDeviceTfIndexCache(int deviceId) {
        logDebug("clearDeviceTfIndexCache() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("clearDeviceTfIndexCache: (" + deviceId + ") not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("clearDeviceTfIndexCache: (" + deviceId + ") deviceService is null.");
            return false;
        }

        boolean ret = deviceService.clearTfIndexCache(deviceId);
        logInfo("clearDeviceTfIndexCache: (" + deviceId + ") return=[" + ret + "]");
        return ret;
    }

    /**
     * Fetches the alarm state from the server API for the given device; null when not initialised
     * or the service is missing.
     */
    public PwModAlarmState getAlarmStateFromApi(PwDevice pwDevice) {
        if (!mInit) {
            logInfo("getAlarmStateFromApi not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }

        PwModAlarmState alarmState = deviceService.getAlarmStateFromApi(pwDevice);
        return alarmState;
    }

    /**
     * Reads the alarm state from the service's cache without a network call; uses the same null
     * rules as the API variant.
     */
    public PwModAlarmState getAlarmStateFromCache(int deviceId) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }

        PwModAlarmState alarmStateFromCache = deviceService.getAlarmStateFromCache(deviceId);
        return alarmStateFromCache;
    }

    /**
     * Passes the logged-in user's id from the account service along with the device id, so the 4G
     * information is requested for this user. Only `mInit` is checked before both services are
     * dereferenced.
     */
    public ResponseObject getDevice4gInfoRemote(int deviceId) {
        logDebug("[PwSdkManager]getDevice4gInfoRemote() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevice4gInfoRemote() fail, not init. dev = [" + deviceId + "]");
            return null;
        }
        int userId = mAccountService.getUserId();
        ResponseObject responseObject = mDeviceService.getDevice4gInfo(deviceId, userId);
        logDebug("[PwSdkManager]getDevice4gInfoRemote() dev = [" + deviceId + "] return=[" + responseObject + "].");
        return responseObject;
    }

    /**
     * Typed wrapper: the remote response goes through `ResponseObject.getSuccessData` with
     * `PwMod4GDeviceParams`.
     */
    public PwMod4GDeviceParams getDevice4gInfoData(int deviceId) {
        return ResponseObject.getSuccessData(getDevice4gInfoRemote(deviceId), PwMod4GDeviceParams.class);
    }

    /**
     * Cached 4G parameters only; only `mInit` is checked before the device service is used.
     */
    public PwMod4GDeviceParams getDevice4gInfoFromCache(int deviceId) {
        logDebug("[PwSdkManager]getDevice4gInfoFromCache() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevice4gInfoFromCache() fail, not init. dev = [" + deviceId + "]");
            return null;
        }

        PwMod4GDeviceParams pwMod4GDeviceParams = mDeviceService.getDevice4gInfoFromCache(deviceId);
        logDebug("[PwSdkManager]getDevice4gInfoFromCache() dev = [" + deviceId + "] return=[" + pwMod4GDeviceParams + "].");
        return pwMod4GDeviceParams;
    }

    /**
     * Server read of the device's Wi-Fi information, which also carries the firmware version read
     * by `getDeviceFirmwareFullVersion`.
     */
    public PwModDevWifiInfo getDeviceWifiInfoFromServer(int deviceId) {
        logDebug("getDeviceWifiInfo() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfo(" + deviceId + ") mdeviceService is null");
            return null;
        }
        PwModDevWifiInfo pwModDevWifiInfo = deviceService.getWifiInfoFromServer(deviceId);
        logDebug("getDeviceWifiInfo() returned: " + pwModDevWifiInfo);

        return pwModDevWifiInfo;
    }


    /**
     * The user id from the account service is passed first, then the device id and the two
     * calendar bounds exactly as given.
     */
    public RecordCalendar getAlarmCalendar(int deviceId, int yearStart, int monthEnd) {
        logDebug("getAlarmCalendar called. dev=" + deviceId);
        if (!mInit) {
            logInfo("getAlarmCalendar not init.");
            return null;
        }
        int userId = this.mAccountService.getUserId();
        DeviceService deviceService = this.mDeviceService;
        RecordCalendar ret = deviceService.getAlarmCalendar(userId, deviceId, yearStart, monthEnd);
        logDebug("getAlarmCalendar dev=" + deviceId + ", ret=" + ret);
        return ret;
    }

    /**
     * Raw alarm linkage response for a device; `getAlarmLinkageStateData` turns it into the model.
     */
    public ResponseObject getAlarmLinkageState(int deviceId) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        ResponseObject result = deviceService.getAlarmLinkageState(deviceId);
        return result;
    }

    /**
     * Typed wrapper: the raw linkage response goes through `ResponseObject.getSuccessData` with
     * `AlarmLinkageState`.
     */
    public AlarmLinkageState getAlarmLinkageStateData(int deviceId) {
        return ResponseObject.getSuccessData(getAlarmLinkageState(deviceId), AlarmLinkageState.class);
    }

    public AlarmLinkageState getAlarmLinkageStateFromCache(int deviceId) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        AlarmLinkageState result = deviceService.getAlarmLinkageStateFromCache(deviceId);
        return result;
    }


    /**
     * Returns the service's boolean, or false when the SDK or service is unavailable.
     */
    public boolean setAlarmLinkageState(int deviceId, AlarmLinkageState setAlarmLinkageState) {
        if (!mInit) {
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return false;
        }
        boolean result = deviceService.setAlarmLinkageState(deviceId, setAlarmLinkageState);
        return result;
    }


    /**
     * Returns -1 when the SDK or service is unavailable. Otherwise it returns the result code of
     * the service's response, which the boolean wrapper below treats as success only when it
     * equals 0.
     */
    public int setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState setAlarmTrackTypeState) {
        if (!mInit) {
            return -1;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return -1;
        }
        return deviceService.setAlarmTrackTypeState(deviceId, setAlarmTrackTypeState).getResCode();
    }

    /**
     * Boolean view of `setAlarmTrackTypeState`: only result code 0 counts as success, so the -1
     * from an uninitialised SDK also becomes false.
     */
    public boolean setAlarmTrackTypeState1(int deviceId, AlarmTrackTypeState setAlarmTrackTypeState) {
        int resCode = setAlarmTrackTypeState(deviceId, setAlarmTrackTypeState);
        return resCode == 0;
    }

    /**
     * Raw track type response from the service; null when the SDK or service is unavailable.
     */
    public ResponseObject getAlarmTrackTypeState(int deviceId) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        ResponseObject result = deviceService.getAlarmTrackTypeState(deviceId);
        return result;
    }


    /**
     * Cached alarm track type only; no device request is made.
     */
    public AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int deviceId) {
        logDebug("getAlarmTrackTypeState called. dev=" + deviceId);
        if (!mInit) {
            logInfo("getAlarmTrackTypeState not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getAlarmTrackTypeState DeviceManager is null.");
            return null;
        }
        AlarmTrackTypeState alarmTrackTypeState = deviceService.getAlarmTrackTypeStateFromCache(deviceId);
        logDebug("setAlarmTrackTypeState dev=" + deviceId + ", result = " + alarmTrackTypeState);
        return alarmTrackTypeState;
    }

    /**
     * Fetches one alarm picture described by `picIndexData`. Usually `getDeviceAlarmPictureIndex`
     * comes first, since that call supplies picture index data for a time.
     */
    public ResponseObject downloadDeviceAlarmPicture(int deviceId, PicIndexData picIndexData) {
        logDebug("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceManager = this.mDeviceService;
        if (deviceManager == null) {
            logInfo("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }

        ResponseObject result = deviceManager.downloadAlarmPicture(deviceId, picIndexData);
        logDebug("[PwSdkManager]downloadDeviceAlarmPicture() return = [" + result + "], dev = [" + deviceId + "]");
        return result;
    }

    /**
     * Looks up the alarm picture index around `timeSec` for a device; the response is returned
     * unchanged.
     */
    public ResponseObject getDeviceAlarmPictureIndex(int deviceId, long timeSec) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceManager = this.mDeviceService;
        if (deviceManager == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }

        ResponseObject result = deviceManager.getAlarmPictureIndex(deviceId, timeSec);
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex() return = [" + result + "], dev = [" + deviceId + "]");
        return result;
    }

    /**
     * Fetches the picture licence response that the service keeps for alarm pictures of a device.
     */
    public ResponseObject getDeviceAlarmPictureLicence(int deviceId) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceManager = this.mDeviceService;
        if (deviceManager == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }

        ResponseObject result = deviceManager.getAlarmPictureLicence(deviceId);
        logDebug("[PwSdkManager]getDeviceAlarmPictureLicence() return = [" + result + "], dev = [" + deviceId + "]");
        return result;
    }

    /**
     * Reads whether the PIR test mode is on; the raw response is returned so callers can inspect
     * its result code.
     */
    public ResponseObject getDevicePirTestMode(int deviceId) {
        logDebug("[PwSdkManager]getDevicePirTestMode dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevicePirTestMode dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getDevicePirTestMode dev=[" + deviceId + "] mDeviceService is null.");
            return null;
        }

        ResponseObject result = deviceService.getPirTestMode(deviceId);
        logDebug("[PwSdkManager]getDevicePirTestMode() return = [" + result + "], dev = [" + deviceId + "]");
        return result;
    }

    /**
     * Turns the PIR test mode on or off and returns the service's raw response, or null when the
     * SDK or service is unavailable.
     */
    public ResponseObject setDevicePirTestMode(int deviceId, boolean enable) {
        logDebug("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceManager = this.mDeviceService;
        if (deviceManager == null) {
            logInfo("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }

        ResponseObject result = deviceManager.setPirTestMode(deviceId, enable);
        logDebug("[PwSdkManager]setDevicePirTestMode() return = [" + result + "], dev = [" + deviceId + "]");
        return result;
    }

    /**
     * Cached zoom correction information; `getZoomCorrectionInfo` is the network variant.
     */
    public PwModMultiZoomInfo getZoomCorrectionInfoFromCache(int deviceId) {
        logDebug("[PwSdkManager]getZoomCorrectionInfoFromCache dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getZoomCorrectionInfoFromCache fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getZoomCorrectionInfoFromCache fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }
        PwModMultiZoomInfo pwModMultiZoomInfo = deviceService.getZoomCorrectionInfoFromCache(deviceId);
        logDebug("[PwSdkManager]getMultiZoomInfoFromCache() dev = [" + deviceId + "] ret=[" + pwModMultiZoomInfo + "].");
        return pwModMultiZoomInfo;
    }


    /**
     * Network read of the zoom correction data, returned as the service's raw response.
     */
    public ResponseObject getZoomCorrectionInfo(int deviceId) {
        logDebug("[PwSdkManager]getZoomCorrectionInfo dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getZoomCorrectionInfo fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getZoomCorrectionInfo fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }
        ResponseObject responseObject = deviceService.getZoomCorrectionInfo(deviceId);
        logDebug("[PwSdkManager]getZoomCorrectionInfo() dev = [" + deviceId + "] ret=[" + responseObject + "].");
        return responseObject;
    }

    /**
     * Returns the service's result for turning the linkage ability off, or false when the SDK or
     * service is unavailable.
     */
    public boolean closeElroTroLinkageAbility(int deviceId) {
        logDebug("[PwSdkManager]closeElroTroLinkageAbility dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]closeElroTroLinkageAbility dev=[" + deviceId + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]closeElroTroLinkageAbility dev=[" + deviceId + "] deviceService is null.");
            return false;
        }
        final boolean result = deviceService.closeElroTroLinkageAbility(deviceId);
        logDebug("[PwSdkManager]closeElroTroLinkageAbility() dev = [" + deviceId + "] ret=[" + result + "].");
        return result;
    }

    /**
     * Mirror of `closeElroTroLinkageAbility`; the result is logged through `Logger` so it is kept
     * even though the debug logger is silent.
     */
    public boolean openElroTroLinkageAbility(int deviceId) {
        logDebug("[PwSdkManager]openElroTroLinkageAbility dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]openElroTroLinkageAbility dev=[" + deviceId + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]openElroTroLinkageAbility dev=[" + deviceId + "] deviceService is null.");
            return false;
        }
        boolean result = deviceService.openElroTroLinkageAbility(deviceId);
        Logger.i("[PwSdkManager]openElroTroLinkageAbility() dev = [" + deviceId + "] ret=[" + result + "].");
        return result;
    }

    /**
     * Only `mInit` is checked; the device service is then used without a null check.
     */
    public PwModRecordUploadState getRecordUploadState(int deviceId) {
        logDebug("[PwSdkManager]getRecordUploadState dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]closeElroTroLinkageAbility dev=[" + deviceId + "] not init.");
            return null;
        }
        PwModRecordUploadState result = mDeviceService.getRecordUploadState(deviceId);
        logDebug("[PwSdkManager]getRecordUploadState() dev = [" + deviceId + "] ret=[" + result + "].");
        return result;
    }


    /**
     * Writes a new IP value for the device into the service's cache; there is no `mInit` check,
     * only a service null check.
     */
    public boolean updateDeviceIpInfoToCache(int deviceId, int ip) {
        logDebug("updateCachedDeviceIp() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("updateCachedDeviceIp(" + deviceId + ") deviceService is null");
            return false;
        }

        boolean result = deviceService.updateCachedDeviceIp(deviceId, ip);
        logDebug("updateCachedDeviceIp() returned: " + result);
        return result;
    }


    /**
     * Sends the zoom and focus values to the native PTZ call directly, bypassing the device
     * service.
     */
    public boolean putPtzCollectionMove(int deviceId, int zoom, int focus) {
        logDebug("putPtzCollectionMove called. dev=" + deviceId);
        if (!mInit) {
            logInfo("putPtzCollectionMove not init.");
            return false;
        }

        boolean ret = PwNativeApi.nPtzCollectionMove(deviceId, zoom, focus);
        logDebug("putPtzCollectionMove dev=" + deviceId + " ret=" + ret);
        return ret;
    }

    /**
     * Takes the device id as a string, unlike most methods here, and passes it to the service
     * after checking only `mInit`.
     */
    public UpgradeConditionPack getUpgradeCondition(String deviceIdStr) {
        if (!mInit) {
            return null;
        }
        UpgradeConditionPack upgradeConditionPack = mDeviceService.getUpgradeCondition(deviceIdStr);
        return upgradeConditionPack;
    }


    /**
     * Returns -1 when the SDK or service is unavailable; otherwise returns the service's int
     * result for storing the auto-update settings of the device.
     */
    public int setAutoUpdateInfo(String deviceIdStr, boolean isFirstFactoryUpgrade, int reasonCode) {
        logDebug("setAutoUpdateInfo called. dev=" + deviceIdStr);
        if (!mInit) {
            logInfo("setAutoUpdateInfo not init.");
            return -1;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setAutoUpdateInfo DeviceManager is null.");
            return -1;
        }

        int setAutoUpdateInfo = deviceService.setAutoUpdateInfo(deviceIdStr, isFirstFactoryUpgrade, reasonCode);
        logDebug("setAutoUpdateInfo dev=" + deviceIdStr + ", result = " + setAutoUpdateInfo);

        return setAutoUpdateInfo;
    }


    /**
     * Raw auto-update response; `getFirmwareAutoUpdateInfo` extracts the model from it.
     */
    public ResponseObject getAutoUpdateInfo(String deviceIdStr) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }

        ResponseObject autoUpdateInfo = deviceService.getAutoUpdateInfo(deviceIdStr);
        Logger.i("getAutoUpdateInfo dev=" + deviceIdStr + ", result = " + autoUpdateInfo);
        return autoUpdateInfo;
    }

    public boolean startFwUpgrade(int deviceId) {
        logDebug("[upgrade]startFwUpgrade dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[upgrade]startFwUpgrade not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[upgrade]startFwUpgrade deviceService is null.");
            return false;
        }
        return deviceService.startFwUpgrade(deviceId);
    }

    public boolean startFwUpgradeForce(int deviceId, String currFwFullVer) {
        logDebug("[upgrade]startFwUpgradeForce called. dev=[" + deviceId + "], currFwFullVer=[" + currFwFullVer + "]");
        if (!mInit) {
            logInfo("[upgrade]startFwUpgradeForce fail, not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[upgrade]startFwUpgradeForce deviceService is null.");
            return false;
        }
        return deviceService.startFwUpgradeForce(deviceId, currFwFullVer);
    }


    /**
     * Casts the first response object to `PwAutoUpdateInfo` only when the response exists and
     * reports success; every other case, including an uninitialised SDK, gives null.
     */
    public PwAutoUpdateInfo getFirmwareAutoUpdateInfo(String deviceIdStr) {
        ResponseObject autoUpdateInfo = getAutoUpdateInfo(deviceIdStr);
        if (autoUpdateInfo != null && autoUpdateInfo.isSuc()) {
            return ((PwAutoUpdateInfo) autoUpdateInfo.getResponseObject0());
        }
        return null;
    }



    /**
     * Deletes today's cloud videos by editing the cloud index through the service's
     * `modifyTodayCloudIndex`, with the time range packed in `paramCloudDeleteTime`.
     */
    public boolean deleteTodayCloudVideo(int devID, ParamCloudDeleteTime paramCloudDeleteTime) {
        logDebug("[PwSdkManager]deleteTodayCloudVideo dev=[" + devID + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devID + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devID + "] deviceService is null.");
            return false;
        }

        boolean ret = deviceService.modifyTodayCloudIndex(devID, paramCloudDeleteTime);
        logDebug("[PwSdkManager]deleteTodayCloudVideo() dev = [" + devID + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * Overload that describes the deletion by a calendar day and a list of channels instead of a
     * parameter object.
     */
    public boolean deleteTodayCloudVideo(int devID, Calendar calendar, int[] channelArray) {
        logDebug("[PwSdkManager]deleteTodayCloudVideo dev=[" + devID + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devID + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devID + "] deviceService is null.");
            return false;
        }

        boolean ret = deviceService.modifyTodayCloudIndex(devID, calendar, channelArray);
        logDebug("[PwSdkManager]deleteTodayCloudVideo() dev = [" + devID + "] ret=[" + ret + "].");
        return ret;
    }


    /**
     * Deletes cloud videos outside the today-only path through `modifyCloudIndex`.
     */
    public boolean deleteCloudVideo(int devID, ParamCloudDeleteTime paramCloudDeleteTime) {
        logDebug("[PwSdkManager]deleteCloudVideo dev=[" + devID + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteCloudVideo dev=[" + devID + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteCloudVideo dev=[" + devID + "] deviceService is null.");
            return false;
        }

        boolean ret = deviceService.modifyCloudIndex(devID, paramCloudDeleteTime);
        logDebug("[PwSdkManager]deleteCloudVideo() dev = [" + devID + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * Calendar and channel overload of `deleteCloudVideo`, delegating to the matching
     * `modifyCloudIndex` overload.
     */
    public boolean deleteCloudVideo(int devID, Calendar time, int[] channelArray) {
        logDebug("[PwSdkManager]deleteCloudIndex dev=[" + devID + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteCloudIndex dev=[" + devID + "] not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteCloudIndex dev=[" + devID + "] deviceService is null.");
            return false;
        }

        boolean ret = deviceService.modifyCloudIndex(devID, time, channelArray);
        logDebug("[PwSdkManager]deleteCloudIndex() dev = [" + devID + "] ret=[" + ret + "].");
        return ret;
    }


    /**
     * Returns at once and does the work on a global worker named "CheckAndCloseTrackOnHor10Dev".
     * The worker reads the cached firmware version and asks `BizFirmwareAbility` whether the
     * device supports the second track API, then calls `closeIpcTrackV2` or `closeIpcTrack`. The
     * result is only logged, so callers learn nothing of success or failure.
     */
    public void asyncCheckAndCloseTrackOnHor10Dev(PwDevice device) {
        if(device == null){
            Logger.i("[PwSdkManager]asyncCheckAndCloseTrackOnHor10Dev - device is null.");
            return;
        }
        ThreadExeUtil.execGlobal("CheckAndCloseTrackOnHor10Dev", new Runnable() {
            @Override
            public void run() {
                int devId = device.getDeviceId();
                String firmwareVersion = getDeviceFirmwarePureVersionFromCache(devId);
                boolean isUseAp1V2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device,firmwareVersion);
                Logger.i("[PwSdkManager]asyncCheckAndCloseTrackOnHor10Dev - isUseAp1V2： "+ isUseAp1V2);
                if(isUseAp1V2){
                    PwSdkManager.getInstance().closeIpcTrackV2(device.getDeviceId());
                }else {
                    PwSdkManager.getInstance().closeIpcTrack(device.getDeviceId());
                }
            }
        });
    }

    /**
     * Tri-state result: null when the SDK or service is unavailable, otherwise the service's
     * cached `Boolean`, which may itself be null.
     */
    public Boolean checkAutoLinkageValidFromCache(int deviceId) {
        logDebug("checkAutoLinkageValidFromCache called. dev=" + deviceId);
        if (!mInit) {
            logInfo("checkAutoLinkageValidFromCache not init.");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("checkAutoLinkageValidFromCache DeviceManager is null.");
            return null;
        }

        Boolean ret = deviceService.checkAutoLinkageValidFromCache(deviceId);
        logDebug("checkAutoLinkageValidFromCache dev=" + deviceId + ", result = " + ret);
        return ret;
    }


    /**
     * Requests server credentials for cloud playback of the selected time. `mergeVideo` and
     * `splitLastVideo` are passed through unchanged.
     */
    public PwServerCredential getCloudStorageServerSign(int deviceId, long selectTime, boolean mergeVideo, int splitLastVideo) {
        logDebug("getCloudStorageServerSign() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getCloudStorageServerSign(" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getCloudStorageServerSign(" + deviceId + ") deviceService is null");
            return null;
        }
        PwServerCredential cloudStorageServerSign = deviceService.getCloudStorageServerSign(deviceId, selectTime, mergeVideo, splitLastVideo);
        logDebug("getCloudStorageServerSign() dev=" + deviceId + " returned:" + cloudStorageServerSign);
        return cloudStorageServerSign;
    }

    /**
     * The application context is passed along because the service needs it for the download; the
     * raw response is returned.
     */
    public ResponseObject download264(int deviceId, PwModPwTime time, int secPerRed) {
        logDebug("download264() called with: dev =  [" + deviceId + "], time = [" + time + "], secPerRed = [" + secPerRed + "]");
        if (!mInit) {
            logInfo("download264: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("download264(" + deviceId + ") deviceService is null");
            return null;
        }
        ResponseObject ret = deviceService.download264(mContext, deviceId, time, secPerRed);
        logDebug("download264() dev=" + deviceId + " returned:" + ret);
        return ret;
    }

    /**
     * Needs the account service for the user's server name, which is passed first to the device
     * service. It returns the path of the loaded file, or null when anything is unavailable.
     */
    public String load264(int deviceId, PwModPwTime time, int recordSec) {
        logDebug("load264() called with: dev =  [" + deviceId + "], time = [" + time + "]");
        if (!mInit) {
            logInfo("load264: (" + deviceId + ") not init.");
            return null;
        }
        AccountService accountService = this.mAccountService;
        if (accountService == null) {
            logInfo("load264(" + deviceId + ") accountService is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("load264(" + deviceId + ") deviceService is null");
            return null;
        }
        String userServerName = accountService.getUserServerName();
        String path = mDeviceService.load264(mContext, userServerName, deviceId, time, recordSec);
        logDebug("load264() dev=" + deviceId + " returned:" + path);
        return path;
    }

    /**
     * Downloads a file from the given region, bucket and remote path on behalf of the user's
     * server name and returns the local path.
     */
    public String downloadMementoFile(int deviceId, long time, String region, String bucket, String remotePath) {
        logDebug("[PwSdkManager]downloadMementoFile dev=[" + deviceId + "],region=[" + region + "],bucket=[" + bucket + "],remotePath=["
                + remotePath + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + deviceId + "] not init.");
            return null;
        }
        AccountService accountService = this.mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + deviceId + "] accountService is null.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + deviceId + "] deviceService is null.");
            return null;
        }
        String userServerName = accountService.getUserServerName();
        String path = mDeviceService.downloadMementoFile(userServerName, deviceId, time, region, bucket, remotePath);
        logInfo("[PwSdkManager]downloadMementoFile() dev = [" + deviceId + "], region = [" + region + "], bucket = [" + bucket
                + "], remotePath = [" + remotePath + "], path=[" + path + "].");
        return path;
    }

    /**
     * Cloud alarm index around `searchTime`, through the service's default path, which may use its
     * cache.
     */
    public PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long searchTime) {
        logDebug("getIpcCloudAlarmIndex() dev = [" + deviceId + "], searchTime = [" + DateUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndex: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndex: (" + deviceId + ") deviceService is null.");
            return null;
        }

        PwModAlarmIndex pwModAlarmIndex = deviceService.getIpcCloudAlarmIndex(deviceId, searchTime);
        logDebug("getIpcCloudAlarmIndex() returned: " + pwModAlarmIndex);
        return pwModAlarmIndex;
    }

    /**
     * Same lookup as `getIpcCloudAlarmIndex`, but always through the service method that skips the
     * cache.
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int deviceId, long searchTime) {
        logDebug("getIpcCloudAlarmIndexWithoutCache() dev =  [" + deviceId + "], searchTime = [" + DateUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + deviceId + ") deviceService is null.");
            return null;
        }
        PwModAlarmIndex pwModAlarmIndex = deviceService.getIpcCloudAlarmIndexWithoutCache(deviceId, searchTime);
        logDebug("getIpcCloudAlarmIndexWithoutCache() returned: " + pwModAlarmIndex);
        return pwModAlarmIndex;
    }

    /**
     * Cache-only variant of the cloud alarm index lookup.
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int deviceId, long searchTime) {
        logDebug("getIpcCloudAlarmIndexFromCache() dev =  [" + deviceId + "], searchTime = [" + DateUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + deviceId + ") deviceService is null.");
            return null;
        }

        PwModAlarmIndex pwModAlarmIndex = deviceService.getIpcCloudAlarmIndexFromCache(deviceId, searchTime);
        logDebug("getIpcCloudAlarmIndexFromCache() returned: " + pwModAlarmIndex);
        return pwModAlarmIndex;
    }

    /**
     * Drops the cached cloud alarm index for that device and time so the next lookup has to fetch
     * it again.
     */
    public void removeCloudAlarmIndexCache(int deviceId, long searchTime) {
        logDebug("removeCloudAlarmIndexCache() called with: dev =  [" + deviceId + "], searchTime = [" + DateUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("removeCloudAlarmIndexCache: (" + deviceId + ") not init.");
            return;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("removeCloudAlarmIndexCache: (" + deviceId + ") deviceService is null.");
            return;
        }

        deviceService.removeCloudAlarmIndexCache(deviceId, searchTime);
        logDebug("removeCloudAlarmIndexCache() end.");
    }

    /**
     * TF-card alarm index lookup; unlike its siblings it logs through `Logger`, so its trace is
     * kept.
     */
    public PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long searchTime) {
        Logger.i("PwSdkManager getIpcTfAlarmIndex() dev =  [" + deviceId + "], searchTime = [" + DateUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            Logger.i("PwSdkManager getIpcTfAlarmIndex: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            Logger.i("PwSdkManager getIpcTfAlarmIndex: (" + deviceId + ") deviceService is null.");
            return null;
        }

        PwModAlarmIndex pwModAlarmIndex = deviceService.getIpcTfAlarmIndex(deviceId, searchTime);
        Logger.i("PwSdkManager getIpcTfAlarmIndex() alarmIndex: " + pwModAlarmIndex);
        return pwModAlarmIndex;
    }

    /**
     * Cache-only TF-card alarm index for the given time.
     */
    public PwModAlarmIndex getIpcTfAlarmIndexFromCache(int deviceId, long searchTime) {
        logDebug("getIpcTfAlarmIndexFromCache() dev =  [" + deviceId + "], searchTime = [" + DateUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + deviceId + ") deviceService is null.");
            return null;
        }

        PwModAlarmIndex pwModAlarmIndex = deviceService.getIpcTfAlarmIndexFromCache(deviceId, searchTime);
        logDebug("getIpcTfAlarmIndexFromCache() returned: " + pwModAlarmIndex);
        return pwModAlarmIndex;
    }

    /**
     * Searches the cached TF-card alarm indexes for an entry after `searchTime` instead of one at
     * that time.
     */
    public PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int deviceId, long searchTime) {
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() called with: dev =  [" + deviceId + "], searchTime = [" + DateUtils.formatDateTimeMillis(searchTime) + "]");
        if (!mInit) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + deviceId + ") deviceService is null.");
            return null;
        }

        PwModAlarmIndex pwModAlarmIndex = deviceService.findIpcTfAlarmIndexAfterTimeFromCache(deviceId, searchTime);
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() returned: " + pwModAlarmIndex);
        return pwModAlarmIndex;
    }

    /**
     * Turns a firmware version string into a config key, fetches that key's JSON from the app
     * common config, and returns the entry for the current app language. Null or empty input is
     * returned as is; a null context gives null. When the config value is empty that empty or null
     * value is returned unchanged.
     */
    public String getNewFirmwareVersionInfo(String devFwFullVer) {
        logDebug("getNewFirmwareVersionInfo() called with: dev =  [" + devFwFullVer + "]");
        if (TextUtils.isEmpty(devFwFullVer)) {
            return devFwFullVer;
        }
        Context context = mContext;
        if (context == null) {
            logInfo("getNewFirmwareVersionInfo(" + devFwFullVer + ") mAppContext is null");
            return null;
        }

        // Keeps the text after the last lowercase "v" or, if there is none, the last uppercase
        // "V". For example "IPC_v1.2.3" becomes "1.2.3".
        if (devFwFullVer.contains("v")) {
            devFwFullVer = devFwFullVer.substring(devFwFullVer.lastIndexOf("v") + 1);
        } else if (devFwFullVer.contains("V")) {
            devFwFullVer = devFwFullVer.substring(devFwFullVer.lastIndexOf("V") + 1);
        }

        String version = devFwFullVer.trim();

        // Dots become underscores, so "1.2.3" looks up "firmware_version_1_2_3". A version with no
        // dot at all looks up "firmware_version_default".
        String keyWord = "firmware_version_" + (!version.contains(".") ? "default" : version.replace(".", "_"));

        String newVersion = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf(keyWord));

        if (!TextUtils.isEmpty(newVersion)) {
            // The config value is a JSON object keyed by language. The key returned by
            // `BizLanguage.getFormattedLanguage` picks the text to return.
            String lang = BizLanguage.getFormattedLanguage(context);
            JSONObject jsonObject = JSONUtil.newJSONObject(newVersion);
            String result = JSONUtil.getString(jsonObject, lang);
            logDebug("getNewFirmwareVersionInfo() param:" + keyWord + ".returned: " + result);
            return result;
        }

        logDebug("getNewFirmwareVersionInfo() param:" + keyWord + ".returned: " + newVersion);
        return newVersion;
    }

    /**
     * Returns -1 when the SDK or service is unavailable; otherwise it returns the service's int
     * for the device's privacy mask. `findServer` is passed through to the service.
     */
    public int getDevicePrivacyMask(int deviceId, boolean findServer) {
        logDebug("getDevicePrivacyMask called. dev=" + deviceId);
        if (!mInit) {
            logInfo("getDevicePrivacyMask not init.");
            return -1;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDevicePrivacyMask DeviceManager is null.");
            return -1;
        }

        int ret = deviceService.getDevicePrivacyMask(deviceId, findServer);
        return ret;
    }

    /**
     * Hands the bind info to the service without an `mInit` check; false only when the service
     * reference is missing.
     */
    public boolean putAppBindInfo(int deviceId, ParamAppBindInfo paramAppBindInfo) {
        logDebug("putAppBindInfo() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("putAppBindInfo(" + deviceId + ") deviceService is null");
            return false;
        }

        boolean result = deviceService.putAppBindInfo(deviceId, paramAppBindInfo);
        logDebug("putAppBindInfo() returned: " + result);
        return result;
    }

    /**
     * Passes the current wall-clock time in milliseconds, so the service can treat every cloud
     * order cached before this moment as expired.
     */
    public void setAllCloudOrderCacheExpired() {
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return;
        }
        deviceService.setAllCloudOrderCacheExpired(System.currentTimeMillis());
    }

    /**
     * Asks the service to sync one device's cloud order and returns its result, skipping the
     * `mInit` check.
     */
    public boolean syncCloudOrder(int deviceId) {
        logDebug("syncCloudOrder() called with: dev = [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("syncCloudOrder(" + deviceId + ") deviceService is null");
            return false;
        }
        boolean result = deviceService.syncCloudOrder(deviceId);
        logDebug("syncCloudOrder() dev = [" + deviceId + "] ret=" + result);
        return result;
    }

    /**
     * Marks one device's cloud order so the service refreshes it on the next read.
     */
    public void setCloudOrderNeedRefresh(int deviceId) {
        logDebug("setCloudOrderNeedRefresh() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("setCloudOrderNeedRefresh(" + deviceId + ") not init.");
            return;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setCloudOrderNeedRefresh(" + deviceId + ") deviceService is null");
            return;
        }

        deviceService.setCloudOrderNeedRefresh(deviceId);
    }


    /**
     * `getCloudState` returns -1 when the SDK or service is unavailable, and that value also goes
     * to `CloudOrderInfo.isHasCloud`.
     */
    public boolean isHasCloud(int deviceId) {
        int cloudState = getCloudState(deviceId);
        return CloudOrderInfo.isHasCloud(cloudState);
    }

    /**
     * Same as `isHasCloud` but uses the cached cloud state, with -1 standing in when the SDK or
     * service is unavailable.
     */
    public boolean isHasCloudFromCache(int deviceId) {
        int cloudState = getCloudStateFromCache(deviceId);
        return CloudOrderInfo.isHasCloud(cloudState);
    }

    /**
     * Server first, cache as fallback: the cached order is used only when `getCloudOrder` returns
     * null, and the result is checked by `CloudOrderInfo.isHasCloud`, which may receive null when
     * both are empty.
     */
    public boolean isHasCloudWitchCache(int deviceId) {
        if (!mInit) {
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return false;
        }

        CloudOrderInfo cloudOrderInfo = getCloudOrder(deviceId);
        if (cloudOrderInfo == null) {
            cloudOrderInfo = getCloudOrderFromCache(deviceId);
        }

        return CloudOrderInfo.isHasCloud(cloudOrderInfo);
    }

    /**
     * `firstCache` chooses the order: when true the cache is read first and the server is used
     * only when the cache is empty; when false it is the other way round.
     */
    public boolean isHasCloudWitchCache(int deviceId, boolean firstCache) {
        if (!mInit) {
            return false;
        }
        if (mDeviceService == null) {
            return false;
        }

        CloudOrderInfo cloudOrderInfo;
        if (firstCache) {
            cloudOrderInfo = getCloudOrderFromCache(deviceId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrder(deviceId);
            }
        } else {
            cloudOrderInfo = getCloudOrder(deviceId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrderFromCache(deviceId);
            }
        }
        return CloudOrderInfo.isHasCloud(cloudOrderInfo);
    }

    /**
     * Validity check on the server cloud state, where -1 stands for an unavailable SDK or service.
     */
    public boolean isCloudValidity(int deviceId) {
        int cloudState = getCloudState(deviceId);
        return CloudOrderInfo.isCloudValidity(cloudState);
    }

    /**
     * Validity check on the cached cloud state.
     */
    public boolean isCloudValidityFromCache(int deviceId) {
        int cloudState = getCloudStateFromCache(deviceId);
        return CloudOrderInfo.isCloudValidity(cloudState);
    }

    /**
     * Server first, then cache, as in `isHasCloudWitchCache`, with
     * `CloudOrderInfo.isCloudValidity` deciding on whichever order was found.
     */
    public boolean isCloudValidityWitchCache(int deviceId) {
        if (!mInit) {
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return false;
        }

        CloudOrderInfo cloudOrderInfo = getCloudOrder(deviceId);
        if (cloudOrderInfo == null) {
            return CloudOrderInfo.isCloudValidity(getCloudOrderFromCache(deviceId));
        } else {
            return CloudOrderInfo.isCloudValidity(cloudOrderInfo);
        }
    }

    /**
     * Server read of a device's cloud order; the fallbacks in the WithCache methods rely on its
     * null result.
     */
    public CloudOrderInfo getCloudOrder(int deviceId) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        CloudOrderInfo cloudOrderData = deviceService.getCloudOrder(deviceId);
        return cloudOrderData;
    }

    /**
     * Cache read of a device's cloud order; unlike `getCloudOrder` it has no `mInit` check.
     */
    public CloudOrderInfo getCloudOrderFromCache(int deviceId) {
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        CloudOrderInfo cloudOrderData = deviceService.getCloudOrderFromCache(deviceId);
        return cloudOrderData;
    }

    /**
     * Cached cloud state with -1 when the SDK or service is unavailable; the service's own value
     * is returned unchanged otherwise.
     */
    public int getCloudStateFromCache(int deviceId) {
        if (!mInit) {
            return -1;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return -1;
        }
        int cloudStateData = deviceService.getCloudStateFromCache(deviceId);
        return cloudStateData;
    }

    /**
     * Server cloud state with the same -1 convention as the cached variant.
     */
    public int getCloudState(int deviceId) {
        if (!mInit) {
            return -1;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return -1;
        }
        int cloudStateData = deviceService.getCloudState(deviceId);
        return cloudStateData;
    }

    /**
     * Takes the state from the server order, or from the cached order when the server returns
     * null, and returns -1 when both are null.
     */
    public int getCloudStateWithCache(int deviceId) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        CloudOrderInfo cloudOrderInfo = getCloudOrder(deviceId);
        if (cloudOrderInfo == null) {
            cloudOrderInfo = getCloudOrderFromCache(deviceId);
        }
        if (cloudOrderInfo == null) {
            return -1;
        }
        return cloudOrderInfo.getCloudState();
    }

    /**
     * Same order choice as `isHasCloudWitchCache(int, boolean)`. The final conversion goes through
     * `CloudOrderInfo.getCloudState`, which receives the order even when it is null.
     */
    public int getCloudStateWithCache(int deviceId, boolean firstCache) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }

        CloudOrderInfo cloudOrderInfo;
        if (firstCache) {
            cloudOrderInfo = getCloudOrderFromCache(deviceId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrder(deviceId);
            }
        } else {
            cloudOrderInfo = getCloudOrder(deviceId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrderFromCache(deviceId);
            }
        }
        return CloudOrderInfo.getCloudState(cloudOrderInfo);
    }

    /**
     * Returns 0 when the SDK or service is unavailable, so callers cannot tell that from an order
     * with no days remaining.
     */
    public int getCloudOrderRemainDays(int deviceId) {
        logDebug("getCloudOrderRemainDays() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getCloudOrderRemainDays: (" + deviceId + ") not init.");
            return 0;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getCloudOrderRemainDays: (" + deviceId + ") deviceService is null.");
            return 0;
        }

        int remainDays = deviceService.getCloudOrderRemainDays(deviceId);
        logDebug("getCloudOrderRemainDays() returned: " + remainDays);
        return remainDays;
    }

    /**
     * Cached remaining days, with the same 0 default.
     */
    public int getCloudOrderRemainDaysFromCache(int deviceId) {
        logDebug("getCloudOrderRemainDaysFromCache() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + deviceId + ") not init.");
            return 0;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + deviceId + ") deviceService is null.");
            return 0;
        }

        int remainDays = deviceService.getCloudOrderRemainDaysFromCache(deviceId);
        logDebug("getCloudOrderRemainDaysFromCache() returned: " + remainDays);
        return remainDays;
    }

    /**
     * Forces the service to fetch the cloud order again and returns it; only the service reference
     * is checked.
     */
    public CloudOrderInfo refreshCloudOrder(int did) {
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        CloudOrderInfo cloudOrderInfo = deviceService.refreshCloudOrder(did);
        return cloudOrderInfo;
    }

    /**
     * Kept for older callers: the combined cloud order read is passed straight to the service.
     */
    @Deprecated
    public IpcCloudOrderInfo getIpcCloudOrderInfoWithCache(int deviceId) {
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        return deviceService.getIpcCloudOrderInfoWithCache(deviceId);
    }

    /**
     * Returns whatever `setSyncCacheCountryCode` stored last, or null if it was never set.
     */
    public String getSyncCacheCountryCode(){
        return syncCacheCountryCode;
    }

    public void setSyncCacheCountryCode(String syncCacheCountryCode) {
        this.syncCacheCountryCode = syncCacheCountryCode;
    }

    /**
     * Raw value-added service response for one service type on a device.
     */
    public ResponseObject getValueAddedService(int deviceId, int type) {
        logDebug("getValueAddedService called. dev="+deviceId+",type="+type);
        if (!mInit) {
            logInfo("getValueAddedService not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getValueAddedService fail, deviceService is null.");
            return null;
        }
        ResponseObject ret = deviceService.getValueAddedService(deviceId, type);
        logInfo("getValueAddedServiceData dev="+deviceId+", result="+ret);
        return ret;
    }
    /**
     * Typed wrapper that goes through `PwResponseUtil.getSuccessData` instead of
     * `ResponseObject.getSuccessData`.
     */
    public ValueAddedServiceMsg getValueAddedServiceData(int deviceId,int type) {
        return PwResponseUtil.getSuccessData(getValueAddedService(deviceId, type), ValueAddedServiceMsg.class);
    }

    /**
     * Reports success through `PwResponseUtil.isSuccess` applied to the service's response.
     */
    public boolean setValueAddedService(int deviceId, ValueAddedServiceMsg param) {
        logDebug("setValueAddedService called. dev="+deviceId+",param="+param);
        if (!mInit) {
            logInfo("setValueAddedService fail, not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setValueAddedService fail, deviceService is null.");
            return false;
        }
        boolean b = PwResponseUtil.isSuccess(deviceService.setValueAddedService(deviceId, param));
        logDebug("setValueAddedService dev="+deviceId+", ret="+b);
        return b;
    }


    /**
     * Reads the device's cached order data through the service's ability-order cache.
     */
    public PwDevOrder getDevOrderFromCache(int deviceId) {
        logDebug("getDevOrderFromCache called. dev= "+deviceId);
        if (!mInit) {
            logInfo("getDevOrderFromCache not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDevOrderFromCache deviceService is null.");
            return null;
        }
        PwDevOrder result = deviceService.getAbilityOrderFromCache(deviceId);
        logDebug("getDevOrderFromCache dev= "+deviceId+", result = " + result);
        return result;
    }

    /**
     * Fetches the device's order data from the server through the service's ability-order call.
     */
    public PwDevOrder getDevOrderFromServer(int deviceId) {
        logDebug("getDevOrderFromServer called. dev = "+deviceId);
        if (!mInit) {
            logInfo("getDevOrderFromServer not init.");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDevOrderFromServer fail, deviceService is null.");
            return null;
        }
        PwDevOrder devOrder = deviceService.getAbilityOrderFromServer(deviceId);

        logDebug("getDevOrderFromServer dev= "+deviceId+", result = " + devOrder);
        return devOrder;
    }

    /**
     * Takes the whole device object because the service's synchronous call needs more than the id.
     * A null device is rejected before the `mInit` check.
     */
    public PwDevOrder getDevOrderSyncFromServer(PwDevice pwDevice) {

        if (pwDevice == null) {
            logInfo("getDevOrderSyncFromServer called. dev is null.");
            return null;
        }

        int deviceId = pwDevice.getDeviceId();
        logDebug("getDevOrderSyncFromServer called. dev= "+deviceId);
        if (!mInit) {
            logInfo("getDevOrderFromServer not init.");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDevOrderFromServer deviceService is null..");
            return null;
        }
        PwDevOrder devOrder = deviceService.getDevOrderSyncFromServer(pwDevice);
        logDebug("getDevOrderSyncFromServer dev= "+deviceId+", result = " + devOrder);
        return devOrder;
    }

    /**
     * Returns a new `ArrayList` copy of the service's ability list, so callers can change the
     * result without altering the service's own list; null when unavailable.
     */
    public List<TAbilityEntity> getAbilityListFromCache() {
        if(!mInit){
            logInfo("getAbilityListFromCache PwSdkManager not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getAbilityListFromCache DeviceManager is null.");
            return null;
        }

        List<TAbilityEntity> abilityList = deviceService.getAbilityList();
        List<TAbilityEntity> ret = null;
        if(abilityList != null){
            ret = new ArrayList<>(abilityList);
        }
        logDebug("getAbilityListFromCache ret=["+ret+"]");
        return ret;
    }

    /**
     * Blocking HTTP call with no `mInit` check, so it must run off the Android main thread. It
     * builds a new OkHttp client with the `RetrofitManager.TO_BASE_URL` interceptor each time. It
     * returns the parsed list only for HTTP 200 with a JSON "code" of 0; any other status, code or
     * exception gives null.
     */
    public List<TAbilityEntity> getAbilityListFromServer() {
        String urlP = "http://gateway.example:8990/ability-mall/bussiness/tability/page?limit=100&page=1";
        TraceLog.i("[PwSdkManager][Ability]getAbilityListFromServer url: " + urlP);
        Request request = new Request.Builder()
                .url(urlP)
                .get()
                .build();
        try {
            OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build();
            okhttp3.Response response = httpClient.newCall(request).execute();
            TraceLog.i("[PwSdkManager][Ability]getAbilityListFromServer response: " + response);
            if (response.code() == HttpURLConnection.HTTP_OK) {
                String bodyStr = "";
                if(response.body() != null){
                    bodyStr = response.body().string();
                }

                TraceLog.i("[PwSdkManager][Ability]getAbilityListFromServer response.body: " + bodyStr);
                // A body that is missing or not valid JSON makes `new JSONObject` throw. The catch
                // below turns that into null, as it does for a missing "code", "data" or "list"
                // field.
                JSONObject data = new JSONObject(bodyStr);
                int code = data.getInt("code");
                if (code == 0) {
                    JSONObject dataObj = data.getJSONObject("data");
                    JSONArray dataObjList = dataObj.getJSONArray("list");

                    List<TAbilityEntity> list = new ArrayList<>();
                    Gson gson = new Gson();

                    if(dataObjList != null){
                        for (int i = 0; i < dataObjList.length(); i++) {
                            // Each element must be a JSON object, otherwise the cast throws and
                            // the whole call returns null. Each object is serialised back to text
                            // so Gson can map it onto `TAbilityEntity`.
                            JSONObject jsonObject = (JSONObject) dataObjList.get(i);
                            TAbilityEntity abilityInfo = gson.fromJson(jsonObject.toString(), TAbilityEntity.class);
                            list.add(abilityInfo);
                        }
                    }

                    TraceLog.i("[PwSdkManager][Ability]getAbilityListFromServer size: " + list.size());
                    return list;
                }
                return null;
            }
        } catch (Exception e) {
            TraceLog.e("[PwSdkManager][Ability]getAbilityListFromServer fail. err=" + e, e);
        }

        return null;
    }

    /**
     * Builds the account verification request: the account is normalised as a phone number only
     * when asked and when the cached country code marks it as one, then mapped to the platform
     * username. The password is sent as its MD5 hash from `Md5Util`, never as plain text.
     */
    public ResponseObject getAccountDeleteVerifyCode(String account, String psw, boolean isFormatAccount) {
        if (!mInit) {
            return null;
        }
        // The `&&` short-circuits, so when `isFormatAccount` is false the phone check is skipped
        // and the account is used as given.
        boolean phoneAccount = isFormatAccount
                && PwSdkVerify.PwVerifyUser.isPhoneAccount(getInstance().getSyncCacheCountryCode(), account);
        if (phoneAccount) {
            account = PwSdkVerify.PwVerifyUser.formatPhoneAccount(account);
        }
        String userName = AppTypeUtils.toPlatformUsername(account);
        Logger.i("PwSdkManager [accountOperate]getAccountDeleteVerifyCode - account: " + account
                + " isFormatAccount: " + isFormatAccount + " phoneAccount: " + phoneAccount + " userName: " + userName);
        ParamFreeClientValidCheck validCheck = new ParamFreeClientValidCheck();
        validCheck.setUserName(userName);
        validCheck.setPass(Md5Util.hashStr(psw));
        ResponseObject responseObject = PwNativeApi.nNetVerifyAccount(validCheck);
        Logger.i("PwSdkManager [accountOperate]getAccountDeleteVerifyCode - nNetVerifyAccount, response: " + responseObject);
        return responseObject;
    }

    /**
     * Typed wrapper that extracts the string payload of a successful verification response.
     */
    public String getAccountDeleteVerifyCodeResultString(String account, String psw, boolean isFormatAccount) {
        return ResponseObject.getSuccessData(getAccountDeleteVerifyCode(account, psw, isFormatAccount), String.class);
    }

    /**
     * Direct native query on the current login. The raw response is returned, and the boolean
     * wrapper below reads only its success flag.
     */
    public ResponseObject isThirdPartyAccount() {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nIsThirdPartyAccount();
        Logger.i("PwSdkManager[accountOperate]isThirdPartyAccount - nIsThirdPartyAccount, responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * True only when the native response exists and reports success.
     */
    public boolean isThirdPartyAccountResultBool() {
        ResponseBase responseBase = isThirdPartyAccount();
        return responseBase != null && responseBase.isSuc();
    }

    /**
     * Changes the given parameter object, adding the platform prefix, before the native unregister
     * call, so callers see the prefix on their object afterwards.
     */
    public ResponseObject unregisterThirdAccount(ParamUnbindThirdAccount paramUnbindThirdAccount) {
        if (!mInit) {
            return null;
        }
        paramUnbindThirdAccount.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
        ResponseObject responseObject = PwNativeApi.nUnregisterThirdAccount(paramUnbindThirdAccount);
        Logger.i("PwSdkManager[accountOperate]unregisterThirdAccount - nUnregisterThirdAccount, responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * A shared device (`ownerUserId` greater than 0) whose firmware lacks feature support for
     * shared devices gets a made-up response marked unsuccessful and unsupported, with no native
     * call. Owned devices pass 0 and always reach the native query.
     */
    public ResponseObject getDeviceFunFeature(int deviceId, int ownerUserId) {
        if (!mInit) {
            return null;
        }
        if (ownerUserId > 0 && !BizFirmwareAbility.isSharedDevSupportFunFeature(deviceId)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.setSuc(false);
            responseObject.setUnsupported(true);
            return responseObject;
        }
        ResponseObject responseObject = PwNativeApi.nGetDeviceFunFeature(deviceId, ownerUserId);
        Logger.i("PwSdkManager[funFeature]getDeviceFunFeature -  deviceId: " + deviceId + ", ownerUserId: " + ownerUserId + ", responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * Resolves the owner id for shared devices and uses 0 for owned ones, then goes through the
     * caching fetch below.
     */
    public PwDeviceFunFeature getDeviceFunFeatureData(PwDevice pwDevice) {
        if (pwDevice == null) {
            return null;
        }

        int ownerUserId = pwDevice.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(pwDevice.getDeviceId()) : 0;
        return getDeviceFunFeatureData(pwDevice.getDeviceId(), ownerUserId);
    }

    /**
     * Looks the device up in `DeviceManager`'s data source first, so an unknown id gives null
     * through the null-device check.
     */
    public PwDeviceFunFeature getDeviceFunFeatureData(int deviceId) {
        return getDeviceFunFeatureData(DeviceManager.getDataSource().getDevice(deviceId));
    }

    /**
     * Never returns null: a missing cache entry becomes an empty `PwDeviceFunFeature`, so callers
     * must not read an empty object as "unsupported".
     */
    public PwDeviceFunFeature getDeviceFunFeatureFromCache(int deviceId) {
        PwDeviceFunFeature pwDeviceFunFeature = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(deviceId);
        return pwDeviceFunFeature == null ? new PwDeviceFunFeature() : pwDeviceFunFeature;
    }

    /**
     * Success unwraps the feature object and sets code 1; an unsupported response creates an empty
     * object with code 2. Either result gets source 1 and is stored both in the in-memory map and
     * through `PwMkvSdkHelper`. Any other failure returns null and leaves both caches as they
     * were.
     */
    public PwDeviceFunFeature getDeviceFunFeatureData(int deviceId, int ownerUserId) {
        ResponseObject responseObject = getDeviceFunFeature(deviceId, ownerUserId);
        PwDeviceFunFeature pwDeviceFunFeature = null;
        if (responseObject != null) {
            if (responseObject.isSuc()) {
                pwDeviceFunFeature = (PwDeviceFunFeature) responseObject.getResponseObject0();
                pwDeviceFunFeature.setCode(1);
            } else if (responseObject.isUnsupported()) {
                pwDeviceFunFeature = new PwDeviceFunFeature();
                pwDeviceFunFeature.setCode(2);
            }

            if (pwDeviceFunFeature != null) {
                pwDeviceFunFeature.setSource(1);

                DeviceManager.getDataSource().setDeviceFunFeatureToMap(deviceId, pwDeviceFunFeature);
                PwMkvSdkHelper.setDevFunFeature(deviceId, pwDeviceFunFeature);
            }
        }

        return pwDeviceFunFeature;
    }

    /**
     * Always retries the native read once on a null or unsuccessful response; there is no
     * `autoRetry` switch here.
     */
    public ResponseObject getDeviceLogoWatermark(int devID) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetDeviceLogoWatermark(devID);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetDeviceLogoWatermark(devID);
        }
        Logger.i("PwSdkManager getDeviceLogoWatermark - deviceId: " + devID + ", responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * The unsupported check comes before the success check, so an unsupported device always yields
     * a model with state 2 instead of null.
     */
    public PwModLogoWatermark getDeviceLogoWatermarkData(int devID) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = getDeviceLogoWatermark(devID);
        if (responseObject != null) {
            if (responseObject.isUnsupported()) {
                PwModLogoWatermark pwModLogoWatermark = new PwModLogoWatermark();
                pwModLogoWatermark.setState(2);
                return pwModLogoWatermark;
            }
            if (responseObject.isSuc()) {
                return (PwModLogoWatermark) responseObject.getResponseObject0();
            }
        }
        return null;
    }

    /**
     * The native setter is retried once on a null or unsuccessful response, and the second
     * response is returned.
     */
    public ResponseObject setDeviceLogoWatermark(int userId, int devID, int state) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nSetDeviceLogoWatermark(userId, devID, state);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nSetDeviceLogoWatermark(userId, devID, state);
        }
        Logger.i("PwSdkManager setDeviceLogoWatermark - deviceId: " + devID + ", responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * An unsupported response counts as failure even before the success flag is read; a null
     * response is also false.
     */
    public boolean setDeviceLogoWatermarkResultBool(int userId, int devID, int state) {
        if (!mInit) {
            return false;
        }
        ResponseBase responseBase = setDeviceLogoWatermark(userId, devID, state);
        if (responseBase != null) {
            if (responseBase.isUnsupported()) {
                return false;
            }
            return responseBase.isSuc();
        }
        return false;
    }

    /**
     * Solar panel setter with the same single automatic retry as the watermark setter.
     */
    public ResponseObject setSetSolarPanel(int userId, int deviceId, int state) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nSetSetSolarPanel(userId, deviceId, state);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nSetSetSolarPanel(userId, deviceId, state);
        }
        Logger.i("PwSdkManager [solarPanel]setSetSolarPanel - deviceId: " + deviceId + ", state: " + state + ", responseObject: "
                + responseObject);
        return responseObject;
    }

    /**
     * True only when the retried call returned a response that reports success.
     */
    public boolean setSetSolarPanelResultBool(int userId, int deviceId, int state) {
        if (!mInit) {
            return false;
        }
        ResponseBase responseBase = setSetSolarPanel(userId, deviceId, state);
        if (responseBase != null) {
            return responseBase.isSuc();
        }
        return false;
    }

    /**
     * No `mInit` check. With `isFunChnDefinition` the arrays go to the native call in one batch
     * with the current user id and `channels.length` as the count. Otherwise the per-stream loop
     * below runs, and the result is wrapped in a new `ResponseObject`. Both arrays must be
     * non-null on the paths that read them.
     */
    public ResponseObject setDefinition(int deviceId, int ownerUserId, boolean isFunChnDefinition, int decideDefinition,
                                        int[] channels, int[] definitions) {
        Logger.i("PwSdkManager [Definition] setDefinition - isFunChnDefinition: " + isFunChnDefinition + " deviceId: " + deviceId
                + " ownerUserId: " + ownerUserId + " decideDefinition: " + decideDefinition + " channels: " + Arrays.toString(channels)
                + " definitions: " + Arrays.toString(definitions));
        ResponseObject responseObject;
        if (isFunChnDefinition) {
            responseObject = PwNativeApi.nSetDeviceDefinitions(AppClient.getInstance().getUserId(), ownerUserId, deviceId,
                    channels.length, channels, definitions);
            Logger.i("PwSdkManager [Definition] setDefinition - nSetDeviceDefinitions, responseObject: " + responseObject);
        } else {
            // Every definition is sent; only the result for the decided one counts.
            boolean result = false;
            // For example, with definitions {0, 1} and `decideDefinition` 1, both streams are set
            // in order and only the second call's boolean is kept. If `decideDefinition` is not in
            // the array the result stays false.
            for (int definition : definitions) {
                if (definition == decideDefinition) {
                    result = PwNativeApi.nSetStreamType(deviceId, definition, ownerUserId);
                } else {
                    PwNativeApi.nSetStreamType(deviceId, definition, ownerUserId);
                }
            }
            Logger.i("PwSdkManager [Definition] setDefinition - nSetStreamType, result: " + result);
            responseObject = new ResponseObject();
            responseObject.setSuc(result);
        }
        return responseObject;
    }

    /**
     * Resolves the owner id for shared devices, or 0 for owned ones, and returns null for a null
     * device.
     */
    public ResponseObject setDefinition(PwDevice pwDevice, boolean isFunChnDefinition, int decideDefinition,
                                        int[] channels, int[] definitions) {
        if (pwDevice == null) {
            return null;
        }
        int ownerUserId = pwDevice.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(pwDevice.getDeviceId()) : 0;
        return setDefinition(pwDevice.getDeviceId(), ownerUserId, isFunChnDefinition, decideDefinition, channels, definitions);
    }

    /**
     * Maps the response to a code, checked in this order: 1 success, 2 unsupported, 3 timeout, and
     * 0 for any other failure or a null response.
     */
    public int setDefinitionResultInt(PwDevice pwDevice, boolean isFunChnDefinition, int decideDefinition,
                                      int[] channels, int[] definitions) {
        ResponseBase responseBase = setDefinition(pwDevice, isFunChnDefinition, decideDefinition, channels, definitions);
        if (responseBase != null) {
            if (responseBase.isSuc()) {
                return 1;
            }
            if (responseBase.isUnsupported()) {
                return 2;
            }
            if (responseBase.isTimeOutError()) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Shared devices go through the owner-aware request; owned devices use the plain owner
     * request.
     */
    public PwModNetCfg getDeviceNetConfigData(PwDevice pwDevice) {
        if (pwDevice == null) {
            return null;
        }
        if (pwDevice.isShared()) {
            int ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(pwDevice.getDeviceId());
            return getSharedDeviceNetConfigData(pwDevice.getDeviceId(), ownerUserId);
        }
        return getOwnerDeviceNetConfigData(pwDevice.getDeviceId());
    }

    /**
     * Reads the map that the two net config fetchers fill on success; no request is made and no
     * `mInit` check applies.
     */
    public PwModNetCfg getDeviceNetConfigDataFromCache(int deviceId) {
        return DeviceManager.getDataSource().getDeviceNetCfgFromMap(deviceId);
    }

    /**
     * Retries once on a null or unsuccessful native response. Only a successful result is written
     * to the data source map, so a failure leaves the last good value in place for
     * `getDeviceNetConfigDataFromCache`.
     */
    public ResponseObject getOwnerDeviceNetConfig(int deviceId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetDeviceNetConfig(deviceId);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetDeviceNetConfig(deviceId);
        }
        Logger.i("PwSdkManager[DeviceNetConfig]getOwnerDeviceNetConfig - nGetDeviceNetConfig, responseObject: " + responseObject);
        if (responseObject != null && responseObject.isSuc()) {
            DeviceManager.getDataSource().setDeviceNetCfgToMap(deviceId, (PwModNetCfg) responseObject.getResponseObject0());
        }
        return responseObject;
    }

    /**
     * Typed wrapper over `getOwnerDeviceNetConfig`, so the cache update happens here too.
     */
    public PwModNetCfg getOwnerDeviceNetConfigData(int deviceId) {
        return ResponseObject.getSuccessData(getOwnerDeviceNetConfig(deviceId), PwModNetCfg.class);
    }

    /**
     * Shared-device version that passes the owner's user id to the native call and updates the
     * same map on success.
     */
    public ResponseObject getSharedDeviceNetConfig(int deviceId, int ownerUserId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetSharedDeviceNetConfig(deviceId, ownerUserId);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetSharedDeviceNetConfig(deviceId, ownerUserId);
        }
        Logger.i("PwSdkManager[DeviceNetConfig]getSharedDeviceNetConfig - nGetDeviceNetConfig, ownerUserId: " + ownerUserId
                + ", responseObject: " + responseObject);
        if (responseObject != null && responseObject.isSuc()) {
            DeviceManager.getDataSource().setDeviceNetCfgToMap(deviceId, (PwModNetCfg) responseObject.getResponseObject0());
        }
        return responseObject;
    }

    /**
     * Typed wrapper over `getSharedDeviceNetConfig`.
     */
    public PwModNetCfg getSharedDeviceNetConfigData(int deviceId, int ownerUserId) {
        return ResponseObject.getSuccessData(getSharedDeviceNetConfig(deviceId, ownerUserId), PwModNetCfg.class);
    }

    /**
     * Works out the owner id (0 for owned devices), retries the native read once on a null or
     * unsuccessful response, and on success stores the TF state both in the data source map and
     * through `PwMkvSdkHelper`.
     */
    public ResponseObject getDeviceTfState(PwDevice pwDevice) {
        if (!mInit) {
            return null;
        }
        if (pwDevice == null) {
            return null;
        }
        int ownerUserId;
        if (pwDevice.isShared()) {
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(pwDevice.getDeviceId());
        } else {
            ownerUserId = 0;
        }
        ResponseObject responseObject = PwNativeApi.nGetTfState(pwDevice.getDeviceId(), ownerUserId);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetTfState(pwDevice.getDeviceId(), ownerUserId);
        }
        Logger.i("PwSdkManager[DeviceTfState]getDeviceTfState - nGetTfState, deviceId: " + pwDevice.getDeviceId()
                + ", isShared: " + pwDevice.isShared() + ", devOwnerUserId: " + ownerUserId + ", responseObject: "
                + responseObject);
        if (responseObject != null && responseObject.isSuc()) {
            PwModTfState tfState = (PwModTfState) responseObject.getResponseObject0();
            DeviceManager.getDataSource().setDeviceTfStateToMap(pwDevice.getDeviceId(), tfState);
            PwMkvSdkHelper.setDevTfCardState(pwDevice.getDeviceId(), tfState);
        }
        return responseObject;
    }

    /**
     * Typed wrapper over `getDeviceTfState`, so a successful fetch also updates both caches.
     */
    public PwModTfState getDeviceTfStateData(PwDevice pwDevice) {
        return ResponseObject.getSuccessData(getDeviceTfState(pwDevice), PwModTfState.class);
    }

    /**
     * Reads the TF state that `getDeviceTfState` last stored in the map.
     */
    public PwModTfState getDeviceTfStateFromCache(int deviceId) {
        return DeviceManager.getDataSource().getDeviceTfStateFromMap(deviceId);
    }

    /**
     * `firstCache` picks the order between the cached map and a live fetch, and the other source
     * is used only when the first returns null.
     */
    public PwModTfState getDeviceTfStateWithCache(PwDevice pwDevice, boolean firstCache) {
        if (pwDevice == null) {
            return null;
        }
        PwModTfState tfState;
        if (firstCache) {
            tfState = getDeviceTfStateFromCache(pwDevice.getDeviceId());
            if (tfState == null) {
                tfState = getDeviceTfStateData(pwDevice);
            }
        } else {
            tfState = getDeviceTfStateData(pwDevice);
            if (tfState == null) {
                tfState = getDeviceTfStateFromCache(pwDevice.getDeviceId());
            }
        }
        return tfState;
    }

    /**
     * True only when a TF state was found by either source and `isTfStateOk` says so; a null
     * device or a missing state gives false.
     */
    public boolean getDeviceTfStateWithOk(PwDevice pwDevice, boolean firstCache) {
        if (pwDevice == null) {
            return false;
        }
        PwModTfState tfState = getDeviceTfStateWithCache(pwDevice, firstCache);
        return tfState != null && tfState.isTfStateOk();
    }

    /**
     * Default overload that reads the cache first.
     */
    public boolean getDeviceTfStateWithOk(PwDevice pwDevice) {
        return getDeviceTfStateWithOk(pwDevice, true);
    }

    /**
     * Raw track state response from the service; `getDeviceTrackStateData` turns it into a
     * `Boolean`.
     */
    public ResponseInt getDeviceTrackState(int deviceId) {
        logDebug("getDeviceTrackState dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("getDeviceTrackState fail, not init. dev=[" + deviceId + "].");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceTrackState fail, mDeviceService is null. dev=[" + deviceId + "].");
            return null;
        }
        ResponseInt ret = deviceService.getTrackState(deviceId);
        logDebug("[PwSdkManager]getDeviceTrackState() dev = [" + deviceId + "] return=[" + ret + "].");
        return ret;
    }

    /**
     * Any non-zero value counts as tracking on. For example, 1 gives true and 0 gives false; a
     * failed or missing response gives null so callers can tell "unknown" from "off".
     */
    public Boolean getDeviceTrackStateData(int deviceId) {
        ResponseInt responseInt = getDeviceTrackState(deviceId);
        if (ResponseBase.isResponseSuccess(responseInt)) {
            return responseInt.getResponseInt0() != 0;
        }
        return null;
    }

    /**
     * Cached track state, null when the SDK or service is unavailable or nothing is cached.
     */
    public Boolean getDeviceTrackStateFromCache(int deviceId) {
        logDebug("getDeviceTrackStateFromCache dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("getDeviceTrackStateFromCache fail, not init. dev=[" + deviceId + "].");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceTrackStateFromCache fail, mDeviceService is null. dev=[" + deviceId + "].");
            return null;
        }
        Boolean ret = deviceService.getTrackStateFromCache(deviceId);
        logDebug("[PwSdkManager]getDeviceTrackStateFromCache() dev = [" + deviceId + "] return=[" + ret + "].");
        return ret;
    }

    /**
     * Raw video frame parameter response for the device.
     */
    public ResponseObject getDeviceVideoFrameParam(int deviceId) {
        logDebug("getDeviceVideoFrameParam dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("getDeviceVideoFrameParam fail, not init. dev=[" + deviceId + "].");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceVideoFrameParam fail, mDeviceService is null. dev=[" + deviceId + "].");
            return null;
        }
        ResponseObject ret = deviceService.getVideoFrameParam(deviceId);
        logDebug("[PwSdkManager]getDeviceVideoFrameParam() dev = [" + deviceId + "] return=[" + ret + "].");
        return ret;
    }

    /**
     * Cached video frame parameters; no request is made.
     */
    public PwModVideoFrameParam getDeviceVideoFrameParamFromCache(int deviceId) {
        logDebug("getDeviceVideoFrameParamFromCache dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("getDeviceVideoFrameParamFromCache fail, not init. dev=[" + deviceId + "].");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceVideoFrameParamFromCache fail, mDeviceService is null. dev=[" + deviceId + "].");
            return null;
        }
        PwModVideoFrameParam ret = deviceService.getVideoFrameParamFromCache(deviceId);
        logDebug("[PwSdkManager]getDeviceVideoFrameParamFromCache() dev = [" + deviceId + "] return=["
                + ret + "].");
        return ret;
    }

    /**
     * Success is decided by `ResponseBase.isResponseSuccess` on the service's response, and false
     * is also returned when the SDK or service is unavailable.
     */
    public boolean setDeviceVideoFrameParam(int deviceId, PwModVideoFrameParam param) {
        logDebug("setDeviceVideoFrameParam dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("setDeviceVideoFrameParam fail, not init. dev=[" + deviceId + "].");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setDeviceVideoFrameParam fail, mDeviceService is null. dev=[" + deviceId + "].");
            return false;
        }
        boolean ret = ResponseBase.isResponseSuccess(deviceService.setVideoFrameParam(deviceId, param));
        logDebug("[PwSdkManager]setDeviceVideoFrameParam() dev = [" + deviceId + "] return=[" + ret + "].");
        return ret;
    }

    /**
     * Passes the caller's device list to the service and returns its boolean result.
     */
    public boolean getDeviceListWithUnionParams(List<PwDevice> deviceList) {
        logDebug("[PwSdkManager]getDeviceListWithUnionParams begin.");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceListWithUnionParams fail, not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getDeviceListWithUnionParams fail, mDeviceManager is null.");
            return false;
        }
        boolean ret = deviceService.getDeviceListWithUnionParams(deviceList);
        logDebug("[PwSdkManager]getDeviceListWithUnionParams() return = [" + ret + "].");
        return ret;
    }

    /**
     * Power state read, guarded by both `mInit` and the service null check.
     */
    public PwModLowPowerState getDevicePowerState(int deviceId) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        return deviceService.getPowerState(deviceId);
    }

    /**
     * Cached power state with only the service null check, so it still works after `release`.
     */
    public PwModLowPowerState getDevicePowerStateForCache(int deviceId) {
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }
        return deviceService.getPowerStateFromCache(deviceId);
    }


    /**
     * Upgrade state response straight from the service; only the service reference is checked.
     */
    public ResponseObject getDeviceUpdateState(int deviceId) {
        logDebug("getDeviceUpdateState() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceUpdateState(" + deviceId + ") deviceService is null");
            return null;
        }

        ResponseObject responseObject = deviceService.getUpdateState(deviceId);
        logDebug("getDeviceUpdateState() returned: " + responseObject);
        return responseObject;
    }

    /**
     * Sends the alarm voice settings through the service; nothing is returned, so failures are not
     * reported to the caller.
     */
    public void setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice) {
        logDebug("setAlarmVoice() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setAlarmVoice(" + deviceId + ") deviceService is null");
            return;
        }
        deviceService.setAlarmVoice(deviceId, alarmVoice);
    }

    /**
     * Raw alarm voice state from the service, or null when the service reference is missing.
     */
    public ResponseObject getAlarmVoiceState(int deviceId) {
        logDebug("getAlarmVoiceState() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getAlarmVoiceState(" + deviceId + ") deviceService is null");
            return null;
        }

        return deviceService.getAlarmVoiceState(deviceId);
    }

    /**
     * Name of the device's alarm voice file from the service.
     */
    public String getAlarmVoiceFileName(int deviceId) {
        logDebug("getAlarmVoiceFileName() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getAlarmVoiceFileName(" + deviceId + ") deviceService is null");
            return null;
        }

        String fileName = deviceService.getAlarmVoiceFileName(deviceId);
        return fileName;
    }

    /**
     * Alarm zone list from the service, or null when the SDK or service is unavailable.
     */
    public List<PwModAlarmZone> getAlarmZones(int deviceId) {
        logDebug("[AlarmZones]getAlarmZones() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[AlarmZones]getAlarmZones: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[AlarmZones]getAlarmZones: (" + deviceId + ") deviceService is null.");
            return null;
        }
        return deviceService.getAlarmZones(deviceId);
    }

    /**
     * Returns the advertisement config, from a cache file when it is under an hour old and not
     * forced, otherwise from the app common config key "advertisement_list_v2". A fresh value
     * replaces the cache file and stamps it with now. When the fetch returns null the old file has
     * still been deleted and null is returned.
     */
    public String getAdConf(boolean isForceServer) {
        Logger.i("PwSdkManager getAdConf called - isForceServer: " + isForceServer);
        if (!mInit) {
            Logger.e("PwSdkManager getAdConf not init.");
            return null;
        }

        String adConf = null;

        String adFilePath = SdkFileUtil.genAdFilePath(mContext);
        File file = new File(adFilePath);

        // The age uses the absolute difference, so a file stamped in the future also counts as
        // fresh when within an hour. For example, a file written 30 minutes ago is read back,
        // while one from two hours ago is fetched again.
        if (!isForceServer && file.exists()) {
            long lastModify = file.lastModified();
            long timeDiff = Math.abs(System.currentTimeMillis() - lastModify);
            if (timeDiff <= 1 * 60 * 60 * 1000) {
                byte[] byteArray = FileUtils.readBytes(file);
                // An unreadable file gives a null byte array, which leaves `adConf` null and falls
                // through to a server fetch.
                if (byteArray != null) {
                    adConf = new String(byteArray);
                    Logger.i("PwSdkManager getAdConf from cache[" + DateUtils.formatDateTimeMillis(lastModify) + "].");
                }
            }
        }

        if (adConf == null) {
            // The old file is deleted before every fetch, so a failed fetch leaves no stale cache
            // behind.
            FileUtils.delete(file);

            adConf = PwSdk.PwModuleSystem.getAppCommonConfStr("advertisement_list_v2");
            if (adConf != null) {
                // Written with the platform default charset, the same one `new String(byte[])`
                // uses when reading, so the round trip keeps the text intact.
                byte[] dataBuffer = adConf.getBytes();
                FileUtils.writeBytes(file, dataBuffer);
                file.setLastModified(System.currentTimeMillis());
            }
        }

        Logger.i("PwSdkManager getAdConf adConf:" + adConf);
        return adConf;
    }

    /**
     * Returns the ad control config string from the common config, or null when not initialised.
     */
    public String getAdControlConf() {
        logDebug("getAdControlConf called.");
        if (!mInit) {
            logInfo("getAdControlConf not init.");
            return null;
        }

        String adControlConf = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_2_sdk_ad_control");
        logDebug("getAdControlConf() returned: " + adControlConf);
        return adControlConf;
    }

    /**
     * Fetches the gateway config string and stores it in `AppStorage`. An empty result leaves the
     * stored value as it was. The `mInit` check only logs and does not return.
     */
    public void getAppConfGateway() {
        logDebug("getAppConfGateway called.");
        if (!mInit) {
            logInfo("getAppConfGateway not init.");
        }
        String gatewayJson = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_3_gateway");
        AppStorage appStorage = new AppStorage(mContext);
        if (!TextUtils.isEmpty(gatewayJson)) {
            logDebug("getAdControlConf() returned: " + gatewayJson);
            appStorage.setSpKeyAppConfGateway(gatewayJson);
        }
    }

    /**
     * Works out a displayed AI detection count from the common config JSON. It returns 0 when the
     * config or its needed parts are missing, -1 when the feature is disabled, the region does not
     * match, the app is not listed or no rule matches, and -2 when the app init info is missing.
     * Otherwise it returns the number computed from the first rule whose "app" list contains this
     * app code.
     */
    public int getAiDetectionCount() {
        String confStr = PwSdk.PwModuleSystem.getAppCommonConfStr(AppConfKeys.getCommonConfKey());
        if (TextUtils.isEmpty(confStr)) {
            Logger.i("PwSdkManager getAiDetectionCount: count not result!");
            return 0;
        }
        Logger.i("PwSdkManager getAiDetectionCount: result = " + confStr);
        JSONObject confJson = JSONUtil.newJSONObject(confStr);
        if (confJson == null) {
            Logger.i("PwSdkManager jsonObject json is null");
            return 0;
        }
        JSONObject aiExperience = confJson.optJSONObject("ai_experience");
        if (aiExperience == null) {
            Logger.i("PwSdkManager ai_experience json is null");
            return 0;
        }
        if (!"enable".equals(aiExperience.optString("state"))) {
            Logger.i("PwSdkManager getAiDetectionCount: state not enable!");
            return -1;
        }
        String region = aiExperience.optString("region");
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        // Region check: the "sh" server rejects "foreign" entries and every other server rejects
        // "domestic" ones, so any other region value passes both.
        if ("sh".equals(serverCode) && "foreign".equals(region)
                || !"sh".equals(serverCode) && "domestic".equals(region)) {
            Logger.i("PwSdkManager getAiDetectionCount: country not enable!");
            return -1;
        }
        JSONArray supportApps = aiExperience.optJSONArray("support_app");
        ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
        if (paramInit == null) {
            Logger.i("PwSdkManager getAiDetectionCount: paramInit == null!");
            return -2;
        }
        int appCode = paramInit.getAppCode();
        if (supportApps == null) {
            Logger.i("PwSdkManager support_app is null");
            return 0;
        }
        // The app must be in "support_app" before any rule is looked at; a listed app that no rule
        // covers gets -1.
        for (int i = 0; i < supportApps.length(); i++) {
            if (appCode == supportApps.optInt(i)) {
                JSONArray countingRules = aiExperience.optJSONArray("user_counting_rules");
                if (countingRules == null) {
                    Logger.i("PwSdkManager user_counting_rules json is null");
                    return 0;
                }
                boolean matched = false;
                for (int j = 0; j < countingRules.length(); j++) {
                    JSONObject rule = countingRules.optJSONObject(j);
                    JSONArray ruleApps = rule.optJSONArray("app");
                    // A rule without an "app" array ends the search at once with 0, even if a
                    // later rule would have matched.
                    if (ruleApps == null) {
                        Logger.i("PwSdkManager app json is null");
                        return 0;
                    }
                    for (int k = 0; k < ruleApps.length(); k++) {
                        if (appCode == ruleApps.optInt(k)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        // For example, with base_time 1,700,000,000, a current time of
                        // 1,700,086,400 seconds, interval 3600, incremental 5 and base_count 100,
                        // integer division gives 24 intervals, so the count is 24 × 5 + 100 = 220.
                        int baseCount = rule.optInt("base_count");
                        int baseTime = rule.optInt("base_time");
                        int interval = rule.optInt("interval");
                        int incremental = rule.optInt("incremental");
                        // Count grows by "incremental" per elapsed "interval" since "base_time".
                        int count = ((int) (System.currentTimeMillis() / 1000L) - baseTime) / interval * incremental + baseCount;
                        Logger.i("PwSdkManager success getAiDetectionCount: count = " + count);
                        return count;
                    }
                }
                Logger.i("PwSdkManager getAiDetectionCount: isCode = false");
                return -1;
            }
        }
        Logger.i("PwSdkManager getAiDetectionCount: country not hasCode!");
        return -1;
    }

    /**
     * Reads only "dialog_probability" from the "ai_experience" block and returns 0.0 when the
     * config or the block is missing. `optDouble` gives NaN when the key itself is absent.
     */
    public double getAiDetectionProbability() {
        String confStr = PwSdk.PwModuleSystem.getAppCommonConfStr(AppConfKeys.getCommonConfKey());
        if (TextUtils.isEmpty(confStr)) {
            Logger.i("PwSdkManager getAiDetectionCount: count not result!");
            return 0.0;
        }
        Logger.i("PwSdkManager getAiDetectionCount: result = " + confStr);
        JSONObject confJson = JSONUtil.newJSONObject(confStr);
        if (confJson == null) {
            Logger.i("PwSdkManager jsonObject json is null");
            return 0.0;
        }
        JSONObject aiExperience = confJson.optJSONObject("ai_experience");
        if (aiExperience == null) {
            Logger.i("PwSdkManager ai_experience json is null");
            return 0.0;
        }
        return aiExperience.optDouble("dialog_probability");
    }

    /**
     * Returns the whole common config string unparsed and logs it; callers pick out the fields
     * they need.
     */
    public String getReferralBonus() {
        String confStr = PwSdk.PwModuleSystem.getAppCommonConfStr(AppConfKeys.getCommonConfKey());
        Logger.i("PwSdkManager getReferralBonusVisibilityProbability: result = " + confStr);
        return confStr;
    }

    /**
     * True only when the "capability_exploration" block is enabled and its "support_app" object
     * has a key for this app and server whose minimum version the installed app meets. Every
     * missing piece gives false.
     */
    public boolean getSkillsExploreSwitch() {
        String confStr = PwSdk.PwModuleSystem.getAppCommonConfStr(AppConfKeys.getCommonConfKey());
        if (TextUtils.isEmpty(confStr)) {
            Logger.i("PwSdkManager getSkillsExploreSwitch: not result!");
            return false;
        }
        Logger.i("PwSdkManager getSkillsExploreSwitch: result = " + confStr);
        JSONObject confJson = JSONUtil.newJSONObject(confStr);
        if (confJson == null) {
            Logger.i("PwSdkManager jsonObject json is null");
            return false;
        }
        JSONObject exploration = confJson.optJSONObject("capability_exploration");
        if (exploration == null) {
            Logger.i("PwSdkManager capability_exploration json is null");
            return false;
        }
        if (!"enable".equals(exploration.optString("state"))) {
            Logger.i("PwSdkManager getSkillsExploreSwitch: state not enable!");
            return false;
        }
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        JSONObject supportApps = exploration.optJSONObject("support_app");
        ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
        if (paramInit == null) {
            Logger.i("PwSdkManager getSkillsExploreSwitch: paramInit == null!");
            return false;
        }
        int appCode = paramInit.getAppCode();
        if (supportApps == null) {
            Logger.i("PwSdkManager getSkillsExploreSwitch support_app : null ");
            return false;
        }
        Iterator<String> keys = supportApps.keys();
        boolean hasCode = false;
        while (keys.hasNext()) {
            String key = keys.next();
            Logger.i("PwSdkManager getSkillsExploreSwitch support_app : key : " + key);
            // Keys are "<appCode>_cn" for the "sh" server and "<appCode>_en" otherwise.
            if ((!TextUtils.isEmpty(serverCode) && "sh".equalsIgnoreCase(serverCode)
                    ? appCode + "_cn" : appCode + "_en").equals(key)) {
                // The key's value is the minimum app version code. For example, for app code 12 on
                // server "sh" the key "12_cn" with value 305 turns the switch off for an app at
                // version 300 and on at version 305 or later.
                int appVersionCode = AppUtils.getAppVersionCode(mContext);
                int versionNumber = supportApps.optInt(key);
                Logger.i("PwSdkManager getSkillsExploreSwitch support_app : buildVersion : " + appVersionCode
                        + " versionNumber : " + versionNumber);
                if (appVersionCode < versionNumber) {
                    return false;
                }
                hasCode = true;
            }
        }
        if (!hasCode) {
            Logger.i("PwSdkManager getSkillsExploreSwitch: country not hasCode!");
            return false;
        }
        return true;
    }

    /**
     * Same check as `getSkillsExploreSwitch`, applied to the "virtavo_instagram" block: the state
     * must be "enable" and the key for this app code and server suffix must have a minimum version
     * the installed app meets.
     */
    public boolean isDisplayInstagramEntrance() {
        String confKey = AppConfKeys.getCommonConfKey();
        Logger.i("PwSdkManager isDisplayInstagramEntrance: keywords = " + confKey);
        String confStr = PwSdk.PwModuleSystem.getAppCommonConfStr(confKey);
        if (TextUtils.isEmpty(confStr)) {
            Logger.i("PwSdkManager isDisplayInstagramEntrance: not result!");
            return false;
        }
        Logger.i("PwSdkManager isDisplayInstagramEntrance: result = " + confStr);
        JSONObject confJson = JSONUtil.newJSONObject(confStr);
        if (confJson == null) {
            Logger.i("PwSdkManager jsonObject json is null");
            return false;
        }
        JSONObject instagram = confJson.optJSONObject("virtavo_instagram");
        if (instagram == null) {
            Logger.i("PwSdkManager isDisplayInstagramEntrance virtavo_instagram json is null");
            return false;
        }
        if (!"enable".equals(instagram.optString("state"))) {
            Logger.i("PwSdkManager isDisplayInstagramEntrance: state not enable!");
            return false;
        }
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        JSONObject supportApps = instagram.optJSONObject("support_app");
        ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
        if (paramInit == null) {
            Logger.i("PwSdkManager isDisplayInstagramEntrance: paramInit == null!");
            return false;
        }
        int appCode = paramInit.getAppCode();
        if (supportApps == null) {
            Logger.i("PwSdkManager isDisplayInstagramEntrance support_app : null ");
            return false;
        }
        Iterator<String> keys = supportApps.keys();
        boolean hasCode = false;
        while (keys.hasNext()) {
            String key = keys.next();
            Logger.i("PwSdkManager isDisplayInstagramEntrance support_app : key : " + key);
            // The suffix is "_cn" when the server code is "sh" in any letter case, otherwise
            // "_en". For example, app code 12 on another server looks for "12_en".
            if ((!TextUtils.isEmpty(serverCode) && "sh".equalsIgnoreCase(serverCode)
                    ? appCode + "_cn" : appCode + "_en").equals(key)) {
                int appVersionCode = AppUtils.getAppVersionCode(mContext);
                int versionNumber = supportApps.optInt(key);
                Logger.i("PwSdkManager isDisplayInstagramEntrance support_app : buildVersion : " + appVersionCode
                        + " versionNumber : " + versionNumber);
                if (appVersionCode < versionNumber) {
                    return false;
                }
                hasCode = true;
            }
        }
        if (!hasCode) {
            Logger.i("PwSdkManager isDisplayInstagramEntrance: country not hasCode!");
            return false;
        }
        return true;
    }

    /**
     * Turns the prompt tone config into a JSON map from tone id to that tone's
     * language-to-description map. Only entries with scene "ALARM", state "enable" and a
     * "language_des" object are kept. Null is returned when the config is missing, has no
     * "prompt_tone" array, or no entry qualifies.
     */
    public String getPromptToneData4Sp() {
        String promptToneList = getPromptToneList();
        if (promptToneList != null && !"".equals(promptToneList)) {
            JSONArray jsonArray = JSONUtil.getJSONArray(JSONUtil.newJSONObject(promptToneList), "prompt_tone");
            if (jsonArray == null) {
                return null;
            }
            Map<Integer, Map<String, String>> bizData = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JSONUtil.getJSONObject(jsonArray, i);
                if ("ALARM".equals(JSONUtil.getString(jsonObject, "scene"))
                        && "enable".equals(JSONUtil.getString(jsonObject, "state"))) {
                    Map<String, String> languageDes = new HashMap<>();
                    JSONObject languageJson = JSONUtil.getJSONObject(jsonObject, "language_des");
                    if (languageJson != null) {
                        Iterator<String> iterator = languageJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            languageDes.put(key, JSONUtil.getString(languageJson, key));
                        }
                        // Entries sharing an id overwrite each other, so the last qualifying entry
                        // wins. Gson writes the Integer keys as JSON object keys in string form.
                        bizData.put(JSONUtil.getInt(jsonObject, "id"), languageDes);
                    }
                }
            }
            if (bizData.size() == 0) {
                Log.d(TAG, "AlarmSoundManager: bizData is empty");
                return null;
            }
            return new Gson().toJson(bizData);
        }
        Log.d(TAG, "AlarmSoundManager: responseData is null");
        return null;
    }

    /**
     * Turns an empty config value into null, so callers only need a null check.
     */
    public String getPromptToneList() {
        String promptToneList = PwSdk.PwModuleSystem.getAppCommonConfStr("prompt_tone_list");
        Logger.i("PwSdkManager getPromptToneList: " + promptToneList);
        if (!TextUtils.isEmpty(promptToneList)) {
            return promptToneList;
        }
        return null;
    }

    /**
     * Decides whether the linkage tracking option is shown for a partner code. Every missing or
     * unusable input (no init, partner code below 1, no config, unparsable JSON, no
     * "gun-ball-linkage-tracking" block) gives true, the default of showing it.
     */
    public boolean getAppConfLinkageTrackingEnable(int partnerCode) {
        if (!mInit) {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable PwSdkManager not init.");
            return true;
        }
        if (partnerCode < 1) {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 厂商编号不可用");
            return true;
        }
        String linkageTrackingJson = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_6_dev_constraints");
        Logger.i("PwSdkManager getAppConfLinkageTrackingEnable linkageTrackingJson: " + linkageTrackingJson);
        if (TextUtils.isEmpty(linkageTrackingJson)) {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 获取-app_conf_6_dev_constraints 失败");
            return true;
        }
        JSONObject linkageTrackingJsonObject = JSONUtil.newJSONObject(linkageTrackingJson);
        if (linkageTrackingJsonObject == null) {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 获取-app_conf_6_dev_constraints json 对象失败");
            return true;
        }
        JSONObject elroTroJsonObject = linkageTrackingJsonObject.optJSONObject("gun-ball-linkage-tracking");
        if (elroTroJsonObject == null) {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 获取-gun-ball-linkage-tracking json 对象失败");
            return true;
        }
        Gson gson = new Gson();
        PwModLinkageTrace modLinkageTrace = gson.fromJson(elroTroJsonObject.toString(), PwModLinkageTrace.class);
        Logger.i("PwSdkManager getAppConfLinkageTrackingEnable modLinkageTrace: " + modLinkageTrace);
        if (modLinkageTrace == null) {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 获取-modLinkageTrace 为空");
            return true;
        }
        Logger.i("PwSdkManager getAppConfLinkageTrackingEnable match partner: " + partnerCode + " branch: " + modLinkageTrace.branch);
        // Branch 1 treats `target` as an allow list, so an empty list hides the option for
        // everyone. Any other branch treats it as a block list, so an empty list shows it for
        // everyone. For example, with target [3, 7] and partner 7, branch 1 gives true and branch
        // 0 gives false.
        if (modLinkageTrace.branch == 1) {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示");
            if (CollectUtil.isEmpty(modLinkageTrace.target)) {
                Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target为空，则禁用隐藏");
                return false;
            }
            for (int partnerCodeTarget : modLinkageTrace.target) {
                if (partnerCode == partnerCodeTarget) {
                    Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target不为空且匹配到了，则启用显示");
                    return true;
                }
            }
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target不为空没匹配到了，则禁用隐藏");
            return false;
        } else {
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏");
            if (CollectUtil.isEmpty(modLinkageTrace.target)) {
                Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target为空，则启用显示");
                return true;
            }
            for (int partnerCodeTarget : modLinkageTrace.target) {
                if (partnerCode == partnerCodeTarget) {
                    Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target不为空且匹配到了，则禁用隐藏");
                    return false;
                }
            }
            Logger.i("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target不为空没匹配到了，则启用显示");
            return true;
        }
    }

    /**
     * Raw auto linkage correction parameters from the service, or null when the SDK or service is
     * unavailable.
     */
    public ResponseObject getAutoLinkageCorrectParam(int deviceId) {
        logDebug("getAutoLinkageCorrectParam called. dev="+deviceId);
        if (!mInit) {
            logInfo("getAutoLinkageCorrectParam not init.");
            return null;
        }


        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getAutoLinkageCorrectParam DeviceManager is null.");
            return null;
        }

        ResponseObject ret = deviceService.getAutoLinkageCorrectParam(deviceId);
        logDebug("getAutoLinkageCorrectParam dev="+deviceId+", result = " + ret);

        return ret;
    }

    /**
     * Sends the panorama view position to the service and returns its boolean; false when the SDK
     * or service is unavailable.
     */
    public boolean setPositionLink(int deviceId, DevicePanoViewCtl autoLinkageCorrectInfo) {
        logDebug("getAutoLinkageCorrectParam called. dev="+deviceId);
        if (!mInit) {
            logInfo("setPositionLink not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setPositionLink DeviceManager is null.");
            return false;
        }

        boolean ret = deviceService.setPositionLink(deviceId, autoLinkageCorrectInfo);
        logDebug("setPositionLink dev="+deviceId+", result = " + ret);

        return ret;
    }

    /**
     * With `fromCache` a cached feature object is returned at once. Otherwise, or on a cache miss,
     * it resolves the owner id and goes through the fetching `getDeviceFunFeatureData`, which
     * refreshes both caches on success.
     */
    public PwDeviceFunFeature getDeviceFunFeatureData(PwDevice pwDevice, boolean fromCache) {
        PwDeviceFunFeature pwdf = null;
        if (pwDevice == null) {
            return null;
        }

        if (fromCache) {
            pwdf = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(pwDevice.getDeviceId());
            if (pwdf != null) {
                return pwdf;
            }
        }
        Logger.i("PwSdkManager[funFeature]getDeviceFunFeature -  device: " + pwDevice.basicParamtoString() + ", isFirstCache: " + fromCache + ", data: " + pwdf);
        int ownerUserId = pwDevice.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(pwDevice.getDeviceId()) : 0;
        return getDeviceFunFeatureData(pwDevice.getDeviceId(), ownerUserId);
    }

    /**
     * Server read of the device's AI detection settings; only the service reference is checked.
     */
    public PwModDeviceAIDetection getDeviceAIDetection(int deviceId) {
        logDebug("getDeviceAIDetection() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceAIDetection(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModDeviceAIDetection aiDetection = deviceService.getDeviceAIDetection(deviceId);
        logDebug("getDeviceAIDetection() returned: " + aiDetection);
        return aiDetection;
    }

    /**
     * Cached AI detection settings, again without an `mInit` check.
     */
    public PwModDeviceAIDetection getDeviceAIDetectionFromCache(int deviceId) {
        logDebug("getDeviceAIDetectionFromCache() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceAIDetectionFromCache(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModDeviceAIDetection aiDetection = deviceService.getDeviceAIDetectionFromCache(deviceId);
        logDebug("getDeviceAIDetectionFromCache() returned: " + aiDetection);
        return aiDetection;
    }

    /**
     * Returns -1 when the SDK or service is unavailable; otherwise the service's int result for
     * the detection type, state, level and extra values.
     */
    public int setDeviceAIDetection(int deviceId, int type, int state, int level, int extra) {
        if (!mInit) {
            return -1;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return -1;
        }
        return deviceService.setDeviceAIDetection(deviceId, type, state, level, extra);
    }

    /**
     * Writes AI detection values into the service's cache only, so a UI can reflect a change
     * before or without a server round trip.
     */
    public void setDeviceAIDetectionToCache(int deviceId, int type, int state, int level, int extra) {
        logDebug("setDeviceAIDetectionToCache() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setDeviceAIDetectionToCache(" + deviceId + ") deviceService is null");
            return;
        }
        deviceService.setDeviceAIDetectionToCache(deviceId, type, state, level, extra);
    }

    /**
     * The voice coil motor read is keyed by the current user id as well as the device; the account
     * service is not null-checked here.
     */
    public ClientVcmMsg getVoiceCoilMotor(int deviceId) {
        logDebug("getVoiceCoilMotor() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getVoiceCoilMotor: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getVoiceCoilMotor(" + deviceId + ") deviceService is null");
            return null;
        }

        int userId = this.mAccountService.getUserId();
        ClientVcmMsg clientVcmMsg = deviceService.getVoiceCoilMotor(userId, deviceId);
        logDebug("getVoiceCoilMotor() dev=" + deviceId + " returned:" + clientVcmMsg);

        return clientVcmMsg;
    }

    /**
     * Cached voice coil motor data for the current user and device; both services must exist.
     */
    public ClientVcmMsg getVoiceCoilMotorFromCache(int deviceId) {
        logDebug("getVoiceCoilMotorFromCache() called with: dev =  [" + deviceId + "]");
        AccountService accountService = this.mAccountService;
        if (accountService == null) {
            logInfo("getVoiceCoilMotorFromCache(" + deviceId + ") accountManager is null");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getVoiceCoilMotorFromCache(" + deviceId + ") deviceService is null");
            return null;
        }

        int userId = accountService.getUserId();
        ClientVcmMsg clientVcmMsg = deviceService.getVoiceCoilMotorFromCache(userId, deviceId);
        logDebug("getVoiceCoilMotorFromCache() dev=" + deviceId + " returned:" + clientVcmMsg);

        return clientVcmMsg;
    }

    /**
     * Returns -1 when the SDK or service is unavailable; otherwise the service's int result for
     * setting the coil motor mode for the current user.
     */
    public int setVoiceCoilMotor(int deviceId, int coilMotor) {
        logDebug("setVoiceCoilMotor() called with: dev =  [" + deviceId + "], focusMode = [" + coilMotor + "]");
        if (!mInit) {
            logInfo("setVoiceCoilMotor: (" + deviceId + ") not init.");
            return -1;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setVoiceCoilMotor(" + deviceId + ") deviceService is null");
            return -1;
        }

        int userId = this.mAccountService.getUserId();
        int ret = deviceService.setVoiceCoilMotor(userId, deviceId, coilMotor);
        logDebug("setVoiceCoilMotor() dev=" + deviceId + " returned:" + ret);

        return ret;
    }

    /**
     * Record parameters of the given type, read through the service.
     */
    public PwModRecordParam getRecordParam(int deviceId, int type) {
        logDebug("getRecordParam() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getRecordParam: (" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getRecordParam(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModRecordParam recordParam = deviceService.getRecordParam(deviceId, type);
        logDebug("getRecordParam() dev=" + deviceId + " returned:" + recordParam);
        return recordParam;
    }

    /**
     * Cached record parameters; the account service check only gates the call and its value is not
     * used.
     */
    public PwModRecordParam getRecordParamFromCache(int deviceId, int type) {
        logDebug("getRecordParamFromCache() called with: dev =  [" + deviceId + "]");
        if (mAccountService == null) {
            logInfo("getRecordParamFromCache(" + deviceId + ") accountManager is null");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getRecordParamFromCache(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModRecordParam recordParam = deviceService.getRecordParamFromCache(deviceId, type);
        logDebug("getRecordParamFromCache() dev=" + deviceId + " returned:" + recordParam);
        return recordParam;
    }

    /**
     * Share permission lookup for one share id and device; the result is always logged through
     * `Logger`.
     */
    public PwModShareParamInfo getSharePermissionInfo(int shareId, int deviceId) {
        if (!mInit) {
            logInfo("getSharePermissionInfo: (" + deviceId + ") not init.");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getSharePermissionInfo(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModShareParamInfo sharePermissionInfo = deviceService.getSharePermissionInfo(shareId, deviceId);
        Logger.i("PwSdkManager getSharePermissionInfo - shareId: " + shareId + ", deviceId: " + deviceId + ", result PwModShareParamInfo: " + sharePermissionInfo);
        return sharePermissionInfo;
    }

    /**
     * Cached share permissions; like the other cache readers it skips the `mInit` check.
     */
    public PwModShareParamInfo getSharePermissionInfoFromCache(int shareId, int deviceId) {
        if (mAccountService == null) {
            logInfo("getSharePermissionInfoFromCache(" + deviceId + ") accountManager is null");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getSharePermissionInfoFromCache(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModShareParamInfo modShareParamInfo = deviceService.getSharePermissionInfoFromCache(shareId, deviceId);
        Logger.i("PwSdkManager getSharePermissionInfoFromCache - shareId: " + shareId + ", deviceId: " + deviceId + ", result PwModShareParamInfo: " + modShareParamInfo);
        return modShareParamInfo;
    }

    /**
     * Refreshes share permissions on a global worker named after the device and discards the
     * result. The `userId` argument is passed as the share id of `getSharePermissionInfo`.
     */
    public void updateSharedPermission(int userId, int deviceId) {
        ThreadExeUtil.execGlobal("updateSharedPermission_" + deviceId, new Runnable() {
            @Override
            public void run() {
                getSharePermissionInfo(userId, deviceId);
            }
        });
    }

    /**
     * Sends a push setting for one shared user of a camera and returns the service's boolean,
     * logged together with the inputs.
     */
    public boolean setSharePushState(int cameraId, int shareUserId, int pushState) {
        if (!mInit) {
            logInfo("setSharePushState: (" + cameraId + ") not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setSharePushState(" + cameraId + ") deviceService is null");
            return false;
        }
        boolean result = deviceService.setSharePushState(cameraId, shareUserId, pushState);
        Logger.i("PwSdkManager setSharePushState - cameraId: " + cameraId + ", shareUserId: " + shareUserId + ", pushState: " + pushState
                + ", result: " + result);
        return result;
    }

    /**
     * Calls the service with no checks, so it must only be used after `init`.
     */
    public void setSnoozeAlarmState(int deviceId, int state) {
        mDeviceService.setSnoozeAlarmState(deviceId, state);
    }

    /**
     * The stored snooze time is compared with the current time in epoch seconds. For example, a
     * snooze end of 1,700,000,600 at now 1,700,000,000 leaves 600 seconds, so snooze is on; any
     * value at or before now gives false.
     */
    public boolean getSnoozeAlarmState(int deviceId) {
        logDebug("getSnoozeAlarmState() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getSnoozeAlarmState: (" + deviceId + ") not init.");
            return false;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getSnoozeAlarmState(" + deviceId + ") deviceService is null");
            return false;
        }
        return deviceService.getSnoozeAlarmTime(deviceId) - System.currentTimeMillis() / 1000L > 0L;
    }

    /**
     * A cached time of 0 means nothing is cached and yields null, so callers can tell "unknown"
     * from "not snoozed".
     */
    public Boolean getSnoozeAlarmStateFromCache(int deviceId) {
        logDebug("getSnoozeAlarmStateFromCache() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getSnoozeAlarmStateFromCache(" + deviceId + ") not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getSnoozeAlarmStateFromCache(" + deviceId + ") deviceService is null");
            return null;
        }
        int snoozeAlarmTime = deviceService.getSnoozeAlarmTimeFromCache(deviceId);
        if (snoozeAlarmTime == 0) {
            return null;
        }
        return snoozeAlarmTime - System.currentTimeMillis() / 1000L > 0L;
    }

    /**
     * Raw LED state response for the device; the FromCache variant returns the parsed model.
     */
    public ResponseObject getDeviceLedState(int deviceId) {
        logDebug("[PwSdkManager]getDeviceLedState dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceLedState fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getDeviceLedState fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }

        ResponseObject ret = deviceService.getDeviceLedState(deviceId);
        logDebug("[PwSdkManager]getDeviceLedState() dev = [" + deviceId + "] ret=[" + ret + "].");
        return ret;
    }


    /**
     * Cached LED state model, or null when the SDK, service or cache entry is missing.
     */
    public PwModLedState getDeviceLedStateFromCache(int deviceId) {
        logDebug("[PwSdkManager]getDeviceLedStateFromCache dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceLedStateFromCache fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getDeviceLedStateFromCache fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }

        PwModLedState ret = deviceService.getDeviceLedStateFromCache(deviceId);
        logDebug("[PwSdkManager]getDeviceLedStateFromCache() dev = [" + deviceId + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * Raw response for the device's current sensor choice.
     */
    public ResponseObject getIpcSensor(int deviceId) {
        logDebug("getIpcSensor called.");
        if (!mInit) {
            logInfo("getIpcSensor not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcSensor(" + deviceId + ") deviceService is null");
            return null;
        }

        ResponseObject ret = deviceService.getIpcSensor(deviceId);
        logDebug("getIpcSensor() returned: " + ret);
        return ret;
    }

    /**
     * Switches the zoom sensor and returns the service's raw response, logged together with the
     * sensor value that was sent.
     */
    public ResponseObject setIpcSwitchZoomSensor(int deviceId, int sensor) {
        logDebug("setIpcSwitchZoomSensor dev=[" + deviceId + "], zoomSensor=[" + sensor + "].");
        if (!mInit) {
            logInfo("setIpcSwitchZoomSensor not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setIpcSwitchZoomSensor(" + deviceId + ") deviceService is null");
            return null;
        }

        ResponseObject ret = deviceService.setIpcSwitchZoomSensor(deviceId, sensor);
        logDebug("setIpcSwitchZoomSensor() dev=[" + deviceId + "] zoomSensor=[" + sensor + "] return=[" + ret + "].");
        return ret;
    }

    /**
     * Sets the device sensor through the service; null when the SDK or service is unavailable.
     */
    public ResponseObject setIpcSensor(int deviceId, int ipcSensor) {
        if (!mInit) {
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            return null;
        }

        return deviceService.setIpcSensor(deviceId, ipcSensor);
    }

    /**
     * Camera voice language from the service, checked only for a null service.
     */
    public PwModLanguage getCameraVoice(int deviceId) {
        logDebug("getCameraVoice() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getCameraVoice(" + deviceId + ") deviceService is null");
            return null;
        }
        return deviceService.getCameraVoice(deviceId);
    }

    /**
     * Sets the camera voice language through the service and returns its boolean.
     */
    public boolean setCameraVoice(int deviceId, PwModLanguage language) {
        logDebug("setCameraVoice() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("setCameraVoice(" + deviceId + ") deviceService is null");
            return false;
        }

        return deviceService.setCameraVoice(deviceId, language);
    }

    /**
     * Cached Wi-Fi information, which `getDeviceFirmwareFullVersionFromCache` also reads for the
     * version.
     */
    public PwModDevWifiInfo getDeviceWifiInfoFromCache(int deviceId) {
        logDebug("getDeviceWifiInfoFromCache() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") fail, not init.");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoFromCache(" + deviceId + ") deviceService is null");
            return null;
        }
        PwModDevWifiInfo pwModDevWifiInfo = deviceService.getWifiInfoFromCache(deviceId);
        logDebug("getDeviceWifiInfoFromCache() returned: " + pwModDevWifiInfo);

        return pwModDevWifiInfo;
    }

    /**
     * The service decides between cache and server here; `getDeviceFirmwareFullVersion` uses the
     * same call.
     */
    public PwModDevWifiInfo getDeviceWifiInfoWithCache(int deviceId) {
        logDebug("getDeviceWifiInfoWithCache() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") fail, not init.");
            return null;
        }

        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") mdeviceService is null");
            return null;
        }

        PwModDevWifiInfo pwModDevWifiInfo = deviceService.getWifiInfoWithCache(deviceId);
        logDebug("getDeviceWifiInfoWithCache() returned: " + pwModDevWifiInfo);

        return pwModDevWifiInfo;
    }

    /**
     * Takes the version field of the Wi-Fi info object from the service's cache-backed read; null
     * when no info exists.
     */
    public String getDeviceFirmwareFullVersion(int deviceId) {
        logDebug("getDevFirmwareFullVersion() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDevFirmwareFullVersion(" + deviceId + ") deviceService is null");
            return null;
        }

        String version = null;
        PwModDevWifiInfo pwModDevWifiInfo = deviceService.getWifiInfoWithCache(deviceId);
        if (pwModDevWifiInfo != null) {
            version = pwModDevWifiInfo.getVersion();
        }

        logDebug("getDevFirmwareFullVersion() returned: " + version);
        return version;
    }

    /**
     * Same as `getDeviceFirmwareFullVersion` but restricted to cached Wi-Fi info, so no request is
     * made.
     */
    public String getDeviceFirmwareFullVersionFromCache(int deviceId) {
        logDebug("getDeviceFirmwareFullVersionFromCache() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceFirmwareFullVersionFromCache(" + deviceId + ") deviceService is null");
            return null;
        }

        String version = null;
        PwModDevWifiInfo pwModDevWifiInfo = deviceService.getWifiInfoFromCache(deviceId);
        if (pwModDevWifiInfo != null) {
            version = pwModDevWifiInfo.getVersion();
        }

        logDebug("getDevFirmwareFullVersion() returned: " + version);
        return version;
    }

    /**
     * Firmware version as reduced by the service, not the raw Wi-Fi version string.
     */
    public String getDeviceFirmwarePureVersion(int deviceId) {
        logDebug("getFirmwarePureVersion() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getFirmwarePureVersion(" + deviceId + ") mdeviceService is null");
            return null;
        }
        String version = deviceService.getFirmwarePureVersion(deviceId);
        logDebug("getFirmwarePureVersion() returned: " + version);
        return version;
    }

    /**
     * Cached pure firmware version; `asyncCheckAndCloseTrackOnHor10Dev` uses it to pick the track
     * API.
     */
    public String getDeviceFirmwarePureVersionFromCache(int deviceId) {
        logDebug("getFirmwarePureVersion() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = this.mDeviceService;
        if (deviceService == null) {
            logInfo("getFirmwarePureVersion(" + deviceId + ") mdeviceService is null");
            return null;
        }
        String version = deviceService.getFirmwarePureVersionFromCache(deviceId);
        logDebug("getFirmwarePureVersion() returned: " + version);
        return version;
    }

    /**
     * Serialises the info object to JSON with Gson and stores it under the key and type through
     * `PwModuleSystem`. It returns -1 for an uninitialised SDK or null info, otherwise the
     * module's own int result.
     */
    public int setUserEnvInfo(String key, int type, UserEnvInfo info) {
        Logger.i("PwSdkManager setUserEnvInfo() called with: UserEnvInfo = " + info);
        if (!mInit) {
            Logger.i("PwSdkManager setUserEnvInfo: PwSdkManager not init.");
            return -1;
        }
        if (info == null) {
            Logger.i("PwSdkManager setUserEnvInfo: info is null.");
            return -1;
        }
        int ret = PwSdk.PwModuleSystem.setUserEnvInfo(key, type, new Gson().toJson(info));
        Logger.i("PwSdkManager setUserEnvInfo() res: " + ret);
        return ret;
    }

    /**
     * Asynchronous: the result always comes through `callback`, never a return value, and -1
     * covers not initialised, network failure, an empty list or a non-numeric code. The callback
     * must be non-null because the uninitialised path calls it at once.
     */
    public void getUserPartnerCodeFromServer(ICallbackP1<Integer> callback) {
        if (!mInit) {
            Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer PwSdkManager not init.");
            callback.onCallback(-1);
            return;
        }
        String url = "http://gateway.example:8990/ability-mall/bussiness/tappuseranddept/page?limit=1&page=1&userId="
                + AppClient.getInstance().getUserId() + "&userAccount=" + Uri.encode(AppClient.getInstance().getUserServerName());
        Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer url: " + url);
        // The full query URL is passed to the service call, with the account encoded by
        // `Uri.encode` so characters such as "@" or "+" stay intact in the query string.
        RetrofitManager.getInstance().createService(PwServiceApi.class, "http://gateway.example:8990").getUserPartner(url)
                .enqueue(new Callback<PwNetDataBase<PwModUserPartnerList>>() {
            @Override
            public void onFailure(Call<PwNetDataBase<PwModUserPartnerList>> call, Throwable e) {
                Logger.e("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer onFailure: " + e);
                callback.onCallback(-1);
            }

            @Override
            public void onResponse(Call<PwNetDataBase<PwModUserPartnerList>> call,
                    Response<PwNetDataBase<PwModUserPartnerList>> response) {
                PwNetDataBase<PwModUserPartnerList> netDataBase = response.body();
                Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer netDataBase: " + netDataBase);
                int partnerCode = -1;
                if (netDataBase != null && netDataBase.isDataAvailable()
                        && !CollectUtil.isEmpty(netDataBase.data.list)) {
                    // Only the first entry of the returned list is used.
                    PwModUserPartner userPartner = netDataBase.data.list.get(0);
                    Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer response userPartnerData: "
                            + userPartner);
                    try {
                        if (CollectUtil.isNumeric(userPartner.deptCode)) {
                            partnerCode = Integer.parseInt(userPartner.deptCode);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Only a positive code is saved through `PwMkvSdkHelper`; zero or a failed
                    // parse is still passed to the callback but not stored.
                    if (partnerCode > 0) {
                        PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                    }
                    callback.onCallback(partnerCode);
                    return;
                }
                callback.onCallback(-1);
            }
        });
    }

    /**
     * Blocking variant that returns a positive cached code at once; otherwise it calls the server
     * synchronously, so it must not run on the main thread. A positive server code is cached and
     * returned; every other outcome, including an exception, gives -1.
     */
    public int getUserPartnerCodeFromServerWithFirstCacheSync() {
        int userPartnerCode = PwMkvSdkHelper.getUserPartnerCode();
        Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - cache, partnerCode: "
                + userPartnerCode);
        if (userPartnerCode > 0) {
            return userPartnerCode;
        }
        AppClient.getInstance().getUserId();
        String userServerName = AppClient.getInstance().getUserServerName();
        String url = "http://gateway.example:8990/ability-mall/bussiness/tappuseranddept/page?limit=1&page=1&userId="
                + AppClient.getInstance().getUserId() + "&userAccount=" + Uri.encode(userServerName);
        Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - server url: " + url);
        try {
            Response<PwNetDataBase<PwModUserPartnerList>> response = RetrofitManager.getInstance()
                    .createService(PwServiceApi.class, "http://gateway.example:8990")
                    .getUserPartner(url).execute();
            // A non-2xx HTTP status skips parsing and falls through to -1.
            if (response.isSuccessful()) {
                PwNetDataBase<PwModUserPartnerList> netDataBase = response.body();
                Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - netDataBase: "
                        + netDataBase);
                if (netDataBase != null && netDataBase.isDataAvailable()
                        && !CollectUtil.isEmpty(netDataBase.data.list)) {
                    int partnerCode = CollectUtil.parseInt(netDataBase.data.list.get(0).deptCode);
                    if (partnerCode > 0) {
                        PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                        return partnerCode;
                    }
                }
            }
        } catch (Exception e) {
            Logger.i("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - IOException: " + e);
        }
        return -1;
    }

    /**
     * Fire-and-forget upload of the partner code for the current user. The callbacks only log, and
     * nothing is cached locally, so `PwMkvSdkHelper` is not updated by this call.
     */
    public void setUserPartnerCodeToServer(int partnerCode) {
        PwModUserPartner userPartner = new PwModUserPartner();
        userPartner.userId = AppClient.getInstance().getUserId();
        userPartner.userAccount = AppClient.getInstance().getUserServerName();
        userPartner.deptCode = String.valueOf(partnerCode);
        Logger.i("PwSdkManager setUserPartnerCodeToServer userPartnerInfo: " + userPartner);
        RetrofitManager.getInstance().createService(PwServiceApi.class, "http://gateway.example:8990").setUserPartner(userPartner)
                .enqueue(new Callback<PwNetDataBase<Object>>() {
            @Override
            public void onFailure(Call<PwNetDataBase<Object>> call, Throwable e) {
                Logger.i("PwSdkManager setUserPartnerCodeToServer onFailure: " + e);
            }

            @Override
            public void onResponse(Call<PwNetDataBase<Object>> call, Response<PwNetDataBase<Object>> response) {
                PwNetDataBase<Object> netDataBase = response.body();
                Logger.i("PwSdkManager setUserPartnerCodeToServer netDataBase: " + netDataBase);
                if (netDataBase != null && netDataBase.isSuccess()) {
                    Logger.i("PwSdkManager setUserPartnerCodeToServer 上传数据成功");
                }
            }
        });
    }

}

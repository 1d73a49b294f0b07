/*
 * All answers come from memory instead of native code. Accounts live in sAccounts under the
 * trimmed, lower-cased name, and cameras live in sCameras under an id handed out in creation
 * order. Each camera keeps its settings as untyped values in its kv map under string keys, so a
 * setter and its getter agree only through the same key. get and value create a blank model on
 * first read and keep it, so later reads return that same object. Events are never delivered
 * inline: emit queues them for the one daemon thread EVENTS, and logs and drops a callback's
 * RuntimeException. Model fields are read and written by name through reflection.
 */
package com.pw.sdk.api;

import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.cb.IBindLanDiscoverCallback;
import com.pw.sdk.core.cb.ICbLogger;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.jni.AlarmLinkageState;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.AlarmZoneListResponse;
import com.pw.sdk.core.jni.AutoLinkageCorrectParam;
import com.pw.sdk.core.jni.ClientPirTestMode;
import com.pw.sdk.core.jni.ClientQueryPtzResetResult;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.DevicePanoViewCtl;
import com.pw.sdk.core.jni.DeviceUpdateProgress;
import com.pw.sdk.core.jni.KeepLiveNetUtcTime;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PicIndexListPackV2;
import com.pw.sdk.core.jni.PictureDownloadData;
import com.pw.sdk.core.jni.PirTestModeSei;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.jni.PwmpFRInfo;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.SdkInstallStateValue;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.jni.UpgradeConditionPack;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.model.PwDeviceFreshList;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceFunFeature;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwDeviceUnion;
import com.pw.sdk.core.model.PwDeviceWorkMode;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.model.PwModChannelDetectZone;
import com.pw.sdk.core.model.PwModChnDisplayPixel;
import com.pw.sdk.core.model.PwModDevConfigParam;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModDeviceWorkParams;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModIndustrialFrequency;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModLogoWatermark;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModLowpowerDeviceStatistic;
import com.pw.sdk.core.model.PwModMultiZoomInfo;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.model.PwModNetworkUnstable;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModRecordUploadState;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModTimeFormat;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.PwModViewPort;
import com.pw.sdk.core.model.PwRecognitionResult;
import com.pw.sdk.core.model.PwSdkUserRightAbs;
import com.pw.sdk.core.model.PwSysDynamoDBConfig;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountInfo;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.core.model.account.PwUserInfo;
import com.pw.sdk.core.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.core.model.ddb.DdbStringResp;
import com.pw.sdk.core.model.night.PwModNightVision;
import com.pw.sdk.core.model.night.PwModSmartNightVision;
import com.pw.sdk.core.model.night.PwModSuperNightVision;
import com.pw.sdk.core.model.night.PwModWhiteLightTime;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.pw.sdk.core.param.common.ParamDeviceInt;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.core.param.device.ParamLedControl;
import com.pw.sdk.core.param.device.ParamPicListV2;
import com.pw.sdk.core.param.device.ParamPtzUnion;
import com.pw.sdk.core.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.core.param.device.ParamRename;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.core.param.linkage.ParamLinkageInit;
import com.pw.sdk.core.param.linkage.ParamLinkageManualData;
import com.pw.sdk.core.param.player.ParamFingerZoomConfig;
import com.pw.sdk.core.param.player.ParamPlayerBindDevice;
import com.pw.sdk.core.param.player.ParamPlayerConfig;
import com.pw.sdk.core.param.player.ParamSwitchZoomGrade;
import com.pw.sdk.core.param.player.ParamTouchEvent;
import com.pw.sdk.core.param.player.PlayerDisplay;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.param.setup.ParamLogSetup;
import com.pw.sdk.core.param.sys.ParamBindThirdAccount;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.core.param.sys.ParamGlobalConfig;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamNetConnect;
import com.pw.sdk.core.param.sys.ParamNetInit;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamPlayBack;
import com.pw.sdk.core.param.sys.ParamPlayFile;
import com.pw.sdk.core.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.core.param.sys.ParamPushToken;
import com.pw.sdk.core.param.sys.ParamRecord;
import com.pw.sdk.core.param.sys.ParamRegister;
import com.pw.sdk.core.param.sys.ParamStreamSetup;
import com.pw.sdk.core.param.sys.ParamUnbindThirdAccount;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import logging.Logger;

/**
 * Stand-in for the SDK's native library, which stands here for the cameras and the vendor's cloud
 * (login/management server, picture and cloud-storage servers, licence server). Pure Java, in
 * memory, nothing is sent over a network: one account store and the cameras bound to it. What a
 * call sets, a later call reads back; a value never set reads as the model's blank object. Events
 * go to the ICbSys given to nXmSysSetCallback, on one background thread, when a call would cause
 * them. Frames, pictures and cloud files are placeholder data made on request.
 * <p>
 * The server answers at loopback only (LOOPBACK): nPing and nNetInit fail for any other address,
 * so the app must be pointed at this machine. The picture licence is always refused; paid
 * services (cloud storage, AI, 4G traffic) answer unpaid.
 * <p>
 * Outside the n* methods, the camera side a test drives: cameraAnnounce (a camera reports the
 * bind key it was given), cameraProduct, cameraFirmware, cameraNearby, cameraOnline, cameraAlarm; what
 * a camera holds: cameraPanTilt, cameraHeard; the cloud side: cloudMessage (a promotion for an account),
 * cameraReportedFirmware (the version the app reported), cloudFirmware (a newer firmware for a
 * camera), cloudAppConf (an app-configuration key), feedbackLogs (the logs an account's feedback
 * uploaded); and lastVerifyCode, the last code "sent" to an account.
 */
public final class PwNativeApi {
    private static final String TAG = "[PwNativeApi]";

    /** The only address the stand-in server answers at. */
    public static final String LOOPBACK = "127.0.0.1";
    static final int LOOPBACK_INT = 0x7F000001;

    // result codes the callers tell apart
    static final int OK = 0;
    static final int ERR_FAIL = -1;
    static final int ERR_REGISTERED = 100;
    static final int ERR_NOT_EXIST = 102;
    static final int ERR_LOGIN = 103;
    static final int ERR_PASSWORD = 104;
    static final int ERR_VERIFY_CODE = 300;
    static final int ERR_NOT_LOGGED_IN = 1203;
    static final int ERR_UNPAID = 415;
    static final int ERR_REFUSED = 403;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PwNativeApi-events");
        t.setDaemon(true);
        return t;
    });

    private static volatile ICbSys sCb;
    private static volatile ICbLogger sLogger;
    private static volatile IBindLanDiscoverCallback sLanCb;
    private static volatile Camera sLinked;
    private static volatile String sServer;
    private static volatile boolean sMgrConnected;
    private static volatile Account sSession;
    private static volatile long sLastError;

    private static final AtomicInteger sNextUserId = new AtomicInteger(1);
    private static final AtomicInteger sNextDeviceId = new AtomicInteger(1);
    private static final Map<String, Account> sAccounts = new ConcurrentHashMap<>();
    private static final Map<String, String> sLastCodes = new ConcurrentHashMap<>();
    private static final Map<Integer, Camera> sCameras = new ConcurrentHashMap<>();
    private static final Map<String, String> sAnnounced = new ConcurrentHashMap<>();
    private static final Map<String, Object> sKv = new ConcurrentHashMap<>();

    static {
        // The cloud's own address book, served as app conf: every region server and web server is here.
        StringBuilder servers = new StringBuilder("{\"webcn\":\"" + LOOPBACK + "\",\"weben\":\"" + LOOPBACK + "\"");
        for (String region : new String[]{"sh", "fr", "sg", "sp", "ca", "ru"}) {
            servers.append(",\"").append(region).append("\":\"").append(LOOPBACK).append('"');
        }
        sKv.put("conf:app_conf_9_server_ip", servers.append('}').toString());
        // no promotion is tracked
        sKv.put("conf:active_tracking_list", "[]");
    }

    static final class Account {
        final String name;
        final int userId;
        final long registerTime = System.currentTimeMillis() / 1000;
        volatile String pswMd5;
        volatile String nickname = "";
        volatile byte[] avatar;
        volatile boolean logUpload;
        volatile String webActivity;
        // bumped on each change of the account's own camera list
        volatile int listModified;
        final List<ParamBindThirdAccount> thirds = new CopyOnWriteArrayList<>();
        final Map<String, byte[]> feedbackLogs = new ConcurrentHashMap<>();

        Account(String name, String pswMd5) {
            this.name = name;
            this.pswMd5 = pswMd5;
            this.userId = sNextUserId.getAndIncrement();
        }
    }

    static final class Camera {
        final int id = sNextDeviceId.getAndIncrement();
        final String uuid;
        volatile String name;
        volatile String password;
        volatile String params = "";
        volatile int ownerId;
        volatile boolean online = true;
        volatile String firmware = "";
        volatile String nearby;
        final List<PwModDevShareAccount> shares = new CopyOnWriteArrayList<>();
        final Map<String, Object> kv = new ConcurrentHashMap<>();
        final List<String> record = new CopyOnWriteArrayList<>();

        Camera(String uuid) {
            this.uuid = uuid;
            this.name = uuid;
        }
    }

    private PwNativeApi() {
    }

    // ---------------------------------------------------------------- camera side, for tests

    /** A camera that got a bind key (QR code, sound wave, AP) reports it to the cloud. */
    public static int cameraAnnounce(String bindKey, String uuid) {
        sAnnounced.put(bindKey, uuid);
        return camera(uuid).id;
    }

    /** The camera with this uuid is of this product: the device parameter string it reports. */
    public static void cameraProduct(String uuid, String deviceParams) {
        camera(uuid).params = deviceParams;
    }

    /** The camera with this uuid runs this firmware: the full version it reports, e.g. "IPC_V5.30.87". */
    public static void cameraFirmware(String uuid, String version) {
        camera(uuid).firmware = version;
    }

    /**
     * The camera is next to the phone with its hotspot up, reachable at this address (the
     * hotspot's gateway) once the phone is on it. Returns the camera's device id.
     */
    public static int cameraNearby(String uuid, String address) {
        Camera c = camera(uuid);
        c.nearby = address;
        return c.id;
    }

    /** Where the camera's pan-tilt head points now: {pan, tilt}; {0, 0} before it ever turned. */
    public static int[] cameraPanTilt(int deviceId) {
        Camera c = sCameras.get(deviceId);
        return c == null ? null : panTilt(c).clone();
    }

    /** How many bytes of the phone's voice (two-way talk) the camera's speaker got. */
    public static long cameraHeard(int deviceId) {
        Camera c = sCameras.get(deviceId);
        return c == null ? 0 : (Long) c.kv.getOrDefault("talkHeard", 0L);
    }

    /** The firmware version the app last reported to the cloud for this camera, or null. */
    public static String cameraReportedFirmware(String uuid) {
        Camera c = byUuid(uuid);
        return c == null ? null : (String) c.kv.get("reportedFirmware");
    }

    public static void cameraOnline(int deviceId, boolean online) {
        Camera c = sCameras.get(deviceId);
        if (c == null || c.online == online) {
            return;
        }
        c.online = online;
        if (sMgrConnected && sSession != null && canSee(sSession, c)) {
            emit(cb -> cb.onEvent(online ? 11 : 10, deviceId));
        }
    }

    /** The camera detects an alarm of the given type now; the account sees it. */
    public static void cameraAlarm(int deviceId, int alarmType) {
        Camera c = sCameras.get(deviceId);
        if (c == null) {
            return;
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        List<Integer> list = alarms(c);
        list.add(now);
        alarmTypes(c).put(now, alarmType);
        if (sMgrConnected && sSession != null && canSee(sSession, c)) {
            emit(cb -> cb.onEvent(14, deviceId, alarmType, now, now));
        }
        // in PIR test mode the stream's frames carry the PIR and motion triggers
        Object pirTest = c.kv.get("pirTestMode");
        if (pirTest instanceof ClientPirTestMode && ((ClientPirTestMode) pirTest).isStart()
                && c.kv.get("playing") != null) {
            PirTestModeSei sei = new PirTestModeSei();
            sei.setDeviceId(deviceId);
            sei.setFrameTime(PwModPwTime.newInstance(System.currentTimeMillis(), java.util.TimeZone.getDefault()));
            sei.setPirTrigger(1);
            sei.setMotion(1);
            emit(cb -> cb.onEvent(40000026, (Object) sei));
        }
    }

    /** The feedback logs the account uploaded to the cloud: their cloud names and bytes. */
    public static Map<String, byte[]> feedbackLogs(String account) {
        Account a = sAccounts.get(key(account));
        return a == null ? java.util.Collections.emptyMap() : a.feedbackLogs;
    }

    /** The cloud sends a promotion (template: json of its attributes) to an account's message list. */
    public static void cloudMessage(String account, long tid, String template) {
        Account a = sAccounts.get(key(account));
        if (a == null) {
            return;
        }
        sKv.put("template:" + tid, template);
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String item = "{\"tid\":" + tid + ",\"app\":204,\"state\":0,\"update\":\"" + utc.format(new java.util.Date()) + "\"}";
        String list = a.webActivity;
        a.webActivity = list == null || list.trim().length() <= 2 ? "[" + item + "]"
                : list.substring(0, list.lastIndexOf(']')) + "," + item + "]";
    }

    /**
     * The cloud holds a newer firmware (its pure version, e.g. "5.30.90") for the camera and offers
     * it, without a prompt, to the signed-in account that sees the camera.
     */
    public static void cloudFirmware(String uuid, String version) {
        Camera c = camera(uuid);
        c.kv.put("cloudFirmware", version);
        if (sMgrConnected && sSession != null && canSee(sSession, c)) {
            offerFirmware(c);
        }
    }

    /** The cloud's app configuration holds this value under key (served by nGetAppCommonConf). */
    public static void cloudAppConf(String key, String value) {
        sKv.put("conf:" + key, value);
    }

    /** The last verification code the stand-in "sent" to an account, or null. */
    public static String lastVerifyCode(String account) {
        return sLastCodes.get(key(account));
    }

    // ---------------------------------------------------------------- system, network, logging

    public static void nXmSysSetCallback(ICbSys cb) {
        sCb = cb;
    }

    public static boolean nRegisterNetSdkCallback() {
        return sCb != null;
    }

    public static void nXmEnableDefaultLogger() {
        sLogger = null;
    }

    public static void nXmSetLogger(ICbLogger logger) {
        sLogger = logger;
    }

    public static void nXmSetLogConfig(ParamLogSetup setup) {
        sKv.put("logSetup", setup);
    }

    public static void nXmJniCrash() {
        throw new IllegalStateException("native crash test");
    }

    public static void nSetGlobalConfig(ParamGlobalConfig config) {
        sKv.put("globalConfig", config);
    }

    public static boolean nPing(String host, int port, boolean flag) {
        return isLoopback(host);
    }

    /**
     * Only the strDomain field is read, by reflection, and nothing is dialled. A loopback name is
     * kept as sServer, which login, nNetBaseConnect and the 4G calls later require. Any other name
     * fails, with ERR_FAIL as the last error.
     */
    public static boolean nNetInit(ParamNetInit init) {
        String host = (String) read(init, "strDomain");
        if (!isLoopback(host)) {
            sLastError = ERR_FAIL;
            return false;
        }
        sServer = host;
        return true;
    }

    public static boolean nNetCleanUp() {
        sServer = null;
        sMgrConnected = false;
        return true;
    }

    public static void nRelease() {
        nNetCleanUp();
        sSession = null;
    }

    /**
     * No link is opened. Connection type 1 only marks the manager connection up and queues, for
     * each camera the session owns or shares, event 11 if it is online, plus its pending firmware
     * offer. Any other type returns true and changes nothing. Both a prior nNetInit and a login
     * are needed; without either the call fails with ERR_NOT_LOGGED_IN.
     */
    public static boolean nNetBaseConnect(ParamNetConnect connect) {
        if (sServer == null || sSession == null) {
            sLastError = ERR_NOT_LOGGED_IN;
            return false;
        }
        if (connect.getConnType() == 1) {
            sMgrConnected = true;
            for (Camera c : visibleCameras(sSession)) {
                if (c.online) {
                    emit(cb -> cb.onEvent(11, c.id));
                }
                offerFirmware(c);
            }
        }
        return true;
    }

    public static long nGetLastError() {
        return sLastError;
    }

    public static String nGet4GMgrIp() {
        return sServer == null ? "" : sServer;
    }

    public static boolean nNetSwitch4GMgr(int mode) {
        if (sServer == null) {
            return false;
        }
        emit(cb -> cb.onEvent(1304));
        return true;
    }

    public static ResponseObject nGetUtcTime() {
        return ok(new KeepLiveNetUtcTime(System.currentTimeMillis() / 1000));
    }

    public static int nSetDynamoDBClientUTCTime(long ts) {
        sKv.put("ddbUtcTime", ts);
        return OK;
    }

    /** No cloud database account is kept here, so the keys are blank and the client stays off. */
    public static PwSysDynamoDBConfig nGetPwSysDynamoDBConfig(boolean international) {
        PwSysDynamoDBConfig config = new PwSysDynamoDBConfig();
        write(config, "soKey", "");
        write(config, "accessKeyId", "");
        write(config, "secretAccessKey", "");
        return config;
    }

    public static void nGlobalInitDynamoDBClient(String region, String ak, String sk) {
        sKv.put("ddbRegion", region);
    }

    public static DdbStringResp nGetAppCommonConf(String subId) {
        return ddb((String) sKv.get("conf:" + subId));
    }

    public static String nGetAppVersion(int detailVersion) {
        Object v = sKv.get("appVersion:" + detailVersion);
        return v == null ? "" : (String) v;
    }

    public static int nSetUserEnvInfo(String envKey, int envType, String envValue) {
        sKv.put("env:" + envKey + ":" + envType, envValue == null ? "" : envValue);
        return OK;
    }

    /** The picture key comes only with the licence, which is always refused: nothing decrypts. */
    public static byte[] nAesDecrypt(byte[] src, int len, String key) {
        return null;
    }

    /**
     * No native method runs. The call's body is kept on the camera under its method id, and only
     * ids 40001 to 40003 change anything. A body whose device id (its deviceId field, else its
     * first int) matches no camera gives false.
     */
    public static boolean nCallNativeBoolean(ParamNativeCall call) {
        int methodId = (Integer) read(call, "methodId");
        Object body = read(call, "body");
        int dev = body == null ? 0 : dev(body);
        Camera c = sCameras.get(dev);
        if (c == null) {
            return false;
        }
        c.kv.put("call:" + methodId, body);
        // two-way talk: start, a chunk of the phone's voice, stop
        if (methodId == 40001) {
            c.kv.put("talk", true);
        } else if (methodId == 40002 && Boolean.TRUE.equals(c.kv.get("talk"))) {
            Object voice = read(body, "paramObj0");
            // Voice is counted by the ByteBuffer's capacity, not its remaining bytes: a 320-byte
            // buffer adds 320 to talkHeard. Chunks that arrive while talk is off are not counted.
            long heard = voice instanceof java.nio.ByteBuffer ? ((java.nio.ByteBuffer) voice).capacity() : 0;
            c.kv.merge("talkHeard", heard, (a, b) -> (Long) a + (Long) b);
        } else if (methodId == 40003) {
            c.kv.remove("talk");
        }
        return true;
    }

    public static void nCallNativeVoid(ParamNativeCall call) {
        // Only the body's string form is remembered, in the shared store under the method id. No
        // camera is looked up and nothing else happens.
        sKv.put("call:" + read(call, "methodId"), String.valueOf(read(call, "body")));
    }

    // ---------------------------------------------------------------- accounts

    public static int nCreateAccount(ParamRegister register) {
        return create(register.getAccount(), Md5Util.hashStr(register.getPsw()), register.getVerifyCode());
    }

    /** Custom accounts come with the password already hashed and a code hashed over it. */
    public static int nCreateCustomAccount(ParamRegister register) {
        String name = key(register.getAccount());
        if (sAccounts.containsKey(name)) {
            return ERR_REGISTERED;
        }
        String code = sLastCodes.get(name);
        if (code == null || !Md5Util.hashStr(register.getPsw() + code).equals(register.getVerifyCode())) {
            return ERR_VERIFY_CODE;
        }
        sLastCodes.remove(name);
        sAccounts.put(name, new Account(name, register.getPsw()));
        return OK;
    }

    private static int create(String account, String pswMd5, String code) {
        String name = key(account);
        if (sAccounts.containsKey(name)) {
            return ERR_REGISTERED;
        }
        if (!codeMatches(name, code)) {
            return ERR_VERIFY_CODE;
        }
        sLastCodes.remove(name);
        sAccounts.put(name, new Account(name, pswMd5));
        return OK;
    }

    public static boolean nIsAccountExist(ParamRegister register) {
        return sAccounts.containsKey(key(register.getAccount()));
    }

    /** "Sends" a code by email or SMS: it is kept as the account's last code and written on the console. 0 is sent. */
    public static long nSendNotification(String userName, int lang, int appCode, int type, int way) {
        sLastCodes.put(key(userName), newCode());
        System.out.println(TAG + " to " + userName + ": your verification code is " + sLastCodes.get(key(userName)));
        return OK;
    }

    public static String nGetCustomVerifyCode(String userName, int lang, int appCode) {
        String code = newCode();
        sLastCodes.put(key(userName), code);
        return code;
    }

    public static int nCheckVerifyCode(ParamRegister register) {
        return codeMatches(key(register.getAccount()), register.getVerifyCode()) ? OK : ERR_VERIFY_CODE;
    }

    public static int nResetPsw(ParamRegister register) {
        String name = key(register.getAccount());
        Account a = sAccounts.get(name);
        if (a == null) {
            return ERR_NOT_EXIST;
        }
        if (!codeMatches(name, register.getVerifyCode())) {
            return ERR_VERIFY_CODE;
        }
        sLastCodes.remove(name);
        a.pswMd5 = Md5Util.hashStr(register.getPsw());
        return OK;
    }

    /** The verify-code slot holds the code, or with byCode false the old password. */
    public static int nModifyPsw(ParamRegister register, boolean byCode) {
        String name = key(register.getAccount());
        Account a = sAccounts.get(name);
        if (a == null) {
            return ERR_NOT_EXIST;
        }
        if (byCode ? !codeMatches(name, register.getVerifyCode())
                : !a.pswMd5.equals(Md5Util.hashStr(register.getVerifyCode()))) {
            return byCode ? ERR_VERIFY_CODE : ERR_PASSWORD;
        }
        a.pswMd5 = Md5Util.hashStr(register.getPsw());
        return OK;
    }

    /** Gives the code for deleting the account once name and (hashed) password match. */
    public static ResponseObject nNetVerifyAccount(ParamFreeClientValidCheck check) {
        String name = key(check.getUserName());
        Account a = sAccounts.get(name);
        if (a == null) {
            return fail(ERR_NOT_EXIST);
        }
        if (!a.pswMd5.equals(check.getPass())) {
            return fail(ERR_PASSWORD);
        }
        String code = newCode();
        sLastCodes.put(name, code);
        System.out.println(TAG + " to " + check.getUserName() + ": your verification code is " + code);
        return ok(code);
    }

    /** The proof md5(userName + md5(password) + code) comes in the verify-code slot. */
    public static int nDeleteAccount(ParamRegister register) {
        String name = key(register.getAccount());
        Account a = sAccounts.get(name);
        if (a == null) {
            return ERR_NOT_EXIST;
        }
        String code = sLastCodes.get(name);
        if (code == null || !Md5Util.hashStr(register.getAccount() + a.pswMd5 + code).equals(register.getVerifyCode())) {
            return ERR_PASSWORD;
        }
        sAccounts.remove(name);
        sLastCodes.remove(name);
        for (Camera c : new ArrayList<>(sCameras.values())) {
            if (c.ownerId == a.userId) {
                sCameras.remove(c.id);
            }
            c.shares.removeIf(s -> s.userId == a.userId);
        }
        if (sSession == a) {
            sSession = null;
        }
        return OK;
    }

    public static ResponseObject nAccountLoginV2(ParamLogin login) {
        Account a = sAccounts.get(loginKey(login));
        if (a == null) {
            return fail(ERR_NOT_EXIST);
        }
        if (!a.pswMd5.equals(Md5Util.hashStr(login.getPassword()))) {
            return fail(ERR_PASSWORD);
        }
        return login(a);
    }

    /** The carrier vouches for the number, so a registered account logs in without a password. */
    public static ResponseObject nOneTapLogin(ParamLogin login) {
        Account a = sAccounts.get(loginKey(login));
        return a == null ? fail(ERR_NOT_EXIST) : login(a);
    }

    /** A third-party id logs in as the account it was bound to; unbound it logs in with user id 0. */
    public static ResponseObject nThirdLogin(ParamLogin login) {
        if (sServer == null) {
            return fail(ERR_LOGIN);
        }
        Account a = byThird(login.getThirdType(), login.getThirdId());
        if (a != null) {
            return login(a);
        }
        sSession = null;
        PwAccountLoginResp resp = new PwAccountLoginResp();
        resp.setUserName(login.getThirdId());
        resp.setMgrIp(LOOPBACK_INT);
        return ok(resp);
    }

    private static ResponseObject login(Account a) {
        if (sServer == null) {
            return fail(ERR_LOGIN);
        }
        sSession = a;
        PwAccountLoginResp resp = new PwAccountLoginResp();
        resp.setUserId(a.userId);
        resp.setUserName(a.name);
        resp.setPassword(a.pswMd5);
        resp.setMgrIp(LOOPBACK_INT);
        return ok(resp);
    }

    public static int nLogout(int userId) {
        Account a = sSession;
        if (a == null || a.userId != userId) {
            return ERR_FAIL;
        }
        sSession = null;
        sMgrConnected = false;
        return OK;
    }

    public static String nGetUserSessionId() {
        Account a = sSession;
        return a == null ? "" : Md5Util.hashStr(a.name + a.userId);
    }

    public static ResponseObject nGetUserRegisterTime() {
        Account a = sSession;
        if (a == null) {
            return fail(ERR_NOT_LOGGED_IN);
        }
        ResponseObject r = ok(null);
        r.setError(a.registerTime);
        return r;
    }

    public static int nSetUserNickName(int userId, String nickname) {
        Account a = sSession;
        if (a == null) {
            return ERR_NOT_LOGGED_IN;
        }
        a.nickname = nickname;
        return OK;
    }

    public static int nSetProfilePicture(int width, byte[] png, int len) {
        Account a = sSession;
        if (a == null) {
            return ERR_NOT_LOGGED_IN;
        }
        byte[] copy = new byte[Math.min(len, png.length)];
        System.arraycopy(png, 0, copy, 0, copy.length);
        a.avatar = copy;
        return OK;
    }

    public static byte[] nGetAppProfilePicture(int userId) {
        Account a = sSession;
        return a == null ? null : a.avatar;
    }

    public static PwModUserAppInfo nGetAppUserInfo(int userId) {
        Account a = sSession;
        if (a == null) {
            return null;
        }
        PwModUserAppInfo info = new PwModUserAppInfo();
        write(info, "nickname", a.nickname);
        write(info, "update_time", a.registerTime);
        return info;
    }

    public static int nEnableUserLogUpload(String userName, boolean upload) {
        Account a = sAccounts.get(key(userName));
        if (a == null) {
            return ERR_NOT_EXIST;
        }
        a.logUpload = upload;
        return OK;
    }

    public static UserLogConfig nGetUserLogConfig(String userName) {
        Account a = sAccounts.get(key(userName));
        return new UserLogConfig(a != null && a.logUpload);
    }

    /** The feedback log zip at localPath goes to the cloud as cloudName, for the signed-in account. */
    public static boolean nUploadFeedBackLog2Cloud(String localPath, String cloudName) {
        Account a = sSession;
        File file = localPath == null ? null : new File(localPath);
        if (a == null || file == null || !file.isFile()) {
            return false;
        }
        try {
            a.feedbackLogs.put(cloudName, java.nio.file.Files.readAllBytes(file.toPath()));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The app writes back the user's promotion list (json) under the user's name. */
    public static int nSetWebUserActivity(String userName, String activities) {
        Account a = sSession;
        if (a == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Account named = sAccounts.get(key(userName));
        (named != null ? named : a).webActivity = activities;
        return OK;
    }

    public static DdbStringResp nGetWebUserActivity(String userName) {
        Account a = sAccounts.get(key(userName));
        return ddb(a == null ? null : a.webActivity);
    }

    /** The template (json of its attributes) of promotion tid; fields names the attributes asked for. */
    public static DdbStringResp nGetWebMessageTemplate(long tid, String fields) {
        return ddb((String) sKv.get("template:" + tid));
    }

    public static boolean nSetPushToken(ParamPushToken token) {
        if (sSession == null) {
            return false;
        }
        sKv.put("pushToken:" + sSession.userId, token);
        return true;
    }

    public static int nSetPlayGroup(int playGroup, String deviceId) {
        sKv.put("playGroup:" + deviceId, playGroup);
        return OK;
    }

    public static ResponseObject nNetGetUserRightAbs() {
        Account a = sSession;
        if (a == null) {
            return fail(ERR_NOT_LOGGED_IN);
        }
        PwSdkUserRightAbs abs = new PwSdkUserRightAbs();
        int count = 0;
        for (Camera c : sCameras.values()) {
            if (c.ownerId == a.userId) {
                count++;
            }
        }
        abs.setIpcDeviceCount(count);
        abs.setLastModifyTime(a.listModified);
        return ok(abs);
    }

    public static int nBindThirdAccount(ParamBindThirdAccount param) {
        Account a = sSession;
        if (a == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Account other = byThird((Integer) read(param, "thirdType"), (String) read(param, "thirdId"));
        if (other != null && other != a) {
            return ERR_REGISTERED;
        }
        if (other == null) {
            a.thirds.add(param);
        }
        return OK;
    }

    public static int nUnbindThirdAccount(ParamUnbindThirdAccount param) {
        Account a = sSession;
        if (a == null) {
            return ERR_NOT_LOGGED_IN;
        }
        return a.thirds.removeIf(t -> sameThird(t, param)) ? OK : ERR_NOT_EXIST;
    }

    public static ResponseObject nUnregisterThirdAccount(ParamUnbindThirdAccount param) {
        int r = nUnbindThirdAccount(param);
        return r == OK ? ok(null) : fail(r);
    }

    /** The id and name of the account with this name (a platform prefix "#x#" may come first). */
    public static ResponseObject nQueryThirdUserInfo(String account) {
        Account a = sAccounts.get(key(account));
        if (a == null && account != null && account.startsWith("#") && account.indexOf('#', 1) > 0) {
            a = sAccounts.get(key(account.substring(account.indexOf('#', 1) + 1)));
        }
        if (a == null) {
            return fail(ERR_NOT_EXIST);
        }
        PwUserInfo info = new PwUserInfo();
        info.userId = a.userId;
        info.userName = a.name;
        return ok(info);
    }

    /** The account's bound third-party ids, phone and e-mail; a list marked as answered. */
    public static ResponseObject nQueryUserBindThirdAccount(String userName) {
        Account a = sAccounts.get(key(userName));
        if (a == null) {
            return fail(ERR_NOT_EXIST);
        }
        PwUserBindThirdAccountList list = new PwUserBindThirdAccountList();
        list.setSuccess();
        list.list = new ArrayList<>();
        for (ParamBindThirdAccount t : a.thirds) {
            PwUserBindThirdAccountInfo info = new PwUserBindThirdAccountInfo();
            info.thirdType = t.thirdType;
            info.account = t.thirdId == null ? "" : t.thirdId;
            list.list.add(info);
        }
        return ok(list);
    }

    public static ResponseObject nIsThirdPartyAccount() {
        Account a = sSession;
        return a == null ? fail(ERR_NOT_LOGGED_IN) : ok(!a.thirds.isEmpty());
    }

    // ---------------------------------------------------------------- binding, device list

    public static String nGetSSID(String bindKey) {
        return sAnnounced.get(bindKey);
    }

    /** 1 when the camera is bound to an account, 0 when free, -1 when the cloud does not know it. */
    public static int nBindState(String uuid) {
        Camera c = byUuid(uuid);
        return c == null ? -1 : (c.ownerId != 0 ? 1 : 0);
    }

    public static int nGetDeviceId(String uuid) {
        Camera c = byUuid(uuid);
        return c == null ? -1 : c.id;
    }

    public static ResponseBase nAddDevice(String uuid, String password, String name) {
        Account a = sSession;
        if (a == null) {
            return fail(ERR_NOT_LOGGED_IN);
        }
        Camera c = camera(uuid);
        if (c.ownerId != 0 && c.ownerId != a.userId) {
            emit(cb -> cb.onEvent(201));
            return fail(ERR_REGISTERED);
        }
        c.ownerId = a.userId;
        c.password = password;
        c.name = name;
        a.listModified++;
        if (sMgrConnected && c.online) {
            emit(cb -> cb.onEvent(11, c.id));
        }
        return ok(null);
    }

    public static boolean nDeleteDevice(String mac) {
        Camera c = byUuid(mac);
        Account a = sSession;
        if (c == null || a == null || c.ownerId != a.userId) {
            return false;
        }
        sCameras.remove(c.id);
        sAnnounced.values().remove(c.uuid);
        a.listModified++;
        return true;
    }

    public static ResponseObject nGetMainDeviceList(ParamDeviceFreshListReq req) {
        Account a = sAccounts.get(key(req.getUserName()));
        if (a == null) {
            return fail(ERR_NOT_EXIST);
        }
        int ownType = req.getOwnType();
        List<Camera> all = new ArrayList<>();
        for (Camera c : sCameras.values()) {
            if (ownType == 0 ? c.ownerId == a.userId : sharedWith(c, a)) {
                all.add(c);
            }
        }
        all.sort((x, y) -> Integer.compare(x.id, y.id));
        int offset = Math.max(0, req.getOffset());
        int count = Math.max(0, Math.min(req.getCount(), 50));
        int[] ids = new int[50];
        int size = 0;
        for (int i = offset; i < all.size() && size < count; i++) {
            ids[size++] = all.get(i).id;
        }
        PwDeviceFreshList list = new PwDeviceFreshList();
        write(list, "deviceList", ids);
        write(list, "offset", offset);
        write(list, "size", size);
        write(list, "total", all.size());
        write(list, "orderBy", req.getOrderBy());
        write(list, "desc", req.getDesc());
        return ok(list);
    }

    public static ResponseObject nGetDeviceMsgById(ParamQueryDeviceByIdReq req) {
        Camera c = sCameras.get(req.getDeviceId());
        Account a = sSession;
        if (c == null || a == null || !canSee(a, c)) {
            return fail(ERR_NOT_EXIST);
        }
        PwDeviceDataV5 data = new PwDeviceDataV5();
        data.setDeviceId(c.id);
        data.setDeviceSn(c.uuid);
        data.setDevicePasswd(c.password);
        data.setDeviceParams(c.params);
        // every camera here is on the one server the SDK connected to
        data.setLoginServerCode(AppClient.getInstance().getSdkConnectedServerCode());
        data.setManageServerIp(LOOPBACK_INT);
        data.setDeviceName(c.ownerId == a.userId ? c.name : c.name + "@" + ownerName(c));
        return ok(data);
    }

    public static boolean nRename(ParamRename rename) {
        Camera c = owned(rename.getDeviceId());
        if (c == null || rename.getName() == null) {
            return false;
        }
        c.name = rename.getName();
        return true;
    }

    public static int nGetOwnerUserId(int dev, int a, int b) {
        Camera c = sCameras.get(dev);
        return c == null ? -1 : c.ownerId;
    }

    public static boolean nOnLineState(int dev) {
        Camera c = sCameras.get(dev);
        return c != null && c.online;
    }

    public static List<String> nGetNVRDevices(int nvr, int userId) {
        Camera c = sCameras.get(nvr);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.record);
    }

    public static boolean nPutAppBindInfo(int dev, ParamAppBindInfo info) {
        return put(dev, "appBindInfo", info);
    }

    /**
     * The account asks the cloud for a camera on the internet by cable (WAN bind): an online camera
     * that is nobody's is paired with it at once.
     */
    public static boolean nSetDeviceBindArea(String uuid, String area, String serverCode, String lang) {
        sKv.put("bindArea", uuid + "/" + area + "/" + serverCode + "/" + lang);
        Account a = sSession;
        Camera c = byUuid(uuid);
        if (a != null && c != null && c.online && c.ownerId == 0) {
            c.ownerId = a.userId;
            a.listModified++;
        }
        return a != null;
    }

    /**
     * A camera's label: its uuid, then after ';' each way it can join a network, named as the
     * info's ulBe fields (4G, 4GInNet, ApSmart, Wire, WireInNet), e.g. "CAM0001;WireInNet".
     */
    public static PwModQrInfo nGetBindQrInfo(String qr) {
        String[] parts = qr.split(";");
        PwModQrInfo info = new PwModQrInfo();
        info.setSzMac(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            write(info, "ulBe" + parts[i], 1);
        }
        return info;
    }

    public static String nAnalysis4GUuid(String uuid) {
        return uuid;
    }

    public static String nGet4gCameraScretKey(String uuid) {
        Camera c = byUuid(uuid);
        if (c == null) {
            return "";
        }
        // There is no cloud-issued key here. The first call makes one from two random six-digit
        // codes (12 digits in all) and keeps it on the camera, so later calls return the same key.
        return (String) c.kv.computeIfAbsent("secretKey", k -> newCode() + newCode());
    }

    // AP / LAN binding talks to a camera next to the phone: only one a test put there
    // (cameraNearby) answers, on its hotspot. It is an older model: it takes the Wi-Fi and bind
    // data (type 2) and answers "not supported" to the type and Wi-Fi list queries.
    public static int nCreateDeviceConnect() {
        return OK;
    }

    public static int nDestroyDeviceConnect() {
        sLinked = null;
        return OK;
    }

    public static int nConnectDevice(String sn) {
        Camera c = nearby(sn);
        sLinked = c;
        return c == null && byUuid(sn) == null ? ERR_FAIL : OK;
    }

    public static int nDisconnectDevice() {
        sLinked = null;
        return OK;
    }

    /** The camera takes the home Wi-Fi and leaves its hotspot to join it. */
    public static PwDeviceConnectResp nBindDeviceApType2(ParamBind bind) {
        Camera c = sLinked;
        if (c == null) {
            return noCamera();
        }
        c.nearby = null;
        return new PwDeviceConnectResp(OK, 0);
    }

    public static PwDeviceConnectResp nBindDeviceApType3(ParamBind bind) {
        return noCamera();
    }

    public static PwDeviceConnectResp nBindLanDevice(ParamBind bind) {
        return noCamera();
    }

    public static PwDeviceConnectResp nGetDeviceInfoInAp(int timeout) {
        return noCamera();
    }

    public static PwDeviceConnectResp nGetDeviceType(int timeout) {
        return sLinked == null ? noCamera() : new PwDeviceConnectResp(1, 0);
    }

    public static PwDeviceConnectResp nGetDeviceSearchWifiList(int timeout) {
        return sLinked == null ? noCamera() : new PwDeviceConnectResp(1, 0);
    }

    public static PwDeviceConnectResp nGetDeviceBindingInfo(int timeout) {
        return noCamera();
    }

    public static PwDeviceConnectResp nGetDeviceBindLog(int count) {
        return noCamera();
    }

    public static int nSyncDeviceTime(int timeout) {
        // The camera's clock is never synced here: this fails whatever the timeout.
        return ERR_FAIL;
    }

    public static int nCreateLanDiscover() {
        return OK;
    }

    public static int nSetLanDiscoverCallback(IBindLanDiscoverCallback cb) {
        sLanCb = cb;
        return OK;
    }

    public static int nStartLanDiscover(ParamSearch filter) {
        // No search runs here, and the callback set by nSetLanDiscoverCallback is never called, so
        // LAN discovery finds nothing. The filter is ignored; the result only tells whether a
        // callback was set.
        return sLanCb == null ? ERR_FAIL : OK;
    }

    private static Camera nearby(String address) {
        for (Camera c : sCameras.values()) {
            if (address != null && address.equals(c.nearby)) {
                return c;
            }
        }
        return null;
    }

    public static int nStopLanDiscover() {
        return OK;
    }

    public static int nDestroyLanDiscover() {
        sLanCb = null;
        return OK;
    }

    // ---------------------------------------------------------------- shares

    public static ResponseObject nAddShareAccount(int dev, ParamShareDevice param, boolean md5) {
        Camera c = owned(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        String shareName = (String) read(param, "shareUserName");
        Account to = sAccounts.get(key(shareName));
        if (to == null || to.userId == c.ownerId) {
            return fail(ERR_NOT_EXIST);
        }
        c.shares.removeIf(s -> s.userId == to.userId);
        c.shares.add(new PwModDevShareAccount(to.userId, to.name, to.name));
        return ok(null);
    }

    public static List<PwModDevShareAccount> nGetShareDeviceList(int dev) {
        Camera c = sCameras.get(dev);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.shares);
    }

    public static List<PwModDevShareAccount> nGetShareAllTime(int dev) {
        return nGetShareDeviceList(dev);
    }

    public static boolean nRemoveShare(int dev, int userId) {
        Camera c = owned(dev);
        return c != null && c.shares.removeIf(s -> s.userId == userId);
    }

    /** The account a camera was shared with gives it back. */
    public static boolean nDeleteShareDevice(int dev, int userId) {
        Camera c = sCameras.get(dev);
        return c != null && c.shares.removeIf(s -> s.userId == userId);
    }

    /**
     * The owner sets the term and rights of a share, as the app calls it: the camera's uuid, the
     * account it is shared with, the term in seconds (0 for ever), op 1 to drop the share's term,
     * and the permission bits.
     */
    public static boolean nSetShareExpire(int dev, String shareUser, String shareCode, int shareType, int computer, long shareTime) {
        Camera c = owned(dev);
        Account to = sAccounts.get(key(shareCode));
        if (to == null && shareCode != null && shareCode.startsWith("#") && shareCode.indexOf('#', 1) > 0) {
            to = sAccounts.get(key(shareCode.substring(shareCode.indexOf('#', 1) + 1)));
        }
        if (c == null || to == null) {
            return false;
        }
        if (computer == 1) {
            c.kv.remove("shareParam:" + to.userId);
            return true;
        }
        long now = System.currentTimeMillis() / 1000;
        PwModShareParamInfo info = new PwModShareParamInfo();
        info.setShareUserId(to.userId);
        info.setCreateTime(now);
        info.setExpireTime(shareType == 0 ? 0 : now + shareType);
        info.setPermission(shareTime);
        c.kv.put("shareParam:" + to.userId, info);
        return true;
    }

    /** The term and rights of the camera's share with this account (the app passes the account first). */
    public static ResponseObject nGetShareExpire(int userId, int dev) {
        return get(dev, "shareParam:" + userId, PwModShareParamInfo::new);
    }

    public static boolean nSetSharePushState(int dev, int duration, int enable) {
        return put(dev, "sharePush", new int[]{duration, enable});
    }

    // ---------------------------------------------------------------- device settings

    public static ResponseObject nGetDeviceWifiInfo(int dev, int owner) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        PwModDevWifiInfo info = new PwModDevWifiInfo();
        info.setUuid(c.uuid);
        info.setVersion(c.firmware);
        info.setSsid((String) c.kv.get("wifiSsid"));
        return ok(info);
    }

    /** The app reports the version it last read from the camera; the cloud keeps it, the camera runs what it runs. */
    public static int nSetIpcFirmwareVersion(String uuid, String version) {
        Camera c = byUuid(uuid);
        if (c == null) {
            return ERR_NOT_EXIST;
        }
        c.kv.put("reportedFirmware", version);
        return OK;
    }

    public static String nGetDeviceAppVersion(String firmwareVersion) {
        return firmwareVersion;
    }

    public static ResponseObject nGetDeviceNetConfig(int dev) {
        return get(dev, "netCfg", PwModNetCfg::new);
    }

    public static ResponseObject nGetSharedDeviceNetConfig(int dev, int owner) {
        return nGetDeviceNetConfig(dev);
    }

    public static ResponseObject nGetDeviceFunFeature(int dev, int owner) {
        return get(dev, "funFeature", PwDeviceFunFeature::new);
    }

    public static ResponseObject nGetAllAbilitySet(String deviceKey) {
        Object v = sKv.get("abilitySet:" + deviceKey);
        // Nothing in this class stores an "abilitySet:" value, so every device key answers
        // unsupported here.
        return v == null ? unsupported() : ok(v);
    }

    public static ResponseObject nGetDeviceConfigParam(int dev, int[] codes) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        int[] values = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            Object v = c.kv.get("config:" + codes[i]);
            values[i] = v == null ? 0 : (Integer) v;
        }
        PwModDevConfigParam param = new PwModDevConfigParam();
        param.setCodes(codes);
        param.setValues(values);
        return ok(param);
    }

    public static ResponseObject nGetDeviceWorkParams(int dev, int cloudId, int type) {
        return get(dev, "workParams:" + type, PwModDeviceWorkParams::new);
    }

    public static ResponseObject nGetFwParams(int dev, int cloudId, int type) {
        // With no blank model and nothing here storing "fwParams:", a known camera always answers
        // unsupported.
        return get(dev, "fwParams:" + type, null);
    }

    public static PwModApInfo nGetApInfo(int dev) {
        return (PwModApInfo) value(dev, "apInfo", PwModApInfo::new);
    }

    public static boolean nSetPwApPsw(int dev, String password) {
        return put(dev, "apPsw", password);
    }

    public static int nGetLanguage(int dev) {
        return intValue(dev, "language");
    }

    public static boolean nSetLanguage(int dev, int language) {
        return put(dev, "language", language);
    }

    public static ResponseInt nGetDownloadLanguageState(int dev) {
        return intResp(dev, "languageState");
    }

    public static int nGetTimeZone(int dev) {
        return intValue(dev, "timeZone");
    }

    public static boolean nSetTimeZoneNo(int dev, int no) {
        return put(dev, "timeZone", no);
    }

    public static ResponseObject nGetTimeFormat(int dev) {
        return get(dev, "timeFormat", PwModTimeFormat::new);
    }

    public static int nSetTimeFormat(int dev, int time, int date, int start) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return ERR_NOT_EXIST;
        }
        PwModTimeFormat format = new PwModTimeFormat();
        format.setFormat(date);
        format.setTwelveHour(time == 1);
        c.kv.put("timeFormat", format);
        return OK;
    }

    public static boolean nRebootDevice(int dev) {
        // The camera's online flag never changes during a reboot here. Only the offline and online
        // events (10, then 11) are queued back to back, and they are queued whether or not anyone
        // is signed in.
        Camera c = sCameras.get(dev);
        if (c == null || !c.online) {
            return false;
        }
        emit(cb -> cb.onEvent(10, dev));
        emit(cb -> cb.onEvent(11, dev));
        return true;
    }

    public static boolean nFormatTfCard(int dev, int userId) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return false;
        }
        // The format wipes the saved recordings and the alarm history together. After it, the
        // record calendar, the card index and the picture list all come back empty. userId is
        // ignored.
        c.record.clear();
        alarms(c).clear();
        return true;
    }

    public static ResponseObject nGetTfState(int dev, int owner) {
        return get(dev, "tfState", PwModTfState::new);
    }

    public static PwModTfRecord nGetTfRecord(int dev) {
        return (PwModTfRecord) value(dev, "tfRecord", PwModTfRecord::new);
    }

    public static boolean nSetTfRecord(int dev, int userId, PwModTfRecord record) {
        return put(dev, "tfRecord", record);
    }

    public static int nGetStorageLocation(int dev) {
        return intValue(dev, "storageLocation");
    }

    public static boolean nSetStorageLocation(int dev, int userId, int location) {
        return put(dev, "storageLocation", location);
    }

    public static ResponseObject nGetRecordParam(int dev, int channel) {
        return get(dev, "recordParam:" + channel, PwModRecordParam::new);
    }

    public static int nSetRecordParam(int dev, int userId, int storage, int clarity) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return ERR_NOT_EXIST;
        }
        PwModRecordParam param = new PwModRecordParam();
        param.setClarity(clarity);
        c.kv.put("recordParam:0", param);
        c.kv.put("storageLocation", storage);
        return OK;
    }

    public static ResponseObject nGetRecordUploadState(int dev) {
        return get(dev, "recordUpload", PwModRecordUploadState::new);
    }

    public static ResponseInt nGetCardRecordingTime(int dev) {
        return intResp(dev, "cardRecordingTime");
    }

    public static boolean nSetCardRecordingTime(int dev, int time) {
        return put(dev, "cardRecordingTime", time);
    }

    public static ResponseInt nGetCloudRecordingTime(int dev) {
        return intResp(dev, "cloudRecordingTime");
    }

    public static boolean nSetCloudRecordingTime(int dev, int time) {
        return put(dev, "cloudRecordingTime", time);
    }

    public static PwModScheduleList nGetScheduleList(int dev, int userId) {
        return (PwModScheduleList) value(dev, "schedule", PwModScheduleList::new);
    }

    public static boolean nSetScheduleList(int dev, int userId, PwModScheduleList list) {
        return put(dev, "schedule", list);
    }

    public static PwModScheduleList nGetPushScheduleList(int dev, int userId) {
        return (PwModScheduleList) value(dev, "pushSchedule", PwModScheduleList::new);
    }

    public static boolean nSetPushScheduleList(int dev, int userId, PwModScheduleList list) {
        return put(dev, "pushSchedule", list);
    }

    public static PwModVideoBitRate nGetVideoBitRate(int dev) {
        return (PwModVideoBitRate) value(dev, "bitRate", PwModVideoBitRate::new);
    }

    public static boolean nSetVideoBitRate(int dev, int userId, PwModVideoBitRate rate) {
        return put(dev, "bitRate", rate);
    }

    public static ResponseObject nGetVideoFrameParam(int dev) {
        return get(dev, "frameParam", PwModVideoFrameParam::new);
    }

    public static ResponseObject nSetVideoFrameParam(int dev, PwModVideoFrameParam param) {
        return put(dev, "frameParam", param) ? ok(param) : fail(ERR_NOT_EXIST);
    }

    public static boolean nSetStreamType(int dev, int definition, int owner) {
        return put(dev, "definition", definition);
    }

    public static ResponseObject nSetDeviceDefinitions(int userId, int owner, int dev, int count, int[] channels, int[] definitions) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        for (int i = 0; i < count && i < channels.length && i < definitions.length; i++) {
            c.kv.put("definition:" + channels[i], definitions[i]);
        }
        return ok(null);
    }

    public static int nGetStreamEncrypt(int dev) {
        return intValue(dev, "streamEncrypt");
    }

    public static boolean nSetStrmEncryptDefault(ParamDeviceObj param) {
        return putObj(param, "streamEncryptParam") && put(param.getDeviceId(), "streamEncrypt", 1);
    }

    public static boolean nSetEnableCloud(int dev, boolean enable) {
        return put(dev, "cloudEnable", enable);
    }

    public static ResponseObject nGetVolumeAndStateLed(ParamDeviceBase param) {
        return get(param.getDeviceId(), "volume", PwModDevVolInfo::new);
    }

    public static boolean nSetVolumeAndStateLed(ParamDeviceObj param) {
        return putObj(param, "volume");
    }

    /** The lamp reports back the mode and values it was set to (level 30..100 as 0..100 %). */
    public static boolean nSetLedState(ParamDeviceObj param) {
        ParamLedControl control = (ParamLedControl) param.getParamObj0();
        int[] v = control.getValue();
        // The 30..100 level becomes a percentage: 65 gives (65 - 30) * 10 / 7 = 50, 0 or less
        // gives 0, and 100 or more gives 100. The two times arrive in seconds of the day and are
        // split into minutes and hours, so 27000 is kept as minute 30, hour 7.
        int bright = v[0] <= 0 ? 0 : v[0] >= 100 ? 100 : (v[0] - 30) * 10 / 7;
        return put(param.getDeviceId(), "ledW", new PwModLedState(control.getMode(), bright, v[1],
                v[2] % 3600 / 60, v[2] / 3600, v[3] % 3600 / 60, v[3] / 3600));
    }

    public static ResponseObject nGetLightW(int dev) {
        return get(dev, "ledW", PwModLedState::new);
    }

    public static PwModLedStateD nGetLedStateD(int dev) {
        return (PwModLedStateD) value(dev, "ledD", PwModLedStateD::new);
    }

    public static boolean nSetLedStateD(int dev, PwModLedStateD led) {
        return put(dev, "ledD", led);
    }

    public static ResponseInt nGetInfraredLight(int dev) {
        return intResp(dev, "infrared");
    }

    public static boolean nSetInfraredLight(int dev, int value) {
        return put(dev, "infrared", value);
    }

    public static ResponseObject nGetNightVision(int dev) {
        return get(dev, "nightVision", PwModNightVision::new);
    }

    public static boolean nSetNightVision(int dev, PwModNightVision v) {
        return put(dev, "nightVision", v);
    }

    public static ResponseObject nGetSmartNightVision(int dev) {
        return get(dev, "smartNightVision", PwModSmartNightVision::new);
    }

    public static int nSetSmartNightVision(int dev, PwModSmartNightVision v) {
        return code(put(dev, "smartNightVision", v));
    }

    public static ResponseObject nGetSuperNightVision(int dev) {
        return get(dev, "superNightVision", PwModSuperNightVision::new);
    }

    public static int nSetSuperNightVision(int dev, PwModSuperNightVision v) {
        return code(put(dev, "superNightVision", v));
    }

    public static ResponseObject nGetWhiteLightTime(int dev) {
        return get(dev, "whiteLightTime", PwModWhiteLightTime::new);
    }

    public static int nSetWhiteLightTime(int dev, PwModWhiteLightTime v) {
        return code(put(dev, "whiteLightTime", v));
    }

    public static ResponseInt nGetLowPowerLight(ParamDeviceBase param) {
        return intResp(param.getDeviceId(), "lowPowerLight");
    }

    public static boolean nSetLowPowerLight(ParamDeviceObj param) {
        Object led = param.getParamObj0();
        return put(param.getDeviceId(), "lowPowerLight", led instanceof ParamLedControl ? ((ParamLedControl) led).getMode() : 0);
    }

    public static ResponseObject nGetLowPowerBattery(ParamDeviceBase param, int updateType) {
        return get(param.getDeviceId(), "battery", PwModLowPowerState::new);
    }

    public static ResponseObject nGetLowPowerDeviceStatistic(ParamDeviceBase param) {
        return get(param.getDeviceId(), "lowPowerStatistic", PwModLowpowerDeviceStatistic::new);
    }

    public static ResponseObject nGetIndustrialFrequency(int dev) {
        return get(dev, "industrialFrequency", PwModIndustrialFrequency::new);
    }

    public static boolean nSetIndustrialFrequency(int dev, PwModIndustrialFrequency v) {
        return put(dev, "industrialFrequency", v);
    }

    public static int nGetBacklightOptimize(int dev) {
        return intValue(dev, "backlight");
    }

    public static boolean nSetBacklightOptimize(int dev, int value) {
        return put(dev, "backlight", value);
    }

    public static int nGetOnvifState(int dev) {
        return intValue(dev, "onvif");
    }

    public static boolean nSetOnvifState(int dev, boolean enable) {
        return put(dev, "onvif", enable ? 1 : 0);
    }

    public static boolean nSetOnvifPassword(int dev, String password) {
        return put(dev, "onvifPassword", password);
    }

    public static ResponseObject nGetDeviceWorkMode(int dev) {
        return get(dev, "workMode", PwDeviceWorkMode::new);
    }

    public static boolean nSetDeviceWorkMode(int dev, PwDeviceWorkMode mode) {
        return put(dev, "workMode", mode);
    }

    public static int nGetDevWorkEnv(int dev) {
        return intValue(dev, "workEnv");
    }

    public static boolean nSetDevWordEnv(int dev, int surfaceIndex, int env) {
        return put(dev, "workEnv", env);
    }

    public static ResponseObject nGetMotorSpeed(int dev) {
        return get(dev, "motorSpeed", PwDeviceMotorSpeed::new);
    }

    public static boolean nSetMotorSpeed(int dev, PwDeviceMotorSpeed speed) {
        return put(dev, "motorSpeed", speed);
    }

    public static int nGetDevicePrivacyMask(int dev, int owner) {
        return intValue(dev, "privacyMask");
    }

    public static int nSetDevicePrivacyMask(int dev, int type, int init) {
        return code(put(dev, "privacyMask", type));
    }

    public static ResponseObject nGetNetworkUnstableState(int dev) {
        return get(dev, "networkUnstable", PwModNetworkUnstable::new);
    }

    public static int nSetNetworkUnstableState(int dev, int netType, int show) {
        return code(put(dev, "networkUnstableShow:" + netType, show));
    }

    public static ResponseObject nGetVisualAngleType(ParamDeviceBase param) {
        return get(param.getDeviceId(), "visualAngle", SdkInstallStateValue::new);
    }

    public static boolean nSetVisualAngleType(ParamDeviceInt param) {
        Camera c = sCameras.get(param.getDeviceId());
        if (c == null) {
            return false;
        }
        SdkInstallStateValue state = new SdkInstallStateValue();
        write(state, "state", param.getParamInt0());
        c.kv.put("visualAngle", state);
        return true;
    }

    public static ResponseObject nGetDeviceLogoWatermark(int dev) {
        return get(dev, "logo", PwModLogoWatermark::new);
    }

    public static ResponseObject nSetDeviceLogoWatermark(int userId, int dev, int state) {
        PwModLogoWatermark logo = new PwModLogoWatermark(state);
        logo.setDeviceId(dev);
        logo.setUserId(userId);
        return put(dev, "logo", logo) ? ok(logo) : fail(ERR_NOT_EXIST);
    }

    public static ResponseObject nSetSetSolarPanel(int userId, int dev, int state) {
        return put(dev, "solarPanel", state) ? ok(state) : fail(ERR_NOT_EXIST);
    }

    public static ResponseObject nGetIpcSensor(int dev, int owner) {
        return get(dev, "ipcSensor", null);
    }

    public static ResponseObject nSetIpcSensor(int dev, int sensor, int owner) {
        return put(dev, "ipcSensor", sensor) ? ok(sensor) : fail(ERR_NOT_EXIST);
    }

    public static ResponseObject nSetIpcSwitchZoomSensor(int dev, int sensor, int owner) {
        return put(dev, "zoomSensor", sensor) ? ok(sensor) : fail(ERR_NOT_EXIST);
    }

    public static boolean nSetForceSensor(int dev, int sensor) {
        return put(dev, "forceSensor", sensor);
    }

    public static boolean nRemoveForceSensor(int dev) {
        Camera c = sCameras.get(dev);
        return c != null && c.kv.remove("forceSensor") != null;
    }

    public static ResponseObject nGetVoiceCoilMotor(int dev) {
        return get(dev, "vcm", ClientVcmMsg::new);
    }

    public static int nSetVoiceCoilMotor(int dev, int onOff, int sensitivity) {
        return code(put(dev, "vcm", new ClientVcmMsg(onOff, sensitivity)));
    }

    public static ResponseObject nGetZoomCorrectionInfo(int dev, int owner) {
        return get(dev, "zoomCorrection", PwModMultiZoomInfo::new);
    }

    public static ResponseInt nGetZoomLevel(int dev) {
        return intResp(dev, "zoomLevel");
    }

    public static boolean nSetZoomLevel(int dev, int level) {
        return put(dev, "zoomLevel", level);
    }

    public static ResponseInt nGetNewZoomLevel(int dev) {
        return intResp(dev, "newZoomLevel");
    }

    public static boolean nSetNewZoomLevel(int dev, int level) {
        return put(dev, "newZoomLevel", level);
    }

    public static ResponseInt nGetNewZoomLevelShare(int dev, int owner) {
        return nGetNewZoomLevel(dev);
    }

    public static boolean nSetNewZoomLevelShare(int dev, int level, int owner) {
        return nSetNewZoomLevel(dev, level);
    }

    public static boolean nGetTalkState(int dev) {
        Camera c = sCameras.get(dev);
        return c != null && Boolean.TRUE.equals(c.kv.get("talk"));
    }

    public static boolean nSetChnDisplayPixel(int dev, int chn, PwModChnDisplayPixel pixel) {
        return put(dev, "displayPixel:" + chn, pixel);
    }

    public static int nGetDevAICapSet(int dev) {
        return sCameras.containsKey(dev) ? 0 : ERR_FAIL;
    }

    public static ResponseObject nGetDeviceAIDetection(int dev) {
        return get(dev, "aiDetection", PwModDeviceAIDetection::new);
    }

    public static int nSetDeviceAIDetection(int dev, int type, int open, int sensitivity, int value) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return ERR_NOT_EXIST;
        }
        c.kv.put("aiDetection:" + type, new int[]{open, sensitivity, value});
        return OK;
    }

    public static boolean nSetPositionLink(int dev, DevicePanoViewCtl ctl) {
        return put(dev, "positionLink", ctl);
    }

    public static ResponseObject nGetAutoLinkageCorrectParam(int dev) {
        return get(dev, "autoLinkageCorrect", AutoLinkageCorrectParam::new);
    }

    public static ResponseObject nGetDevicePirTestMode(int dev) {
        return get(dev, "pirTestMode", ClientPirTestMode::new);
    }

    public static ResponseObject nSetDevicePirTestMode(int dev, ClientPirTestMode mode) {
        return put(dev, "pirTestMode", mode) ? ok(mode) : fail(ERR_NOT_EXIST);
    }

    public static ResponseObject nGetUpdateState(int dev) {
        return get(dev, "updateProgress", DeviceUpdateProgress::new);
    }

    public static ResponseObject nGetUpgradeCondition(String curVersion) {
        return ok(new UpgradeConditionPack());
    }

    public static ResponseObject nGetAutoUpdateInfo(String uuid) {
        Camera c = byUuid(uuid);
        return c == null ? fail(ERR_NOT_EXIST) : ok(c.kv.computeIfAbsent("autoUpdate", k -> new PwAutoUpdateInfo()));
    }

    public static int nSetAutoUpdateInfo(String uuid, boolean auto, int offHour) {
        Camera c = byUuid(uuid);
        if (c == null) {
            return ERR_NOT_EXIST;
        }
        PwAutoUpdateInfo info = new PwAutoUpdateInfo();
        info.setEnable(auto ? 1 : 0);
        info.setGmtoff(offHour);
        c.kv.put("autoUpdate", info);
        return OK;
    }

    /** The camera installs the version the cloud holds for it; version is that new one. */
    public static boolean nStartUpdate(int dev, String version) {
        Camera c = sCameras.get(dev);
        return c != null && version != null && version.equals(c.kv.get("cloudFirmware")) && upgrade(c);
    }

    /** version is the camera's current one; the camera installs whatever newer the cloud holds. */
    public static boolean nForceUpdate(int dev, String version) {
        Camera c = sCameras.get(dev);
        return c != null && c.kv.get("cloudFirmware") != null && upgrade(c);
    }

    public static boolean nStopUpdate(int dev) {
        return sCameras.containsKey(dev);
    }

    public static boolean nSendNoticeOfUploadIpcLog(int dev) {
        Camera c = sCameras.get(dev);
        return c != null && c.online;
    }

    public static boolean nSendNailDevIp(int dev, int ip) {
        return put(dev, "nailIp", ip);
    }

    public static ResponseObject nGetIPCWiFiList(int cloudId, int dev, int type, int connectedFlag) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        // Whatever camera is asked, the Wi-Fi scan here finds no network: the list is always
        // empty, and the type and flag arguments are ignored.
        return ok(new ArrayList<>());
    }

    public static int nNotifyIPCScanWiFi(int dev, int wifi) {
        return sCameras.containsKey(dev) ? OK : ERR_NOT_EXIST;
    }

    public static int nGetIPCWifiConnectStatus(int dev, int userId) {
        return intValue(dev, "wifiConnectStatus");
    }

    public static int nSetIPCWifiPassword(int dev, int index, String ssid, String password) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return ERR_NOT_EXIST;
        }
        c.kv.put("wifiSsid", ssid);
        c.kv.put("wifiPassword", password);
        return OK;
    }

    public static ResponseObject nGet4gDeviceParams(int dev, int flag, int owner) {
        return get(dev, "4g", PwMod4GDeviceParams::new);
    }

    public static DdbDevicePartnerResp nGetDevicePartner(String uuid) {
        // The uuid is ignored: every camera gets the same blank response.
        return new DdbDevicePartnerResp();
    }

    // ---------------------------------------------------------------- PTZ, union, linkage

    public static boolean nPtzMove(int dev, PwModGPoint point, int channel, boolean stop) {
        if (!ptz(dev, "ptzMove", point)) {
            return false;
        }
        int[] at = panTilt(sCameras.get(dev));
        return turn(dev, at[0] + point.getX(), at[1] + point.getY());
    }

    public static boolean nPtzGoto(int dev, PwModGPoint point) {
        return ptz(dev, "ptzPosition", point) && turn(dev, point.getX(), point.getY());
    }

    public static boolean nPtzCustomLensLocation(int dev, int channel, PwModGPoint point) {
        return ptz(dev, "lensLocation:" + channel, point);
    }

    public static boolean nPtzMovePixel(int dev, PtzPositionTarget target) {
        return ptz(dev, "ptzTarget", target);
    }

    /** The app passes a saved view point's pan and tilt: the head turns there. */
    public static boolean nPtzCollectionMove(int dev, int zoom, int focus) {
        return ptz(dev, "ptzCollection", new int[]{zoom, focus}) && turn(dev, zoom, focus);
    }

    public static boolean nLensDirect(int dev, String cmd) {
        return ptz(dev, "lensDirect", cmd);
    }

    public static boolean nPtzStop(int dev) {
        Camera c = sCameras.get(dev);
        return c != null && c.online;
    }

    public static boolean nPtzReset(int dev) {
        Camera c = sCameras.get(dev);
        if (c == null || !c.online) {
            return false;
        }
        c.kv.remove("ptzPosition");
        return turn(dev, 0, 0);
    }

    public static boolean nNetResetPtz(int dev) {
        if (!nPtzReset(dev)) {
            return false;
        }
        ClientQueryPtzResetResult result = new ClientQueryPtzResetResult();
        result.complete = 1;
        sCameras.get(dev).kv.put("ptzReset", result);
        return true;
    }

    public static ResponseObject nNetQueryResetPtzResult(int dev) {
        return get(dev, "ptzReset", ClientQueryPtzResetResult::new);
    }

    public static boolean nSetPtzMoveTrack(int dev, int userId, boolean on) {
        return put(dev, "track", on ? 1 : 0);
    }

    public static ResponseInt nGetTrackState(int dev) {
        return intResp(dev, "track");
    }

    public static PwModPtzGuard nGetPtzGuard(int dev) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return null;
        }
        ArrayList<PwModGuardCFG> list = new ArrayList<>(guards(c));
        return new PwModPtzGuard(!list.isEmpty(), list.size(), list);
    }

    public static boolean nAddPtzGuard(int dev, int userId, PwModGuardCFG cfg) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return false;
        }
        guards(c).removeIf(g -> String.valueOf(g.getmName()).equals(cfg.getmName()));
        guards(c).add(cfg);
        return true;
    }

    public static boolean nDelPtzGuard(int dev, int userId, String guardId) {
        Camera c = sCameras.get(dev);
        return c != null && guards(c).removeIf(g -> String.valueOf(g.getmName()).equals(guardId));
    }

    public static boolean nStartUnion(int dev, ParamPtzUnion union, ParamPlay play) {
        if (!put(dev, "union", union)) {
            return false;
        }
        emit(cb -> cb.onEvent(702));
        return true;
    }

    public static boolean nStopUnion(int dev) {
        Camera c = sCameras.get(dev);
        if (c == null || c.kv.remove("union") == null) {
            return false;
        }
        emit(cb -> cb.onEvent(701));
        return true;
    }

    public static PwDeviceUnion nGetUnion(int dev) {
        return (PwDeviceUnion) value(dev, "unionInfo", PwDeviceUnion::new);
    }

    public static void nCreateLinkageEngine(int dev, ParamLinkageInit init) {
        put(dev, "linkageEngine", init);
    }

    public static void nDestroyLinkageEngine(int dev) {
        Camera c = sCameras.get(dev);
        if (c != null) {
            c.kv.remove("linkageEngine");
        }
    }

    public static void nStartAutoLinkage(int dev, ParamLinkageCorrect param) {
        put(dev, "linkageCorrect", param);
    }

    public static void nStopAutoLinkage(int dev) {
        stopLinkage(dev);
    }

    /**
     * Manual calibration: the camera takes a still with the ball lens and one with the gun lens
     * (box channel) into the engine's folder and reports both, with where the head points.
     */
    public static void nStartManualLinkage(int dev, ParamLinkageCorrect param) {
        Camera c = sCameras.get(dev);
        Object engine = c == null ? null : c.kv.get("linkageEngine");
        if (!put(dev, "linkageCorrect", param) || !(engine instanceof ParamLinkageInit)) {
            return;
        }
        String dir = ((ParamLinkageInit) engine).getFileDirPath();
        int[] size = {size(c)[0] / 10, size(c)[1] / 10};
        String pt = dir + "/manual_pt.png";
        String box = dir + "/manual_box" + param.getBoxChannelId() + ".png";
        if (!writeFile(pt, png(size[0], size[1])) || !writeFile(box, png(size[0], size[1]))) {
            return;
        }
        ParamLinkageManualData data = new ParamLinkageManualData();
        data.setDeviceId(dev);
        data.setStateCode(ParamLinkageManualData.STATE_CAPTURE);
        data.setBoxChannelId(param.getBoxChannelId());
        data.setPtPan(panTilt(c)[0]);
        data.setPtTilt(panTilt(c)[1]);
        data.setPtImagePath(pt);
        data.setBoxImagePath(box);
        data.setBoxImageWidth(size[0]);
        data.setBoxImageHeight(size[1]);
        emit(cb -> cb.onEvent(40000022, (Object) data));
    }

    public static void nStopManualLinkage(int dev) {
        stopLinkage(dev);
    }

    private static void stopLinkage(int dev) {
        Camera c = sCameras.get(dev);
        if (c != null) {
            c.kv.remove("linkageCorrect");
        }
    }

    // ---------------------------------------------------------------- alarms

    public static ResponseObject nGetAlarmNormal(int dev) {
        return get(dev, "alarmNormal", PwModAlarmState::new);
    }

    public static boolean nSetAlarmNormal(int dev, int userId, PwModAlarmState state) {
        return put(dev, "alarmNormal", state);
    }

    public static ResponseObject nGetAlarmLowPower(int dev) {
        return get(dev, "alarmLowPower", PwModAlarmState::new);
    }

    public static boolean nSetAlarmLowPower(int dev, int userId, PwModAlarmState state) {
        return put(dev, "alarmLowPower", state);
    }

    public static ResponseObject nGetAlarmCombind(int dev) {
        return get(dev, "alarmCombind", PwModAlarmState::new);
    }

    public static boolean nSetAlarmCombind(int dev, int userId, PwModAlarmState state) {
        return put(dev, "alarmCombind", state);
    }

    public static ResponseObject nGetAlarmVoice(int dev) {
        // A camera with no tone chosen reports an empty file name.
        return get(dev, "alarmVoice", () -> {
            PwModAlarmVoice voice = new PwModAlarmVoice();
            voice.setVoiceFileName("");
            return voice;
        });
    }

    public static int nSetAlarmVoice(int dev, PwModAlarmVoice voice) {
        return code(put(dev, "alarmVoice", voice));
    }

    public static ResponseObject nGetAlarmSuppression(int dev) {
        return get(dev, "alarmSuppression", PwModDeviceAlarmSuppression::new);
    }

    public static int nSetAlarmSuppression(int dev, int userId, int cmd, int value) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return ERR_NOT_EXIST;
        }
        PwModDeviceAlarmSuppression s = (PwModDeviceAlarmSuppression) c.kv.computeIfAbsent("alarmSuppression", k -> new PwModDeviceAlarmSuppression());
        s.setDeviceId(dev);
        s.setUserId(userId);
        if (cmd == 0) {
            s.setEnableAlarmSuppression(value);
        } else {
            s.setPromptAlarmSuppression(value);
        }
        return OK;
    }

    public static PwModAlarmTimeInterval nGetAlarmSettingTimeInterval(int dev) {
        return (PwModAlarmTimeInterval) value(dev, "alarmInterval", PwModAlarmTimeInterval::new);
    }

    public static boolean nSetAlarmSettingTimeInterval(ParamDeviceObj param) {
        return putObj(param, "alarmInterval");
    }

    public static ResponseInt nGetSnoozeAlarmInterval(int dev) {
        return intResp(dev, "snooze");
    }

    public static boolean nSetSnoozeAlarmInterval(int dev, long seconds) {
        return put(dev, "snooze", (int) seconds);
    }

    public static ResponseObject nGetAlarmTrackTypeState(int dev) {
        return get(dev, "trackType", AlarmTrackTypeState::new);
    }

    public static ResponseObject nSetAlarmTrackTypeState(int dev, AlarmTrackTypeState state) {
        return put(dev, "trackType", state) ? ok(state) : fail(ERR_NOT_EXIST);
    }

    public static ResponseObject nNetGetDevAlarmLinkageState(int dev) {
        return get(dev, "alarmLinkage", AlarmLinkageState::new);
    }

    public static ResponseObject nNetSetDevAlarmLinkageState(int dev, AlarmLinkageState state) {
        return put(dev, "alarmLinkage", state) ? ok(state) : fail(ERR_NOT_EXIST);
    }

    /** The app's own alarm (siren) on the camera; it is reported back as an alarm of type 0. */
    public static boolean nSendDeviceAlarm(int dev, int userId, String hard) {
        Camera c = sCameras.get(dev);
        if (c == null || !c.online) {
            return false;
        }
        cameraAlarm(dev, 0);
        return true;
    }

    public static ResponseObject nGetAlarmZones(int dev) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        AlarmZoneListResponse resp = new AlarmZoneListResponse();
        write(resp, "result", new ArrayList<>(zones(c).values()));
        return ok(resp);
    }

    public static boolean nSetAlarmZone(int dev, int userId, PwModAlarmZone zone) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return false;
        }
        zones(c).put(zone.getZoneId(), zone);
        return true;
    }

    public static ResponseObject nGetChnDetectZones(int dev, int channel) {
        return get(dev, "detectZones:" + channel, PwModChannelDetectZone::new);
    }

    public static boolean nSetChnDetectZones(int detect, int dev, int channel, PwModChannelDetectZone zones) {
        return put(dev, "detectZones:" + channel, zones);
    }

    /**
     * The card's record calendar of a month (the SDK passes the user id, the year and the month,
     * 1-based): a day with a recording is marked at day - 1.
     */
    public static ResponseObject nGetAlarmCalendar(int dev, int userId, int year, int month, int owner) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        // The calendar is built from alarm times, not from card recordings. An alarm on day 15 of
        // the asked month sets days[14]. Months compare 1-based, in the default time zone.
        byte[] days = new byte[RecordCalendar.RECORD_SIZE];
        for (int t : alarms(c)) {
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.setTimeInMillis(t * 1000L);
            if (at.get(java.util.Calendar.YEAR) == year && at.get(java.util.Calendar.MONTH) + 1 == month) {
                days[at.get(java.util.Calendar.DAY_OF_MONTH) - 1] = 1;
            }
        }
        RecordCalendar calendar = new RecordCalendar();
        write(calendar, "userId", userId);
        write(calendar, "deviceId", dev);
        write(calendar, "year", year);
        write(calendar, "month", month);
        calendar.setRecords(days);
        return ok(calendar);
    }

    public static PwModAlarmIndex nGetIpcTfAlarmIndex(ParamGetAlarmIndex param) {
        return alarmIndex(param.getDeviceId(), param.getSearchTime());
    }

    public static ResponseInt nModifyIpcTodayIndex(int dev, int indexType) {
        return put(dev, "indexType", indexType) ? okInt(indexType) : failInt(ERR_NOT_EXIST);
    }

    // ---------------------------------------------------------------- cloud, pictures, orders, licence

    /** The picture licence is never given: the licence server refuses every device. */
    public static ResponseObject nNetLoginSeverGetLicence(int dev, boolean shared) {
        return fail(ERR_REFUSED);
    }

    public static ResponseBase nNetPictureServerParamInit(String server, String accessKey, String secretKey, int type) {
        return fail(ERR_REFUSED);
    }

    public static ResponseObject nNetPicSeverGetPicListV2(int dev, ParamPicListV2 param) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return fail(ERR_NOT_EXIST);
        }
        PicIndexListPackV2 pack = new PicIndexListPackV2();
        ArrayList<PicIndexData> list = new ArrayList<>();
        for (int t : alarms(c)) {
            PicIndexData d = new PicIndexData();
            d.ctime = t;
            list.add(d);
        }
        write(pack, "picList", list);
        return ok(pack);
    }

    public static ResponseObject nNetDownLoadPicture(int dev, PicIndexData index, int owner) {
        if (!sCameras.containsKey(dev)) {
            return fail(ERR_NOT_EXIST);
        }
        PictureDownloadData data = new PictureDownloadData();
        // The index is ignored: every picture downloads as the same 64x36 grey PNG.
        data.data = png(64, 36);
        data.len = data.data.length;
        return ok(data);
    }

    public static boolean nDownloadS3File(String bucket, String path, String savePath) {
        // Nothing is fetched from S3. Bucket and path are ignored, and a 64x36 grey PNG is written
        // to savePath, so any download succeeds wherever that file can be written.
        return writeFile(savePath, png(64, 36));
    }

    /** Cloud storage is a paid service: no order, so no credential. */
    public static ResponseObject nGetCloudStorageServerSign(long expireTime, ParamDeviceBase param, boolean shared, int owner) {
        return fail(ERR_UNPAID);
    }

    public static ResponseObject nGetCloudOrderFromIpc(int dev, boolean shared, int owner) {
        return sCameras.containsKey(dev) ? ok(new CloudOrderInfo()) : fail(ERR_NOT_EXIST);
    }

    public static ResponseObject nGetCloudOrderFromServer(int dev, int type, boolean shared, int owner) {
        return nGetCloudOrderFromIpc(dev, shared, owner);
    }

    /** The device's value-added orders: none bought. */
    public static ResponseObject nGetDevOrderFromServer(int dev) {
        return sCameras.containsKey(dev) ? ok("{}") : fail(ERR_NOT_EXIST);
    }

    public static ResponseObject nGetValueAddedService(int dev, int dataType) {
        return get(dev, "vas:" + dataType, ValueAddedServiceMsg::new);
    }

    public static ResponseObject nSetValueAddedService(int dev, ValueAddedServiceMsg msg) {
        return put(dev, "vas:" + read(msg, "vasType"), msg) ? ok(msg) : fail(ERR_NOT_EXIST);
    }

    public static int nUploadCloudStorage(ParamDeviceObj param) {
        return ERR_UNPAID;
    }

    public static ResponseObject nDownloadCloudStorage(ParamDeviceObj param) {
        return fail(ERR_UNPAID);
    }

    public static ResponseBase nDownloadCloudStorageOtherFile(ParamDeviceObj param) {
        Object p = param.getParamObj0();
        String path = p instanceof ParamDownloadCloudStorage ? ((ParamDownloadCloudStorage) p).getFileAndPathName() : null;
        return path != null && writeFile(path, png(64, 36)) ? ok(null) : fail(ERR_FAIL);
    }

    public static boolean nAiServerInit(String host, int port) {
        // No AI server is reached: host and port are ignored and the call always fails.
        return false;
    }

    public static boolean nAiServerDestroy() {
        return true;
    }

    public static ResponseObject nGetServerAddr(String host, int type) {
        return fail(ERR_UNPAID);
    }

    public static ResponseObject nAiDetect(int dev, byte[] image, int len, int type) {
        return fail(ERR_UNPAID);
    }

    public static int nAiImageEnhance(int dev, byte[] data, int len, int type, String path) {
        return ERR_UNPAID;
    }

    public static int nAiFeedbackPicture(byte[] data, int len, int label) {
        return ERR_UNPAID;
    }

    public static boolean nAiFeedback(int dev) {
        return false;
    }

    public static List<PwRecognitionResult> nImageRecognition(String file, String model, String hyperparam) {
        // The file is not read and no model runs, so every recognition finds nothing.
        return new ArrayList<>();
    }

    public static int nGetSupportShareCardPlay(String mac) {
        Camera c = byUuid(mac);
        // Nothing here stores "shareCardPlay", so a known camera always answers 0.
        return c == null ? ERR_FAIL : (Integer) c.kv.getOrDefault("shareCardPlay", 0);
    }

    // ---------------------------------------------------------------- media: live, playback, records

    public static void nInitStreamHandler(int dev, ParamPlayerInitConfig config, List<ParamStreamSetup> streams) {
        put(dev, "streams", new ArrayList<>(streams));
    }

    public static void nReleaseStreamHandler(ParamStreamSetup setup) {
        Camera c = sCameras.get(setup.getDeviceId());
        if (c != null) {
            c.kv.remove("streams");
            c.kv.remove("playing");
        }
    }

    public static boolean nClearMediaCache(ParamStreamSetup setup) {
        return sCameras.containsKey(setup.getDeviceId());
    }

    public static void nSetAudioEnable(ParamStreamSetup setup) {
        put(setup.getDeviceId(), "audioSetup", setup);
    }

    public static boolean nIsAudioMute(int dev) {
        Camera c = sCameras.get(dev);
        Object s = c == null ? null : c.kv.get("audioSetup");
        return s == null || !Boolean.TRUE.equals(read(s, "audioEnable"));
    }

    public static boolean nStartRealPlay(ParamPlay play) {
        return startStream(play.getDeviceId(), "live");
    }

    public static boolean nStopRealPlay(ParamPlay play) {
        return stopStream(play.getDeviceId());
    }

    public static boolean nStartTfPlayback(ParamPlayBack play) {
        return startStream(dev(play), "tf");
    }

    public static boolean nChangeToTfPlayback(ParamPlayBack play) {
        return startStream(dev(play), "tf");
    }

    public static boolean nStopTfPlayback(ParamPlayBack play) {
        return stopStream(dev(play));
    }

    public static boolean nSetTfPlayMode(int dev, long time, int shareUserId, int status, int rate) {
        return put(dev, "tfPlayMode", new long[]{time, status, rate});
    }

    public static boolean nRelocatePlayback(int dev, long time, int shareUserId) {
        Camera c = sCameras.get(dev);
        if (c == null || c.kv.get("playing") == null) {
            return false;
        }
        emit(cb -> cb.onEvent(40000003, dev, 0, 0, time));
        return true;
    }

    public static boolean nSetDevTfPlaybackRate(int dev, int rate) {
        return put(dev, "tfRate", rate);
    }

    public static boolean nStartCloudPlayback(ParamPlayFile play) {
        return startStream((Integer) read(play, "deviceId"), "cloud");
    }

    public static boolean nStopCloudPlayback(ParamPlayFile play) {
        return stopStream((Integer) read(play, "deviceId"));
    }

    /** The file is played to its end at once: the app hears that it finished. */
    public static boolean nSetCloudPlaybackFile(int dev, String file) {
        if (!put(dev, "cloudFile", file == null ? "" : file)) {
            return false;
        }
        emit(cb -> cb.onEvent(456, dev));
        return true;
    }

    public static void nPausePlay(int dev) {
        put(dev, "paused", true);
    }

    public static void nResumePlay(int dev, int type) {
        Camera c = sCameras.get(dev);
        if (c != null) {
            c.kv.remove("paused");
        }
    }

    public static void nFastForward(int dev, int speed) {
        put(dev, "speed", speed);
    }

    public static void nSetPlayRate(int dev, float rate) {
        put(dev, "rate", rate);
    }

    public static int nGetCachedFrameCount(int dev, int channel) {
        Camera c = sCameras.get(dev);
        return c != null && c.kv.get("playing") != null ? 1 : 0;
    }

    public static int[] nGetMainStreamVideoSize(int dev, int channel) {
        Camera c = sCameras.get(dev);
        // The channel is ignored. Every channel reports the camera's one stored size: 1280x720
        // unless a videoSize was put on the camera.
        return c == null ? new int[]{0, 0} : size(c);
    }

    public static void nSwitchVideoModel(int dev, int mode) {
        put(dev, "videoMode", mode);
    }

    public static void nSwitchPlayZoomGrade(ParamSwitchZoomGrade param) {
        sKv.put("zoomGrade", param);
    }

    public static boolean nChangeDecodeType(int dev, int type) {
        return put(dev, "decodeType", type);
    }

    public static void nSetLensType(int dev, int type) {
        put(dev, "lensType", type);
    }

    public static int nGetPlaySensorId(int dev, int channel) {
        return intValue(dev, "sensor:" + channel);
    }

    public static void nSetUnitScaleType(int dev, int channel, int type) {
        put(dev, "unitScale:" + channel, type);
    }

    public static void nSetUnitType(int dev, int type) {
        put(dev, "unitType", type);
    }

    public static void nSetViewPort(int dev, float x, float y) {
        put(dev, "viewPort", new float[]{x, y});
    }

    public static PwModViewPort nGetViewPort(int dev, int channel) {
        return (PwModViewPort) value(dev, "viewPortModel", PwModViewPort::new);
    }

    public static void nSetSurfaceBgColor(int dev, int r, int g, int b) {
        put(dev, "bgColor", new int[]{r, g, b});
    }

    public static void nSetPlayPirTestMode(int dev, int mode) {
        put(dev, "playPirTest", mode);
    }

    public static void nSetCheckOverexposeEnable(int dev, boolean enable) {
        put(dev, "overexpose", enable);
    }

    public static boolean nSetThumbPathList(int dev, List<String> paths) {
        return put(dev, "thumbPaths", new ArrayList<>(paths));
    }

    public static boolean nTouchEventPattern(ParamTouchEvent event) {
        return sCameras.containsKey(event.getDeviceId());
    }

    public static PwmpFRInfo nGetTimescaleTargetVideoInfo(int dev) {
        // The device is not looked at; a blank info object comes back each time.
        return new PwmpFRInfo();
    }

    /** A still of the stream: a placeholder picture written where asked. */
    public static boolean nCapture(ParamRecord record) {
        Camera c = sCameras.get(dev(record));
        String path = (String) read(record, "savePath");
        // The still is a grey PNG at a tenth of the stream size, so a camera at the default
        // 1280x720 gives a 128x72 picture.
        return c != null && path != null && writeFile(path, png(size(c)[0] / 10, size(c)[1] / 10));
    }

    public static boolean nCaptureLensUnit(String path, int dev, boolean enhance) {
        Camera c = sCameras.get(dev);
        return c != null && writeFile(path, png(size(c)[0] / 10, size(c)[1] / 10));
    }

    public static void nStartRecord(ParamRecord record) {
        int dev = dev(record);
        Camera c = sCameras.get(dev);
        String[] paths = (String[]) read(record, "paths");
        if (c == null || paths == null) {
            return;
        }
        c.kv.put("recording:" + intField(record, "channelId"), paths);
        c.kv.put("recordingSince:" + intField(record, "channelId"), System.currentTimeMillis());
    }

    /**
     * Ends a recording: each path gets a placeholder file and the app hears that it stopped.
     * Returns the frames recorded, at 25 frames a second.
     */
    public static int nStopRecord(ParamRecord record) {
        int dev = dev(record);
        int channel = intField(record, "channelId");
        Camera c = sCameras.get(dev);
        String[] paths = c == null ? null : (String[]) c.kv.remove("recording:" + channel);
        if (paths == null) {
            return ERR_FAIL;
        }
        // Each file written holds one line of text, not video. It is added to the camera's record
        // list, which nGetNVRDevices returns and nFormatTfCard clears.
        for (String p : paths) {
            if (p != null && writeFile(p, placeholderVideo(c))) {
                c.record.add(p);
            }
        }
        emit(cb -> cb.onEvent(40000007, dev, channel));
        Object since = c.kv.remove("recordingSince:" + channel);
        // The count comes from wall-clock time, not from frames received. A recording stopped 2 s
        // after nStartRecord gives 2000 * 25 / 1000 = 50.
        return since == null ? 0 : (int) ((System.currentTimeMillis() - (Long) since) * 25 / 1000);
    }

    // renderer (surfaces, zoom, rotation): kept per surface, nothing is drawn
    public static void nBindDevice(ParamPlayerBindDevice param) {
        sKv.put("surfaceBind:" + param.getSurfaceCode(), param);
    }

    public static void nUnbindDevice(ParamPlayerBindDevice param) {
        sKv.remove("surfaceBind:" + param.getSurfaceCode());
    }

    public static void nCreateEglSurface(ParamPlayerConfig config) {
        sKv.put("surface:" + surface(config), config);
    }

    public static void nChangeEglSurface(ParamPlayerConfig config) {
        sKv.put("surface:" + surface(config), config);
    }

    public static void nResetEglSurface(ParamPlayerConfig config) {
        sKv.put("surface:" + surface(config), config);
    }

    public static void nDestroyEglSurface(ParamPlayerConfig config) {
        sKv.remove("surface:" + surface(config));
    }

    public static PlayerDisplay nGetPlayerDisplay(int surface) {
        // The surface is not looked at; a blank display object comes back each time.
        return new PlayerDisplay();
    }

    public static void nSetPlayerRotate(ParamPlayerConfig config) {
        sKv.put("rotate:" + surface(config), config);
    }

    public static void nSetScaleType(ParamPlayerConfig config) {
        sKv.put("scale:" + surface(config), config);
    }

    public static void nSetDeltaX(ParamPlayerConfig config) {
        sKv.put("deltaX:" + surface(config), config);
    }

    public static void nSetDeltaY(ParamPlayerConfig config) {
        sKv.put("deltaY:" + surface(config), config);
    }

    public static void nSetDeltaZoom(ParamPlayerConfig config) {
        sKv.put("deltaZoom:" + surface(config), config);
    }

    public static void nSetSurfaceZoomGrade(ParamPlayerConfig config) {
        sKv.put("zoomGrade:" + surface(config), config);
    }

    public static void nSetFingerZoom(ParamFingerZoomConfig config) {
        sKv.put("fingerZoom", config);
    }

    public static void nSetZoomTimes(ParamPlayerConfig config) {
        sKv.put("zoomTimes:" + surface(config), config);
    }

    public static void nResetZoom(ParamPlayerConfig config) {
        sKv.remove("zoomTimes:" + surface(config));
    }

    /** Zoom of the surface as last set, 1 when never zoomed. */
    public static float nGetZoomTimes(ParamPlayerConfig config) {
        Object set = sKv.get("zoomTimes:" + surface(config));
        return set == null ? 1f : ((ParamPlayerConfig) set).getZoomTimes();
    }

    public static float nGetMaxZoomTimes(ParamPlayerConfig config) {
        return Math.max(1f, nGetZoomTimes(config));
    }

    // ---------------------------------------------------------------- helpers

    private static void emit(java.util.function.Consumer<ICbSys> event) {
        ICbSys cb = sCb;
        if (cb == null) {
            return;
        }
        EVENTS.execute(() -> {
            try {
                event.accept(cb);
            } catch (RuntimeException e) {
                Logger.e(TAG + "event failed: " + e, e);
            }
        });
    }

    /** The cloud's invitation (Update2MobileInvite, event 15) for the newer firmware it holds for the camera, if any. */
    private static void offerFirmware(Camera c) {
        Object version = c.kv.get("cloudFirmware");
        if (version != null) {
            emit(cb -> cb.onEvent(15, Update2MobileInvite.newInstance(c.id, (String) version, 0, false, 0)));
        }
    }

    /**
     * An online camera with no upgrade running starts one: it downloads (the progress nGetUpdateState
     * reads), installs, restarts (offline, then online) with the new version and reports success
     * (event 21, cmd 1002).
     */
    private static boolean upgrade(Camera c) {
        // The putIfAbsent on "upgrading" makes a second start return false while one runs. The
        // flag is removed only at the end of the thread, so an offline camera or a running upgrade
        // both refuse.
        if (!c.online || c.kv.putIfAbsent("upgrading", true) != null) {
            return false;
        }
        Thread camera = new Thread(() -> {
            String next = (String) c.kv.get("cloudFirmware");
            int total = 4 << 20;
            // Progress is made up on a fixed schedule rather than reported by a camera. With total
            // 4 << 20 = 4194304 bytes and a step of a quarter, the loop stores five states: 0,
            // 1048576, 2097152, 3145728 and 4194304, 300 ms apart. State 3 follows, and the whole
            // run takes about 2.3 s.
            for (int received = 0; received <= total; received += total / 4) {
                progress(c, 1, received, total, 0);
                pause(300);
            }
            progress(c, 3, total, total, 0);
            pause(300);
            int v = c.firmware.lastIndexOf("_V");
            // Only the part after the last "_V" is replaced. "IPC_V5.30.87" with next "5.30.90"
            // becomes "IPC_V5.30.90", and a firmware with no "_V", such as an empty one, becomes
            // "_V5.30.90".
            c.firmware = (v < 0 ? c.firmware : c.firmware.substring(0, v)) + "_V" + next;
            c.kv.remove("cloudFirmware");
            // The restart goes through cameraOnline, so a signed-in account that sees the camera
            // gets event 10, then 11.
            cameraOnline(c.id, false);
            pause(500);
            cameraOnline(c.id, true);
            progress(c, 0, 0, 0, 8);
            c.kv.remove("upgrading");
            emit(cb -> cb.onEvent(21, new SdkCameraUpdate(c.id, 1002)));
        }, "PwNativeApi-upgrade-" + c.uuid);
        camera.setDaemon(true);
        camera.start();
        return true;
    }

    private static void progress(Camera c, int state, int received, int total, int result) {
        DeviceUpdateProgress p = new DeviceUpdateProgress();
        write(p, "upgradeState", state);
        write(p, "receivedBytes", (double) received);
        write(p, "totalBytes", total);
        write(p, "updateResult", result);
        c.kv.put("updateProgress", p);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean startStream(int dev, String kind) {
        Camera c = sCameras.get(dev);
        // No frames are ever sent here. Starting only marks the camera as playing, with the kind
        // kept as a label. It then queues events 401, 40000006 (with width and height), 40000002
        // and 40000001, plus the head position for a pan-tilt camera. An unknown, offline or
        // unseen camera, or no session, gets error 707 through onErr instead.
        if (c == null || !c.online || sSession == null || !canSee(sSession, c)) {
            emit(cb -> cb.onErr(707, dev));
            return false;
        }
        c.kv.put("playing", kind);
        int[] size = size(c);
        emit(cb -> cb.onEvent(401, dev));
        emit(cb -> cb.onEvent(40000006, dev, 0, size[0], size[1]));
        emit(cb -> cb.onEvent(40000002, dev, 0));
        emit(cb -> cb.onEvent(40000001, dev));
        if (hasHead(c)) {
            int[] at = panTilt(c);
            emit(cb -> cb.onEvent(40000005, dev, at[0], at[1]));
        }
        return true;
    }

    private static boolean stopStream(int dev) {
        Camera c = sCameras.get(dev);
        return c != null && c.kv.remove("playing") != null;
    }

    /** The camera's main stream size as set, 1280x720 for a camera that never reported one. */
    private static int[] size(Camera c) {
        Object v = c.kv.get("videoSize");
        return v == null ? new int[]{1280, 720} : (int[]) v;
    }

    /**
     * The head turns to pan/tilt, within its end stops; while it streams, the camera reports where
     * it is now.
     */
    private static boolean turn(int dev, int pan, int tilt) {
        Camera c = sCameras.get(dev);
        // The head is simulated, with end stops at ±180 pan and ±90 tilt. A head at pan 170 moved
        // by 20 stops at 180.
        int[] at = {Math.max(-180, Math.min(180, pan)), Math.max(-90, Math.min(90, tilt))};
        c.kv.put("panTilt", at);
        if (c.kv.get("playing") != null) {
            emit(cb -> cb.onEvent(40000005, dev, at[0], at[1]));
        }
        return true;
    }

    private static int[] panTilt(Camera c) {
        Object v = c.kv.get("panTilt");
        return v == null ? new int[]{0, 0} : (int[]) v;
    }

    /** A pan-tilt head: the product's feature suffix (after '-', before '_') holds 'Y'. */
    private static boolean hasHead(Camera c) {
        int i = c.params.indexOf('-');
        // The head is read from the product string the test set. For example, "ABC-PY_2" gives
        // "PY" between '-' and '_', which holds 'Y', so the camera has a head; a string with no
        // '-' never has one.
        return i >= 0 && c.params.substring(i + 1).split("_")[0].indexOf('Y') >= 0;
    }

    private static boolean ptz(int dev, String key, Object value) {
        Camera c = sCameras.get(dev);
        if (c == null || !c.online) {
            return false;
        }
        c.kv.put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<PwModGuardCFG> guards(Camera c) {
        return (List<PwModGuardCFG>) c.kv.computeIfAbsent("guards", k -> new CopyOnWriteArrayList<PwModGuardCFG>());
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, PwModAlarmZone> zones(Camera c) {
        return (Map<Integer, PwModAlarmZone>) c.kv.computeIfAbsent("zones", k -> new ConcurrentHashMap<Integer, PwModAlarmZone>());
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> alarms(Camera c) {
        return (List<Integer>) c.kv.computeIfAbsent("alarms", k -> new CopyOnWriteArrayList<Integer>());
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> alarmTypes(Camera c) {
        return (Map<Integer, Integer>) c.kv.computeIfAbsent("alarmTypes", k -> new ConcurrentHashMap<Integer, Integer>());
    }

    /** The card's index of the day of searchTime: one byte per 10 s, 0x80 where a recording is, the alarm's type bits on its first. */
    private static PwModAlarmIndex alarmIndex(int dev, long searchTime) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return null;
        }
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(searchTime);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis() / 1000;
        // The index is made from alarm times although no recording exists. 8640 slots of 10 s
        // cover 24 hours. Example: an alarm of type 3 at 00:01:00 falls in slot 6, so slots 6 to
        // 11 get 0x80 and slot 6 reads 0x83. The day starts at midnight in the default time zone.
        byte[] slots = new byte[8640];
        for (int t : alarms(c)) {
            // each alarm is recorded as a one-minute clip
            long slot = (t - start) / 10;
            for (int i = 0; i < 6; i++) {
                if (slot + i >= 0 && slot + i < slots.length) {
                    slots[(int) slot + i] |= (byte) (i == 0 ? 0x80 | (alarmTypes(c).getOrDefault(t, 0) & 0x7f) : 0x80);
                }
            }
        }
        PwModAlarmIndex index = new PwModAlarmIndex();
        index.setYear(day.get(java.util.Calendar.YEAR));
        index.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        index.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        index.setIndexData(slots);
        index.setUpdateTime(System.currentTimeMillis() / 1000);
        return index;
    }

    private static Camera camera(String uuid) {
        Camera c = byUuid(uuid);
        if (c == null) {
            c = new Camera(uuid);
            sCameras.put(c.id, c);
        }
        return c;
    }

    private static Camera byUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        for (Camera c : sCameras.values()) {
            if (c.uuid.equalsIgnoreCase(uuid)) {
                return c;
            }
        }
        return null;
    }

    private static Camera owned(int dev) {
        Camera c = sCameras.get(dev);
        Account a = sSession;
        return c != null && a != null && c.ownerId == a.userId ? c : null;
    }

    private static boolean sharedWith(Camera c, Account a) {
        for (PwModDevShareAccount s : c.shares) {
            if (s.userId == a.userId) {
                return true;
            }
        }
        return false;
    }

    private static boolean canSee(Account a, Camera c) {
        return c.ownerId == a.userId || sharedWith(c, a);
    }

    private static Collection<Camera> visibleCameras(Account a) {
        List<Camera> list = new ArrayList<>();
        for (Camera c : sCameras.values()) {
            if (canSee(a, c)) {
                list.add(c);
            }
        }
        return list;
    }

    private static String ownerName(Camera c) {
        for (Account a : sAccounts.values()) {
            if (a.userId == c.ownerId) {
                return a.name;
            }
        }
        return "";
    }

    private static Account byThird(int type, String thirdId) {
        if (thirdId == null) {
            return null;
        }
        for (Account a : sAccounts.values()) {
            for (ParamBindThirdAccount t : a.thirds) {
                if (thirdId.equals(read(t, "thirdId")) && Integer.valueOf(type).equals(read(t, "thirdType"))) {
                    return a;
                }
            }
        }
        return null;
    }

    private static boolean sameThird(ParamBindThirdAccount t, ParamUnbindThirdAccount u) {
        return String.valueOf(read(t, "thirdId")).equals(read(u, "thirdId"))
                && read(t, "thirdType").equals(read(u, "thirdType"));
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase(Locale.ROOT);
    }

    private static String loginKey(ParamLogin login) {
        String name = key(login.getAccount());
        String prefix = login.platformPrefix == null ? "" : key(login.platformPrefix);
        if (!prefix.isEmpty() && !name.startsWith(prefix) && sAccounts.containsKey(prefix + name)) {
            return prefix + name;
        }
        return name;
    }

    private static boolean codeMatches(String name, String code) {
        String last = sLastCodes.get(name);
        return last != null && last.equals(code);
    }

    private static String newCode() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }

    private static boolean isLoopback(String host) {
        return LOOPBACK.equals(host) || "localhost".equalsIgnoreCase(host);
    }

    private static PwDeviceConnectResp noCamera() {
        sLastError = ERR_NOT_EXIST;
        return new PwDeviceConnectResp(ERR_FAIL, ERR_NOT_EXIST);
    }

    private static DdbStringResp ddb(String value) {
        DdbStringResp resp = new DdbStringResp();
        resp.setResult(value);
        return resp;
    }

    private static ResponseObject ok(Object value) {
        ResponseObject r = new ResponseObject();
        r.setSuc(true);
        r.setResCode(OK);
        r.setResponseObject0(value);
        return r;
    }

    private static ResponseObject fail(long error) {
        sLastError = error;
        ResponseObject r = new ResponseObject();
        r.setSuc(false);
        r.setResCode((int) error);
        r.setError(error);
        return r;
    }

    private static ResponseObject unsupported() {
        ResponseObject r = fail(ERR_FAIL);
        r.setUnsupported(true);
        return r;
    }

    private static ResponseInt okInt(int value) {
        ResponseInt r = new ResponseInt();
        r.setSuc(true);
        r.setResCode(OK);
        r.setResponseInt0(value);
        return r;
    }

    private static ResponseInt failInt(long error) {
        sLastError = error;
        ResponseInt r = new ResponseInt();
        r.setResCode((int) error);
        r.setError(error);
        return r;
    }

    private static int code(boolean done) {
        return done ? OK : ERR_NOT_EXIST;
    }

    private static boolean put(int dev, String key, Object value) {
        Camera c = sCameras.get(dev);
        if (c == null || value == null) {
            return false;
        }
        c.kv.put(key, value);
        return true;
    }

    /** ParamDeviceObj: the device and the object to keep for it. */
    private static boolean putObj(ParamDeviceObj param, String key) {
        return put(param.getDeviceId(), key, param.getParamObj0());
    }

    /** The value set under key, else the blank model (kept from then on); null when no such camera. */
    private static Object value(int dev, String key, Supplier<?> blank) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return null;
        }
        Object v = c.kv.get(key);
        if (v == null && blank != null) {
            v = blank.get();
            c.kv.put(key, v);
        }
        return v;
    }

    private static ResponseObject get(int dev, String key, Supplier<?> blank) {
        if (!sCameras.containsKey(dev)) {
            return fail(ERR_NOT_EXIST);
        }
        Object v = value(dev, key, blank);
        return v == null ? unsupported() : ok(v);
    }

    private static int intValue(int dev, String key) {
        Camera c = sCameras.get(dev);
        if (c == null) {
            return ERR_FAIL;
        }
        Object v = c.kv.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    private static ResponseInt intResp(int dev, String key) {
        return sCameras.containsKey(dev) ? okInt(intValue(dev, key)) : failInt(ERR_NOT_EXIST);
    }

    private static int surface(ParamPlayerConfig config) {
        return config.getSurfaceCode();
    }

    // The native side reads and writes the SDK's plain objects field by field; so does this class.

    private static Field field(Class<?> type, String name) {
        for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
            try {
                Field f = t.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object read(Object o, String name) {
        Field f = o == null ? null : field(o.getClass(), name);
        try {
            return f == null ? null : f.get(o);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /** The device a parameter object is for: its deviceId field, else its first int. */
    private static int dev(Object param) {
        if (param != null && field(param.getClass(), "deviceId") != null) {
            return intField(param, "deviceId");
        }
        int[] v = param == null ? new int[0] : ints(param);
        return v.length == 0 ? 0 : v[0];
    }

    private static int intField(Object o, String name) {
        Object v = read(o, name);
        return v instanceof Integer ? (Integer) v : 0;
    }

    private static void write(Object o, String name, Object value) {
        Field f = field(o.getClass(), name);
        try {
            if (f != null) {
                f.set(o, value);
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Logger.w(TAG + "cannot set " + name + " on " + o.getClass().getSimpleName());
        }
    }

    /** Instance fields in declaration order, superclass first. */
    private static List<Field> fields(Object o) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> t = o.getClass(); t != null && t != Object.class; t = t.getSuperclass()) {
            chain.add(0, t);
        }
        List<Field> list = new ArrayList<>();
        for (Class<?> t : chain) {
            for (Field f : t.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static int[] ints(Object o) {
        List<Integer> values = new ArrayList<>();
        for (Field f : fields(o)) {
            if (f.getType() == int.class) {
                try {
                    values.add(f.getInt(o));
                } catch (IllegalAccessException ignored) {
                    // accessible above
                }
            }
        }
        int[] out = new int[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    // ---------------------------------------------------------------- placeholder data

    private static boolean writeFile(String path, byte[] data) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.w(TAG + "cannot write " + path + ": " + e);
            return false;
        }
    }

    private static byte[] placeholderVideo(Camera c) {
        return ("placeholder recording of " + c.uuid + " at " + System.currentTimeMillis()).getBytes();
    }

    /** A plain grey PNG of the given size. */
    static byte[] png(int width, int height) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                java.util.Arrays.fill(row, (byte) 0x80);
                row[0] = 0;
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

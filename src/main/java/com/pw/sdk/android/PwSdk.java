/*
 * Static entry point over the native PwNativeApi. Nested module classes group the account, system,
 * device, alarm, media, bind, linkage and recognition calls; many wrap one native call and add
 * logging, retries, caching or parameter shaping. Native events arrive at cbNative, which moves
 * each one onto a worker thread, updates AppClient or DeviceManager state where needed, and fans
 * the event out by numeric code to the subscriber lists in the shared pwSdkCb. Login, delete and
 * connect paths also call cbNative directly to broadcast synthetic events such as manager-online
 * or list-refresh. Start-up (PwModuleSystem.init) and region switching follow one order: install
 * the callbacks, clean up, ping the region's config server, initialise the net SDK and the
 * DynamoDB client, and only then log in and connect to the manager.
 */
package com.pw.sdk.android;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.CloudIndexParser;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.crypto.EncryptUtil;
import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.push.PushManager;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.storage.PwMapServerCode2DDBRegion;
import com.pw.sdk.android.storage.Storage;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.IBindLanDiscoverCallback;
import com.pw.sdk.core.cb.ICbLogger;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.constant.PwSdkType;
import com.pw.sdk.core.jni.KeepLiveNetUtcTime;
import com.pw.sdk.core.jni.NormalJniData;
import com.pw.sdk.core.jni.PirTestModeSei;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.jni.PwmpFRInfo;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.SdkInstallStateValue;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.model.PwAIDetectionResult;
import com.pw.sdk.core.model.PwAIDetectionServeAddress;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceAbilitySet;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceFreshList;
import com.pw.sdk.core.model.PwDeviceIdListPack;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwDeviceUnion;
import com.pw.sdk.core.model.PwDeviceWorkMode;
import com.pw.sdk.core.model.PwFwParams;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.model.PwModChannelDetectZone;
import com.pw.sdk.core.model.PwModChnDisplayPixel;
import com.pw.sdk.core.model.PwModDetectZone;
import com.pw.sdk.core.model.PwModDevConfigParam;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.PwModDevVolInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModIndustrialFrequency;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModNetworkUnstable;
import com.pw.sdk.core.model.PwModPointInFrame;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTimeFormat;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.PwModViewPort;
import com.pw.sdk.core.model.PwRecognitionResult;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.PwStreamViewAngle;
import com.pw.sdk.core.model.PwSysDynamoDBConfig;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.core.model.account.PwUserInfo;
import com.pw.sdk.core.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.core.model.ddb.DdbStringResp;
import com.pw.sdk.core.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.app.ParamSetStreamRotation;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.pw.sdk.core.param.common.ParamDeviceInt;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamBaseDevice;
import com.pw.sdk.core.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.core.param.device.ParamEncrypt;
import com.pw.sdk.core.param.device.ParamLedControl;
import com.pw.sdk.core.param.device.ParamPtzUnion;
import com.pw.sdk.core.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.core.param.device.ParamRename;
import com.pw.sdk.core.param.device.ParamSetLensRotation;
import com.pw.sdk.core.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.core.param.linkage.ParamLinkageData;
import com.pw.sdk.core.param.linkage.ParamLinkageInit;
import com.pw.sdk.core.param.linkage.ParamLinkageManualData;
import com.pw.sdk.core.param.player.ParamSwitchZoomGrade;
import com.pw.sdk.core.param.player.ParamTouchEvent;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.param.setup.ParamLogSetup;
import com.pw.sdk.core.param.sys.ParamBindThirdAccount;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.core.param.sys.ParamGlobalConfig;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamNetConnect;
import com.pw.sdk.core.param.sys.ParamNetInit;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.core.param.sys.ParamPushToken;
import com.pw.sdk.core.param.sys.ParamRecord;
import com.pw.sdk.core.param.sys.ParamRegister;
import com.pw.sdk.core.param.sys.ParamStreamSetup;
import com.pw.sdk.core.param.sys.ParamUnbindThirdAccount;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.nio.ByteBuffer;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import app.date.TimeFormatter;
import appcontext.AppContextHolder;
import appdir.AppDirProvider;
import collection.ListUtils;
import files.FileUtils;
import logging.Logger;
import okhttp3.Request;
import okhttp3.RequestBody;
import spstore.SpStore;
import trace.TraceLog;

/**
 * @desc SDK对外提供的接口，外层通过该类的静态方法来调用SDK功能。
 * <p>sdk对外接口类
 * <p>Turns the numeric event and error codes from the native layer into calls on the subscribers kept
 * in pwSdkCb.
 */
public class PwSdk {

    private static final String TAG = "PwLog";

    /**
     * Every dispatch below reads this one shared instance, so replacing it changes where all later
     * native events go.
     * <p>
     * This is a single static instance shared by every module. Callbacks stored in it, such as the
     * bind callback, are global to the process.
     * <p>
     * Shared callback holder. startUnion puts its subscriber here.
     * <p>
     * This single shared instance holds every subscriber list. A subscriber stays registered until
     * it is removed explicitly.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    // Native system callbacks: each event/error code is dispatched to the registered subscribers
    private static final ICbSys cbNative =  new ICbSys() {
        // Handles events that carry only a code. The switch runs inside a task handed to
        // ThreadExeUtil.execFast, so the native caller returns at once and subscribers run on that
        // worker thread rather than on the thread that raised the event. Codes with no case are
        // dropped without any effect.
        @Override
        public void onEvent(final int eventCode) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                    // Code 12, labelled server offline. The device client's manager flag is set
                    // offline and a reconnect is requested before subscribers hear
                    // onMgrDisconnect, so a listener that queries AppClient inside the callback
                    // already sees the offline state.
                    case 12: // XMN_EVN_SERVER_OFFLINE
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_SERVER_OFFLINE");
                        AppClient mgr = AppClient.getInstance();
                        mgr.getDeviceClient().setConnectMgrOffline();
                        mgr.reConnectMgrServer();
                        // The isEmpty guards only skip the loop. Iterating an empty list would
                        // also do nothing, as the cases without a guard show.
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onMgrDisconnect();
                            }
                        }
                        break;
                    // Code 13, labelled server online. A pending manager reconnect is cancelled
                    // and server time is refreshed in the background before onMgrConnect is
                    // called. accountLogin also pushes code 13 through this same handler after it
                    // connects to the manager, so subscribers see one path for both real and
                    // synthetic online events.
                    case 13: // XMN_EVN_SERVER_ONLINE
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_SERVER_ONLINE");
                        AppClient.getInstance().cancelConnectMgr("ICbSys - XMN_EVN_SERVER_ONLINE");
                        BizTime.updateSvrTimeAsync();
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onMgrConnect();
                            }
                        }
                        break;
                    // Code 307, labelled need relogin. The account client is marked offline first,
                    // and then subscribers get onNeedReLogin. netBaseConnect raises this code
                    // itself when its connect error is one of four listed values.
                    case 307: // XMN_EVN_NEED_RELOGIN
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_NEED_RELOGIN");
                        AppClient.getInstance().getAccountClient().setLoginOffline();
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onNeedReLogin();
                            }
                        }
                        break;
                    // Code 1204, labelled 4G server offline. Only the 4G manager flag changes, and
                    // only the separate 4G subscriber list is told. The main manager subscribers
                    // are not notified.
                    case 1204: // XMN_EVN_4G_SERVER_OFFLINE
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_4G_SERVER_OFFLINE");
                        AppClient.getInstance().getDeviceClient().setMgr4gOffline();
                        if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                            for (PwSdkCb.Pw4GMgrSubscriber s : pwSdkCb.cbPw4GMgrSubscribers) {
                                s.onMgrDisconnect();
                            }
                        }
                        break;
                    // Code 1304, labelled 4G server online. Unlike 1204, no AppClient state is
                    // touched here; only the 4G subscribers are told onMgrConnect.
                    case 1304: // XMN_EVN_4G_SERVER_ONLINE
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_4G_SERVER_ONLINE");
                        if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                            for (PwSdkCb.Pw4GMgrSubscriber s : pwSdkCb.cbPw4GMgrSubscribers) {
                                s.onMgrConnect();
                            }
                        }
                        break;
                    // Tells every no-net-connect subscriber onLocalOutline. No AppClient or device
                    // state is updated for this code.
                    case 40000018:
                        for (PwSdkCb.PwNoNetConnectSubscriber s : pwSdkCb.cbPwNoNetConnectSubscriber) {
                            s.onLocalOutline();
                        }
                        break;
                    // Code 5001, labelled forced logout. Subscribers get onNeedLogout and nothing
                    // else happens here, so any local teardown such as PwModuleUser.logout is left
                    // to the subscribers.
                    case 5001: // BIZ_FORCE_LOGOUT
                        Logger.info(TAG+"[onlineState]ICbSys - BIZ_FORCE_LOGOUT");
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onNeedLogout();
                            }
                        }
                        break;
                    // Codes 702, 701 and 704 go to the single union callback slot, which
                    // startUnion fills. If no union was started the slot is null and the event is
                    // dropped.
                    case 702:
                        if (pwSdkCb.cbPwUnion != null) {
                            pwSdkCb.cbPwUnion.onStart();
                        }
                        break;
                    case 701:
                        if (pwSdkCb.cbPwUnion != null) {
                            pwSdkCb.cbPwUnion.onStop();
                        }
                        break;
                    case 704:
                        if (pwSdkCb.cbPwUnion != null) {
                            pwSdkCb.cbPwUnion.onSuc();
                        }
                        break;
                    // Codes 201, 202 and 200 go to the single bind callback set through
                    // PwModuleBind.setBindCallback. When no callback is set the event is dropped.
                    case 201:
                        if (pwSdkCb.cbPwBind != null) {
                            pwSdkCb.cbPwBind.onBindByOther();
                        }
                        break;
                    case 202:
                        if (pwSdkCb.cbPwBind != null) {
                            pwSdkCb.cbPwBind.onBindBySelf();
                        }
                        break;
                    case 200:
                        if (pwSdkCb.cbPwBind != null) {
                            pwSdkCb.cbPwBind.onBindAppDenied();
                        }
                        break;

                    default:
                        break;
                    }
                }
            });
        }

        // Handles events with one int payload. For the device cases below, that int is the device
        // id that DeviceManager keys its records by. As in the single-code handler, the work runs
        // on the execFast worker.
        @Override
        public void onEvent(final int eventCode, final int data1) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                    // Code 17 forwards the payload to onLocalAreaNetworkRealPlay on each media
                    // subscriber.
                    case 17:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber) {
                                s.onLocalAreaNetworkRealPlay(data1);
                            }
                        }
                        break;
                    case 40000017:
                        for (PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber) {
                            s.onLocalPlayStop(data1);
                        }
                        break;
                    // Code 10, labelled device offline. The DeviceManager data source is updated
                    // before subscribers run, so offline(deviceId) listeners that read the data
                    // source see the new state.
                    case 10: // XMN_EVN_DEVICE_OFFLINE
                        Logger.info(TAG+"[devOnlineState]ICbSys - XMN_EVN_DEVICE_OFFLINE, deviceId: "+data1);
                        DeviceManager.getDataSource().setOnLine(data1, false);
                        if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceConnectSubscriber s :
                                    pwSdkCb.cbPwDeviceConnectSubscriber) {
                                s.offline(data1);
                            }
                        }
                        break;
                    // Code 11, labelled device online. After the online flag is set and
                    // subscribers are called, three follow-ups run in order: fill in a missing
                    // network type, re-announce any cached firmware upgrade, and report the
                    // firmware version to the server once.
                    case 11: // XMN_EVN_DEVICE_ONLINE
                        Logger.info(TAG+"[devOnlineState]ICbSys - XMN_EVN_DEVICE_ONLINE, deviceId: "+data1);
                        DeviceManager.getDataSource().setOnLine(data1, true);
                        if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceConnectSubscriber s :
                                    pwSdkCb.cbPwDeviceConnectSubscriber) {
                                s.online(data1);
                            }
                        }
                        // When no network type is stored yet, it is fetched on the global
                        // executor. updateDeviceNetType makes a device round trip through
                        // getFwParams and would otherwise hold up the fast event worker.
                        if (!DeviceManager.getDataSource().checkHasNetType(data1)) {
                            ThreadExeUtil.execGlobal("updateDeviceNetType", new Runnable() {
                                @Override
                                public void run() {
                                    PwModuleDevice.updateDeviceNetType(data1);
                                }
                            });
                        }
                        // An upgrade invite already cached for this device is announced again on
                        // every online event. This way, upgrade subscribers learn of it even if
                        // they registered after the first notice.
                        Update2MobileInvite newVer =
                            DeviceManager.getDataSource().getNewFirmwareVersion(data1);
                        TraceLog.info("device:"+data1+"=>newVer("+newVer+")");
                        if (newVer != null) {
                            // Calls the Object overload directly on this worker thread. That
                            // overload stores the invite again and calls onNeedUpgrade on each
                            // upgrade subscriber.
                            onEvent(15, newVer);
                        }
                        // Wi-Fi info comes from CacheManager when present; otherwise it comes from
                        // a device query, which also refreshes the caches. It supplies the camera
                        // uuid and firmware version used below.
                        PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(data1);
                        SpStore storage = Storage.getAppStorage(PwSdk.getAppContext());
                        // Report the firmware version once per device, version and server
                        if (ObjectUtil.isNotNull(wifiInfo)) {
                            // The storage key joins the camera uuid, firmware version and
                            // connected server code, in that order. The version is therefore
                            // reported once per device, per version and per server; changing any
                            // of the three triggers a new report. Example: uuid U, version V and
                            // server code S give the key UVS.
                            String account = AppClient.getInstance().getSdkConnectedServerCode();
                            String version = wifiInfo.getVersion();
                            String cameraId = wifiInfo.getUuid();
                            // An empty stored value for the key means this combination has not
                            // been reported yet.
                            if (storage.getString(cameraId + version + account).equals("")) {
                                TraceLog.info("begin nSetIpcFirmwareVersion: " + cameraId);
                                // Only a return of 0 counts as success, and the version is then
                                // stored under the key so later online events skip the call. A
                                // failure leaves the key empty, so the report is tried again on
                                // the next online event.
                                if (PwNativeApi.nSetIpcFirmwareVersion(cameraId,
                                        version) == 0) {
                                    TraceLog.info("nSetIpcFirmwareVersion success: uuid: " + cameraId + " version: " + version+" serverCode: "+account);
                                    storage.putString(cameraId + version + account, version);
                                } else {
                                    TraceLog.info("nSetIpcFirmwareVersion fail: " + cameraId);
                                }
                            }
                        }
                        break;
                    // Codes 40000010 and 40000001 pass the payload to onDecodeSlow and
                    // onVideoFramePacket on each media subscriber.
                    case 40000010:
                        for (PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber) {
                            s.onDecodeSlow(data1);
                        }
                        break;
                    case 40000001:
                        for (PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber) {
                            s.onVideoFramePacket(data1);
                        }
                        break;
                    // Code 456 goes to the media file subscribers, not the media subscribers, as
                    // onCloudFileFinished.
                    case 456:
                        for (PwSdkCb.PwMediaFileSubscriber m : pwSdkCb.cbMediaFileSubscriber) {
                            m.onCloudFileFinished(data1);
                        }
                        break;
                    // Codes 22 and 23 share one handler: both tell stream-password subscribers
                    // onOldPwd for the payload, so the listener cannot tell which code arrived.
                    case 22:
                    case 23:
                        if (pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber != null) {
                            for (PwSdkCb.PwDeviceStreamPswdBeOldSubscriber s : pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber) {
                                s.onOldPwd(data1);
                            }
                        }
                        break;
                    // Code 4100 notifies howling subscribers with the payload.
                    case 4100:
                        if (!pwSdkCb.cbPwDeviceHowlingSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceHowlingSubscriber s : pwSdkCb.cbPwDeviceHowlingSubscriber) {
                                s.onHowling(data1);
                            }
                        }
                        break;
                    // Code 203 hands the payload to the bind callback's onReceiveDeviceId, if a
                    // bind callback is set.
                    case 203:
                        if (pwSdkCb.cbPwBind != null) {
                            pwSdkCb.cbPwBind.onReceiveDeviceId(data1);
                        }
                        break;
                    // Code 544 notifies low-battery subscribers through onLow.
                    case 544:
                        if (pwSdkCb.cbPwDeviceLowBatterySubscriber != null) {
                            for (PwSdkCb.PwDeviceLowBatterySubscriber s :
                                    pwSdkCb.cbPwDeviceLowBatterySubscriber) {
                                s.onLow(data1);
                            }
                        }
                        break;
                    // Code 405 tells media subscribers, through onPlayStopBySdk, that the SDK
                    // itself stopped playback.
                    case 405:
                        for (PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber) {
                            s.onPlayStopBySdk(data1);
                        }
                        break;
                    // Code 706 passes the payload to the union callback's onReceive when a union
                    // callback is set.
                    case 706:
                        Log.i("Union", "onEvent: ");
                        if (pwSdkCb.cbPwUnion != null) {
                            pwSdkCb.cbPwUnion.onReceive(data1);
                        }
                        break;
                    // Codes 400 and 401 both call onStreamConnect, so subscribers cannot tell
                    // which of the two codes arrived.
                    case 400:
                    case 401:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onStreamConnect(data1);
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
        }

        // Handles events with two int payloads. For code 503 the pair is a kind and an id: this
        // class sends (300, user id) after login and (204, device id) after a device is deleted,
        // and the refresh subscribers receive both values.
        @Override
        public void onEvent(final int eventCode, final int data0, final int data1) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                    case 404:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onStreamBps(data0, data1);
                            }
                        }
                        break;
                    case 503:
                        for (PwSdkCb.PwDeviceRefreshSubscriber c : pwSdkCb.cbPwDeviceRefreshSubscriber) {
                            c.onRefresh(data0, data1);
                        }
                        break;
                    // Code 50000002 reports an upgrade result pair to upgrade subscribers. Code 21
                    // in the Object overload feeds the same onUpgradeResult from a structured
                    // payload.
                    case 50000002:
                        if (!pwSdkCb.cbPwDeviceUpgradeSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceUpgradeSubscriber s : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                                s.onUpgradeResult(data0, data1);
                            }
                        }
                        break;
                    // Code 40000016 goes to the media file subscribers as onFilePlayEnd.
                    case 40000016:
                        if (!pwSdkCb.cbMediaFileSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaFileSubscriber m : pwSdkCb.cbMediaFileSubscriber) {
                                m.onFilePlayEnd(data0, data1);
                            }
                        }
                        break;
                    // Code 40000002 passes the pair to onFirstFramePacket on each media
                    // subscriber.
                    case 40000002:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onFirstFramePacket(data0, data1);
                            }
                        }
                        break;
                    // Code 40000004 turns the second value into a boolean. Any nonzero value means
                    // true, so 2 and 1 both arrive as true.
                    case 40000004:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onStreamSecurity(data0, data1 != 0);
                            }
                        }
                        break;
                    // Code 40000007 always reports the third onRecordStop argument as true.
                    case 40000007:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onRecordStop(data0, data1, true);
                            }
                        }
                        break;
                    // Linkage detection results go to the linkage subscriber list. The list is
                    // read once into a local, so the check and the loop use one list reference.
                    case 40000024:
                        List<PwSdkCb.PwLinkageDetectSubscriber> mPwLinkageDetectSubscriberList=pwSdkCb.mPwLinkageDetectSubscriberList;
                        if(!mPwLinkageDetectSubscriberList.isEmpty()){
                            for(PwSdkCb.PwLinkageDetectSubscriber s:mPwLinkageDetectSubscriberList){
                                s.onAccuracyDetectResult(data0,data1);
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
        }

        // Handles events with three int payloads. Every case forwards all three values unchanged
        // to one subscriber method.
        @Override
        public void onEvent(final int eventCode, final int data0, final int data1, final int data2) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                    case 40000005:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onStreamPanTilt(data0, data1, data2);
                            }
                        }
                        break;
                    case 40000011:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onSensorChanged(data0, data1, data2);
                            }
                        }
                        break;
                    case 40000014:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onSeiTfState(data0, data1, data2);
                            }
                        }
                        break;
                    case 40000013:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onSeiNightVision(data0, data1, data2);
                            }
                        }
                        break;
                    case 40000015:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onSeiCalibration(data0, data1, data2);
                            }
                        }
                        break;
                    // Code 40000019 notifies the surface subscribers and code 40000023 the
                    // overexposure subscribers. PwModuleSubscriber keeps both lists free of
                    // duplicates.
                    case 40000019:
                        for (PwSdkCb.PwSurfaceSubscriber s : pwSdkCb.mPwSurfaceSubscriberList) {
                            s.onSurfaceDisplayChanged(data0, data1, data2);
                        }
                        break;
                    case 40000023:
                        for (PwSdkCb.PwFrameOverexposeSubscriber s : pwSdkCb.pwFrameOverexposeSubscriberList) {
                            s.onFrameOverexpose(data0, data1, data2);
                        }
                        break;
                    case 40000020:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onZoomGrade(data0, data1, data2);
                            }
                        }
                        break;
                    // Code 40000025 reports frame-rate changes to media subscribers, and 50000001
                    // reports a new definition.
                    case 40000025:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onVideoFpsChanged(data0, data1, data2);
                            }
                        }
                        break;
                    case 50000001:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onNewDefinition(data0, data1, data2);
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
            });
        }

        // Handles events with four int payloads. Unlike the other overloads, it logs every call at
        // debug level on the caller's thread before handing the switch to the fast worker.
        @Override
        public void onEvent(final int eventCode, final int data0, final int data1, final int data2, final int data3) {
            TraceLog.debug(TAG+":onEvent() eventCode = ["+eventCode+"], data0 = ["
                    +data0+"], data1 = ["+data1+"], data2 = ["+data2+"], data3 = ["+data3+"]");
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                    // Code 14 delivers an alarm with all four values to the alarm subscribers.
                    case 14:
                        if (!pwSdkCb.cbPwDeviceAlarmSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceAlarmSubscriber s : pwSdkCb.cbPwDeviceAlarmSubscriber) {
                                s.onAlarm(data0, data1, data2, data3);
                            }
                        }
                        break;
                    // Code 40000006 passes the four values to onFrameSizeChanged.
                    case 40000006:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onFrameSizeChanged(data0, data1, data2, data3);
                            }
                        }
                        break;
                    }
                }
            });
        }

        // Handles the five-int event. Only code 406 is acted on, and only when media subscribers
        // exist.
        @Override
        public void onEvent(final int eventCode, final int data0, final int data1, final int data2, final int data3, final int data4) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    if (eventCode == 406 && !pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                        for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                            m.onOutVideoCountStatistic(data0, data1, data2, data3, data4);
                        }
                    }
                }
            });
        }

        // Handles three ints plus a long. Only code 40000003 is used, and it forwards the long as
        // the fourth onStreamTime argument.
        @Override
        public void onEvent(final int eventCode, final int data0, final int data1, final int data2, final long data3) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    if (eventCode == 40000003 && !pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                        for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                            m.onStreamTime(data0, data1, data2, data3);
                        }
                    }
                }
            });
        }

        // Events with a single long payload are ignored.
        @Override
        public void onEvent(int id, long data) {

        }

        // Events with a boolean payload post a task that does nothing, so they have no effect.
        @Override
        public void onEvent(int id, boolean data) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // Handles errors that carry only a code, on the fast worker under the task name SysOnErr.
        @Override
        public void onErr(final int err) {
            ThreadExeUtil.execFast("SysOnErr", new Runnable() {
                @Override
                public void run() {
                    switch (err) {
                    // Codes 411, 10000, 10001 and 10002 are reported to the bind callback's onErr
                    // with the code itself. With no bind callback they are dropped.
                    case 411:
                    case 10000:
                    case 10001:
                    case 10002:
                        if (pwSdkCb.cbPwBind != null) {
                            pwSdkCb.cbPwBind.onErr(err);
                        }
                        break;
                    // Code 800 goes to the union callback's onErr.
                    case 800:
                        if (pwSdkCb.cbPwUnion != null) {
                            pwSdkCb.cbPwUnion.onErr(err);
                        }
                        break;

                    default:
                        break;
                    }
                }
            });
        }
        // Events with a single string payload are ignored.
        @Override
        public void onEvent(int id, String data1) {

        }
        // This overload only writes a trace line on the caller's thread; no subscriber is told.
        @Override
        public void onEvent(int id, int data0, String data1) {
            TraceLog.info("[PwSdk]onEvent(id="+id
                    +",data0="+data0
                    +",data1="+data1+");");
        }

        // Handles errors with one int payload. Codes 707 and 708 reach media subscribers as a
        // stream disconnect and a security error for that value.
        @Override
        public void onErr(final int err, final int data0) {
            ThreadExeUtil.execFast("SysOnErr", new Runnable() {
                @Override
                public void run() {
                    switch (err) {
                    case 707:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onStreamDisconnect(data0);
                            }
                        }
                        break;
                    case 708:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onSecurityErr(data0);
                            }
                        }
                        break;
                    }
                }
            });
        }

        // Handles two ints and a string. It posts under its own task name, and only code 40000012
        // is handled: a thumbnail notice with all three values goes to media subscribers.
        @Override
        public void onEvent(final int eventCode, final int data1, final int data2, final String data3) {
            ThreadExeUtil.execFast("NativeCbIIIJ", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000012:
                            Logger.info("[PwLog]onEvent() SYSTEM_EVENT_GET_THUMBNAIL data0 = ["+data1+"], data1 = ["+data2+"], data2 = ["+data3+"]");
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                    m.onGetThumbnail(data1,data2,data3);
                                }
                            }
                            break;

                    }
                }
            });
        }

        // Handles events carrying an object. Unlike the other overloads it runs on the caller's
        // thread with no executor, so subscribers and PwLinkageManager run synchronously. This
        // includes the case where code 11 calls it from the fast worker.
        @Override
        public void onEvent(int id, Object data) {
            switch (id) {
            // Code 15 casts the payload without a type check, so it must be an
            // Update2MobileInvite. The invite is stored per device before onNeedUpgrade is called,
            // which lets code 11 find it again on later online events.
            case 15: {
                Update2MobileInvite data_event_ipc_update_mobile = (Update2MobileInvite) data;
                int deviceId=data_event_ipc_update_mobile.getDeviceId();
                DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, data_event_ipc_update_mobile);
                for (PwSdkCb.PwDeviceUpgradeSubscriber s : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                    s.onNeedUpgrade(deviceId,data_event_ipc_update_mobile);
                }
                }
                break;
            // Code 21 checks the payload type. Anything other than SdkCameraUpdate is logged and
            // skipped; otherwise the camera id and command go to onUpgradeResult.
            case 21: {
                SdkCameraUpdate updateNotify = null;
                if (data instanceof SdkCameraUpdate) {
                    updateNotify = (SdkCameraUpdate) data;
                }
                if (updateNotify == null) {
                    TraceLog.warn("[PwLog]onEvent("+id+","+data+") data invalid.");
                    break;
                }
                int deviceId = updateNotify.getCameraId();
                for (PwSdkCb.PwDeviceUpgradeSubscriber s : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                    s.onUpgradeResult(deviceId, updateNotify.getCmd());
                }
                }
                break;

            // Codes 40000021 and 40000022 hand linkage correction and manual linkage data to
            // PwLinkageManager, keyed by their own device id. A payload of the wrong type makes
            // the method return early with a warning.
            case 40000021:
                ParamLinkageData mLinkageData=null;
                if (data instanceof ParamLinkageData) {
                    mLinkageData = (ParamLinkageData) data;
                }
                if(mLinkageData==null){
                    TraceLog.warn("onEvent("+id+","+data+") data invalid.");
                    return;
                }
                TraceLog.info("[PwSdk][Linkage]SYSTEM_EVENT_LINKAGE_CORRECT:"+mLinkageData);
                PwLinkageManager.onEventLinkageCorrect(mLinkageData.getDeviceId(),mLinkageData);
                break;
            case 40000022:
                ParamLinkageManualData mManualData=null;
                if (data instanceof ParamLinkageManualData) {
                    mManualData = (ParamLinkageManualData) data;
                }
                if(mManualData==null){
                    TraceLog.warn("onEvent("+id+","+data+") data invalid.");
                    return;
                }
                TraceLog.info("[PwSdk][Linkage]SYSTEM_EVENT_LINKAGE_MANUAL:"+mManualData);
                PwLinkageManager.onEventLinkageManual(mManualData.getDeviceId(),mManualData);
                break;
                
            // Code 40000008 stores the stream view angle per device and channel in DeviceManager.
            // ptzMove later reads this value to scale its speed, so movement uses default speeds
            // until an angle has arrived.
            case 40000008:
                PwStreamViewAngle mStreamViewAngle = null;
                if(data instanceof PwStreamViewAngle){
                    mStreamViewAngle = (PwStreamViewAngle) data;
                }
                if(mStreamViewAngle==null){
                    TraceLog.warn("onEvent("+id+","+data+") data invalid.");
                    return;
                }
                TraceLog.info("[PwSdk]GetViewAngle:"+mStreamViewAngle);
                int deviceId= mStreamViewAngle.getDeviceId();
                int channelId = mStreamViewAngle.getChannelId();
                DeviceManager.getDataSource().setViewAngle(deviceId,channelId, mStreamViewAngle);
                break;

            // Code 40000026 passes PIR test-mode data, together with its device id, to every media
            // subscriber.
            case 40000026:
                PirTestModeSei mPirTestModeSei=null;
                if(data instanceof PirTestModeSei){
                    mPirTestModeSei=(PirTestModeSei)data;
                }
                if(mPirTestModeSei==null){
                    TraceLog.warn("onEvent("+id+","+data+") data invalid.");
                    return;
                }
                TraceLog.info("[PwSdk]SYSTEM_EVENT_PIR_TEST_MODE_SEI:"+mPirTestModeSei);
                for(PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber){
                    s.onPirTestEvent(mPirTestModeSei.getDeviceId(), mPirTestModeSei);
                }
                break;
            }
        }
    };


  /**
   * Throws NullPointerException when AppContextHolder holds no context. The holder must therefore
   * be set before init and before any call here that touches storage, files or preferences.
   */
  public static Context getAppContext() {
      Context context = AppContextHolder.getContext();
      if (context == null) {
          throw new NullPointerException("[PwLog]PwSdk getAppContext must ApplicationUtil.setContext first.");
      }
      return context;
  }


  /**
   * Returns the one handler instance, so other code can register the same object with the native
   * layers or inject events through it.
   */
  public static ICbSys getCbNative() {
      return cbNative;
  }

    /**
     * System-level calls: SDK start-up and reset, local mode, logging, time, app config, version
     * comparison, and the DynamoDB client set-up shared with the region-switch paths.
     */
    public static class PwModuleSystem {

        /**
         * Set by enterLocalMode and cleared by exitLocalMode. formatTfCard reads it and sends user
         * id 0 while it is set.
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

            // Start-up runs in a fixed order: time helper and meta config, native system callback,
            // network cleanup, callback re-registration, parameter storage, and then the
            // asynchronous region ping whose callback finishes init.
            Logger.log("PwLog [initSdk]init - SDK START");

            // BizTime is initialised first. getAppContext throws if no context is held, so init
            // fails here before any native state is touched.
            BizTime.init(PwSdk.getAppContext());

            // The meta config result is only logged; init goes on whether or not it succeeded.
            if(PwMetaConfig.initAppTypeMeta(PwSdk.getAppContext())){
                Logger.log("PwLog [initSdk]init meta config suc");
            }else{
                Logger.log("PwLog [initSdk]init meta config error");
            }

            //  设置操作系统回调函数
            PwNativeApi.nXmSysSetCallback(cbNative);

            // 清除上一次的内容
            boolean cleanUpResult = PwNativeApi.nNetCleanUp();
            // The system callback is installed before the cleanup, so anything the native layer
            // emits during cleanup and callback registration already reaches cbNative. The cleanup
            // result is logged but does not stop init.
            Logger.log("PwLog [initSdk]init - nNetCleanUp, cleanUpResult: " + cleanUpResult);

            // 重新注册回调
            Logger.log("PwLog [initSdk]init - nRegisterNetSdkCallback, result: " + PwNativeApi.nRegisterNetSdkCallback());

            // initSdkParam stores the app key, type, region, server code, credentials, network
            // state and timeout on the AppClient singleton. This happens before the ping, which
            // reads the region code.
            AppClient appClient = AppClient.getInstance();
            //将初始化的基本参数设置
            appClient.initSdkParam(appKey, appType, regionCode, servCode, account, token, netIni, timeout);
            //进行大区的请求和初始化
            appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                // Runs when the ping finishes. init itself returns before this point, so callers
                // must wait for onInitSuccess or onInitFail rather than rely on init's return.
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo pwSdkUseServerIpInfo) {
                    Logger.log("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp, aBoolean: " + aBoolean);
                    // A false or missing ping result, or missing server info, ends init here with
                    // onInitFail, and nothing further is set up.
                    if(!CollectUtil.getValue(aBoolean) || pwSdkUseServerIpInfo == null){
                        Logger.log("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp FAILED");
                        initCb.onInitFail("init sdk - toPingWithConfServerIp FAILED");
                        return;
                    }

                    // The requested region code is written onto the ping result before it is used,
                    // so the SDK is initialised for the region the caller asked for.
                    pwSdkUseServerIpInfo.regionCode = regionCode;
                    // A failed net SDK initialisation also ends with onInitFail. The DynamoDB
                    // client and global config below are set up only after it succeeds.
                    boolean netInit = appClient.toInitSdkWithSyncState(pwSdkUseServerIpInfo);
                    if(netInit == false){
                        Logger.log("PwLog [initSdk][accountOperate]init - netInit FAILED");
                        initCb.onInitFail("init sdk - netInit FAILED");
                        return;
                    }
                    Logger.log("PwLog [initSdk][accountOperate]init - netInit SUCCESS, InitOk!!!");
                    // The DynamoDB client is set up for the server code chosen during
                    // initialisation, which can differ from the servCode argument.
                    PwSdk.PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                    ParamGlobalConfig globalConfig =  new ParamGlobalConfig();
                    // SdkFileUtil returns two paths. Index 0 is used as the original green file
                    // and index 1 as the YUV one, and both reach native code through
                    // nSetGlobalConfig.
                    String[] greenFilePath = SdkFileUtil.getGreenFilePath(context);
                    globalConfig.setFilePathGreenOri(greenFilePath[0]);
                    globalConfig.setFilePathGreenYuv(greenFilePath[1]);
                    PwNativeApi.nSetGlobalConfig(globalConfig);

                    // Success is reported only after the global config has been handed to native
                    // code.
                    initCb.onInitSuccess();
                }
            });
        }

        /**
         * 初始化SDK，网络状态使用默认值 5
         */
        public static void init(Context context, String appKey, int appType, String regionCode, String account, String token, String servCode, int timeout, PwSdkCb.PwNetSdkInitCb initCb) {
            init(context, appKey, appType, 5, regionCode, account, token, servCode, timeout, initCb);
        }

        /**
         * 初始化SDK，区码使用空字符串
         */
        public static void init(Context context, String appKey, int appType, int netIni, String regionCode, String account, String token, int timeout, PwSdkCb.PwNetSdkInitCb initCb) {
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
            // State 1 counts as initialised. setUnInitStatus and logout both write 0.
            if (AppClient.getInstance().getSdkState() == 1) {
                return true;
            }

            return false;
        }

        public static void setUnInitStatus() {
            AppClient.getInstance().updateSdkState(0);
        }

        public static boolean netCleanUp() {
            return PwNativeApi.nNetCleanUp();
        }

        /**
         * Initialises the native network layer directly for the given address. The third
         * ParamNetInit value is always 0 here.
         */
        public static boolean netInit(String serverIp, int serverPort) {
            return PwNativeApi.nNetInit(new ParamNetInit(serverIp, serverPort, 0L));
        }

        /**
         * 无网络环境下的初始化
         */
        public static boolean noNetInit(String serverIp, int serverPort) {
            // Offline variant of init. It loads meta config and installs the callbacks as init
            // does, but skips the ping, the stored parameters and the DynamoDB set-up, and returns
            // the nNetInit result directly.
            if (PwMetaConfig.initAppTypeMeta(PwSdk.getAppContext())) {
                TraceLog.log("INIT meta config suc");
            } else {
                TraceLog.log("INIT meta config error");
            }
            PwNativeApi.nXmSysSetCallback(cbNative);
            // Code 100 matches no case in the single-code handler, so this call only posts an
            // empty dispatch task.
            cbNative.onEvent(100);
            TraceLog.log("init no net init registerCallback=" + PwNativeApi.nRegisterNetSdkCallback());
            boolean netInit = netInit(serverIp, serverPort);
            TraceLog.log("init no net netInit=" + netInit);
            return netInit;
        }

        public static boolean ping(String host, int port, boolean flag) {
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
            // Uses the native UTC time when the call succeeds and carries data. Otherwise it uses
            // the local clock in whole seconds, so 5,999 ms becomes 5 s.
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
            // After a failure the native time is requested once more, and the payload is then read
            // whatever the second result was. With no payload it returns 0 rather than falling
            // back to the local clock as getCurrentTimeSecond does.
            long ddbUtcTimeInMillis = 0;
            ResponseObject response = PwModuleSystem.getUtcTime();

            if (!response.isSuc()) {
                response = PwModuleSystem.getUtcTime();
            }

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
            TraceLog.log("PwLog:enterLocalMode() called");
            // 开启本地模式
            sLocalMode.set(true);

            // 设置本地用户
            AppClient appClient = AppClient.getInstance();
            // Local mode replaces the login account name and user id with the fixed local ones
            // from AccountClient, so later calls that read AppClient act as the local user.
            appClient.getAccountClient().getParamLogin().setAccount(AccountClient.getLocalUserName());
            appClient.setUserId(AccountClient.getLocalUserId());
        }

        public static void exitLocalMode(){
            TraceLog.log("PwLog:exitLocalMode() called");
            // Leaving local mode resets only the user id to 0. The account name set on entry stays
            // in the login parameters until a new login replaces it.
            AppClient.getInstance().setUserId(0);
            sLocalMode.set(false);
        }

        public static void showSdkLog(boolean enabled) {
            showSdkLog(enabled, null);
        }

        /**
         * A plain on/off switch is wrapped into ParamLogSetup with only the debug flag set.
         */
        public static void showSdkLog(boolean enabled, ICbLogger cbLogger) {
            ParamLogSetup paramLogSetup = new ParamLogSetup();
            paramLogSetup.setDEnable(enabled);
            showSdkLog(paramLogSetup, cbLogger);
        }

        public static void showSdkLog(ParamLogSetup paramLogSetup, ICbLogger cbLogger) {
            // With no logger, the native default logger is enabled; otherwise native log lines go
            // to cbLogger. In both cases the log config is applied after the logger is chosen.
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
            return PwNativeApi.nAesDecrypt(src, dataLen, aesKey);
        }

        public static ResponseObject getUtcTime() {
            return PwNativeApi.nGetUtcTime();
        }

        public static int setDDBUtcTime(long apiTs)
        {
            return PwNativeApi.nSetDynamoDBClientUTCTime(apiTs);
        }

        public static void jniCrashTest() {
            PwNativeApi.nXmJniCrash();
        }

        public static DdbStringResp getAppCommonConf(String subId) {
            // elapsedRealtime is used for the timing so the logged duration is not skewed by
            // wall-clock changes during the call.
            long currentTimeMillis = SystemClock.elapsedRealtime();
            Logger.log("[PwLog]" + "getAppCommonConf() begin, confType = [" + subId + "]");

            DdbStringResp result = PwNativeApi.nGetAppCommonConf(subId);

            long currentTimeMillis2 = SystemClock.elapsedRealtime();
            Logger.log("[PwLog]" + "getAppCommonConf() end, confType = [" + subId + "], resp=[" + result + "], speed time=[" + (currentTimeMillis2 - currentTimeMillis) + "ms].");

            return result;
        }

        public static String getAppCommonConfStr(String subId) {
            DdbStringResp ddbStringResp = getAppCommonConf(subId);
            // Reduces the response to its string through DdbStringResp.getResultString.
            return DdbStringResp.getResultString(ddbStringResp);
        }

        /**
         * Compares the app version stored natively for iDatailVersion with appVersion, segment by
         * segment, and returns true only when the stored one is greater. Example: stored 2.10.1
         * against 2.9 gives 2 equal, then 10 greater than 9, so true. A blank stored version gives
         * false at once.
         */
        public static boolean appUpgrade(int iDatailVersion, String appVersion){
            String oldAppVersion = PwNativeApi.nGetAppVersion(iDatailVersion);
            if (StringUtils.isBlank(oldAppVersion)) {
                return false;
            }

            // The dots are escaped because split takes a regular expression, and an unescaped dot
            // would match every character.
            String[] oldAppVersionArray = oldAppVersion.split("\\.");
            String[] newAppVersionArray = appVersion.split("\\.");
            int oldAppVersionLen = oldAppVersionArray.length;
            int newAppVersionLen = newAppVersionArray.length;
            int minAppVersionLen = Math.min(oldAppVersionLen, newAppVersionLen);

            // Only the segments present in both versions are compared; the first unequal pair
            // decides the result.
            for (int i = 0; i < minAppVersionLen; i++) {
                String oldAppVersionTmp = oldAppVersionArray[i];
                String newAppVersionTmp = newAppVersionArray[i];

                // Segments are compared as numbers when both parse, so 10 ranks above 9 even
                // though the text "10" sorts below "9".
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
                    // If either segment is not a number, the pair falls back to character
                    // comparison. For example, 3a against 3b compares 'a' with 'b' and the method
                    // returns false.
                    int nCompareResult = compareTo(oldAppVersionTmp, newAppVersionTmp);
                    if (nCompareResult > 0) {
                        return true;
                    }

                    if (nCompareResult < 0) {
                        return false;
                    }
                }
            }

            // When all shared segments are equal, the version with more segments counts as
            // greater. So 1.2.1 against 1.2 is true, while 1.2 against 1.2 or against 1.2.0 is
            // false.
            return oldAppVersionLen > newAppVersionLen;
        }

        /**
         * Lexicographic comparison by char code. The first differing character decides; if one
         * string is a prefix of the other, the shorter one ranks lower, so "ab" against "abc"
         * gives -1.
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

        /**
         * Fetches the DynamoDB config from native code and decrypts its access key pair. The pair
         * and the region for servCode then go to the native DynamoDB client. When either decrypted
         * key is blank, the method returns quietly without setting up a client.
         */
        public static void globalInitDynamoDBClient(String servCode)
        {
            // The flag passed to native code is true for every server code except sh, which is
            // compared without case, so SH and sh give the same config.
            PwSysDynamoDBConfig ddbConfig = PwNativeApi.nGetPwSysDynamoDBConfig(!StringUtils.equalsIgnoreCase(servCode, "sh"));
            String key = ddbConfig.getSoKey();
            String ak = ddbConfig.getAccessKeyId();
            String sk = ddbConfig.getSecretAccessKey();

            // The log shows at most the first six characters of each value. The so key is included
            // only when it is longer than six characters; the access and secret keys are included
            // when at least six long.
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


            // A fixed prefix is joined to the so key, EncryptUtil.getRealKey derives the real key
            // from it, and that key then decrypts both the access key id and the secret key.
            key = EncryptUtil.getRealKey("SO_KEY_SECRET_PLACEHOLDER" + key);
            ak = EncryptUtil.decrypt(ak,key);
            sk = EncryptUtil.decrypt(sk,key);

            // Blank results from decryption stop here, so the native DynamoDB client is not
            // initialised for this server code.
            if(StringUtils.isBlank(ak) || StringUtils.isBlank(sk)){
                return;
            }

            TraceLog.log("globalInitDynamoDBClient:serverCode=" + servCode);
            // The DynamoDB region comes from a lookup keyed by server code.
            String res = PwMapServerCode2DDBRegion.getDDBRegionByServerCode(servCode);
            TraceLog.log("globalInitDynamoDBClient:" + "ddbRegion=" + res);
            PwNativeApi.nGlobalInitDynamoDBClient(res,ak,sk);
            TraceLog.log("globalInitDynamoDBClient:" + "End");
        }
    }


	/**
	 * Account calls: registration, login, logout, verification codes, password changes,
	 * third-party accounts, push tokens and region switching. Many methods pass account names
	 * through PwSdkVerify phone formatting and AppTypeUtils.toPlatformUsername before they reach
	 * native code.
	 */
	public static class PwModuleUser{
		/**
		 * Registers an account. Email and phone accounts send the password and code as given; any
		 * other account name sends MD5-derived values to the custom-account call.
		 */
		public static int accountRegister(final String countryCode, final String account, final String password, final String verifyCode) {

			Logger.info("PwLog [accountOperate]accountRegister - countryCode: " + countryCode + " account: " + account + " psw: *" + " verifyCode: *");

			// email格式
			boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
			// Phone accounts are reformatted with the country code before the platform prefix is
			// applied. Email and other accounts keep their text.
			boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
			String userName = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(countryCode, account) : account;
			userName = AppTypeUtils.toPlatformUsername(userName);

			if (isEmailAccount || isPhoneAccount) {  // email、phone account
				ParamRegister register = new ParamRegister(userName, password, verifyCode);
				int result = PwNativeApi.nCreateAccount(register);
				Logger.info("PwLog [accountOperate]accountRegister - use api nCreateAccount, result: " + result + ", param: " + register);
				return result;
			} else { // 备注的账号
				// For custom accounts, the password is sent as its MD5 hash, and the code slot
				// holds the MD5 of that hash joined with the verify code. The raw password and
				// code are therefore not passed on.
				String md5Password = Md5Util.hashStr(password);
				String md5PasswordMd5Code = Md5Util.hashStr(md5Password + verifyCode);
				ParamRegister register = new ParamRegister(userName, md5Password, md5PasswordMd5Code);
				int result = PwNativeApi.nCreateCustomAccount(register);
				Logger.info("PwLog [accountOperate]accountRegister - use api nCreateCustomAccount, result: " + result + ", param: " + register);
				return result;
			}
		}

		/**
		 * Logs in synchronously: the listener is called before this method returns. This is why
		 * reAccountLogin, switchRegion and switchRegionByDevice can read AppClient state right
		 * after the call.
		 */
		public static void accountLogin(final ParamLogin paramLogin, final boolean isLoadAppConf, final PwSdkCb.PwLoginCb cb){

			// The wrapper ignores a null cb, so callers may pass none.
			PwSdkCb.PwLoginCb listener = wrapLoginCallback(cb);

			AppClient appClient = AppClient.getInstance();
			// The native login runs inside AccountClient. isLoadAppConf is handed along and also
			// decides whether app config is reloaded after success.
			ResponseBase responseBase = appClient.getAccountClient().accountLogin(paramLogin, isLoadAppConf);

			Logger.info("PwLog [accountOperate]accountLogin - response: " + responseBase);
			if (responseBase == null) {
				Logger.error("PwLog [accountOperate]accountLogin - FAIL, response is null");
				listener.onLoginFail();
				return;
			}
			if (! responseBase.isSuc()) {
				long longValue = responseBase.getError();
				Logger.info("PwLog [accountOperate]accountLogin - errCode: " + longValue);
				// Error 102 maps to onAccountNotExist, 104 to onAccountVerifyError and 114 to
				// onUserNameTagWrong. 103 and every other code become onLoginFail.
				if(102L == longValue){
					listener.onAccountNotExist();
				}else if(104L == longValue){
					listener.onAccountVerifyError();
				}else if(103L == longValue){
					listener.onLoginFail();
				} else if (114L == longValue) {
					listener.onUserNameTagWrong();
				}else{
					listener.onLoginFail();
				}
				return;
			}

			boolean needConnectMgr = true;
			// For third-party logins, a user id of 0 means the external account is not linked.
			// Login is reported as successful, but the manager connection, push token and login
			// state below are skipped.
			if (paramLogin.isUseThirdLoginApi()) {
				PwAccountLoginResp loginResp = appClient.getAccountClient().getAccountLoginResp();
				Logger.info("PwLog [accountOperate]accountLogin - SUCCESS, netLogin: " + loginResp);
				if (loginResp.getUserId() == 0) {  // 没有关联userId的三方账号，可以登录成功，但没有userId等关键信息
					needConnectMgr = false;
					Logger.warn("PwLog [accountOperate]accountLogin - SUCCESS, but third not relate bind");
					listener.onLoginSuc();
				}
			}
			if (needConnectMgr) {
				// Any pending reconnect is cancelled first so that it does not run alongside the
				// connection attempts below.
				appClient.cancelConnectMgr("accountLogin success, ready to connect mgr.");
				boolean connected = false;
				// Up to four connection attempts, with a 500 ms pause after each failure. A total
				// failure spends about two seconds in sleeps, plus the attempts themselves, and
				// ends in onLoginFail.
				for (int i = 0; i < 4; i++) {
					connected = appClient.getDeviceClient().connectMgr();
					if (connected) {
						break;
					}
					ThreadExeUtil.sleep(500L);
				}

				if (!connected) {
					Logger.error("PwLog [accountOperate]accountLogin - connectMgr fail.");
					listener.onLoginFail();
					return;
				}

				// The push token is registered only once the manager is connected. An empty stored
				// token makes this step a no-op that only logs.
				registerPushToken();

				// Code 13 is raised through the system handler so manager subscribers get
				// onMgrConnect just as for a real online event. Code 503 with kind 300 and the
				// user id then tells refresh subscribers to reload.
				cbNative.onEvent(13);
				cbNative.onEvent(503, 300, appClient.getUserId());
				if (isLoadAppConf) { // 由App端配置是否要更新
					appClient.checkUpdateLoadConfAsyncAfterLogin();
				}
				Logger.info("PwLog [accountOperate]accountLogin ------ACCOUNT LOGIN--------SUCCESS--------SUCCESS--------SUCCESS-------");
				// Login state is set to 1 before onLoginSuc, so the listener and later
				// isLoginStateOk checks see the session as ready.
				appClient.getAccountClient().setLoginState(1);
				listener.onLoginSuc();

			}
		}

		/**
		 * Maps a language tag to the number the notification server expects. Unknown tags and null
		 * fall back to 1, the same as en. Examples: ja gives 2, bn gives 34 and xx gives 1; no tag
		 * maps to 10.
		 */
		private static int getLangNo(String appLanguage) {
			int langNo = 1;
			if (TextUtils.equals("zh", appLanguage)) {
				langNo = 0;
			} else if (TextUtils.equals("en", appLanguage)) {
				langNo = 1;
			} else if (TextUtils.equals("ja", appLanguage)) {
				langNo = 2;
			} else if (TextUtils.equals("pt", appLanguage)) {
				langNo = 3;
			} else if (TextUtils.equals("ko", appLanguage)) {
				langNo = 4;
			} else if (TextUtils.equals("es", appLanguage)) {
				langNo = 5;
			} else if (TextUtils.equals("it", appLanguage)) {
				langNo = 6;
			} else if (TextUtils.equals("ru", appLanguage)) {
				langNo = 7;
			} else if (TextUtils.equals("de", appLanguage)) {
				langNo = 8;
			} else if (TextUtils.equals("fr", appLanguage)) {
				langNo = 9;
			} else if (TextUtils.equals("ar", appLanguage)) {
				langNo = 11;
			} else if (TextUtils.equals("pl", appLanguage)) {
				langNo = 12;
			} else if (TextUtils.equals("ms", appLanguage)) {
				langNo = 13;
			} else if (TextUtils.equals("th", appLanguage)) {
				langNo = 14;
			} else if (TextUtils.equals("vi", appLanguage)) {
				langNo = 15;
			} else if (TextUtils.equals("id", appLanguage)) {
				langNo = 16;
			} else if (TextUtils.equals("fil", appLanguage)) {
				langNo = 17;
			} else if (TextUtils.equals("ro", appLanguage)) {
				langNo = 18;
			} else if (TextUtils.equals("nl", appLanguage)) {
				langNo = 19;
			} else if (TextUtils.equals("sv", appLanguage)) {
				langNo = 20;
			} else if (TextUtils.equals("da", appLanguage)) {
				langNo = 21;
			} else if (TextUtils.equals("no", appLanguage)) {
				langNo = 22;
			} else if (TextUtils.equals("fi", appLanguage)) {
				langNo = 23;
			} else if (TextUtils.equals("el", appLanguage)) {
				langNo = 24;
			} else if (TextUtils.equals("hu", appLanguage)) {
				langNo = 25;
			} else if (TextUtils.equals("cs", appLanguage)) {
				langNo = 26;
			} else if (TextUtils.equals("hr", appLanguage)) {
				langNo = 27;
			} else if (TextUtils.equals("ca", appLanguage)) {
				langNo = 28;
			} else if (TextUtils.equals("sk", appLanguage)) {
				langNo = 29;
			} else if (TextUtils.equals("uk", appLanguage)) {
				langNo = 30;
			} else if (TextUtils.equals("he", appLanguage)) {
				langNo = 31;
			} else if (TextUtils.equals("tr", appLanguage)) {
				langNo = 32;
			} else if (TextUtils.equals("hi", appLanguage)) {
				langNo = 33;
			} else if (TextUtils.equals("bn", appLanguage)) {
				langNo = 34;
			}
			Logger.infoFormat("[PwSdk]getLangNo() language=%s, return langNo=%d", appLanguage, langNo);
			return langNo;
		}

		public static byte[] getAppProfilePicture(int iRet) {
			return PwNativeApi.nGetAppProfilePicture(iRet);
		}

		public static PwModUserAppInfo getAppUserInfo(int iRet){
			return PwNativeApi.nGetAppUserInfo(iRet);
		}
		
		/**
		 * True when the server code configured for regionCode matches the server code the SDK was
		 * initialised with, meaning no region switch is needed. Two null codes also count as
		 * equal.
		 */
		public static boolean isSameRegionServer(String regionCode) {

			AppClient appClient =  AppClient.getInstance();
			String serverCode = appClient.getConfServerCode(regionCode);
			String serverCodeConnected = appClient.getInitSdkServerCode();
			Logger.info("PwLog[accountOperate]isSameRegionServer - regionCode: " + regionCode + " serverCode: " + serverCode + " serverCodeConnected: " + serverCodeConnected);
			return TextUtils.equals(serverCode, serverCodeConnected);
		}

		public static String getUserSessionId() {
			String sessionId = PwNativeApi.nGetUserSessionId();
			Logger.info("PwLog[accountOperate]getAccountSessionId - sessionId: " + sessionId);
			return sessionId;
		}

		/**
		 * Connects to the base server at the four-part address. On failure, the last native error
		 * decides whether the session must be re-established.
		 */
		public static boolean netBaseConnect(int ip1, int ip2, int ip3, int ip4) {
			ParamNetConnect connect = new ParamNetConnect("net_base_connect", ip1, ip2, ip3, ip4);
			boolean result = PwNativeApi.nNetBaseConnect(connect);
			Logger.info("[DeviceClient][accountOperate]netBaseConnect - result = " + result + " netConnect: " + connect);
			if (!result) {
				long err = PwNativeApi.nGetLastError();
				Logger.error("[DeviceClient][accountOperate]netBaseConnect - false, err= " + err);
				// Errors 1200, 1202, 1203 and 1206 raise code 307 through the system handler,
				// which marks the login offline and tells subscribers to log in again. The method
				// then waits one second before returning false.
				if (err == 1203L || err == 1206L
						|| err == 1200L || err == 1202L) {
					Logger.error("[DeviceClient][accountOperate]netBaseConnect - error, XMN_EVN_NEED_RELOGIN");
					PwSdk.cbNative.onEvent(307);
					ThreadExeUtil.sleep(1000L);
				}
			}
			return result;
		}

		/**
		 * Makes the same native connect with the LOCAL_CONN tag, but a failure is only logged and
		 * no relogin event is raised.
		 */
		public static boolean noNetConnect(int ip1, int ip2, int ip3, int ip4) {
			ParamNetConnect connect = new ParamNetConnect("LOCAL_CONN", ip1, ip2, ip3, ip4);
			boolean result = PwNativeApi.nNetBaseConnect(connect);
			Logger.info("[DeviceClient][accountOperate]noNetConnect - result = " + result + " connect: " + connect);
			return result;
		}

		public static String netGet4GMgrIp() {
			return PwNativeApi.nGet4GMgrIp();
		}

		/**
		 * Returns false without calling native code when the server, access key or secret key is
		 * null or empty.
		 */
		public static boolean netPictureServerParamInit(String server, String accessKey, String secretKey, int type) {
			if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey)) {
				return PwNativeApi.nNetPictureServerParamInit(server, accessKey, secretKey, type).isSuc();
			}
			return false;
		}

		public static boolean netSwitch4GMgr(int mode) {
			return PwNativeApi.nNetSwitch4GMgr(mode);
		}

		public static int modifyPsw(ParamRegister param) {
			// Sends the prepared parameters with the verify-code flag off.
			return PwNativeApi.nModifyPsw(param, false);
		}

		/**
		 * @return 验证通过则返回验证码
		 */
		@Deprecated
		public static String getAccountDeleteVerifyCode(String username, String password, boolean isEmail) {
			// The phone-number check runs only when isEmail is true; with false, the name is taken
			// as given. The password is MD5-hashed before the native verification, and the method
			// returns the string payload, or null when there is none.
			boolean isPhoneAccount = false;
			if (isEmail) {
				isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getSyncCacheCountryCode(), username);
			}
			String account = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(username) : username;
			String userName = AppTypeUtils.toPlatformUsername(account);
			Logger.info("PwLog [accountOperate]getAccountDeleteVerifyCode - account: " + account + " psw: *" + " isFormatAccount: " + isEmail  + " phoneAccount: " + isPhoneAccount + " userName: " + userName);

			ParamFreeClientValidCheck param = new ParamFreeClientValidCheck();
			param.setUserName(userName);
			param.setPass(Md5Util.hashStr(password));

			ResponseObject responseObject = PwNativeApi.nNetVerifyAccount(param);
			Logger.info("PwLog [accountOperate]getAccountDeleteVerifyCode - nNetVerifyAccount, response: " + responseObject);
			return (String) responseObject.getResponseObject0();
		}

		/**
		 * 注销账号接口
		 */
		public static int deleteAccount(ParamRegister deleteParam) {
			// Returns -1 for a null parameter without calling native code.
			if (deleteParam == null) {
				Logger.info("PwLog [accountOperate]deleteAccount - param is null");
				return -1;
			}

			boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getSyncCacheCountryCode(), deleteParam.getAccount());
			String formatAccount = isPhoneAccount ?  PwSdkVerify.PwVerifyUser.formatPhoneAccount(deleteParam.getAccount()) : deleteParam.getAccount();
			String userName = AppTypeUtils.toPlatformUsername(formatAccount);
			// The password field sent is MD5(userName + MD5(password) + verifyCode), built from
			// the platform-prefixed user name, so the raw password never reaches the native call.
			String password = Md5Util.hashStr(userName + Md5Util.hashStr(deleteParam.getPsw()) + deleteParam.getVerifyCode());
			ParamRegister apiParam = new ParamRegister(userName, password);
			int result = PwNativeApi.nDeleteAccount(apiParam);
			Logger.info("PwLog [accountOperate]deleteAccount - param: " + deleteParam
					+ " formatAccount: " + formatAccount + "\n apiParam: " + apiParam + "\n nDeleteAccount - result: " + result);
			return result;
		}

		/**
		 * Adds the platform prefix to the account, then checks the code together with the region
		 * code and criteria.
		 */
		public static int isVerifyCode(String account, String regionCode, String criteria) {
			account = AppTypeUtils.toPlatformUsername(account);
			ParamRegister param = new ParamRegister(account, regionCode, criteria);
			return checkVerifyCode(param);
		}

		public static int checkVerifyCode(ParamRegister register) {
			return PwNativeApi.nCheckVerifyCode(register);
		}

		/**
		 * 注销当前登录用户
		 */
		public static boolean logout() {
			// Ends the session in a fixed order. First comes the native logout for the current
			// user id and the native network cleanup. Then SDK state, pending reconnects, the
			// account and device clients, device data and the cloud order caches are reset.
			AppClient appClient = AppClient.getInstance();
			int userId = appClient.getUserId();

			int result = PwNativeApi.nLogout(userId);
			Logger.info("PwLog [accountOperate]logout - nLogout,  logoutResult: " + result);
			// The return value is the cleanup result, not the logout result. switchRegion and
			// switchRegionByDevice stop when it is false.
			boolean cleanupResult = PwNativeApi.nNetCleanUp();
			Logger.info("PwLog [accountOperate]logout - nNetCleanUp,  cleanupResult: " + cleanupResult);

			// SDK state 0 makes isNetSdkOk report false until the next successful init.
			appClient.updateSdkState(0);
			appClient.cancelConnectMgr("pwSdk logout api");
			appClient.getAccountClient().logout();
			appClient.getDeviceClient().setMgr4gOffline();
			appClient.getDeviceClient().logout();
			DeviceManager.userLogout();
			//所有云端订单都要清除缓存 重新联网获取
			PwSdkManager.getInstance().setAllCloudOrderCacheExpired();

			return cleanupResult;
		}

		/**
		 * Logs out, reinitialises the SDK for regionCode and logs in again with the stored login
		 * parameters. The callback gets true only when both the login state and the manager
		 * connection are up afterwards. The logout result is not checked here.
		 */
		public static void reAccountLogin(final String regionCode, final ICallbackP1<Boolean> callback) {

			logout();

			final AppClient appClient = AppClient.getInstance();

			appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
				@Override
				public void onCallback(Boolean pingSuc, PwSdkUseServerIpInfo serverIpInfo) {
					Logger.info("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp, aBoolean: " + pingSuc);
					if (CollectUtil.getValue(pingSuc) && serverIpInfo != null) {
						serverIpInfo.regionCode = regionCode;
						boolean mInitOk = appClient.toInitSdkWithSyncState(serverIpInfo);  //初始化
						if (mInitOk) {
							Logger.info("PwLog [accountOperate]reAccountLogin netInit SUCCESS, InitOk!!!");
							PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());

							// Passes a copy of the stored login parameters. The empty listener
							// ignores the outcome because the state reads below decide the
							// callback value.
							PwModuleUser.accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
								@Override
								public void onLoginSuc() {

								}

								@Override
								public void onLoginFail() {

								}

								@Override
								public void onAccountNotExist() {

								}

								@Override
								public void onAccountVerifyError() {

								}

								@Override
								public void onUnSupportThirdLogin() {

								}

								@Override
								public void onUserNameTagWrong() {

								}
							});

							// accountLogin is synchronous, so these reads reflect the login just
							// attempted.
							boolean isLoginStateOk = appClient.getAccountClient().isLoginStateOk();
							boolean isConnectedMgr = appClient.getDeviceClient().isConnectedMgr();
							Logger.info("PwLog [accountOperate]reAccountLogin - isLoginStateOk: " + isLoginStateOk + " isConnectedMgr: " + isConnectedMgr);
							callback.onCallback(isLoginStateOk && isConnectedMgr);
						} else {
							Logger.info("PwLog [accountOperate]reAccountLogin - re netInit FAILED");
							callback.onCallback(false);
						}
					} else {
						Logger.info("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp FAILED");
						callback.onCallback(false);
					}

				}
			});
		}

		/**
		 * 绑定三方账号
		 */
		public static int bindThirdAccount(ParamBindThirdAccount param) {
			// The platform prefix is added to the parameters. A nonzero native result triggers
			// exactly one more attempt, and that attempt's result is returned.
			param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
			int iRet = PwNativeApi.nBindThirdAccount(param);
			Logger.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, result: " + iRet);
			if (iRet != 0) {
				iRet = PwNativeApi.nBindThirdAccount(param);
				Logger.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, retry result: " + iRet);
			}
			return iRet;
		}

		public static PwUserInfo queryThirdUserInfo(String username) {
			String account = AppTypeUtils.toPlatformUsername(username);
			ResponseObject responseObject = PwNativeApi.nQueryThirdUserInfo(account);
			Logger.info("PwLog[accountOperate]queryThirdUserInfo - responseObject: " + responseObject);
			// Returns null unless the query succeeded and the user info reports itself available.
			if (responseObject != null && responseObject.isSuc()) {
				PwUserInfo uerInfo = (PwUserInfo) responseObject.getResponseObject0();
				if (uerInfo.isAvailable()) {
					return uerInfo;
				}
			}
			return null;
		}

		public static PwUserBindThirdAccountList queryUserBindThirdAccount(String userName) {
			userName = AppTypeUtils.toPlatformUsername(userName);
			ResponseObject listResponseObject = PwNativeApi.nQueryUserBindThirdAccount(userName);
			Logger.info("PwLog[accountOperate]queryUserBindThirdAccount - responseObject: " + listResponseObject);
			PwUserBindThirdAccountList useBindThirdAccountList;
			// A failed or missing response returns an empty list marked failed instead of null.
			if (listResponseObject != null && listResponseObject.isSuc()) {
				useBindThirdAccountList = (PwUserBindThirdAccountList) listResponseObject.getResponseObject0();
			} else {
				useBindThirdAccountList = new PwUserBindThirdAccountList();
				useBindThirdAccountList.setFailed();
			}
			Logger.info("PwLog[accountOperate]queryUserBindThirdAccount - useBindThirdAccountList: " + useBindThirdAccountList);
			return useBindThirdAccountList;
		}

		/**
		 * 判断账号是否已经注册
		 */
		public static boolean isAccountExist(String account) {
			// Phone numbers are normalised and the platform prefix is added before the existence
			// check.
			String userName = PwSdkVerify.PwVerifyUser.isPhoneAccount(account) ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(account) : account;
			userName = AppTypeUtils.toPlatformUsername(userName);
			ParamRegister registerParam = new ParamRegister(userName);
			return PwNativeApi.nIsAccountExist(registerParam);
		}

		public static String getPrefixAccount() {
			return AppClient.getInstance().getUserServerName();
		}
		
		/**
		 * 获取WEB 账户描述
		 */
		public static DdbStringResp getWebUserActivity(String username){
			// A null user name returns null without calling native code.
			if (username == null){
				Logger.info("[PwLog]getWebUserActivity() fail, userName is null. userName = [" + username + "]");
				return null;
			}
			DdbStringResp ddbStringResp = PwNativeApi.nGetWebUserActivity(username);
			Logger.info("[PwLog]getWebUserActivity() retrun=[" + ddbStringResp + "], userName = [" + username + "]");
			return ddbStringResp;
		}
		
		/**
		 * 获取WEB 定义的消息模版描述
		 * @param type 模版对应的id
		 * @param lang 语言本地化标签, en
		 */
		public static DdbStringResp getWebMessageTemplate(long type, String lang){
			return PwNativeApi.nGetWebMessageTemplate(type, lang);
		}

		/**
		 * 获取用户的注册时间
		 */
		@Deprecated
		public static ResponseObject getUserRegisterTime() {
			return PwNativeApi.nGetUserRegisterTime();
		}

		/**
		 * 获取用户的注册时间,优先从缓存中读取
		 */
		public static long getUserRegisterTimeWithFirstCache() {
			// Reads the cached registration time first. Only a cached value of 0 or less leads to
			// a native query.
			long mkvTime = PwMkvSdkHelper.getUserRegisterTime();
			Logger.info("PwLog getUserRegisterTimeWithFirstCache - mkv time: " + mkvTime);
			if (mkvTime <= 0) {
				ResponseBase responseObject = PwNativeApi.nGetUserRegisterTime();
				Logger.info("PwLog getUserRegisterTimeWithFirstCache - nGetUserRegisterTime responseObject: " + responseObject);
				if (responseObject != null && responseObject.isSuc()) {
					// The native response carries the time in its error field. Only a positive
					// value is cached, so a failed query is retried on the next call.
					mkvTime = responseObject.getError();
					if (mkvTime > 0) {
						PwMkvSdkHelper.setUserRegisterTime(mkvTime);
					}
				}
			}
			return mkvTime;
		}

		/**
		 * 是否启用用户日志上传
		 */
		public static int enableUserLogUpload(String userName, boolean isUpload) {
			return PwNativeApi.nEnableUserLogUpload(userName, isUpload);
		}

		/**
		 * 获取用户日志上传配置
		 * @return 上传日志的开关状态
		 */
		public static boolean getUserLogConfig(String userName) {
			// A null or empty user name returns false without a native call.
			if (StringUtils.isEmpty(userName)) {
				return false;
			}
			return PwNativeApi.nGetUserLogConfig(userName).isLogUploadEnabled();
		}

		/**
		 * 查询订阅信息
		 * @param appId 注册的渠道
		 * @param regionCode eu 等
		 * @param appKey 替换成自己的key
		 * @param serverRegionCode sh 或其他
		 */
		public static Request getUserSubInfor(String userId, String appId, String appVersion, String regionCode, String appKey, String serverRegionCode) {

			// Builds a form body from the AppClient user name and the arguments. The values are
			// joined as given, with no URL encoding.
			String params ="name=" + AppClient.getInstance().getUserName() + "&user_id=" + userId + "&app_id=" + appId + "&app_version=" + appVersion + "&region=" + regionCode + "&key=" + appKey;
			String url;
			// Server region sh selects one fixed billing endpoint; any other value, including
			// null, selects the other.
			if ("sh".equals(serverRegionCode)) {
				url = "https://billing-cn.example:20001/Api/Api_GetSubscriptionInfo";
			} else {
				url = "https://billing-intl.example/Api/Api_GetSubscriptionInfo";
			}
			RequestBody requestBody;
			// The request is only built here; the caller must execute it.
			requestBody = RequestBody.create(PwHttpClient.getFormMediaType(), params);

			return PwHttpClient.getPostRequest(url, requestBody);
		}

		/**
		 * 获取注销账号的请求链接
		 * @param serverRegionCode sh 或其他
		 */
		public static Request getUserSubDeleteAccount(String params, String serverRegionCode) {
			String url;
			// Uses the same endpoint choice as getUserSubInfor. params must already be a
			// form-encoded body.
			if ("sh".equals(serverRegionCode)) {
				url = "https://billing-cn.example:20001/Api/Api_cancellation_account";
			} else {
				url = "https://billing-intl.example/Api/Api_cancellation_account";
			}
			RequestBody requestBody;
			requestBody = RequestBody.create(PwHttpClient.getFormMediaType(), params);
			return PwHttpClient.getPostRequest(url, requestBody);
		}


		/**
		 * 获取验证码
		 */
		public static String getVerifyCode(String account, String bizType) {
			// Forwards both strings, in the same order, to the three-argument overload with
			// notice_way -1, so the notice channel is chosen from the account type.
			return getVerifyCode(account, bizType, -1);
		}

    /**
     * <p>用户模块接口，主要功能：
     * <p>1、第三方登陆相关。
     * <p>2、注册/登陆/退出/修改密码/忘记密码等登录注册操作。
     * <p>3、设置相关信息，包括推送、用户名、主动上传日志到云接口等。
     */

        /**
         * 设置推送
         *
         * @param pushType 推送类型
         * @param pushToken 需要推送到的token
         * @return 是否成功
         */
        public static boolean setPushToken(int pushType, String pushToken) {
            // Stores the token in PushManager before registering it, so a later login registers
            // the same token again after connecting to the manager.
            PushManager.getInstance().updatePushToken(pushType, pushToken);
            return registerPushToken();
        }

        /**
         * 取消推送注册
         *
         * @return 是否成功
         */
        public static boolean unregisterPushToken() {
            // Unregistering sends the current push type with an empty token for the current user.
            ParamPushToken paramPushToken = new ParamPushToken(PushManager.getInstance().getPushType(), "");
            AppClient appClient = AppClient.getInstance();
            paramPushToken.setUserId(appClient.getUserId());
            paramPushToken.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(paramPushToken);
        }

        /**
         * 向底层接口设置当前的推送token
         *
         * @return 是否成功，token为空时返回false
         */
        private static boolean registerPushToken() {
            // Used after login and by setPushToken. An empty token returns false without a native
            // call.
            PushManager pushManager = PushManager.getInstance();

            int pushType = pushManager.getPushType();
            String pushToken = pushManager.getPushToken();
            if (TextUtils.isEmpty(pushToken)) {
                TraceLog.warn("PwLog:registerPushToken fail. token is empty.");
                return false;
            }
            TraceLog.debug("PwLog:registerPushToken " + pushType + " : " + pushToken);
            ParamPushToken paramPushToken = new ParamPushToken(pushType, pushToken);
            AppClient appClient = AppClient.getInstance();
            paramPushToken.setUserId(appClient.getUserId());
            paramPushToken.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(paramPushToken);
        }

        /**
         * 解绑第三方登录信息
         *
         * @param paramUnbindThirdAccount {@link ParamUnbindThirdAccount}
         */
        public static int unbindThirdAccount(ParamUnbindThirdAccount paramUnbindThirdAccount) {
            // As in bindThirdAccount, the platform prefix is added before the native call, but
            // there is no retry.
            paramUnbindThirdAccount.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnbindThirdAccount(paramUnbindThirdAccount);
        }

        /**
         * 反注册第三方登录信息
         *
         * @param paramUnbindThirdAccount {@link ParamUnbindThirdAccount}
         * @return {@link ResponseObject}
         */
        @Deprecated
        public static ResponseObject unregisterThirdAccount(ParamUnbindThirdAccount paramUnbindThirdAccount) {
            paramUnbindThirdAccount.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnregisterThirdAccount(paramUnbindThirdAccount);
        }

        /**
         * 设置profile图片。
         *
         * @param width     图片宽度
         * @param pngData   图片内容
         * @param pngLength 图片长度
         */
        public static int setProfilePicture(int width, byte[] pngData, int pngLength) {
            return PwNativeApi.nSetProfilePicture(width, pngData, pngLength);
        }

        /**
         * 设置用户名。
         *
         * @param userId   用户ID。
         * @param userName 用户名。
         */
        public static int setUserNickName(int userId, String userName) {
            return PwNativeApi.nSetUserNickName(userId, userName);
        }

        /**
         * 设置玩家分组。
         *
         * @param playGroup 玩家分组。
         * @param deviceId  设备id。
         */
        public static int setPlayGroup(int playGroup, String deviceId) {
            return PwNativeApi.nSetPlayGroup(playGroup, deviceId);
        }

        /**
         * 主动上传本地日志到反馈日志云。
         *
         * @param userName 用户名。
         * @param desc     描述信息。
         */
        public static boolean uploadFeedBackLog2Cloud(String userName, String desc) {
            return PwNativeApi.nUploadFeedBackLog2Cloud(userName, desc);
        }

        /**
         * 上报activity。
         */
        public static int setWebUserActivity(String activityCode, String activityDesc) {
            return PwNativeApi.nSetWebUserActivity(activityCode, activityDesc);
        }

        /**
         * 重置密码。
         *
         * @param paramRegister 需设置的密码。
         */
        public static int resetPsw(ParamRegister paramRegister) {
            return PwNativeApi.nResetPsw(paramRegister);
        }

        /**
         * 重置密码，基于sdk内部账号生成及参数校验。
         *
         * @param newPassword 新密码
         */
        public static int resetPsw(String account, String newPassword, String verifyCode) {
            // Phone numbers are normalised and the platform prefix is added before the reset.
            boolean usePhoneNumberType = PwSdkVerify.PwVerifyUser.isPhoneAccount(account);
            if (usePhoneNumberType) {
                account = PwSdkVerify.PwVerifyUser.formatPhoneAccount(account);
            }
            String userName = AppTypeUtils.toPlatformUsername(account);
            ParamRegister param = new ParamRegister(userName, newPassword, verifyCode);
            return resetPsw(param);
        }

        /**
         * 切换区域。检查当前SDK状态、登出、ping、SDK初始化、新账号登录验证。
         *
         * @param targetRegionCode  目标区域
         * @param isReLogin         是否登录验证，true：将使用相同参数登录一遍做为验证
         * @param callbackReLoginOk 回调
         */
        public static void switchRegion(String targetRegionCode, boolean isReLogin, final ICallbackP1<Boolean> callbackReLoginOk) {
            switchRegion(targetRegionCode, "", isReLogin, callbackReLoginOk);
        }

        /**
         * 切换区域, 适用于登录业务。检查当前SDK状态、登出、ping、SDK初始化。
         *
         * @param targetRegionCode   目标区域
         * @param customSdkLoginIp   自定义sdk登录服务器ip
         * @param callbackLoginReady 回调：切换区域并重新初始化执行之后的结果
         */
        public static void switchRegionWithoutLogin(String targetRegionCode, String customSdkLoginIp, final ICallbackP1<Boolean> callbackLoginReady) {
            switchRegion(targetRegionCode, customSdkLoginIp, false, callbackLoginReady);
        }

        /**
         * <p>切换区域。检查当前SDK状态、登出、ping、SDK初始化。
         *
         * @param targetRegionCode  目标区域
         * @param customSdkLoginIp  自定义sdk登录服务器ip，仅记录日志
         * @param isReLogin         是否登录验证，true：将使用相同参数登录一遍做为验证
         * @param callbackReLoginOk 切换区域成功后，是否已重新登录的回调
         */
        public static void switchRegion(final String targetRegionCode, String customSdkLoginIp, boolean isReLogin, final ICallbackP1<Boolean> callbackReLoginOk) {
            // Switches the SDK to another region. It requires a working SDK, logs out, pings the
            // target region, reinitialises and sets up DynamoDB, and then optionally logs in
            // again. The callback receives exactly one value on every path.
            Logger.info("PwLog[accountOperate]switchRegion - regionCode: " + targetRegionCode + " customLoginIp: " + customSdkLoginIp + " isReLogin: " + isReLogin);
            final AppClient appClient = AppClient.getInstance();
            if (!appClient.isSdkStateOk()) {
                Logger.warn("PwLog[accountOperate]switchRegion - sdk state is not ok");
                callbackReLoginOk.onCallback(false);
                return;
            }
            if (!logout()) {
                Logger.warn("PwLog[accountOperate]switchRegion - PwModuleUser.logout error");
                callbackReLoginOk.onCallback(false);
                return;
            }
            appClient.toPingWithConfServerIp(targetRegionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean success, PwSdkUseServerIpInfo sdkServerIpInfo) {
                    Logger.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp, aBoolean: " + success);
                    if (CollectUtil.getValue(success) && sdkServerIpInfo != null) {
                        sdkServerIpInfo.regionCode = targetRegionCode;
                        if (appClient.toInitSdkWithSyncState(sdkServerIpInfo)) {
                            Logger.info("PwLog [accountOperate]switchRegion - re netInit SUCCESS, InitOk!!!");
                            String initSdkServerCode = appClient.getInitSdkServerCode();
                            PwModuleSystem.globalInitDynamoDBClient(initSdkServerCode);
                            if (isReLogin) {
                                // The null-wrapped listener discards the login outcome; the result
                                // comes from the state reads that follow.
                                accountLogin(appClient.getAccountParamLogin().clone(), false, wrapLoginCallback(null));
                                boolean isLoginOk = appClient.getAccountClient().isLoginStateOk();
                                boolean isMgrConnected = appClient.getDeviceClient().isConnectedMgr();
                                Logger.info("PwLog [accountOperate]switchRegion - isLoginStateOk: " + isLoginOk + " isConnectedMgr: " + isMgrConnected);
                                callbackReLoginOk.onCallback(isLoginOk && isMgrConnected);
                            } else {
                                Logger.info("PwLog [accountOperate]switchRegion - without noReLogin success");
                                callbackReLoginOk.onCallback(true);
                            }
                            return;
                        }
                        Logger.warn("PwLog [accountOperate]switchRegion - re netInit FAILED");
                    } else {
                        Logger.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp FAILED");
                    }
                    callbackReLoginOk.onCallback(false);
                }
            });
        }

        /**
         * Returns a listener that forwards each event to callback, or drops it silently when
         * callback is null.
         */
        private static PwSdkCb.PwLoginCb wrapLoginCallback(final PwSdkCb.PwLoginCb callback) {
            return new PwSdkCb.PwLoginCb() {
                @Override
                public void onLoginSuc() {
                    if (callback != null) callback.onLoginSuc();
                }

                @Override
                public void onUserNameTagWrong() {
                    if (callback != null) callback.onUserNameTagWrong();
                }

                @Override
                public void onAccountVerifyError() {
                    if (callback != null) callback.onAccountVerifyError();
                }

                @Override
                public void onAccountNotExist() {
                    if (callback != null) callback.onAccountNotExist();
                }

                @Override
                public void onLoginFail() {
                    if (callback != null) callback.onLoginFail();
                }

                @Override
                public void onUnSupportThirdLogin() {
                    if (callback != null) callback.onUnSupportThirdLogin();
                }
            };
        }

        /**
         * 获取验证码
         *
         * @param account    账号，email或phone账号
         * @param countryIso 国家的iso，若account为phone账号，用于格式化账号
         * @param notice_way 通知方式，-1时根据账号类型自动选择
         * @return 请求的结果，如果为null，则为账号无效
         */
        public static String getVerifyCode(String countryIso, String account, int notice_way) {
            // Besides null for a rejected account, the result is "ok" when the notification was
            // sent, or the nonzero native result as a numeric string. For custom accounts it is
            // the string the native call returned.
            Logger.info("PwLog [accountOperate]getVerifyCode - countryCode: " + countryIso + " account: " + account + " notice_way: " + notice_way);
            // Null or empty accounts, and accounts longer than 56 characters, are rejected before
            // any native call.
            if (TextUtils.isEmpty(account) || account.length() > 56) {
                Logger.warnFormat("[accountOperate]getVerifyCode(acc=%s) account invalid.", account);
                return null;
            }
            // Lowercasing with Locale.ROOT gives the same result whatever the device's default
            // locale, since some locales change letter-case rules.
            account = account.toLowerCase(Locale.ROOT);
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryIso, account);
            // With notice_way -1, email accounts use way 2 and every other account uses way 1.
            if (notice_way == -1) {
                notice_way = isEmailAccount ? 2 : 1;
            }
            if (isPhoneAccount) {
                account = PwSdkVerify.PwVerifyUser.formatPhoneAccount(countryIso, account);
            }
            final String userName = AppTypeUtils.toPlatformUsername(account);
            Logger.info("PwLog [accountOperate]getVerifyCode - emailAccount: " + isEmailAccount + " phoneAccount: "
                    + isPhoneAccount + " noticeWay: " + notice_way + "\n account: " + account + " userName: " + userName);
            AppClient appClient = AppClient.getInstance();
            ParamInit paramInit = appClient.getParamInitInfo();
            // The language number comes from the init parameters through getLangNo.
            int nLangNo = getLangNo(paramInit.getLanguage());
            if (isEmailAccount || isPhoneAccount) {
                // Email and phone accounts use the notification call with a fixed notice type of
                // 1. Any other account goes to the custom verify-code call instead.
                long nSendNotification = PwNativeApi.nSendNotification(userName, nLangNo, paramInit.getAppCode(), 1, notice_way);
                Logger.info("PwLog [accountOperate]getVerifyCode - " + "nSendNotification userName: " + userName + " langNo: " + nLangNo + " getAppCode: " + paramInit.getAppCode() + " noticeType: " + 1 + " result: " + nSendNotification);
                return nSendNotification != 0 ? String.valueOf(nSendNotification) : "ok";
            } else {
                String result = PwNativeApi.nGetCustomVerifyCode(userName, nLangNo, paramInit.getAppCode());
                Logger.info("PwLog [accountOperate]getVerifyCode - nSendNotification userName: " + userName + " langNo: " + nLangNo + " getAppCode: " + paramInit.getAppCode() + " result: " + result);
                return result;
            }
        }

        /**
         * 修改密码，基于sdk内部账号生成及参数校验。
         *
         * @param account            账号
         * @param originalPSW        原密码。
         * @param newPSW             新密码。
         * @param modify_by_verifyCode 依据验证码进行修改密码
         * @return 底层接口的返回码
         */
        public static int modifyPsw(String account, String originalPSW, String newPSW, boolean modify_by_verifyCode) {
            // Phone accounts are normalised and the platform prefix is added. createModifyPswParam
            // then builds the old and new password fields before the native call.
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(account);
            if (isPhoneAccount) {
                account = PwSdkVerify.PwVerifyUser.formatPhoneAccount(account);
            }
            String userName = AppTypeUtils.toPlatformUsername(account);
            ParamRegister paramRegister = ParamRegister.createModifyPswParam(userName, originalPSW, newPSW);
            int result = PwNativeApi.nModifyPsw(paramRegister, modify_by_verifyCode);
            Logger.info("PwLog [accountOperate]modifyPsw - createModifyPswParam, result: " + result + " isPhoneAccount: " + isPhoneAccount + " userName: " + userName);
            return result;
        }
    }


    /**
     * Device calls. Many methods wrap one native call, some add retries, and several read or
     * update the DeviceManager data source, CacheManager or preferences so later calls can use
     * cached device facts.
     */
    public static class PwModuleDevice {

        public static boolean LinkAiServerInit(String serverHost, int serverPort) {
            return PwNativeApi.nAiServerInit(serverHost, serverPort);
        }

        public static boolean LinkAiServerDestroy() {
            return PwNativeApi.nAiServerDestroy();
        }

        /**
         * Rejects null data, a length longer than the array and a blank output path with -1 before
         * calling native code.
         */
        public static int aiImageEnhance(int deviceId, byte[] data, int length, String path) {
            if (data == null) {
                Logger.info("[PwLog]aiImageEnhance() fail, data is null.");
                return -1;
            }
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

        /**
         * Applies the same null and length checks as aiImageEnhance; the label is passed through
         * unchanged.
         */
        public static int aiFeedbackPicture(byte[] data, int length, int label) {
            if (data == null) {
                Logger.info("[PwLog]aiFeedbackPicture() fail, data is null.");
                return -1;
            }
            if (length > data.length) {
                Logger.info("[PwLog]aiFeedbackPicture() fail, len invalid, data len=[" + length + "], len=[" + data.length + "].");
                return -1;
            }
            int nAiFeedbackPicture = PwNativeApi.nAiFeedbackPicture(data, length, label);
            Logger.info("[PwLog]aiFeedbackPicture() len=[" + length + "], label = [" + label + "], res=[" + nAiFeedbackPicture + "].");
            return nAiFeedbackPicture;
        }

        /**
         * Forgets the cached upgrade invite so that code 11 stops re-announcing it. Always returns
         * true.
         */
        public static boolean clearUpdate(int deviceId) {
            TraceLog.logFormat("[PwSdk][upgrade]clearUpdate:%d", deviceId);
            DeviceManager.getDataSource().removeUpdateFirmwareInfo(deviceId);
            return true;
        }

        public static boolean formatTfCard(int deviceId) {
            // In local mode, user id 0 is sent instead of the logged-in user's id.
            int userId = AppClient.getInstance().getUserId();
            boolean isLocalMode = PwModuleSystem.isLocalMode();
            if (isLocalMode) {
                userId = 0;
            }

            boolean nFormatTfCard = PwNativeApi.nFormatTfCard(deviceId, userId);
            TraceLog.log("[PwSdk]formatTfCard() dev = [" + deviceId + "],user=[" + userId + "],local=[" + isLocalMode + "],return=[" + nFormatTfCard + "]");
            return nFormatTfCard;
        }

        /**
         * Returns null on failure, after logging the result code.
         */
        public static PwAIDetectionServeAddress aiGetServerAddress(String serverHost, int serverType) {
            ResponseObject nGetServerAddr = PwNativeApi.nGetServerAddr(serverHost, serverType);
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

        /**
         * Uses the cached firmware version when it is non-empty. Otherwise it asks the server
         * through getFirmVer and caches the answer, even when the answer is empty.
         */
        public static String getDevFirmwareVer(int deviceId) {
            String firmVersion = DeviceManager.getDataSource().getFirmVersion(deviceId);
            TraceLog.log("[PwSdk]getFirmVersion() firmVersion: " + firmVersion);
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

        /**
         * Up to three attempts. The loop stops early on success or on error 1, which is treated as
         * final, and the method returns null when the last attempt failed.
         */
        public static PwDeviceAbilitySet getAllAbilitySet(String deviceKey) {
            ResponseObject responseObject = null;
            for (int retry = 3; retry > 0; retry--) {
                responseObject = PwNativeApi.nGetAllAbilitySet(deviceKey);
                if (responseObject.isSuc() || responseObject.getError() == 1L) {
                    break;
                }
            }
            if (responseObject.isSuc()) {
                return (PwDeviceAbilitySet) responseObject.getResponseObject0();
            }
            return null;
        }

        /**
         * Removes the device from the account. Owned devices are deleted by MAC; shared devices
         * first have the share expired and are then removed for this user. Any other owner type
         * leaves the result false.
         */
        public static boolean deleteDevice(int deviceId) {
            PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
            boolean result = false;
            if (device == null) {
                Logger.debug("PwLog[deleteDevice]deleteDevice - device is null");
                return false;
            }

            int ownerType = device.getOwnerType();
            // Owner type 0 is an owned device. A null MAC stops here with false.
            if (ownerType == 0) {
                String mac = device.getMac();
                if (mac == null) {
                    Logger.debug("PwLog[deleteDevice]deleteDevice - device mac is null");
                    return false;
                }
                result = PwNativeApi.nDeleteDevice(mac);
                Logger.info("PwLog[deleteDevice]deleteDevice OWNER- nDeleteDevice result: " + result);
            } else if (ownerType == 1) {
                // Owner type 1 is a shared device. The share-expire result is only logged and does
                // not affect the outcome.
                int userId = AppClient.getInstance().getUserId();
                String username = AppClient.getInstance().getUserServerName();
                Logger.info("PwLog[deleteDevice]deleteDevice SHARE- nSetShareExpire result: "
                        + PwNativeApi.nSetShareExpire(deviceId, device.getMac(), username, 0, 1, 0L)
                        + " userId: " + userId
                        + " username: " + username);
                result = PwNativeApi.nDeleteShareDevice(deviceId, userId);
                Logger.info("PwLog[deleteDevice]deleteDevice SHARE- nDeleteShareDevice result: " + result);
            }

            // On success the cache entry is removed, and code 503 with kind 204 and the device id
            // is raised through the system handler so refresh subscribers reload.
            if (result) {
                PwSdkManager.getInstance().deleteDeviceFromCache(deviceId);
                PwSdk.cbNative.onEvent(503, 204, deviceId);
            }
            return result;
        }

        public static ResponseObject getAlarmSuppression(int deviceId) {
            return PwNativeApi.nGetAlarmSuppression(deviceId);
        }

        /**
         * Returns the typed payload, or null when the response is null or failed.
         */
        public static PwModDeviceAlarmSuppression getAlarmSuppression1(int deviceId) {
            ResponseObject nGetAlarmSuppression = PwNativeApi.nGetAlarmSuppression(deviceId);
            if (nGetAlarmSuppression == null || !nGetAlarmSuppression.isSuc()) {
                return null;
            }
            return (PwModDeviceAlarmSuppression) nGetAlarmSuppression.getResponseObject0();
        }

        /**
         * Two attempts. Any result of 0 or more is returned; otherwise the method returns -1.
         */
        public static int getDevWorkEnv(int deviceId) {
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

        /**
         * A -1 result is retried once, and -2 is stored and returned as 0. Whatever value results
         * is written to SharedPreferences, so getDevAICapSetFromCache can answer without a native
         * call.
         */
        public static int getDevAICapSet(int deviceId) {
            int nGetDevAICapSet = PwNativeApi.nGetDevAICapSet(deviceId);
            if (nGetDevAICapSet == -1) {
                nGetDevAICapSet = PwNativeApi.nGetDevAICapSet(deviceId);
            } else if (nGetDevAICapSet == -2) {
                nGetDevAICapSet = 0;
            }
            Logger.infoFormat("[PwSdk]nGetDevAICapSet(deviceId=%d) set SharedPreferenceUtil.setDevAICap(devAICap=%d)", deviceId, nGetDevAICapSet);
            SharedPreferenceUtil.setDevAICap(getAppContext(), deviceId, nGetDevAICapSet);
            return nGetDevAICapSet;
        }

        public static int getDevAICapSetFromCache(int deviceId) {
            // Reads the value last stored by getDevAICapSet for this device.
            int devAICap = SharedPreferenceUtil.getDevAICap(getAppContext(), deviceId);
            Logger.info("[PwSdk]getDevAICapSetFromCache() devAICap = " + devAICap);
            return devAICap;
        }

        public static PwModAlarmTimeInterval getAlarmSettingTimeInterval(int deviceId) {
            return PwNativeApi.nGetAlarmSettingTimeInterval(deviceId);
        }

        /**
         * Two attempts with the same firmware version, returning the first non-empty result or
         * null.
         */
        public static String getDeviceAppVersion(String firmwareVersion) {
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

        /**
         * Up to three attempts. An attempt succeeds only when it returns a non-null payload.
         */
        public static PwDeviceWorkMode getDevWorkMode(int deviceId) {
            for (int retry = 3; retry > 0; retry--) {
                ResponseObject nGetDeviceWorkMode = PwNativeApi.nGetDeviceWorkMode(deviceId);
                Logger.info("PwLog getDevWorkMode nGetDeviceWorkMode-response: " + nGetDeviceWorkMode + "\n retry: " + (3 - retry));
                if (nGetDeviceWorkMode != null && nGetDeviceWorkMode.isSuc() && nGetDeviceWorkMode.getResponseObject0() != null) {
                    return (PwDeviceWorkMode) nGetDeviceWorkMode.getResponseObject0();
                }
            }
            return null;
        }

        /**
         * Returns null on failure, after logging the error.
         */
        public static PwAIDetectionResult aiDetectionResult(int deviceId, byte[] imageData, int length, int detectType) {
            ResponseObject nAiDetect = PwNativeApi.nAiDetect(deviceId, imageData, length, detectType);
            if (nAiDetect.isSuc()) {
                return (PwAIDetectionResult) nAiDetect.getResponseObject0();
            }
            TraceLog.logFormat("aiDetectionResult(%d) fail. error=%d", deviceId, nAiDetect.getError());
            return null;
        }

        public static ResponseObject getDeviceAIDetection(int deviceId) {
            return PwNativeApi.nGetDeviceAIDetection(deviceId);
        }

        /**
         * Always queries native code, retries once after 20 ms when the result is -1, and caches
         * the final result in the data source, even when it is -1.
         */
        public static int forceGetSupportShareCardPlay(int deviceId, String mac) {
            TraceLog.logFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue=" + DeviceManager.getDataSource().getSupportShareCardPlay(deviceId), mac);
            int support = PwNativeApi.nGetSupportShareCardPlay(mac);
            if (support == -1) {
                ThreadExeUtil.sleep(20L);
                support = PwNativeApi.nGetSupportShareCardPlay(mac);
            }
            DeviceManager.getDataSource().setSupportShareCardPlay(deviceId, support);
            return support;
        }

        public static ResponseInt getDownloadLanguageState(int deviceId) {
            return PwNativeApi.nGetDownloadLanguageState(deviceId);
        }

        /**
         * Shared devices are queried with the owner's user id; owned or unknown devices use 0.
         */
        public static ResponseObject getFwParams(int deviceId) {
            PwDevice deviceInfo = DeviceManager.getDataSource().getDevice(deviceId);
            int cloudSymbolId = 0;
            if (deviceInfo == null) {
                TraceLog.info("[PwSdk]getFwParams(" + deviceId + ") info is null.");
            } else {
                if (deviceInfo.isShared()) {
                    cloudSymbolId = getOwnerUserId(deviceId);
                }
            }

            ResponseObject responseObject = PwNativeApi.nGetFwParams(deviceId, cloudSymbolId, 1);
            // One retry happens for a null response, or for a failed one that reports a timeout.
            // Other failures are returned as they are.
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
            // Wraps the native language index into PwModLanguage without checking it.
            int index = PwNativeApi.nGetLanguage(deviceId);
            return new PwModLanguage(index);
        }

        /**
         * 本地缓存加载一致性
         */
        public static PwModDevWifiInfo getDeviceWifiInfoFromCache(final int deviceId) {
            // Prefers the cache and queries the device on a miss. The result is written to the
            // data source even when it is null.
            PwModDevWifiInfo wifiInfo = CacheManager.getDeviceWifiInfo(deviceId);
            if (wifiInfo == null) {
                wifiInfo = getDeviceWifiInfo(deviceId);
            }
            DeviceManager.getDataSource().setDeviceWifiInfo(deviceId, wifiInfo);
            return wifiInfo;
        }

        /**
         * Shared devices are queried with the owner's user id.
         */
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
            // Retries once, and only when the failure is a timeout rather than an unsupported
            // answer.
            if (!responseObject.isSuc() && !responseObject.isUnsupported() && responseObject.isTimeOutError()) {
                responseObject = PwNativeApi.nGetDeviceWifiInfo(deviceId, cloudSymbolId);
            }
            // On success the info is written to the data source, CacheManager and app storage.
            // This keeps current the cache used by getDeviceWifiInfoFromCache and
            // getFirmwareVerFromCache.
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

        /**
         * Returns the third dot-separated segment of the server's version, or an empty string when
         * there is no info or fewer than three segments. Example: 1.2.345 gives 345.
         */
        private static String getFirmVer(final int deviceId) {
            PwModDevWifiInfo ver = PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
            if (ObjectUtil.isNotNull(ver)) {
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
            // Example: a cached version X_V1_V2 gives 2. Returns an empty string when there is no
            // cached info or no _V.
            PwModDevWifiInfo deviceWifiInfo = CacheManager.getDeviceWifiInfo(deviceId);
            if (deviceWifiInfo != null) {
                String cacheVersion = deviceWifiInfo.getVersion();
                if (!TextUtils.isEmpty(cacheVersion) && cacheVersion.contains("_V")) {
                    int vIndex = cacheVersion.lastIndexOf("_V");
                    return cacheVersion.substring(vIndex + 2);
                }
            }

            return "";
        }

        /**
         * Unlike the cache variant, this uses the first _V and returns null when nothing matches.
         * Example: X_V1_V2 gives 1_V2.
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

        /**
         * Builds the full device list. It collects owned (type 0) and shared (type 1) ids page by
         * page, then fetches each device in parallel batches of 30. It returns null if any step
         * fails or any device is missing.
         */
        public static List<PwDevice> getDevices() {
            String closestServerId = AppClient.getInstance().getSdkConnectedServerCode();
            // With no connected server code or no user name there is nothing to query, so null is
            // returned.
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
            // Pass 0 collects owned ids and pass 1 shared ids. A failure in either pass aborts
            // with null.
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
            // The output list receives adds from several worker threads, which is why a
            // copy-on-write list is used.
            final List<PwDevice> outParamList = new CopyOnWriteArrayList<>();
            if (ListUtils.isEmpty(paramList)) {
                Logger.notice("PwLog [getDevices]getDevices - suc, list is empty.");
                return outParamList;
            }

            final int totalSize = paramList.size();
            Logger.info("PwLog [getDevices]getDevices - start loop req dev, totalSize: " + totalSize);
            // Requests go out in batches of at most 30, and each batch is awaited before the next
            // starts. Example: 65 ids run as batches of 30, 30 and 5.
            for (int i = 0; i < totalSize; i += 30) {
                int exeSize = Math.min(30, totalSize - i);
                // The latch counts one per request in the batch. Every task counts down even when
                // its device fails, so await always returns.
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
                            ResponseObject responseObject = getDeviceMsgById(temp);
                            Logger.info("PwLog [getDevices]getDevices -  getDeviceMsgById,  loop: " + loop + ", response: " + responseObject);

                            PwDeviceDataV5 deviceData = null;
                            if (responseObject != null && responseObject.isSuc()) {
                                deviceData = (PwDeviceDataV5) responseObject.getResponseObject0();
                            }
                            // Converts the raw record using the owner type and the connected
                            // server code. A null record converts to null and then counts as a
                            // missing device.
                            PwDevice device = DeviceDataUtil.convertFromDeviceData(deviceData, param.getOwnType(), closestServerId);
                            if (device == null) {
                                Logger.notice("PwLog [getDevices]getDevices -  convertFromDeviceData,  device == null");
                                return null;
                            }
                            // The raw record and the converted device are stored together, so
                            // getDeviceModel and getDeviceServerCode can read the raw fields
                            // later.
                            DeviceManager.getDataSource().setSdkDevice(device.getDeviceId(), deviceData, device);
                            return device;
                        }
                    });
                }
                try {
                    // An interrupt is only logged, and the loop moves on to the next batch.
                    // Requests that had not finished then show up as missing devices.
                    reqThreadsCountDown.await();
                } catch (InterruptedException e) {
                    Logger.warn("PwLog [getDevices]getDevices - Exception:" + e);
                }
            }

            int fetchedSize = outParamList.size();
            // Any missing device turns the whole result into null, so callers get either every
            // device or none.
            if (totalSize > fetchedSize) {
                Logger.warn("PwLog [getDevices]getDevices - fail, totalDeviceSize > getSize, totalSize: " + totalSize + ", fetchedSize: " + fetchedSize);
                return null;
            }

            Logger.info("PwLog [getDevices]getDevices - suc. outParamList.size: " + fetchedSize);
            return outParamList;
        }

        /**
         * Reads only the data source filled by getDevices or getDeviceList; no native call is
         * made.
         */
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
            return PwNativeApi.nGetLowPowerLight(paramDeviceBase);
        }

        /**
         * 获取低功耗设备电池电量
         */
        public static ResponseObject getLowPowerBattery(final int deviceId, final int updateType) {
            ParamDeviceBase paramDeviceBase = new ParamDeviceBase(deviceId, 2); // add the device type
            return PwNativeApi.nGetLowPowerBattery(paramDeviceBase, updateType);
        }

        /**
         * 获取低功耗设备统计信息
         */
        public static ResponseObject getLowPowerDeviceStatistic(final int deviceId) {
            ParamDeviceBase paramDeviceBase = new ParamDeviceBase(deviceId, 2); // add the device type
            return PwNativeApi.nGetLowPowerDeviceStatistic(paramDeviceBase);
        }

        /**
         * Returns null for a null or failed response.
         */
        public static PwModIndustrialFrequency getIndustrialFrequency(int deviceId) {
            ResponseObject response = PwNativeApi.nGetIndustrialFrequency(deviceId);
            Logger.info("PwLog [IndustrialFrequency]getIndustrialFrequency - response: " + response);
            if (response == null || !response.isSuc()) {
                return null;
            }
            return (PwModIndustrialFrequency) response.getResponseObject0();
        }

        /**
         * Returns null unless the call succeeded and the payload is a PwModDevConfigParam. codes
         * must not be null, because its length is logged.
         */
        public static PwModDevConfigParam getDeviceConfigParam(final int deviceId, final int[] codes) {
            ResponseObject response = PwNativeApi.nGetDeviceConfigParam(deviceId, codes);
            Logger.info("PwLog [devConfigParam]getDeviceConfigParam - deviceId: " + deviceId
                    + " codes: " + codes.length + " " + Arrays.toString(codes)
                    + "\n responseObject: " + response);
            if (response.isSuc() && response.getResponseObject0() instanceof PwModDevConfigParam) {
                return (PwModDevConfigParam) response.getResponseObject0();
            }
            return null;
        }

        /**
         * Two attempts, returning the first non-null successful payload or null.
         */
        public static PwDeviceMotorSpeed getDeviceMotorSpeed(final int deviceId) {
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

        /**
         * Returns the device parameter string from the stored raw record, or null when no record
         * was stored.
         */
        public static String getDeviceModel(int deviceId) {
            PwDeviceDataV5 dataV5 = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (dataV5 != null) {
                return dataV5.getDeviceParams();
            }
            return null;
        }

        /**
         * Shared devices use the owner's user id. The method makes two attempts and returns -1 on
         * failure.
         */
        public static int getDevicePrivacyMask(final int deviceId, final boolean isShared) {
            int cloudSymbolId = 0;
            if (isShared) {
                cloudSymbolId = getOwnerUserId(deviceId);
            }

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

        /**
         * Returns the login server code from the stored raw record, or null.
         */
        public static String getDeviceServerCode(int deviceId) {
            PwDeviceDataV5 dataV5 = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (dataV5 != null) {
                return dataV5.getLoginServerCode();
            }
            return null;
        }

        /**
         * Pages through the ids of one owner type. Paging stops when a page is empty, the offset
         * reaches the total, or enough ids have been collected. Returns null if any page fails or
         * the total stays negative.
         */
        public static PwDeviceIdListPack getDeviceIdListByOwnerType(String userName, int ownerType) {
            int total = -1;
            int offset = 0;
            CopyOnWriteArrayList temp = new CopyOnWriteArrayList<>();
            while (true) {
                PwDeviceFreshList freshList = getDeviceIdList(userName, offset, ownerType);
                if (freshList == null) {
                    Logger.warn("[PwLog][getDevices]getDeviceIdListByOwnerType() fail, resp data is null. userName=["
                            + userName + "], ownType=[" + ownerType + "], total=[" + total + "], offset=[" + offset + "].");
                    return null;
                }
                // The total is taken from the latest page, so a change between pages is respected.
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
                    // Zero ids are skipped and not collected, but they still count toward the
                    // offset.
                    if (devId == 0) {
                        continue;//skip.
                    }
                    temp.add(devId);
                }

                // The offset advances by the reported page size. Example: a total of 12 with pages
                // of 5 reads offsets 0, 5 and 10, and stops after the third page once the offset
                // reaches 15.
                offset += size;
                if (offset >= total) {
                    break;
                }
                // Stops once the collected ids reach the total, even if the offset has not.
                if (temp.size() >= total) {
                    // 总数相等, 不需要再count了.
                    break;
                }
            }
            // A total of 0 or more, including 0 with an empty list, counts as success.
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

        /**
         * Fetches one page of up to 5 ids for userName, starting at cursor, with up to three
         * attempts. Returns null for a blank name or when no attempt succeeds.
         */
        public static PwDeviceFreshList getDeviceIdList(String userName, int cursor, int ownType) {
            if (TextUtils.isEmpty(userName)) {
                Logger.warn("[PwLog][getDevices]getDeviceIdList fail, userName is null. offset=["
                        + cursor + "], ownType=[" + ownType + "].");
                return null;
            }
            ResponseObject responseObject = null;
            ParamDeviceFreshListReq paramDeviceFreshListReq = new ParamDeviceFreshListReq();
            paramDeviceFreshListReq.setUserName(userName);
            paramDeviceFreshListReq.setCount(5);
            paramDeviceFreshListReq.setDeviceType(PwSdkType.getSdkType());
            paramDeviceFreshListReq.setOffset(cursor);
            paramDeviceFreshListReq.setOrderBy(2);
            paramDeviceFreshListReq.setDesc(0);
            paramDeviceFreshListReq.setOwnType(ownType);
            for (int i = 0; i < 3; i++) {
                responseObject = PwNativeApi.nGetMainDeviceList(paramDeviceFreshListReq);
                if (responseObject.isSuc()) {
                    break;
                }
            }
            // getSuccessData returns the typed payload only for a successful response; otherwise
            // it returns null.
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

        /**
         * Follows the same steps as getDevices, but uses a plain list guarded by synchronized adds
         * and writes a timing log on each exit path through the local callback.
         */
        public static List<PwDevice> getDeviceList() {
            final long startTime = SystemClock.elapsedRealtime();
            // Logs the time elapsed since start; each return path calls it once.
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
            // An account with no devices returns an empty list, not null.
            if (ListUtils.isEmpty(paramList)) {
                c.onCallback();
                Logger.info("[PwLog][GetDevices]getDeviceList() suc, list is empty.");
                return new ArrayList<>();
            }

            final int totalSize = paramList.size();
            final List<PwDevice> outParamList = new ArrayList<>();
            for (int i = 0; i < totalSize; i += 30) {
                int exeSize = Math.min(30, totalSize - i);
                final CountDownLatch reqThreadsCountDown = new CountDownLatch(exeSize);
                for (int c1 = 0; c1 < exeSize; c1++) {
                    final ParamQueryDeviceByIdReq temp = paramList.get(i + c1);

                    String arg_id = "DeviceMsgRequest-" + temp.getDeviceId();
                    ThreadExeUtil.execGlobal(arg_id, new Runnable() {
                        // Helper inside the task. Returns the raw record, or null when the query
                        // failed.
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
                                // ArrayList is not thread-safe, so adds from the batch workers are
                                // synchronized on the list.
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
            // As in getDevices, a single missing device makes the whole result null.
            if (totalSize > fetchedSize) {
                Logger.warn("[PwLog][GetDevices]getDeviceList() fail, totalDeviceSize > getSize. totalSize=["
                        + totalSize + "], getSize=[" + fetchedSize + "].");
                return null;
            }
            Logger.info("[PwLog][GetDevices]getDeviceList() suc. size=[" + fetchedSize + "].");
            return outParamList;
        }

        /**
         * Up to three attempts. The last response is returned even when it failed; null is
         * returned only for a null parameter.
         */
        public static ResponseObject getDeviceMsgById(ParamQueryDeviceByIdReq param) {
            ResponseObject response = null;
            if (param == null) {
                Logger.info("[PwLog][getDevices]getDeviceMsgById fail, param is null.");
                return null;
            }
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

        /**
         * Up to three attempts, returning the last response whatever its result.
         */
        public static ResponseObject getDeviceWorkParams(final int deviceId, final int cloudId, final int type) {
            ResponseObject responseObject = null;
            for (int i = 0; i < 3; i++) {
                responseObject = PwNativeApi.nGetDeviceWorkParams(deviceId, cloudId, type);
                if (responseObject.isSuc()) {
                    break;
                }
            }

            return responseObject;
        }
        /**
         * After a successful reset, fast-forward type 2 is set on the stream, as ptzReset also
         * does.
         */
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

        /**
         * Fast-forward type 4 is set after every stop, whether or not the stop succeeded.
         */
        public static boolean ptzStop(int dev) {
            boolean res = PwNativeApi.nPtzStop(dev);
            PwModuleMedia.setFastForward(dev, 4);
            return res;
        }

        public static boolean sendNoticeOfUploadIpcLog(int dev) {
            return PwNativeApi.nSendNoticeOfUploadIpcLog(dev);
        }

        /**
         * Rewrites the point's x and y into signed speeds before the native move. A nonzero x or y
         * keeps only its sign and takes the computed magnitude. The gPoint object is changed in
         * place.
         */
        public static boolean ptzMove(int dev, PwModGPoint gPoint, int channel, boolean stop) {
            if (gPoint == null) {
                TraceLog.warnFormat("[PwSdk]ptzMove(%d) gPoint is null.", dev);
                return false;
            }
            boolean supportStop = gPoint.isSupportStop();
            int velocityHor = 0;
            int velocityVer = 0;
            // Points that support stop use fixed speeds of 360 horizontal and 180 vertical.
            if (supportStop) {
                velocityHor = 360;
                velocityVer = 180;
            } else {
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(dev);
                // Devices supporting ElroTro or ten-times physical zoom scale their speed from the
                // view angle last reported by code 40000008. Without that angle, the default of 10
                // below applies.
                if (pwDevice != null && (pwDevice.isSupportElroTro() || pwDevice.isSupportTenPhysicZoom())) {
                    // 根据原点放大倍数计算速度
                    PwStreamViewAngle viewAngle = DeviceManager.getDataSource().getViewAngle(dev, channel);
                    if (viewAngle != null) {
                        // A touch longer than 300 ms and at most 700 ms uses divisor 6, doubling
                        // the speed; shorter and longer touches use 12. Example: view angles 120
                        // and 60 with a 500 ms touch give 20 and 10; with a 200 ms touch the raw
                        // values 10 and 5 are used.
                        int divisor = 12;
                        if (gPoint.getTouchDuration() > 300 && gPoint.getTouchDuration() <= 700) {
                            divisor = 6;
                        }
                        velocityHor = (int) Math.max(viewAngle.getViewVirAngle() / divisor, 3);   // 计算水平速度，保证最小值为3
                        velocityVer = (int) Math.max(viewAngle.getViewAngleVer() / divisor, 3);   // 计算垂直速度，保证最小值为3

                        // 仅十倍光学适用
                        int zoomLevel = gPoint.getZoom();
                        // For ten-times zoom above 1, each speed is capped at a quarter of the
                        // zoomed field of view, but never below 1. Example: angles 120 and 60 at
                        // zoom 2 give fields of 60 and 30 and caps of 15 and 7.5, so speeds 20 and
                        // 10 become 15 and 7.
                        if (pwDevice.isSupportTenPhysicZoom()) {
                            if (zoomLevel > 1) {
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
                // Speeds that are still 0, because the device has no matching support or no view
                // angle yet, become 10.
                if (velocityHor == 0) velocityHor = 10;
                if (velocityVer == 0) velocityVer = 10;
            }
            // x keeps its sign and takes the horizontal speed. An x of 0 stays 0, so that axis
            // does not move.
            int x = gPoint.getX();
            if (x != 0) {
                gPoint.setX(x > 0 ? velocityHor : -velocityHor);
            }
            int y = gPoint.getY();
            if (y != 0) {
                // A y of 0 is left alone. Negative y gets the negative vertical speed and positive
                // y the positive one.
                gPoint.setY(y <= 0 ? -velocityVer : velocityVer);
            }
            TraceLog.info("PwLog:PtzMove(" + dev + "," + gPoint.getX() + "," + gPoint.getY()
                    + ",zoom=[" + gPoint.getZoom() + "],d=[" + gPoint.getTouchDuration() + "ms])");
            boolean res = PwNativeApi.nPtzMove(dev, gPoint, channel, stop);
            // Fast-forward type 3 follows a move on a point that supports stop, and type 2 follows
            // any other move, whatever the move's result.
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
            // Sends x and y as given, without speed scaling or fast-forward, and with the stop
            // flag off.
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

        /**
         * Asks once more on -1, then maps the value to a known time zone. A value above 5000 with
         * no table entry is a custom zone whose offset in seconds is the value minus 10000, so
         * 13600 gives 3600. Zones that resolve are stored in the data source for getVideoBitRate.
         */
        public static PwModTimeZone getTimeZone(int dev) {
            int zoneValue = PwNativeApi.nGetTimeZone(dev);
            if (zoneValue == -1) {
                zoneValue = PwNativeApi.nGetTimeZone(dev);
            }
            TraceLog.info("[PwSdk]getTimeZone() dev = [" + dev + "], result = [" + zoneValue + "]");
            PwModTimeZone gMod = PwModTimeZone.getTimeZone(zoneValue);
            if (gMod == null && zoneValue > 5000) {
                gMod = new PwModTimeZone();
                zoneValue = zoneValue - 10000;
                gMod.setTimeOffsetSec(zoneValue);
            }
            if (gMod != null) {
                DeviceManager.getDataSource().setTimeZone(dev, gMod);
            }
            return gMod;
        }

        public static ResponseObject getVolumeAndStateLed(int dev) {
            ParamDeviceBase pdb = new ParamDeviceBase(dev, 2);
            return PwNativeApi.nGetVolumeAndStateLed(pdb);
        }

        public static PwModDevVolInfo getVolumeAndStateLed1(int dev) {
            ParamDeviceBase params = new ParamDeviceBase(dev, 2);
            ResponseObject response = PwNativeApi.nGetVolumeAndStateLed(params);
            Logger.log("PwLog getVolumeAndStateLed1 - response: " + response);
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

        /**
         * Turns the end timestamp, given in seconds, into calendar fields in the device's time
         * zone. When no zone is stored, the phone's zone is used.
         */
        public static PwModVideoBitRate getVideoBitRate(int dev) {
            PwModTimeZone timeZone = DeviceManager.getDataSource().getTimeZone(dev);
            PwModVideoBitRate modVideoBitRate = PwNativeApi.nGetVideoBitRate(dev);
            int offset = 0;
            if (timeZone == null) {
                offset = TimeZoneUtil.getCurrTimeZoneOffSet();
            } else {
                // Offsets are in milliseconds, so a stored offset of 3600 seconds adds 3,600,000
                // ms.
                offset = timeZone.getTimeOffsetSec() * 1000;
            }
            // The calendar is read in GMT after the offset has been added, so its fields show the
            // device's local wall time.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            Date mEndTiemDate = new Date();
            mEndTiemDate.setTime((long) modVideoBitRate.getEndTimeStamp() * 1000 + offset);
            calendar.setTime(mEndTiemDate);
            // Calendar months are zero-based, hence the +1.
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

        /**
         * The no-network alarm sends user id 0 and an empty string.
         */
        public static boolean sendNoNetDeviceAlarm(int dev) {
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

        /**
         * Up to three attempts, returning the first non-null successful payload or null.
         */
        public static PwModTimeFormat getTimeFormat(int dev) {
            PwModTimeFormat mod = null;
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

        /**
         * A cached value other than null or -1 is returned at once. Otherwise the native query
         * runs as in forceGetSupportShareCardPlay, and its result is cached.
         */
        public static int getSupportShareCardPlay(int dev, String deviceMac) {
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(dev);
            TraceLog.infoFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue=", cacheValue, deviceMac);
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

        /**
         * Returns the cached value at once, or -1 when there is none, and starts a background
         * refresh so that a later call sees fresh data.
         */
        public static int getSupportShareCardPlayFromCache(int dev, String deviceMac) {
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(dev);
            updateSupportShareCardPlay(dev, deviceMac);
            return cacheValue == null ? -1 : cacheValue;
        }

        /**
         * Returns the version text of the cached upgrade invite, or null when no invite is cached.
         */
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

        /**
         * Reads the device's mounting angle and classifies it into a visual angle type, returning
         * the type, the raw angle and a validity flag. setVisualAngleType maps types back to
         * angles.
         */
        public static ResponseInt getVisualAngleType(int dev) {
            ParamDeviceBase pdb = new ParamDeviceBase(dev, 2);
            ResponseObject res = PwNativeApi.nGetVisualAngleType(pdb);
            // One retry for a null response or a timeout.
            if (res == null || res.isTimeOutError()) {
                res = PwNativeApi.nGetVisualAngleType(pdb);
            }
            boolean valid = false;
            boolean succ = ResponseBase.isResponseSuccess(res);
            int lRes = -1;
            if (succ) {
                // The angle is the state of the SdkInstallStateValue payload; -1 marks a failed
                // read.
                lRes = ((SdkInstallStateValue) res.getResponseObject0()).getState();
            }
            Logger.log("[PwLog]getVisualAngleType response=[" + res + "]" + ", lRes: " + lRes);
            // 视角类型，未匹配到角度时默认为2
            int angleType = 2;
            // Angles are brought into the range 0 to 359, so -90 becomes 270 and 450 becomes 90.
            if (lRes != -1) {
                lRes %= 360;
                if (lRes < 0) {
                    lRes = 360 + lRes;  // 负角度转为正角度
                }
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(dev);

                // An unknown device gives type 0 and leaves valid false.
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
                    // For other devices, 86 to 94 gives type 4 and anything else gives type 2.
                    valid = true;
                    if (lRes > 85 && lRes < 95) {
                        angleType = 4;
                    }
                }

            } else {
                // A failed read gives type 0 with a raw angle of -1 and valid false.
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

        /**
         * Looks up the owner id cached under the device's share name. When none is cached (the
         * value is 0), it asks native code and caches the answer, even when that answer is 0.
         */
        public static int getOwnerUserId(int dev) {
            int userid = 0;
            PwDeviceBase device = DeviceManager.getDataSource().getDevice(dev);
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

        /**
         * data must not be null. Its bytes are copied into a direct buffer, which the generic
         * native call receives.
         */
        public static boolean sendTalkData(int dev, byte[] data) {
            ParamDeviceObj pdo = new ParamDeviceObj();
            pdo.setDeviceId(dev);
            ByteBuffer bb = ByteBuffer.allocateDirect(data.length);
            bb.put(data);
            pdo.setParamObj0(bb);
            ParamNativeCall pnc = new ParamNativeCall(40002, pdo);
            return PwNativeApi.nCallNativeBoolean(pnc);
        }

        /**
         * Two attempts. A result of 1 means on; any result above 1 means off and returns without a
         * retry; 0 or less is retried, and false is returned if both attempts give that.
         */
        public static boolean isOpenBacklightOptimize(int dev) {
            for (int i = 2; i > 0; i--) {
                int result = PwNativeApi.nGetBacklightOptimize(dev);
                String log = "PwLog isOpenBacklightOptimize nGetBacklightOptimize - result: " + result + "\n retry: " + (3 - i);
                Logger.log(log);
                if (result >= 1) {
                    return result == 1;
                }
            }
            return false;
        }

        /**
         * Two attempts, returning true as soon as one succeeds.
         */
        public static boolean setBacklightOptimize(int dev, int val) {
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

        /**
         * Up to three attempts, returning the first non-null successful payload or null.
         */
        public static PwModNetworkUnstable getNetworkUnstableState(int device) {
            for (int i = 3; i > 0; i--) {
                ResponseObject res = PwNativeApi.nGetNetworkUnstableState(device);
                if (res != null && res.isSuc() && res.getResponseObject0() != null) {
                    return (PwModNetworkUnstable) res.getResponseObject0();
                }
            }
            return null;
        }

        /**
         * Returns the zoom level, or -1 on failure.
         */
        public static int getZoomLevel(int dev) {
            ResponseInt res = null;
            res = PwNativeApi.nGetZoomLevel(dev);
            if (res.isSuc()) {
                return res.getResponseInt0();
            } else {
                return -1;
            }
        }

        /**
         * The device must be in the data source, because its shared flag is read directly. Shared
         * devices use the owner-id variant. Result code 0 returns the level, 1 returns 0 and any
         * other code returns -1.
         */
        public static int getNewZoomLevel(int dev) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(dev);
            boolean isShare = pwDevice.isShared();
            ResponseInt responseShare;
            ResponseInt response;
            if (isShare) {
                responseShare = PwNativeApi.nGetNewZoomLevelShare(dev, PwSdk.PwModuleDevice.getOwnerUserId(dev));
                Log.i("PwLog", "getNewZoomLevel: " + "nGetNewZoomLevelShare responseShare = " + responseShare);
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

        /**
         * A null target returns false. After a successful pixel move, fast-forward type 2 is set,
         * as for other moves.
         */
        public static boolean lensLinkagePtzMove(int dev, PtzPositionTarget positionTarget){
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


        /**
         * The stream handler set up by startUnion is released before the native union stop.
         */
        public static boolean stopUnion(int deviceId) {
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
            // Only a return of 0 counts as success; any other value is tried again.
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
            // The device must be in the data source. Shared devices send the owner's user id with
            // the new level.
            Logger.info("PwLog setNewZoomLevel: " + zoomLevel);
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
            // Type 0 returns false without a native call. Otherwise a key built from the fixed
            // name _local_ and encodeKey is applied.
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
            // The first key is the user name for owned devices and the share name for shared ones,
            // lowercased, and the device MAC completes the key. An unknown device or a missing key
            // returns false.
            PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
            if (dev == null) {
                return false;
            }
            AppClient appClient = AppClient.getInstance();

            ParamEncrypt paramEncrypt;

            boolean owner = dev.isOwner();
            String firstKey = owner ? appClient.getUserName() : dev.getShareName();
            // check firstKey is correct or not
            if (firstKey == null) {
                TraceLog.error("[PwSdk]setStrmEncryptDefault firstKey is null, isOwner=" + owner);
                return false;
            }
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
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40000, setLensRolation));
        }

        public static boolean setLowPowerLight(int deviceId, int mode) {
            // Sends the current user id together with the mode.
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
            // Only owner type 0 may change volume and LED; an unknown device or any owner type
            // above 0 returns false. setNoNetVolumeInfo skips both checks.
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
            // Converts the LED model into four values: brightness, light duration, and start and
            // end times as seconds since midnight. The current user id is sent with them.
            ParamLedControl paramLedControl = new ParamLedControl(deviceId, AppClient.getInstance().getUserId(), pwModLed.getmMode());
            int[] value = paramLedControl.getValue();
            // Brightness 0 stays 0. Any other value b becomes b*7/10+30, and results of 95 or more
            // become 100. Examples: 50 gives 65, 93 gives 95 and therefore 100, and 1 gives 30.
            int tmpBright = (pwModLed.getmBright() == 0) ? 0 : pwModLed.getmBright() * 7 / 10 + 30;
            value[0] = (tmpBright >= 95) ? 100 : tmpBright;
            value[1] = pwModLed.getmLightDuraSec();
            // Hours are clamped to 0-23 and minutes to 0-59 before conversion. So 7:30 becomes
            // 27000, and 25:70 becomes 23:59, which is 86340.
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
        public static boolean setNoNetLedState(int deviceId, PwModLedState pwModLed) {
            // Uses the same conversion as setLedState, with user id 0 for use without a network
            // login.
            ParamLedControl paramLedControl = new ParamLedControl(deviceId, 0, pwModLed.getmMode());
            int[] value = paramLedControl.getValue();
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
            // Up to three attempts. A result of 0 returns true, 1 returns false at once, and any
            // other result is retried.
            for (int i = 3; i > 0; i--) {
                int nSetTimeFormat = PwNativeApi.nSetTimeFormat(deviceId, timesetting, datesetting, startSetting);
                if (nSetTimeFormat == 0) {
                    return true;
                }
                if (nSetTimeFormat == 1) {
                    return false;
                }
            }
            return false;
        }

        /**
         * 12/24 小时制和日期格式（PwModTimeFormat.format）；userId 不随设备调用发送。
         */
        public static boolean setTimeFormat(int deviceId, int userId, boolean twelveHour, int format) {
            // A twelve-hour clock is sent as 1 and a twenty-four-hour clock as 0; the week start
            // is always sent as 0.
            return setTimeFormat(deviceId, twelveHour ? 1 : 0, format, 0);
        }

        public static boolean setTimeZoneNo(int deviceId, PwModTimeZone timeZone) {
            return setTimeZoneNo(deviceId, timeZone.getTimeNo());
        }

        public static boolean setTimeZoneNo(int deviceId, int timeZoneNo) {
            boolean ret = PwNativeApi.nSetTimeZoneNo(deviceId, timeZoneNo);
            Logger.info("[PwSdk]setTimeZoneNo() dev = [" + deviceId + "], timeZoneNo = [" + timeZoneNo + "],ret=[" + ret + "]");
            if (ret) {
                PwModTimeZone timeZone = PwModTimeZone.getTimeZone(timeZoneNo);
                // 自定义时区编号为偏移秒数加10000
                if (timeZone == null && timeZoneNo > 5000) {
                    // Example: 13600 becomes an offset of 3600 seconds.
                    timeZone = new PwModTimeZone();
                    timeZone.setTimeOffsetSec(timeZoneNo - 10000);
                }
                // The zone is stored only after success. A number that matches neither rule stores
                // null for this device.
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
            // Maps a visual angle type to an angle according to the product type and sends it.
            // Unsupported types return false. This is the inverse of getVisualAngleType.
            TraceLog.info("setVisualAngleType() deviceId = [" + deviceId + "], productType = [" + productType
                    + "], visualAngleType = [" + visualAngleType + "]");
            // A throwaway PwDevice is filled from productType only to learn whether the product is
            // low-power or fish-eye.
            PwDevice dev = new PwDevice();
            DeviceDataUtil.parseParams(productType, dev);
            boolean lowPower = dev.isLowPower();
            boolean supportFishEye = dev.isSupportFishEye();
            int angle;
            // Ordinary devices accept only type 2, sent as 270 degrees, and type 4, sent as 90
            // degrees.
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
                // Low-power and fish-eye devices accept types 0, 1, 2 and 4, sent as 270, 90, 0
                // and 180 degrees.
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
            // Starts a union session. It stores the callback for union events, builds the PTZ
            // union and peer play parameters from the device, sets up a stream handler without
            // audio and starts the native union.
            TraceLog.debug("startUnion() device = [" + dev + "], path = [" + recordName + "], cbPwUnion = [" + cbPwUnion + "]");
            if (dev == null) {
                // A null device calls onErr(-1) on the callback, so the callback must not be null.
                cbPwUnion.onErr(-1);
                return false;
            }
            // Replaces any earlier union callback, so only one union receives events at a time.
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
            // Shared devices play as the share name; owned devices play as the current user name.
            String user = dev.isShared() ? dev.getShareName() : selfName;
            ParamPlay paramPeerPlay = new ParamPlay(deviceId, selfId, user, dev.getMac(), appClient.get3NetCommuType(), dev.getLensNum());

            // Audio is turned off, and magic show follows fish-eye support, before the stream
            // handler is set up; the handler must exist before nStartUnion.
            ParamStreamSetup param = new ParamStreamSetup.BuilderMediaCodec(deviceId).build();
            param.setAudioEnable(false); // set union no audio
            param.setMagicShowEnable(dev.isSupportFishEye());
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
            // A null mode returns false without any attempt.
            if (mode == null) {
                return false;
            }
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
            // A null speed returns false; otherwise the method makes two attempts.
            Logger.info("PwLog setDeviceMotorSpeed deviceId: " + deviceId + " deviceMotorSpeed: " + speed);
            if (speed == null) {
                return false;
            }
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
            // Two attempts. A result of 0 returns true, 1 returns false at once, and other results
            // are retried.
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
            // Talk start and stop go through the generic native call with separate command codes;
            // sendTalkData uses a third code.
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
            // Looks up the device's configured server IP through getFwParams and stores the
            // matching network type. Any failure or unexpected payload leaves the stored type
            // unchanged.
            if(!response.isSuc()) {
                TraceLog.infoFormat("updateDeviceNetType(%d) fail. error=%d", devId, response.getError());
                return;
            }

            final Object obj = response.getResponseObject0();
            if(!(obj instanceof PwFwParams)) {
                return;
            }

            // The first value of PwFwParams is read as the configured IP, and AppClient maps it to
            // a network type.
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
            // Runs the forced query on the global executor so the caller is not blocked.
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
            // Turns a tap on the screen into PTZ angles. An unknown device, or one with neither
            // pan nor tilt, returns false.
            if (dev == null) {
                TraceLog.info("unionPtzGoto(" + dev + ") device info not found.");
                return false;
            }

            // 调用接口参数错误或该设备不带云台时应调用失败（返回值）
            if (!dev.isPan() && !dev.isTilt()) {
                TraceLog.info("unionPtzGoto(" + dev + ") device not support.");
                return false;
            }

            // x scales to 0-360 degrees across the screen width, and y to +90 at the top through
            // -90 at the bottom. Example: on a 1080 by 1920 screen, a tap at (540, 480) gives 180
            // and 45.
            int ptzPosx = (int) (point.getmPoint().getX() * 360.0F / point.getmScreen().getWid() + 0.0F);
            int ptzPosy = (int) (90.0F - point.getmPoint().getY() * 180.0F / point.getmScreen().getHei());

            // x is clamped to 5-355 and y to -113 to 113, so a tap at the left edge gives an x of
            // 5.
            ptzPosx = Math.max(Math.min(ptzPosx, 355), 5);
            ptzPosy = Math.max(Math.min(ptzPosy, 113), -113);

            return PwNativeApi.nPtzGoto(deviceid, new PwModGPoint(ptzPosx, ptzPosy));
        }


        /**
         * Uses the same mapping as unionPtzGoto, but takes the given device record instead of
         * looking one up; dev must not be null.
         */
        public static boolean unionPtzGotoNoNet(PwDevice dev, PwModPointInFrame point) {
            // 调用接口参数错误或该设备不带云台时应调用失败（返回值）
            if (!dev.isPan() && !dev.isTilt()) {
                TraceLog.info("unionPtzGoto(" + dev + ") device not support.");
                return false;
            }

            int ptzPosx = (int) (point.getmPoint().getX() * 360.0F / point.getmScreen().getWid() + 0.0F);
            int ptzPosy = (int) (90.0F - point.getmPoint().getY() * 180.0F / point.getmScreen().getHei());

            ptzPosx = Math.max(Math.min(ptzPosx, 355), 5);
            ptzPosy = Math.max(Math.min(ptzPosy, 113), -113);

            PwModGPoint pt = new PwModGPoint(ptzPosx, ptzPosy);
            return PwNativeApi.nPtzGoto(dev.getDeviceId(), pt);
        }

        public static void switchRegionByDevice(final String configIp, final String appRegion, final ICallbackP1<Boolean> callbackP1) {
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
            // Switches region by a device's configured IP. It requires a non-empty IP and region,
            // logs out, pings by IP, reinitialises with appRegion, sets up DynamoDB and logs in
            // again. The callback reports whether the login state and manager connection both hold
            // afterwards.
            Logger.info("PwLog [accountOperate]switchRegionByDevice - devServerCode: " + configIp + " regionCode: " + appRegion + " customIp: " + customServerTag);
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
                        // The ping result's region code is overwritten with appRegion before
                        // initialisation.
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
                            // accountLogin has already returned, so these reads show its outcome;
                            // the empty listener above is never relied on.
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

		/**
		 * Sends an alarm with an empty string through the two-argument version.
		 */
		public static boolean sendDeviceAlarm(int handle) {
			return sendDeviceAlarm(handle,"");
		}

		/**
		 * Only the owner may set the angle. The device parameter string is passed as the product
		 * type for the mapping.
		 */
		public static boolean setVisualAngleType(int handle, int angle) {
			PwDevice device = DeviceManager.getDataSource().getDevice(handle);

			if (device == null) {
				TraceLog.error("setVisualAngleType() deviceId = [" + handle + "] device is null.");
				return false;
			}
			if (!device.isOwner()) {
				TraceLog.error("setVisualAngleType() deviceId = [" + handle + "] device not owner.");
				return false;
			}

			return setVisualAngleType(handle, device.getDeviceParam(), angle);
		}
    }


    /**
     * Alarm index and zone calls: TF-card and cloud alarm indexes, alarm and detection zones, and
     * cloud file downloads.
     */
    public static class PwModuleAlarm {
        /**
         * Lock object that lets only one TF index query run at a time.
         */
        private static final Object mTfIndexObj = new Object();

        /**
         * Fetches the TF-card alarm index for searchTime; shared devices use the owner's id. A
         * null result is retried once, and only when the device is online.
         */
        public static PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long searchTime) {
            PwModAlarmIndex result;
            synchronized (mTfIndexObj) {
                TraceLog.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d start.", deviceId);
                PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
                ParamGetAlarmIndex paramGetAlarmIndex;
                if (ObjectUtil.isNotNull(device)) {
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
                if (result == null) {
                    // An offline device is not retried and returns null.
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

        /**
         * Downloads the day's cloud alarm index file, using a credential from PwSdkManager, and
         * parses it. Returns null when the credential has no bucket name or the parser finds
         * nothing.
         */
        public static PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long searchTime) {
            PwModAlarmIndex result;

            TraceLog.log("PwLog:getIpcCloudAlarmIndex() dev = [" + deviceId + "], searchTime = [" + searchTime + "]");
            String formatMillisLong = TimeFormatter.formatMillisLong(searchTime);
            // The credential is requested for a time that AlarmIndexUtil derives from searchTime,
            // not for searchTime itself.
            long indexCredentialTime = AlarmIndexUtil.getIndexCredentialTime(searchTime);
            String localPath = null;

            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            PwServerCredential cloudStorageServerSign;
            // Known devices pass their shared flag and owner id; unknown devices ask as unshared
            // with owner 0.
            if (device != null) {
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
                if (cloudStorageServerSign.getBucketName() == null) {
                    return null;
                }
                String bucketId = cloudStorageServerSign.getBucketId();
                // The cloud path is bucketId/day/file, and the day text also names the file.
                // downloadCloudStorage reads the day back from the second path segment.
                String cloudPath = String.format("%s/%s/puwell_day_%s.index", bucketId, formatMillisLong, formatMillisLong);
                String userServerName = AppClient.getInstance().getUserServerName();
                // The local path sits under the app root and is split by user server name, day and
                // device id, so different users and devices do not share index files.
                localPath = String.format(Locale.getDefault(), "%s/sys/client_%s/record/%s/%d/puwell_day_%s.index",
                        AppDirProvider.getRootDir(PwSdk.getAppContext()), userServerName, formatMillisLong, deviceId, formatMillisLong);
                FileUtils.prepareFile(localPath);
                // The shared index lock makes the download and the stored response for this index
                // happen one thread at a time.
                ReentrantLock reentrantLock = SdkFileUtil.CLOUND_INDEX_LOCK;
                reentrantLock.lock();
                ResponseObject downloadCloudStorage = downloadCloudStorage(deviceId, cloudPath, localPath, cloudStorageServerSign, true);
                // The download response is kept in the data source per device and search time.
                DeviceManager.getDataSource().setIpcCloudIndexResponse(deviceId, searchTime, downloadCloudStorage);
                reentrantLock.unlock();
            }
            // parse the index file of the searched day, starting at midnight
            CloudIndexParser cloudIndexParser = new CloudIndexParser();
            // Parsing starts from local midnight of searchTime's day, not from the search time
            // itself.
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Time(searchTime));
            // Zeroing the hour, minute and second moves the time to local midnight of the search
            // day; milliseconds are left unchanged.
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            PwModPwTime pwModPwTime = new PwModPwTime();
            pwModPwTime.setYear(instance.get(Calendar.YEAR));
            // MONTH is zero-based, so March reads as 2 and is stored as 3.
            pwModPwTime.setMonth(instance.get(Calendar.MONTH) + 1);
            pwModPwTime.setDay(instance.get(Calendar.DAY_OF_MONTH));
            pwModPwTime.setHour(instance.get(Calendar.HOUR_OF_DAY));
            pwModPwTime.setMinute(instance.get(Calendar.MINUTE));
            pwModPwTime.setSecond(instance.get(Calendar.SECOND));
            // The file is parsed whether or not the download succeeded. A non-null result gets the
            // local path attached.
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

            // Returns the zone list only for a successful response with a PwModChannelDetectZone
            // payload; otherwise returns null.
            if (result.isSuc() && result.getResponseObject0() instanceof PwModChannelDetectZone) {
                return ((PwModChannelDetectZone)result.getResponseObject0()).zones;
            } else {
                return null;
            }

        }


        /**
         * Looks up the cloud video index type stored for this device and user, then calls the full
         * overload.
         */
        public static ResponseObject downloadCloudStorage(int deviceId, String cloudFilePath, String localPath, PwServerCredential pwServerCredential, boolean isIndex) {
            Context appContext = PwSdk.getAppContext();
            if (appContext == null) {
                Logger.info("[PwLog][Cloud]downloadCloudStorage() path = [" + cloudFilePath + "] fail, context is null.");
                return null;
            }
            String userName = AppClient.getInstance().getUserName();
            return downloadCloudStorage(deviceId, cloudFilePath, localPath, pwServerCredential, isIndex, new DeviceStorage(appContext, userName).getCloudVideoIndexType(deviceId));
        }

        public static ResponseObject downloadCloudStorage(int deviceId, String cloudFilePath, String localPath, PwServerCredential pwServerCredential, boolean isIndex, int indexType) {
            // Returns null without a native call when either path is empty, the credential is
            // null, or the bucket name or id is empty.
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
            // The second path segment must be the day as a number. A path with fewer segments, or
            // a non-numeric day, throws here.
            paramDownloadCloudStorage.setDateTimeDay(Integer.parseInt(split[1]));
            paramDownloadCloudStorage.setServerCode(pwServerCredential.getRequestServerCode());
            paramDownloadCloudStorage.setCloudProviderId(pwServerCredential.getCloudProviderId());
            Logger.info("[PwLog][Cloud]downloadCloudStorage cloudFilePath = [" + cloudFilePath + "], storePath = [" + localPath + "], indexType=[" + indexType + "].");
            // A failure is logged, and the response is still returned for the caller to check.
            ResponseObject nDownloadCloudStorage = PwNativeApi.nDownloadCloudStorage(new ParamDeviceObj(deviceId, paramDownloadCloudStorage));
            if (!nDownloadCloudStorage.isSuc()) {
                Logger.info("[PwLog][Cloud]downloadCloudStorage(" + cloudFilePath + ") failed.");
            }
            return nDownloadCloudStorage;
        }
    }


  /**
   * Playback, capture and recording calls on device streams, plus the process-wide magic show
   * switch that setupStreamHandler reads.
   */
  public static class PwModuleMedia {

    /**
     * Global magic show switch. It is off until setMontageEnabled(true) is called and is read by
     * setupStreamHandler.
     */
    private static boolean sMontageEnabled;

    /**
         * 抓拍
         *
         * @param deviceId  设备id
         * @param thumbPath 字符串，缩略图存储路径
         */
        public static boolean captureLensUnit(int deviceId, String thumbPath, boolean isEnhance) {
          Logger.info("PwLog [capture]captureLensUnit- deviceId: " + deviceId + " enhancePixels: " + isEnhance + " path: " + thumbPath);
          return PwNativeApi.nCaptureLensUnit(thumbPath, deviceId, isEnhance);
        }

        /**
         * 播放监控时，更改解码方式
         *
         * @param deviceId     设备id
         * @param decodeMethod 解码方式，0下发100，其余下发200
         * @return 切换结果，false为切换失败
         */
        public static boolean changeDecodeType(int deviceId, int decodeMethod) {
          // A decodeMethod of 0 is sent as 100, and every other value as 200.
          boolean ret = PwNativeApi.nChangeDecodeType(deviceId, decodeMethod == 0 ? 100 : 200);
          Logger.info("[PwLog]changeDecodeType() called with: deviceId = [" + deviceId + "], decodeType = [" + decodeMethod + "] return = [" + ret + "]");
          return ret;
        }

        /**
         * 释放设备码流
         *
         * @param deviceId 设备id
         */
        public static void releaseStreamHandler(int deviceId) {
          Logger.info("[PwLog]releaseStreamHandler() deviceId = [" + deviceId + "]");
          PwNativeApi.nReleaseStreamHandler(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * 初始化设备码流处理，按设备镜头数为每个通道配置参数
         *
         * @param setup 主通道码流参数
         */
        public static void setupStreamHandler(ParamStreamSetup setup) {
          // Builds one setup per channel from the main setup and the device record, then
          // initialises the native stream handler with the whole list. Example: a device with
          // three lenses gets three entries, the first being the setup passed in.
          List<ParamStreamSetup> streamParamList = new ArrayList<>();
          streamParamList.add(setup);

          int deviceId = setup.getDeviceId();
          PwDevice recordInfo = DeviceManager.getDataSource().getDevice(deviceId);
          boolean mainMagicShow = setup.isMagicShowEnable();
          // Without a device record, one channel is used and the main setup's magic show flag is
          // kept.
          int maxChannel = 1;
          boolean gunMagicShow = false;
          if (recordInfo != null) {
            // Fish-eye support turns magic show on for the main channel regardless of the setup's
            // own flag.
            if (recordInfo.isSupportFishEye()) {
              mainMagicShow = true;
            }
            gunMagicShow = recordInfo.isFishEyeGun();
            // Mono ElroTro devices use two channels whatever their lens count.
            if (recordInfo.isSupportMonoElroTro()) {
              maxChannel = 2;
            } else {
              maxChannel = recordInfo.getLensNum();
            }
          } else {
            TraceLog.warn("[Stream]setupStreamHandler:dev=[" + deviceId + "] info is null.");
          }

          // 先关闭 magic show，克隆出的其它通道沿用关闭状态，主通道之后按总开关重新设置
          setup.setMagicShowEnable(false);
          ParamStreamSetup gun1Setup = null;
          // The second channel is kept as gun1Setup so it can later receive its own magic show
          // flag.
          if (maxChannel >= 2) {
            gun1Setup = setup.clone();
            streamParamList.add(gun1Setup);
          }
          // A third channel is added for three or more lenses, or for unit ElroTro devices. The
          // fourth and fifth channels follow the lens count only.
          if (maxChannel >= 3 || (recordInfo != null && recordInfo.isSupportUnitElroTro())) {
            streamParamList.add(setup.clone());
          }
          if (maxChannel >= 4) {
            streamParamList.add(setup.clone());
          }
          if (maxChannel >= 5) {
            streamParamList.add(setup.clone());
          }
          // magic show 总开关
          if (sMontageEnabled) {
            // With the switch off, the main channel stays without magic show even when the device
            // or setup asked for it.
            setup.setMagicShowEnable(mainMagicShow);
            TraceLog.log("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable mainMagicShow=[" + mainMagicShow + "].");
            // The second channel gets magic show only on fish-eye gun devices whose ElroTro mode
            // is common, scale or full-time zoom.
            if (gunMagicShow && gun1Setup != null && (recordInfo.isCommonOrScaleElroTro() || recordInfo.isAppFullTimeZoomElroTro())) {
              gun1Setup.setMagicShowEnable(gunMagicShow);
              TraceLog.log("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable gunMagicShow=[" + gunMagicShow + "].");
            }
          }
          int deviceLensType = 0;

          // A lens type of 0 or more in the setup overrides the device's lens type. With neither
          // available, it stays 0.
          if (setup.getLensType() >= 0) {
            deviceLensType = setup.getLensType();
            TraceLog.logf("[Stream]setupStreamHandler:deviceLensType = %d custom.", deviceLensType);
          } else if (recordInfo != null) {
            deviceLensType = recordInfo.getDeviceLensType();
            TraceLog.logf("[Stream]setupStreamHandler:deviceLensType = %d devType", deviceLensType);
          }

          ParamPlayerInitConfig playerConfig = new ParamPlayerInitConfig(deviceId);
          playerConfig.setLensType(deviceLensType);
          if (recordInfo != null) {
            playerConfig.setDeviceParam(recordInfo.getDeviceParam());
            playerConfig.setUnitCapturePixels(recordInfo.getUnitCapturePixels());
            // Channel and gun counts are set only for multi-ElroTro devices.
            if (recordInfo.isSupportMulElroTro()) {
              playerConfig.setChannelNum(maxChannel);
              playerConfig.setGunNum(recordInfo.getMulGunLensNum());
            }
          }
          TraceLog.log("[Stream]setupStreamHandler:playerConfig=[" + playerConfig + "], ChnConfig={size=" + ListUtils.size(streamParamList) + "}[" + streamParamList + "].");
          PwNativeApi.nInitStreamHandler(deviceId, playerConfig, streamParamList);
        }

        /**
         * 注销本地录制
         *
         * @param deviceId 设备id
         * @param channel  整型通道
         * @param playRec  录制播放标志
         */
        public static int stopRecordFile(int deviceId, int channel, boolean playRec) {
          return PwNativeApi.nStopRecord(new ParamRecord(deviceId, channel, 1, playRec));
        }

        public static int stopRecordFile(int deviceId, boolean playRec) {
          // Channel 0 variant of the stop call.
          return PwNativeApi.nStopRecord(new ParamRecord(deviceId, 0, 1, playRec));
        }

        /**
         * 本地录制
         *
         * @param deviceId 设备id
         * @param pathFile 字符串文件路径，用于存储录制的原始数据流存本地
         */
        public static void startRecordFile(int deviceId, int channel, String pathFile, int recType) {
          PwNativeApi.nStartRecord(new ParamRecord(deviceId, channel, pathFile, recType, 1));
        }

        public static void startRecordFile(int deviceId, String[] pathFiles, int recType) {
          PwNativeApi.nStartRecord(new ParamRecord(deviceId, pathFiles, recType, 1));
        }

        /**
         * 本地录制（通道0）,可设置录制帧率
         *
         * @param deviceId 设备id
         * @param pathFile 字符串文件路径，用于存储录制的原始数据流存本地
         */
        public static void startRecordFile(int deviceId, String pathFile, int recType, int recordFps) {
          ParamRecord paramRecord = new ParamRecord(deviceId, 0, pathFile, recType, 1);
          paramRecord.setRecordFps(recordFps);
          PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 注销本地录制定义(解码录制通道)，按镜头数逐通道停止，返回通道0的结果
         *
         * @param deviceId 设备id
         */
        public static int stopRecord(int deviceId) {
          // An unknown device counts as one lens, so only channel 0 is stopped.
          PwDevice recordInfo = DeviceManager.getDataSource().getDevice(deviceId);
          int maxChannelNum = recordInfo != null ? recordInfo.getLensNum() : 1;
          int ret = 0;
          for (int ch = 0; ch < maxChannelNum; ch++) {
            int res = PwNativeApi.nStopRecord(new ParamRecord(deviceId, ch));
            if (ch == 0) {
              ret = res;
            }
          }
          return ret;
        }

        /**
         * 本地录制定义(解码录制通道)
         *
         * @param paramRecord 录制参数
         */
        public static void startRecord(ParamRecord paramRecord) {
          PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 本地录制定义,可设置录制帧率(解码录制通道)
         *
         * @param deviceId   设备id
         * @param channel    通道号
         * @param pathFile   字符串文件路径，用于存储录制的原始数据流存本地
         * @param recordFPS  录制帧率
         */
        public static void startRecord(int deviceId, int channel, String pathFile, int recordFPS) {
          ParamRecord paramRecord = new ParamRecord(deviceId, channel, pathFile);
          paramRecord.setRecordFps(recordFPS);
          PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 抓拍
         *
         * @param deviceId  设备id
         * @param thumbPath 字符串，缩略图存储路径
         */
        public static boolean capture(int deviceId, int channel, String thumbPath, boolean isThumb) {
          // Enhancement is used only when the build allows it and the capture is not a thumbnail.
          boolean isCaptureEnhance = GlobalBuildConfig.support_capture_enhance ? !isThumb : false;

          return PwNativeApi.nCapture(new ParamRecord(deviceId, channel, thumbPath, isCaptureEnhance));
        }

        /**
         * 抓拍，支持超级夜视的设备不做抓拍增强
         *
         * @param deviceId  设备id
         * @param thumbPath 字符串，缩略图存储路径
         */
        public static boolean capture(int deviceId, int channel, String thumbPath, boolean isThumb, boolean isSupportSuperNightVision) {
          Logger.info("PwLog [capture]capture- deviceId: " + deviceId + " channelId: " + channel + " isThumb: " + isThumb
                  + " supportSuperNightVision: " + isSupportSuperNightVision);

          // Super night vision disables enhancement; otherwise the rule is the same as in the
          // four-argument capture.
          boolean isCaptureEnhance = false;
          if (!isSupportSuperNightVision) {
            isCaptureEnhance = GlobalBuildConfig.support_capture_enhance ? !isThumb : isCaptureEnhance;
          }

          ParamRecord paramRecord = new ParamRecord(deviceId, channel, thumbPath, isCaptureEnhance);
          Logger.info("PwLog [capture]capture- paramRecord: " + paramRecord);
          return PwNativeApi.nCapture(paramRecord);
        }

        public static int setRecordParam(int deviceId, int userId, int storage, int clarity) {
          Logger.info("PwLog PwSDK setRecordParam [deviceId]: " + deviceId + " [userId]: " + userId + " [storage]: " + storage + " [clarity]: " + clarity);
          return PwNativeApi.nSetRecordParam(deviceId, userId, storage, clarity);
        }

        /**
         * 设置通道放大倍数
         * @param param ParamSwitchZoomGrade
         */
        public static void switchPlayZoomGrade(ParamSwitchZoomGrade param) {
          Logger.info("[PwLog]switchPlayZoomGrade() zoomParam = [" + param + "]");
          // A null parameter is ignored after logging.
          if (param == null) {
            return;
          }
          PwNativeApi.nSwitchPlayZoomGrade(param);
        }

        /**
         * 切换视频处理模式
         * @param deviceId int 设备id
         * @param viewMode int 视频模式
         */
        public static void switchVideoModel(int deviceId, int viewMode) {
          PwNativeApi.nSwitchVideoModel(deviceId, viewMode);
        }

        /**
         * 触控屏处理
         * @return true 处理成功，false失败
         */
        public static boolean touchEventPattern(int deviceId, int channel, int actionType, int[] x, int[] y, int[] pressure, int[] size, int pointerCount) {
          return PwNativeApi.nTouchEventPattern(new ParamTouchEvent(deviceId, channel, actionType, x, y, pressure, size, pointerCount));
        }

        /**
         * 获取当前播放器的渲染矩形信息
         * @param deviceId 设备id
         * @return 视频渲染矩形。{@link PwModViewPort}
         */
        public static PwModViewPort getViewPort(int deviceId, int channel){
          return PwNativeApi.nGetViewPort(deviceId, channel);
        }

        /**
         * 设置开始填充码流前，surface的背景色
         * @param deviceId int 设备id
         * @param r int 红色色值(0~255)
         * @param g int 绿色色值(0~255)
         * @param b int 蓝色色值(0~255)
         */
        public static void setSurfaceBgColor(int deviceId,int r,int g,int b){
          PwNativeApi.nSetSurfaceBgColor(deviceId,r,g,b);
        }

        /**
         * 获取播放通道
         * @param deviceId 设备id
         * @param channel 通道
         * @return 播放通道
         */
        public static int getPlaySensorId(int deviceId, int channel){
          int ret = PwNativeApi.nGetPlaySensorId(deviceId, channel);
          Logger.info("[PwLog]getPlaySensorId() deviceId = [" + deviceId + "], channelId = [" + channel + "] return = [" + ret + "].");
          return ret;
        }

        /**
         * 设置镜头类型
         * @param deviceId 设备id
         * @param lensType 镜头类型
         */
        public static void setLensType(int deviceId, int lensType){
          PwNativeApi.nSetLensType(deviceId, lensType);
        }

        /**
         * 获取时间轴目标视频信息
         * @param deviceId 设备id
         */
        public static PwmpFRInfo getTimescaleTargetVideoInfo(int deviceId){
          Logger.info("[PwLog]getTimescaleTargetVideoInfo: "  + deviceId);
          PwmpFRInfo frInfo = PwNativeApi.nGetTimescaleTargetVideoInfo(deviceId);
          return frInfo;
        }

        /**
         * 清除设备码流缓存
         * @param deviceId 设备id
         * @return true 代表清除成功
         */
        public static boolean clearMediaCache(int deviceId){
          return PwNativeApi.nClearMediaCache(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * 设置快进
         * @param deviceId 设备id
         */
        public static void setFastForward(int deviceId, int fastForward){
          Logger.info("[PwLog]setFastForward() dev = [" + deviceId + "], type = [" + fastForward + "]");

          PwNativeApi.nFastForward(deviceId, fastForward);
        }

        /**
         * 设置开启/关闭音频
         * @param deviceId 设备id
         * @param enable true开启音频，false关闭音频
         */
        public static void setAudioEnable(int deviceId, boolean enable) {
          TraceLog.log("PwLog:setAudioEnable() deviceId = [" + deviceId + "], isAudioEnable = [" + enable + "]");

          ParamStreamSetup streamParam = new ParamStreamSetup(deviceId);
          streamParam.setAudioEnable(enable);
          PwNativeApi.nSetAudioEnable(streamParam);
        }


        @Deprecated
        public static boolean setDefinition(int deviceId, int value) {
        // Shared devices send the owner's user id; owned and unknown devices send 0.
        boolean ret;
        PwDevice recordInfo = DeviceManager.getDataSource().getDevice(deviceId);
          int owner = 0;
          boolean shareKit = recordInfo != null && recordInfo.isShared();
          if(shareKit){
            owner = PwModuleDevice.getOwnerUserId(deviceId);
          }
          ret = PwNativeApi.nSetStreamType(deviceId, value, owner);
          Logger.info("PwLog [Definition]setDefinition - nSetStreamType deviceId: " + deviceId + " definition: " + value + " owner: " + owner + " result: " + ret);
          return ret;
        }
        /**
         * 设置PIR测试模式
         *
         * @param deviceId 设备id
         * @param pirTestMode true下发1，false下发0
         */
        public static void setPlayPirTestMode(int deviceId, boolean pirTestMode) {
          Logger.info("[PwLog]setPlayPirTestMode() deviceId = [" + deviceId + "], mode = [" + pirTestMode + "]");
          // true is sent as 1 and false as 0.
          PwNativeApi.nSetPlayPirTestMode(deviceId, pirTestMode ? 1 : 0);
        }


        /**
         * 获取音频是否静音
         *
         * @param deviceId 设备id
         */
        public static boolean isAudioMute(int deviceId) {
          boolean ret = PwNativeApi.nIsAudioMute(deviceId);
          Logger.info("[PwLog]isAudioMute() returned: " + ret);
          return ret;
        }

        public static boolean setForceSensor(int deviceId ,int forceSensor){
          return PwNativeApi.nSetForceSensor(deviceId, forceSensor);
        }

        public static boolean removeForceSensor(int deviceId){
          return PwNativeApi.nRemoveForceSensor(deviceId);
        }

        /**
         * Affects stream handlers set up afterwards. Handlers that already exist keep the setting
         * they were built with.
         */
        public static void setMontageEnabled(boolean b) {
          TraceLog.log("PwModuleMedia: global magic show " + (b ? "enabled." : "disabled."));
          sMontageEnabled = b;
        }

        public static boolean isMontageEnabled() {
          return sMontageEnabled;
        }

      public static boolean setThumbPathList(int deviceId, List<String> thumbPathList) {
        return PwNativeApi.nSetThumbPathList(deviceId, thumbPathList);
    }

    public static void setUnitScaleType(int deviceId, int scaleType) {
      // Always uses channel 2.
      int channel = 2;
      PwNativeApi.nSetUnitScaleType(deviceId,channel, scaleType);
    }
      public static void setUnitType(int deviceId, int unitType) {
        PwNativeApi.nSetUnitType(deviceId, unitType);
      }

        public static void setStreamRotation(int deviceId, int rotation){
          ParamSetStreamRotation param = new ParamSetStreamRotation(deviceId, rotation);
          // 11000: 设置码流旋转的原生调用命令
          PwNativeApi.nCallNativeVoid(new ParamNativeCall(11000, param));
        }

        /**
         * 设置 缩放 窗口
         * @param deviceId 设备id
         * @param offsetX x偏移
         * @param offsetY y偏移
         */
        public static void setViewPort(int deviceId, float offsetX, float offsetY){
            PwNativeApi.nSetViewPort(deviceId, offsetX, offsetY);
       }
    }


  /**
   * 设备联网配置及绑定接口
   */
  public static class PwModuleBind {
        /**
         * The log line includes only the uuid, not the returned key.
         */
        public static String get4gCameraSecretKey(String uuid){
          String ret = PwNativeApi.nGet4gCameraScretKey(uuid);
          Logger.info("[PwLog][bind]get4gKey() uuid=[" + uuid + "]");
          return ret;
        }

        /**
         * AP配网绑定（类型2）
         *
         * @param paramBind 绑定参数
         * @return 设备连接返回信息 {@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp bindDeviceApType2(ParamBind paramBind) {
          Logger.debug("[PwLog][bind]bindDeviceApType2 begin.");
          PwDeviceConnectResp ret = PwNativeApi.nBindDeviceApType2(paramBind);
          Logger.info("[PwLog][bind]bindDeviceApType2() return=[" + ret + "]");
          return ret;
        }

        /**
         * AP配网绑定（类型3）
         *
         * @param paramBind 绑定参数
         * @return 设备连接返回信息 {@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp bindDeviceApType3(ParamBind paramBind) {
          Logger.debug("[PwLog][bind]bindDeviceApType3 begin.");
          PwDeviceConnectResp ret = PwNativeApi.nBindDeviceApType3(paramBind);
          Logger.info("[PwLog][bind]bindDeviceApType3() return=[" + ret + "]");
          return ret;
        }

        /**
         * 绑定局域网设备
         *
         * @param paramBind 绑定参数
         * @return 绑定结果 {@link PwDeviceConnectResp}，参数为空时返回结果码为-1的实体
         */
        public static PwDeviceConnectResp bindLanDevice(ParamBind paramBind) {
          // A null parameter returns result code -1 without a native call.
          if (paramBind == null) {
            Logger.info("[PwLog][bind]bindLanDevice() param is null.");
            return new PwDeviceConnectResp(-1,-1L);
          }

          Logger.debug("[PwLog][bind]bindLanDevice() paramBind=" + paramBind);
          PwDeviceConnectResp ret = PwNativeApi.nBindLanDevice(paramBind);
          Logger.info("[PwLog][bind]bindLanDevice() paramBind = [" + paramBind + "], return=[" + ret + "]");
          return ret;
        }

        /**
         * 设置设备所在的区域信息
         * @param nation 国家
         * @param province 省份
         * @param city 城市
         * @param district 区
         * @return true代表设置成功，false设置失败；
         */
        public static boolean setDeviceBindArea(String nation, String province, String city, String district){
          return PwNativeApi.nSetDeviceBindArea(nation, province, city, district);
        }

        /**
         * 设备处于ap热点下，获取设备信息
         */
        public static PwDeviceConnectResp getDeviceInfoInAp() {
          Logger.debug("[PwLog][bind]getDeviceInfoInAp begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceInfoInAp(5);
          Logger.info("[PwLog][bind]getDeviceInfoInAp() return=[" + ret + "]");
          return ret;
        }

        /**
         * 获取设备类型
         * @return 设备连接返回信息 {@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp getDeviceType(){
          Logger.debug("[PwLog][bind]getDeviceType begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceType(2);
          Logger.info("[PwLog][bind]getDeviceType() return=[" + ret + "]");
          return ret;
        }

        /**
         * 设备处于ap热点下，搜索设备可连接的热点wifi
         */
        public static PwDeviceConnectResp getDeviceSearchWifiList() {
          Logger.debug("[PwLog][bind]getDeviceSearchWifiList begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceSearchWifiList(5);
          Logger.info("[PwLog][bind]getDeviceSearchWifiList() return=[" + ret + "]");
          return ret;
        }

        /**
         * 获取设备绑定返回信息
         */
        public static PwDeviceConnectResp getDeviceBindingInfo() {
          Logger.debug("[PwLog][bind]getDeviceBindingInfo begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceBindingInfo(3);
          Logger.info("[PwLog][bind]getDeviceBindingInfo() return=[" + ret + "]");
          return ret;
        }
        /**
         * 获取设备绑定log。
         */
        public static PwDeviceConnectResp getDeviceBindLog() {
          Logger.debug("[PwLog][bind]getDeviceBindLog begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceBindLog(20);
          // When the result code is 0 and the payload is NormalJniData, the log text is written
          // out between marker lines before the response is returned.
          if(ret != null && ret.getResultCode() == 0 && ret.getResponse() instanceof NormalJniData) {
                NormalJniData jniData = (NormalJniData) ret.getResponse();
                Logger.info("[PwLog]getDeviceBindLog print begin.");
                Logger.info("[IPC_BIND_LOG]" + jniData.getStringValue());
                Logger.info("[PwLog]getDeviceBindLog print end.");
            }
          Logger.info("[PwLog][bind]getDeviceBindLog() return=[" + ret + "]");
          return ret;
        }

        /**
         * 设置设备时间与手机时间保持一致
         * @return 同步结果
         */
        public static int syncDeviceTime() {
          Logger.debug("[PwLog][bind]syncDeviceTime begin.");
          int ret = PwNativeApi.nSyncDeviceTime(5);
          Logger.info("[PwLog][bind]syncDeviceTime() return=[" + ret + "]");
          return ret;
        }


      public static String analysis4GUuid(String uuid){
          return PwNativeApi.nAnalysis4GUuid(uuid);
      }

        /**
         * 创建局域网发现对象
         */
        public static int createLanDiscover() {
          // The LAN discovery calls (create, set callback, start, stop, destroy) map one-to-one to
          // native calls and only log the returned codes.
          int ret = PwNativeApi.nCreateLanDiscover();
          Logger.info("[PwLog][bind]createLanDiscover() result=[" + ret + "].");
          return ret;
        }

        /**
         * 销毁局域网发现对象
         */
        public static int destroyLanDiscover() {
          int ret = PwNativeApi.nDestroyLanDiscover();
          Logger.info("[PwLog][bind]destroyLanDiscover() result=[" + ret + "].");
          return ret;
        }

        /**
         * 设置局域网发现回调
         *
         * @param callback 用来接收设备发现的结果
         */
        public static int setLanDiscoverCallback(IBindLanDiscoverCallback callback) {
          int ret = PwNativeApi.nSetLanDiscoverCallback(callback);
          Logger.info("[PwLog][bind]setLanDiscoverCallback() callback=[" + callback + "] result=[" + ret + "].");
          return ret;
        }

        /**
         * 启动局域网发现，需先通过 {@linkplain PwModuleBind#createLanDiscover()} 创建发现对象
         *
         * @param filter 发现过滤参数
         */
        public static int startLanDiscover(ParamSearch filter) {
          int ret = PwNativeApi.nStartLanDiscover(filter);
          Logger.info("[PwLog][bind]startLanDiscover() param=[" + filter + "] result=[" + ret + "].");
          return ret;
        }

        /**
         * 停止局域网发现
         */
        public static int stopLanDiscover() {
          int ret = PwNativeApi.nStopLanDiscover();
          Logger.info("[PwLog][bind]stopLanDiscover() result=[" + ret + "].");
          return ret;
        }

        /**
         * 创建设备连接对象
         */
        public static int createDeviceConnect() {
          int ret = PwNativeApi.nCreateDeviceConnect();
          Logger.info("[PwLog][bind]createDeviceConnect() result=[" + ret + "].");
          return ret;
        }

        /**
         * 销毁设备连接对象
         */
        public static int destroyDeviceConnect() {
          int ret = PwNativeApi.nDestroyDeviceConnect();
          Logger.info("[PwLog][bind]destroyDeviceConnect() result=[" + ret + "].");
          return ret;
        }

        /**
         * 设置绑定回调
         *
         * @param pwBindCb 用来接收绑定相关信息的回调
         */
        public static void setBindCallback(PwSdkCb.PwBindCb pwBindCb) {
          Logger.info("[PwLog][bind]setBindCallback() cb = [" + pwBindCb + "]");
          // Stores a single global bind callback, replacing any earlier one. Bind events 200 to
          // 203 and bind errors are delivered to it.
          PwSdk.pwSdkCb.cbPwBind = pwBindCb;
        }

        /**
         * 连接未联网设备
         * @param sn 设备序列号
         * @return 连接结果
         */
        public static int connectDevice(String sn) {

          int ret = PwNativeApi.nConnectDevice(sn);
          Logger.info("[PwLog][bind]connectDevice(" + sn + ") result=[" + ret + "].");
          return ret;
        }

        /**
         * 设备处于ap热点下时，可断开与设备的连接
         */
        public static int disconnectDevice() {
          int ret = PwNativeApi.nDisconnectDevice();
          Logger.info("[PwLog][bind]disconnectDevice() result=[" + ret + "].");
          return ret;
        }

        /**
         * 生成可显示成二维码的绑定信息
         * @param paramBind 绑定参数字符串
         * @return 二维码信息 {@link PwModQrInfo}
         */
        public static PwModQrInfo getBindQrInfo(String paramBind) {
          return PwNativeApi.nGetBindQrInfo(paramBind);
        }

        /**
         * 获取用户权限信息
         * @return {@link ResponseObject}
         */
        public static ResponseObject netGetUserRightAbs() {
            return PwNativeApi.nNetGetUserRightAbs();
        }
    }


  /**
   * Linkage engine lifecycle per device. Results arrive later through codes 40000021, 40000022 and
   * 40000024 in cbNative.
   */
  public static class PwModuleLinkage {

        /**
         * 创建联动引擎
         * @param devId 设备id
         * @param param 联动引擎初始化参数
         */
        public static void createEngine(int devId, ParamLinkageInit param) {
          Logger.info("[PwLog]createEngine() dev=[" + devId + "], config=[" + param + "]");
          PwNativeApi.nCreateLinkageEngine(devId, param);
        }

        /**
         * 销毁联动引擎
         * @param devId 设备id
         */
        public static void destroyEngine(int devId) {
          Logger.info("[PwLog]destroyEngine() dev=[" + devId + "]");
          PwNativeApi.nDestroyLinkageEngine(devId);
        }

        /**
         * 启动自动联动
         *
         * @param devId  设备id
         * @param param  参数配置，为空时使用只带设备id的默认参数
         */
        public static void startAutoLinkage(int devId, ParamLinkageCorrect param) {
          Logger.info("[PwLog]startAutoLinkage() dev = [" + devId + "],param=[" + param + "]");
          // A null parameter becomes a default one that holds only the device id.
          if (param == null) {
            param = new ParamLinkageCorrect();
            param.setDeviceId(devId);
          }
          PwNativeApi.nStartAutoLinkage(devId, param);
        }

        /**
         * 启动手动联动
         *
         * @param devId 设备id
         * @param param 参数配置，为空时使用只带设备id的默认参数
         */
        public static void startManualLinkage(int devId, ParamLinkageCorrect param) {
          Logger.info("[PwLog]startManualLinkage() dev = [" + devId + "],param=[" + param + "]");
          if (param == null) {
            param = new ParamLinkageCorrect();
            param.setDeviceId(devId);
          }
          PwNativeApi.nStartManualLinkage(devId, param);
        }

        /**
         * 停止自动联动
         *
         * @param devId 设备id
         */
        public static void stopAutoLinkage(int devId) {
          Logger.info("[PwLog]stopAutoLinkage() dev = [" + devId + "]");
          PwNativeApi.nStopAutoLinkage(devId);
        }

        /**
         * 停止手动联动
         *
         * @param devId 设备id
         */
        public static void stopManualLinkage(int devId) {
          Logger.info("[PwLog]stopManualLinkage() dev = [" + devId + "]");
          PwNativeApi.nStopManualLinkage(devId);
        }
    }


  /**
   * 图片识别接口
   */
  public static class PwModuleWatchBird {
        /**
         * 图片识别
         *
         * @param picFile 图片文件
         * @return 识别结果列表
         */
        public static List<PwRecognitionResult> imageRecognition(String picFile, String modelName,
                                                                 String hyperparam) {
          // Passes the arguments through unchanged and returns the native list.
          return PwNativeApi.nImageRecognition(picFile, modelName, hyperparam);
        }
    }


    /**
     * Adds and removes subscribers on the shared pwSdkCb lists. The surface, overexposure, upgrade
     * and linkage methods ignore null and skip duplicates under a lock on the list. The other
     * methods add or remove directly, with no null or duplicate check.
     */
    public static class PwModuleSubscriber {
        public static void registerSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber surfaceSubscriber) {
            if (surfaceSubscriber == null) {
                return;
            }

            // contains and add run under the same lock, so two threads cannot both add the same
            // subscriber.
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
            // No null or duplicate check is made here.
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


    public static enum ResultCode {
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

        /**
         * setCode changes the code on the single shared enum constant, so every user of that
         * constant in the process sees the new value.
         */
        public void setCode(int code) {
            this.code = code;
        }
    }
}

package com.pw.sdk.android;

import prefs.SpStore;

import trace.TraceLog;
import android.util.Log;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.Storage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.jni.PirTestModeSei;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwStreamViewAngle;
import com.pw.sdk.core.param.linkage.ParamLinkageData;
import com.pw.sdk.core.param.linkage.ParamLinkageManualData;
import java.util.List;

import logging.Logger;

/**
 * Turns the numeric event and error codes from the native layer into calls on the subscribers kept
 * in pwSdkCb.
 */
public class PwSdk {
    private static final String TAG = "PwLog";

    /**
     * Every dispatch below reads this one shared instance, so replacing it changes where all later
     * native events go.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();
    // Native system callbacks: each event/error code is dispatched to the registered subscribers
    private static final ICbSys cbNative =  new ICbSys() {
        // Handles events with no payload. Like most overloads here, the work is posted to
        // ThreadExeUtil.execFast, so subscribers never run on the native callback thread. Codes
        // not listed are dropped.
        @Override
        public void onEvent(final int eventCode) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                    case 12: // XMN_EVN_SERVER_OFFLINE
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_SERVER_OFFLINE");
                        // The connection is marked offline and a reconnect is started before
                        // subscribers get onMgrDisconnect, so they already see the offline state.
                        AppClient mgr = AppClient.getInstance();
                        mgr.getDeviceClient().setConnectMgrOffline();
                        mgr.reConnectMgrServer();
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onMgrDisconnect();
                            }
                        }
                        break;
                    case 13: // XMN_EVN_SERVER_ONLINE
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_SERVER_ONLINE");
                        // Any pending reconnect is cancelled first. The server time refresh runs
                        // asynchronously and does not delay onMgrConnect.
                        AppClient.getInstance().cancelConnectMgr("ICbSys - XMN_EVN_SERVER_ONLINE");
                        BizTime.updateSvrTimeAsync();
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onMgrConnect();
                            }
                        }
                        break;
                    case 307: // XMN_EVN_NEED_RELOGIN
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_NEED_RELOGIN");
                        // Login state is cleared before onNeedReLogin, so a subscriber that starts
                        // a new login starts from the offline state.
                        AppClient.getInstance().getAccountClient().setLoginOffline();
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onNeedReLogin();
                            }
                        }
                        break;
                    case 1204: // XMN_EVN_4G_SERVER_OFFLINE
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_4G_SERVER_OFFLINE");
                        // Only the 4G connection is marked offline; the main manager connection is
                        // left as it is.
                        AppClient.getInstance().getDeviceClient().setMgr4gOffline();
                        if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                            for (PwSdkCb.Pw4GMgrSubscriber s : pwSdkCb.cbPw4GMgrSubscribers) {
                                s.onMgrDisconnect();
                            }
                        }
                        break;
                    case 1304: // XMN_EVN_4G_SERVER_ONLINE
                        // No state is changed for this event; 4G subscribers are only notified.
                        Logger.info(TAG+"[onlineState]ICbSys - XMN_EVN_4G_SERVER_ONLINE");
                        if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                            for (PwSdkCb.Pw4GMgrSubscriber s : pwSdkCb.cbPw4GMgrSubscribers) {
                                s.onMgrConnect();
                            }
                        }
                        break;
                    case 40000018:
                        // Looping over an empty list does nothing, so leaving out the isEmpty
                        // check behaves the same as in the other cases.
                        for (PwSdkCb.PwNoNetConnectSubscriber s : pwSdkCb.cbPwNoNetConnectSubscriber) {
                            s.onLocalOutline();
                        }
                        break;
                    case 5001: // BIZ_FORCE_LOGOUT
                        Logger.info(TAG+"[onlineState]ICbSys - BIZ_FORCE_LOGOUT");
                        if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMgrSubscriber s : pwSdkCb.cbPwMgrSubscriber) {
                                s.onNeedLogout();
                            }
                        }
                        break;
                    // Codes 702, 701 and 704 go to the single cbPwUnion listener. Nothing happens
                    // while it is null.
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
                    // Codes 201, 202 and 200 go to the single cbPwBind listener. Nothing happens
                    // while it is null.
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

        @Override
        public void onEvent(final int eventCode, final int data1) {
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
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
                    case 10: // XMN_EVN_DEVICE_OFFLINE
                        Logger.info(TAG+"[devOnlineState]ICbSys - XMN_EVN_DEVICE_OFFLINE, deviceId: "+data1);
                        // The cached online flag is updated before device subscribers run, so a
                        // subscriber that reads the data source sees the new state.
                        DeviceManager.getDataSource().setOnLine(data1, false);
                        if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceConnectSubscriber s :
                                    pwSdkCb.cbPwDeviceConnectSubscriber) {
                                s.offline(data1);
                            }
                        }
                        break;
                    case 11: // XMN_EVN_DEVICE_ONLINE
                        Logger.info(TAG+"[devOnlineState]ICbSys - XMN_EVN_DEVICE_ONLINE, deviceId: "+data1);
                        DeviceManager.getDataSource().setOnLine(data1, true);
                        if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceConnectSubscriber s :
                                    pwSdkCb.cbPwDeviceConnectSubscriber) {
                                s.online(data1);
                            }
                        }
                        // The network type is fetched on the global executor only when the cache
                        // has none, so repeated online events do not fetch it again.
                        if (!DeviceManager.getDataSource().checkHasNetType(data1)) {
                            ThreadExeUtil.execGlobal("updateDeviceNetType", new Runnable() {
                                @Override
                                public void run() {
                                    PwModuleDevice.updateDeviceNetType(data1);
                                }
                            });
                        }
                        // A stored pending firmware update is replayed as event 15 through
                        // onEvent(int, Object) on this same task. Upgrade subscribers therefore
                        // hear of it again each time the device comes online.
                        Update2MobileInvite newVer =
                            DeviceManager.getDataSource().getNewFirmwareVersion(data1);
                        TraceLog.info("device:"+data1+"=>newVer("+newVer+")");
                        if (newVer != null) {
                            onEvent(15, newVer);
                        }
                        PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(data1);
                        SpStore storage = Storage.getAppStorage(PwSdk.getAppContext());
                        // Report the firmware version once per device, version and server
                        if (ObjectUtil.isNotNull(wifiInfo)) {
                            String account = AppClient.getInstance().getSdkConnectedServerCode();
                            String version = wifiInfo.getVersion();
                            String cameraId = wifiInfo.getUuid();
                            // The key joins camera uuid, firmware version and server code with no
                            // separator. For example, uuid "cam1", version "2.0" and server "s1"
                            // give "cam12.0s1". An empty stored value means this combination has
                            // not been reported yet.
                            if (storage.getString(cameraId + version + account).equals("")) {
                                TraceLog.info("begin nSetIpcFirmwareVersion: " + cameraId);
                                if (PwNativeApi.nSetIpcFirmwareVersion(cameraId,
                                        version) == 0) {
                                    TraceLog.info("nSetIpcFirmwareVersion success: uuid: " + cameraId + " version: " + version+" serverCode: "+account);
                                    // The version is stored only when the native call returns 0,
                                    // so a failed report is tried again on the next online event
                                    // for this device.
                                    storage.putString(cameraId + version + account, version);
                                } else {
                                    TraceLog.info("nSetIpcFirmwareVersion fail: " + cameraId);
                                }
                            }
                        }
                        break;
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
                    case 456:
                        for (PwSdkCb.PwMediaFileSubscriber m : pwSdkCb.cbMediaFileSubscriber) {
                            m.onCloudFileFinished(data1);
                        }
                        break;
                    // Codes 22 and 23 are handled the same way: both report the stream password as
                    // outdated.
                    case 22:
                    case 23:
                        if (pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber != null) {
                            for (PwSdkCb.PwDeviceStreamPswdBeOldSubscriber s : pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber) {
                                s.onOldPwd(data1);
                            }
                        }
                        break;
                    case 4100:
                        if (!pwSdkCb.cbPwDeviceHowlingSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceHowlingSubscriber s : pwSdkCb.cbPwDeviceHowlingSubscriber) {
                                s.onHowling(data1);
                            }
                        }
                        break;
                    case 203:
                        if (pwSdkCb.cbPwBind != null) {
                            pwSdkCb.cbPwBind.onReceiveDeviceId(data1);
                        }
                        break;
                    case 544:
                        if (pwSdkCb.cbPwDeviceLowBatterySubscriber != null) {
                            for (PwSdkCb.PwDeviceLowBatterySubscriber s :
                                    pwSdkCb.cbPwDeviceLowBatterySubscriber) {
                                s.onLow(data1);
                            }
                        }
                        break;
                    case 405:
                        for (PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber) {
                            s.onPlayStopBySdk(data1);
                        }
                        break;
                    case 706:
                        Log.i("Union", "onEvent: ");
                        if (pwSdkCb.cbPwUnion != null) {
                            pwSdkCb.cbPwUnion.onReceive(data1);
                        }
                        break;
                    // Codes 400 and 401 both end in onStreamConnect with the same argument.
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
                    case 50000002:
                        if (!pwSdkCb.cbPwDeviceUpgradeSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceUpgradeSubscriber s : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                                s.onUpgradeResult(data0, data1);
                            }
                        }
                        break;
                    case 40000016:
                        if (!pwSdkCb.cbMediaFileSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaFileSubscriber m : pwSdkCb.cbMediaFileSubscriber) {
                                m.onFilePlayEnd(data0, data1);
                            }
                        }
                        break;
                    case 40000002:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                m.onFirstFramePacket(data0, data1);
                            }
                        }
                        break;
                    case 40000004:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                // Any non-zero data1 is passed as true.
                                m.onStreamSecurity(data0, data1 != 0);
                            }
                        }
                        break;
                    case 40000007:
                        if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                            for (PwSdkCb.PwMediaSubscriber m : pwSdkCb.cbPwMediaSubscriber) {
                                // This path always reports the stop with the last flag set to
                                // true.
                                m.onRecordStop(data0, data1, true);
                            }
                        }
                        break;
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

        @Override
        public void onEvent(final int eventCode, final int data0, final int data1, final int data2, final int data3) {
            TraceLog.debug(TAG+":onEvent() eventCode = ["+eventCode+"], data0 = ["
                    +data0+"], data1 = ["+data1+"], data2 = ["+data2+"], data3 = ["+data3+"]");
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                    case 14:
                        if (!pwSdkCb.cbPwDeviceAlarmSubscriber.isEmpty()) {
                            for (PwSdkCb.PwDeviceAlarmSubscriber s : pwSdkCb.cbPwDeviceAlarmSubscriber) {
                                s.onAlarm(data0, data1, data2, data3);
                            }
                        }
                        break;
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

        @Override
        public void onEvent(final int eventCode, final int data0, final int data1, final int data2, final int data3, final int data4) {
            // Only event 406 is handled; any other code is dropped.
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

        @Override
        public void onEvent(final int eventCode, final int data0, final int data1, final int data2, final long data3) {
            // Only event 40000003 is handled. The long data3 is passed through without narrowing.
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

        @Override
        public void onEvent(int id, long data) {

        }

        @Override
        public void onEvent(int id, boolean data) {
            // Boolean payloads post an empty task and have no effect.
            ThreadExeUtil.execFast("SysOnEvent", new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onErr(final int err) {
            ThreadExeUtil.execFast("SysOnErr", new Runnable() {
                @Override
                public void run() {
                    switch (err) {
                    case 411:
                    case 10000:
                    case 10001:
                    case 10002:
                        if (pwSdkCb.cbPwBind != null) {
                            pwSdkCb.cbPwBind.onErr(err);
                        }
                        break;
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
        @Override
        public void onEvent(int id, String data1) {

        }
        @Override
        public void onEvent(int id, int data0, String data1) {
            TraceLog.info("[PwSdk]onEvent(id="+id
                    +",data0="+data0
                    +",data1="+data1+");");
        }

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

        @Override
        public void onEvent(final int eventCode, final int data1, final int data2, final String data3) {
            // This task is posted under its own name, "NativeCbIIIJ", rather than the "SysOnEvent"
            // used by the other event overloads.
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

        @Override
        public void onEvent(int id, Object data) {
            switch (id) {
            case 15: {
                // Data must be a non-null Update2MobileInvite. It is cast directly, without the
                // instanceof check the other cases use.
                Update2MobileInvite data_event_ipc_update_mobile = (Update2MobileInvite) data;
                int deviceId=data_event_ipc_update_mobile.getDeviceId();
                // The update info is stored before subscribers are told, so they can read it back
                // from the data source.
                DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, data_event_ipc_update_mobile);
                for (PwSdkCb.PwDeviceUpgradeSubscriber s : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                    s.onNeedUpgrade(deviceId,data_event_ipc_update_mobile);
                }
                }
                break;
            case 21: {
                SdkCameraUpdate updateNotify = null;
                // A null or wrongly typed payload is logged and skipped. The break inside the
                // braces leaves the switch.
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

            case 40000021:
                ParamLinkageData mLinkageData=null;
                if (data instanceof ParamLinkageData) {
                    mLinkageData = (ParamLinkageData) data;
                }
                if(mLinkageData==null){
                    TraceLog.warn("onEvent("+id+","+data+") data invalid.");
                    // Here return has the same effect as break, because nothing follows the
                    // switch.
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
                // The view angle is cached per device and channel; no subscriber is notified.
                DeviceManager.getDataSource().setViewAngle(deviceId,channelId, mStreamViewAngle);
                break;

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
                // This loop runs on the calling thread, so PIR test subscribers are called
                // synchronously.
                for(PwSdkCb.PwMediaSubscriber s : pwSdkCb.cbPwMediaSubscriber){
                    s.onPirTestEvent(mPirTestModeSei.getDeviceId(), mPirTestModeSei);
                }
                break;
            }
        }
    };
}

/*
 * Central registry for SDK event callbacks. It holds one public list per event family, two
 * volatile single-listener slots, and the interfaces those listeners implement. Callers register
 * by calling add and remove on the lists directly, and whatever delivers events reads those same
 * lists, so this object is state shared across threads. Because the lists copy on write, an
 * iteration uses the snapshot taken when it started. A subscriber added or removed during a
 * dispatch takes effect from the next event. Listener methods receive plain ids, so one subscriber
 * can serve many devices and tell them apart by deviceId.
 */
package com.pw.sdk.android;

import com.pw.sdk.core.jni.PirTestModeSei;
import com.pw.sdk.core.jni.Update2MobileInvite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the subscribers that PwSdk's native callback dispatches to. The lists are copy-on-write, so
 * the dispatch thread can iterate them while other threads register or unregister.
 */
public class PwSdkCb {

    /**
     * The fields are final, so the list objects never change and references to them stay valid;
     * only their contents change. A subscriber added twice is held twice, and remove drops one
     * occurrence.
     */
    public final List<PwMgrSubscriber> cbPwMgrSubscriber = new CopyOnWriteArrayList<>();
    public final List<Pw4GMgrSubscriber> cbPw4GMgrSubscribers = new CopyOnWriteArrayList<>();
    public final List<PwNoNetConnectSubscriber> cbPwNoNetConnectSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwMediaSubscriber> cbPwMediaSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwMediaFileSubscriber> cbMediaFileSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceConnectSubscriber> cbPwDeviceConnectSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceAlarmSubscriber> cbPwDeviceAlarmSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceUpgradeSubscriber> cbPwDeviceUpgradeSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceRefreshSubscriber> cbPwDeviceRefreshSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceStreamPswdBeOldSubscriber> cbPwDeviceStreamPswdBeOldSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceHowlingSubscriber> cbPwDeviceHowlingSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceLowBatterySubscriber> cbPwDeviceLowBatterySubscriber = new CopyOnWriteArrayList<>();
    public final List<PwSurfaceSubscriber> mPwSurfaceSubscriberList = new CopyOnWriteArrayList<>();
    public final List<PwFrameOverexposeSubscriber> pwFrameOverexposeSubscriberList = new CopyOnWriteArrayList<>();
    public final List<PwLinkageDetectSubscriber> mPwLinkageDetectSubscriberList = new CopyOnWriteArrayList<>();

    // Single listeners, set by PwModuleBind.setBindCallback and PwModuleDevice.startUnion.
    public volatile PwBindCb cbPwBind;
    /**
     * Unlike the lists, each of these two slots holds one listener. Assigning replaces the
     * previous one, and null means none is set. Volatile makes a new assignment visible to reading
     * threads without locking.
     */
    public volatile PwUnionSubscriber cbPwUnion;

    /**
     * Neither this interface nor PwLoginCb has a field in this class, so instances of them are not
     * kept by this registry.
     */
    public interface PwNetSdkInitCb {
        void onInitSuccess();

        void onInitFail(String msg);
    }

    /**
     * Each method is a separate login outcome with no arguments, so an implementation learns the
     * reason only from which method is called.
     */
    public interface PwLoginCb {
        void onLoginSuc();

        void onLoginFail();

        void onAccountNotExist();

        void onAccountVerifyError();

        void onUserNameTagWrong();

        void onUnSupportThirdLogin();
    }

    /**
     * Registered in cbPwMgrSubscriber. Besides connect and disconnect, it carries onNeedReLogin
     * and onNeedLogout, which Pw4GMgrSubscriber lacks.
     */
    public interface PwMgrSubscriber {
        void onMgrConnect();

        void onMgrDisconnect();

        void onNeedReLogin();

        void onNeedLogout();
    }

    /**
     * Has the same connect and disconnect pair as PwMgrSubscriber but lives in its own list,
     * cbPw4GMgrSubscribers, so the two connections are reported separately.
     */
    public interface Pw4GMgrSubscriber {
        void onMgrConnect();

        void onMgrDisconnect();
    }

    public interface PwNoNetConnectSubscriber {
        void onLocalOutline();
    }

    /**
     * Every method is keyed by deviceId, and those about one picture add channelId, so a single
     * subscriber can follow several devices and channels. Adding a method here also requires a
     * no-op in EmptyMediaSubscriber, which is concrete and would otherwise not compile.
     */
    public interface PwMediaSubscriber {
        void onStreamConnect(int deviceId);

        void onStreamDisconnect(int deviceId);

        void onSecurityErr(int deviceId);

        void onStreamBps(int deviceId, int bps);

        void onFirstFramePacket(int deviceId, int channelId);

        void onVideoFramePacket(int deviceId);

        void onStreamSecurity(int deviceId, boolean securityOn);

        void onStreamTime(int deviceId, int channelId, int streamTime, long time);

        void onStreamPanTilt(int deviceId, int pan, int tilt);

        void onFrameSizeChanged(int deviceId, int channelId, int width, int height);

        void onRecordStop(int deviceId, int channelId, boolean isRecordFileLenToMax);

        void onPlayStop(int deviceId);

        void onPlayStopBySdk(int deviceId);

        void onLocalAreaNetworkRealPlay(int deviceId);

        void onLocalPlayStop(int deviceId);

        void onDecodeSlow(int deviceId);

        void onOutVideoCountStatistic(int deviceId, int totalOutFrame, int incrementOutFrame, int totalOutBlock, int incrementOutBlock);

        void onNewDefinition(int deviceId, int channelId, int definition);

        void onSensorChanged(int deviceId, int channelId, int sensorId);

        void onGetThumbnail(int deviceId, int channelId, String path);

        void onSeiNightVision(int deviceId, int channelId, int state);

        void onSeiTfState(int deviceId, int channelId, int state);

        void onSeiCalibration(int deviceId, int channelId, int state);

        void onZoomGrade(int deviceId, int channelId, int grade);

        void onVideoFpsChanged(int deviceId, int channelId, int fps);

        void onPirTestEvent(int deviceId, PirTestModeSei pirTestModeSei);
    }

    /**
     * Does nothing on every event; subclasses override only what they need.
     */
    public static class EmptyMediaSubscriber implements PwMediaSubscriber {
        /**
         * A subclass that overrides one method leaves the rest as no-ops, so events it ignores
         * cost only an empty call.
         */
        @Override
        public void onStreamConnect(int deviceId) {
        }

        @Override
        public void onStreamDisconnect(int deviceId) {
        }

        @Override
        public void onSecurityErr(int deviceId) {
        }

        @Override
        public void onStreamBps(int deviceId, int bps) {
        }

        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
        }

        @Override
        public void onVideoFramePacket(int deviceId) {
        }

        @Override
        public void onStreamSecurity(int deviceId, boolean securityOn) {
        }

        @Override
        public void onStreamTime(int deviceId, int channelId, int streamTime, long time) {
        }

        @Override
        public void onStreamPanTilt(int deviceId, int pan, int tilt) {
        }

        @Override
        public void onFrameSizeChanged(int deviceId, int channelId, int width, int height) {
        }

        @Override
        public void onRecordStop(int deviceId, int channelId, boolean isRecordFileLenToMax) {
        }

        @Override
        public void onPlayStop(int deviceId) {
        }

        @Override
        public void onPlayStopBySdk(int deviceId) {
        }

        @Override
        public void onLocalAreaNetworkRealPlay(int deviceId) {
        }

        @Override
        public void onLocalPlayStop(int deviceId) {
        }

        @Override
        public void onDecodeSlow(int deviceId) {
        }

        @Override
        public void onOutVideoCountStatistic(int deviceId, int totalOutFrame, int incrementOutFrame, int totalOutBlock, int incrementOutBlock) {
        }

        @Override
        public void onNewDefinition(int deviceId, int channelId, int definition) {
        }

        @Override
        public void onSensorChanged(int deviceId, int channelId, int sensorId) {
        }

        @Override
        public void onGetThumbnail(int deviceId, int channelId, String path) {
        }

        @Override
        public void onSeiNightVision(int deviceId, int channelId, int state) {
        }

        @Override
        public void onSeiTfState(int deviceId, int channelId, int state) {
        }

        @Override
        public void onSeiCalibration(int deviceId, int channelId, int state) {
        }

        @Override
        public void onZoomGrade(int deviceId, int channelId, int grade) {
        }

        @Override
        public void onVideoFpsChanged(int deviceId, int channelId, int fps) {
        }

        @Override
        public void onPirTestEvent(int deviceId, PirTestModeSei pirTestModeSei) {
        }
    }

    /**
     * Registered in cbMediaFileSubscriber. Both events are per device, and onFilePlayEnd also
     * names the channel.
     */
    public interface PwMediaFileSubscriber {
        void onFilePlayEnd(int deviceId, int channelId);

        void onCloudFileFinished(int deviceId);
    }

    /**
     * Registered in mPwSurfaceSubscriberList. surfaceCode is passed through without any meaning
     * assigned to it here.
     */
    public interface PwSurfaceSubscriber {
        void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int channelId);
    }

    public interface PwFrameOverexposeSubscriber {
        void onFrameOverexpose(int deviceId, int channelId, int state);
    }

    public interface PwLinkageDetectSubscriber {
        void onAccuracyDetectResult(int deviceId, int result);
    }

    /**
     * Registered in cbPwDeviceConnectSubscriber. online and offline are separate calls that carry
     * only the device id.
     */
    public interface PwDeviceConnectSubscriber {
        void online(int deviceId);

        void offline(int deviceId);
    }

    public interface PwDeviceAlarmSubscriber {
        void onAlarm(int deviceId, int alarmType, int startTime, int endTime);
    }

    /**
     * onNeedUpgrade hands over an Update2MobileInvite for the device. onUpgradeResult reports a
     * resultCode whose values are not defined in this class.
     */
    public interface PwDeviceUpgradeSubscriber {
        void onNeedUpgrade(int deviceId, Update2MobileInvite invite);

        void onUpgradeResult(int deviceId, int resultCode);
    }

    public interface PwDeviceRefreshSubscriber {
        void onRefresh(int deviceId, int type);
    }

    public interface PwDeviceStreamPswdBeOldSubscriber {
        void onOldPwd(int deviceId);
    }

    public interface PwDeviceHowlingSubscriber {
        void onHowling(int deviceId);
    }

    public interface PwDeviceLowBatterySubscriber {
        void onLow(int deviceId);
    }

    /**
     * Held in the single cbPwBind slot, so only the most recently set implementation receives bind
     * events. onReceiveDeviceId, onErr and onUnhandleEvent carry a value; the other outcomes carry
     * none.
     */
    public interface PwBindCb {
        void onBindByOther();

        void onBindBySelf();

        void onBindAppDenied();

        void onReceiveDeviceId(int deviceId);

        void onSuc();

        void onErr(int code);

        void onUnhandleEvent(int state);
    }

    /**
     * Held in cbPwUnion. onReceive's index and onErr's code are plain ints with no meaning fixed
     * here.
     */
    public interface PwUnionSubscriber {
        void onStart();

        void onStop();

        void onSuc();

        void onReceive(int index);

        void onErr(int code);
    }
}

/*
 * Singleton that turns live view, TF-card playback and cloud playback requests for a device id
 * into PwNativeApi calls. Most start methods look up the PwDevice and fill in a parameter object
 * with the user id, the user or share name, the MAC and the lens count. For live view and TF
 * playback they also add a packed network type. They then call native code and add the id to a
 * playing set, and the matching stop methods call native code and remove it. Every surface create,
 * change, reset, destroy, bind and unbind call holds one lock, so these native calls run one at a
 * time. Cloud playback also keeps a per-device CloudPlayBack object that is created or reused on
 * start, then stopped and dropped on stop.
 */
package com.pw.sdk.android.player;

import appcontext.AppContextHolder;

import trace.TraceLog;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;

import app.date.DateUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.CloudPlayBack;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.param.player.ParamPlayerBindDevice;
import com.pw.sdk.core.param.player.ParamPlayerConfig;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamPlayBack;
import com.pw.sdk.core.param.sys.ParamPlayFile;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import logging.Logger;

/**
 * 本地、云存的播放逻辑实现
 *
 */
public class PwSdkPlayerManager {

    /**
     * TAG
     */
    public static final String TAG = "PwSdkPlayerManager";
    /**
     * Maps each surface code to the "deviceId-channel-surfaceCode" key from bindKey.
     * SparseArray.put replaces an earlier entry, so binding another device to the same surface
     * code overwrites it. It is written only under mSurfaceLock.
     */
    private final SparseArray<String> mSurfaceMap = new SparseArray<>();
    /**
     * 已有 Surface 的设备号集合
     */
    private final Set<Integer> mSurfaceSet = new HashSet<>();
    /**
     * Surface 同步锁
     */
    private final Object mSurfaceLock = new Object();
    /**
     * 设备对应的云存回放
     */
    private final SparseArray<CloudPlayBack> sCloudPlayBackMap = new SparseArray<>();
    /**
     * 播放中的设备号集合
     */
    private final ConcurrentSkipListSet<Integer> mPlayingDeviceIds = new ConcurrentSkipListSet<>();


    /**
     * Private, so the only instance is the one the Singleton holder builds. The logged identity
     * hash lets trace output tie calls to that instance.
     */
    private PwSdkPlayerManager() {
        TraceLog.info("[" + TAG + "]" + "new instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * 单例持有类
     */
    private static class Singleton {
        /**
         * 播放实例
         */
        private static final PwSdkPlayerManager INSTANCE = new PwSdkPlayerManager();
    }

    /**
     * 获取单例
     *
     * @return 播放实例
     */
    public static PwSdkPlayerManager getInstance() {
        // The JVM initialises the holder class on the first call here, so the instance is built
        // lazily and exactly once.
        return PwSdkPlayerManager.Singleton.INSTANCE;
    }

    /**
     * 添加设备到播放列表
     *
     * @param deviceId 设备id
     */
    private void addPlayingDeviceId(final int deviceId) {
        // The set is concurrent, so isDevicePlaying can read it from any thread without
        // mSurfaceLock. Adding an id that is already present leaves the set unchanged.
        mPlayingDeviceIds.add(deviceId);
    }

    /**
     * 删除设备到播放列表
     *
     * @param deviceId 设备id
     */
    private void removePlayingDeviceId(final int deviceId) {
        mPlayingDeviceIds.remove(deviceId);
    }

    /**
     * 绑定窗口
     *
     * @param deviceId    设备id
     * @param channel     通道id
     * @param surfaceCode Surface 标识
     */
    public void bindPlayer(final int deviceId, final int channel, final int surfaceCode) {
        // The map update and the native bind share the lock used by the other surface calls, so a
        // bind cannot interleave with a create, change, reset, destroy or unbind.
        synchronized (mSurfaceLock) {
            // Example: device 12, channel 0 and surface 7 store the key "12-0-7" under 7.
            mSurfaceMap.put(surfaceCode, bindKey(deviceId, channel, surfaceCode));
            TraceLog.info("[" + TAG + "]" + "bindPlayer deviceId=[" + deviceId + "], surfaceCode=[" + surfaceCode + "].");
            ParamPlayerBindDevice param = new ParamPlayerBindDevice(deviceId, channel, surfaceCode);
            PwNativeApi.nBindDevice(param);
        }
    }

    /**
     * 切换渲染的 Surface
     *
     * @param deviceId    设备id
     * @param channel     通道id
     * @param surfaceCode Surface 标识
     */
    public void changeEglSurface(final int deviceId, final int channel, final int surfaceCode) {
        // Uses the change variant of ParamPlayerConfig and, unlike createEglSurface, leaves
        // mSurfaceSet untouched.
        synchronized (mSurfaceLock) {
            ParamPlayerConfig config = ParamPlayerConfig.forChange(deviceId, channel, surfaceCode);
            PwNativeApi.nChangeEglSurface(config);
        }
    }

    /**
     * 转换成 tf 文件回放
     *
     * @param deviceId  设备id
     * @param timeStamp 时间戳
     * @return 是否转换成功
     */
    public boolean changeToTfPlayback(final int deviceId, final long timeStamp) {
        // Builds the same ParamPlayBack as startTfPlayback but without a play rate, and hands it
        // to the change call. It returns false before any native call when the device or the
        // application context is missing.
        TraceLog.info("[" + TAG + "]" + "changeToTfPlayback() dev=[" + deviceId + "], startTime=[" + DateUtils.formatDateTimeMillis(timeStamp) + "]");

        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        if (info == null) {
            TraceLog.info("[" + TAG + "]" + "changeToTfPlayback fail, device is null. dev=" + "[" + deviceId + "].");
            return false;
        }

        if (AppContextHolder.getContext() == null) {
            TraceLog.warn("[" + TAG + "]" + "changeToTfPlayback fail, appContext is null. dev=" + "[" + deviceId + "].");
            return false;
        }
        // For a shared device the owner id is fetched, with a second lookup when the first returns
        // 0, and the second result is kept. For a device that is not shared it stays 0.
        int shareUserId = 0;
        if (info.isShared() && ((shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId)) == 0)) {
            shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        String userName;
        AppClient appClient = AppClient.getInstance();
        // Owners send the logged-in user name, while other viewers send the device's share name.
        if (info.isOwner()) {
            userName = appClient.getUserName();
        } else {
            userName = info.getShareName();
        }
        // 高8位为设备网络类型，低8位为通信类型
        int requestNetType = appClient.get3NetCommuType() | (DeviceManager.getDataSource().getLastDevicePlayNetType(deviceId) << 8);
        TraceLog.info("[" + TAG + "]" + "changeToTfPlayback dev=[" + deviceId + "], requestNetType=[" + requestNetType + "].");
        ParamPlayBack startParam = new ParamPlayBack(deviceId, appClient.getUserId(), userName, info.getMac(), requestNetType, info.getLensNum(), shareUserId);
        startParam.setStartTime(timeStamp);
        boolean nativeRet = PwNativeApi.nChangeToTfPlayback(startParam);
        // The id is marked playing even when nativeRet is false, so isDevicePlaying reflects the
        // request, not its success.
        addPlayingDeviceId(deviceId);
        Logger.debug("[" + TAG + "]" + "changeToTfPlayback dev=[" + deviceId + "], res=[" + nativeRet + "].");
        return nativeRet;
    }

    /**
     * Surface 创建
     *
     * @param deviceId 设备id
     * @param surface  surface 播放控件
     */
    public void createEglSurface(final int deviceId, Surface surface) {
        // Records that the device has a surface before native creation, under the shared lock.
        synchronized (mSurfaceLock) {
            mSurfaceSet.add(deviceId);
            ParamPlayerConfig config = ParamPlayerConfig.forCreate(deviceId, surface);
            PwNativeApi.nCreateEglSurface(config);
        }

    }

    /**
     * Surface 销毁
     *
     * @param deviceId 设备id
     */
    public void destroyEglSurface(final int deviceId) {
        synchronized (mSurfaceLock) {
            // Removing an id that is not in the set does nothing, so a repeated destroy only
            // repeats the native call.
            mSurfaceSet.remove(deviceId);
            ParamPlayerConfig config = ParamPlayerConfig.forDestroy(deviceId);
            PwNativeApi.nDestroyEglSurface(config);
        }
    }

    /**
     * 云文件下载
     *
     * @param deviceId 设备id
     * @param stTime   文件的起始时间
     * @return 开始下载（true）/失败（false）
     */
    public boolean downloadCloudPlayBackAlone(final int deviceId, final PwModPwTime stTime) {
        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        // Uses mode 1 with a play count of 1. A null device from the lookup makes
        // startCloudPlayBack return false.
        return startCloudPlayBack(info, stTime, 1, 1);
    }

    /**
     * 获取缓存帧数量
     *
     * @param deviceId 设备id
     * @return 缓存帧数量
     */
    public int getCachedFrameCount(final int deviceId, final int channel) {
        return PwNativeApi.nGetCachedFrameCount(deviceId, channel);
    }

    /**
     * 获取回放文件开始和结束时间
     *
     * @param deviceId 设备id
     * @return 文件开始和结束时间
     */
    public PwModPwTime getCloudFileTime(final int deviceId) {
        // Returns null when no cloud playback was started for the device, or after
        // stopCloudPlayBack has removed its entry.
        CloudPlayBack cloudPlayback = sCloudPlayBackMap.get(deviceId);
        if (cloudPlayback == null) {
            return null;
        }
        return cloudPlayback.getCloudFileTime();
    }

    /**
     * 获取主流视频尺寸
     *
     * @param deviceId 设备id
     * @param channel  通道id
     * @return 尺寸
     */
    public int[] getMainStreamVideoSize(final int deviceId, final int channel) {
        return PwNativeApi.nGetMainStreamVideoSize(deviceId, channel);
    }

    /**
     * 该设备是否在播放中
     *
     * @param deviceId 设备id
     * @return 是否在播放中
     */
    public boolean isDevicePlaying(final int deviceId) {
        // True from the call to any start method until its matching stop, whatever the native
        // result was.
        return this.mPlayingDeviceIds.contains(deviceId);
    }

    /**
     * 暂停播放
     *
     * @param deviceId 设备id
     */
    public void pausePlay(final int deviceId) {
        Logger.debug("[" + TAG + "]" + "pausePlay() dev=[" + deviceId + "]");
        PwNativeApi.nPausePlay(deviceId);
    }

    /**
     * 定位回放
     *
     * @param deviceId  设备id
     * @param timestamp 时间戳
     * @return 定位是否成功
     */
    public boolean relocatePlayback(final int deviceId, final long timestamp) {
        Logger.debug("[" + TAG + "]" + "relocatePlayback() deviceId = [" + deviceId + "], time = [" + DateUtils.formatDateTimeMillis(timestamp) + "]");

        // A missing device is only logged, and the relocate still goes to native code with owner
        // id 0. Shared devices send the owner's user id.
        int shareUserId = 0;
        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        if (info == null) {
            Logger.error("[" + TAG + "]" + "relocatePlayback dev=" + "[" + deviceId + "] info is null.");
        } else if (info.isShared()) {
            shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        boolean ret = PwNativeApi.nRelocatePlayback(deviceId, timestamp, shareUserId);
        // On failure the call is repeated once, at once and with the same arguments, and the
        // second result is returned.
        if (!ret) {
            ret = PwNativeApi.nRelocatePlayback(deviceId, timestamp, shareUserId);
        }
        return ret;
    }

    /**
     * Surface 重置
     *
     * @param deviceId 设备id
     * @param surface  surface 播放控件
     */
    public void resetEglSurface(final int deviceId, Surface surface) {
        synchronized (mSurfaceLock) {
            // Builds the config with the create factory but passes it to the reset call, and does
            // not touch mSurfaceSet.
            ParamPlayerConfig config = ParamPlayerConfig.forCreate(deviceId, surface);
            PwNativeApi.nResetEglSurface(config);
        }
    }

    /**
     * 继续播放
     *
     * @param deviceId       设备id
     * @param nativePlayType 播放类型
     */
    public void resumePlay(final int deviceId, int nativePlayType) {
        Logger.debug("[" + TAG + "]" + "resumePlay() dev=[" + deviceId + "], nativePlayType=[" + nativePlayType + "].");
        PwNativeApi.nResumePlay(deviceId, nativePlayType);
    }

    /**
     * 设置过曝检测开关
     *
     * @param deviceId 设备id
     * @param enable   是否开启
     */
    public void setCheckOverexposeEnable(final int deviceId, boolean enable) {
        Logger.debug("[" + TAG + "]" + "setCheckOverexposeEnable deviceId=" + deviceId + ", enable=" + enable);
        PwNativeApi.nSetCheckOverexposeEnable(deviceId, enable);
    }

    /**
     * 设置延时转快播放文件
     *
     * @param deviceId 设备id
     * @param file     转延时转快播放的文件路径
     * @return 处理是否成功
     */
    public boolean setCloudPlayFile(final int deviceId, final String file) {
        // A null or empty path returns false without a native call.
        if (TextUtils.isEmpty(file)) {
            Logger.debug("[" + TAG + "]" + "setTimeScalePlayFile() fail, deviceId =[" + deviceId + "], filePath = [" + file + "]");
            return false;
        }
        boolean ret = PwNativeApi.nSetCloudPlaybackFile(deviceId, file);
        Logger.debug("[" + TAG + "]" + "setTimeScalePlayFile() deviceId = [" + deviceId + "], filePath = [" + file + "] return [" + ret + "].");
        return ret;
    }

    /**
     * 设置播放倍速
     *
     * @param deviceId  设备id
     * @param playSpeed 倍速
     */
    public void setPlayRate(final int deviceId, float playSpeed) {
        Logger.debug("[" + TAG + "]" + "setPlayRate deviceId=" + deviceId + ", rate=" + playSpeed);
        PwNativeApi.nSetPlayRate(deviceId, playSpeed);
    }

    /**
     * tf卡挂起和恢复回放
     *
     * @param deviceId   设备id
     * @param timeStamp  时间戳
     * @param playSpeed  倍速
     * @param playStatus 状态，开始或者停止
     * @return 处理是否成功
     */
    public boolean setTfPlayMode(final int deviceId, final long timeStamp, int playStatus, float playSpeed) {
        String startTimeStr = DateUtils.formatDateTimeMillis(timeStamp);
        // Math.round rounds half up, so 0.5 becomes 1, 1.5 becomes 2 and 0.4 becomes 0. Fractional
        // speeds therefore reach native code as whole numbers.
        int rate = Math.round(playSpeed);
        Logger.debug("[" + TAG + "]" + "setTfPlayMode() deviceId = [" + deviceId + "], time = [" + startTimeStr + "],playSpeed=[" + playSpeed + "],rate=[" + rate + "].");
        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        // Unlike the other playback methods, the default here is the current user's id, not 0. A
        // shared device replaces it with the owner id, and a missing device is only logged and
        // keeps the default.
        int shareUserId = AppClient.getInstance().getUserId();
        if (info == null) {
            Logger.error("[" + TAG + "]" + "setTfPlayMode dev=" + "[" + deviceId + "] info is null.");
        } else if (info.isShared()) {
            shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        return PwNativeApi.nSetTfPlayMode(deviceId, timeStamp, shareUserId, playStatus, rate);
    }

    /**
     * 设置 tf回放的倍速
     *
     * @param deviceId  设备id
     * @param playSpeed 倍速
     * @return 处理是否成功
     */
    public boolean setTfPlaybackSpeed(final int deviceId, float playSpeed) {
        // Uses the same rounding as setTfPlayMode: 2.5 becomes 3 and 0.75 becomes 1.
        int rate = Math.round(playSpeed);
        boolean res = PwNativeApi.nSetDevTfPlaybackRate(deviceId, rate);
        Logger.debug("[" + TAG + "]" + "setTfPlaybackSpeed() dev=[" + deviceId + "],speed=[" + playSpeed + "]rate=[" + rate + "],result=[" + res + "].");
        return res;
    }

    /**
     * 开始云存回放
     *
     * @param deviceId  设备id
     * @param timeStamp 时间戳
     * @param playCount 播放次数
     * @return 开始下载（true）/失败（false）
     */
    public boolean startCloudPlayBack(final int deviceId, final PwModPwTime timeStamp, final int playCount) {
        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        // Uses mode 0, against mode 1 in downloadCloudPlayBackAlone. playCount passes through
        // unchanged to CloudPlayBack.
        return startCloudPlayBack(info, timeStamp, 0, playCount);
    }

    /**
     * 开始本地回放
     *
     * @param deviceId 设备id
     * @param mac      地址
     * @return 开始播放（true）/失败（false）
     */
    public boolean startLocalPlay(final int deviceId, final String mac) {
        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        if (info == null) {
            TraceLog.warn("[" + TAG + "]" + "startLocalPlay info is null, uuid=[" + mac + "].");
            return false;
        }
        // Local playback sends share id 0 and the local account's id and name instead of the
        // logged-in user. It uses the mac argument rather than the device's stored MAC and always
        // asks for definition 0.
        int shareId = 0;

        int localUserId = AccountClient.getLocalUserId();
        String shareName = AccountClient.getLocalUserName();

        ParamPlay startParam = new ParamPlay(deviceId, localUserId, shareName, mac, shareId, info.getLensNum());
        startParam.setDefinition(0);
        TraceLog.debug("[" + TAG + "]" + "startLocalPlay param=[" + startParam + "].");
        boolean ret = PwNativeApi.nStartRealPlay(startParam);
        // Marked playing whatever nStartRealPlay returned.
        addPlayingDeviceId(deviceId);
        return ret;
    }

    /**
     * 开始播放
     *
     * @param deviceId        设备id
     * @param channel         通道id
     * @param defaultPlayType 播放清晰度
     * @param needSpecialType 是否按功能通道指定清晰度
     * @param autoDecodeType  是否使用切换后的网络类型
     * @param isChildable     是否分屏模式
     */
    public void startPlay(final int deviceId, final int channel, final int defaultPlayType, final boolean needSpecialType, final boolean autoDecodeType, final boolean isChildable) {
        Logger.debug("[" + TAG + "]" + "startPlay - deviceId: " + deviceId + " decideChannel: " + channel + " decideDefinition: " + defaultPlayType + " isFunChnDefinition: " + needSpecialType + " switchNetType: " + autoDecodeType + " isSplitMode: " + isChildable);

        AppClient appClient = AppClient.getInstance();
        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        if (info == null) {
            Logger.error("[" + TAG + "]" + "startPlay device is null, dev=[" + deviceId + "].");
            return;
        }
        // The type starts as the device's stored network type. In the "cn" login region, for a
        // device without 4G support and only when autoDecodeType is set, it is replaced by the
        // switched play network type.
        int deviceNetType = DeviceManager.getDataSource().getNetType(deviceId);
        // 是否是国内区域
        if ("cn".equalsIgnoreCase(appClient.getLoginRegionCode()) && !info.isSupport4g() && autoDecodeType) {
            // 非4g设备，使用切换后的网络类型播放
            deviceNetType = DeviceManager.getDataSource().getSwitchDevicePlayNetType(deviceId);
        }
        // A 4G-capable device keeps its type only if it is 17, 18 or 19. Any other value becomes
        // 17, the value the log names as the 4G type. The chosen type is then stored per device
        // before the request is built.
        if (info.isSupport4g() && deviceNetType != 17
                && deviceNetType != 18
                && deviceNetType != 19) {
            // 4g设备，网络类型强制为 TEL_4G
            Logger.warn("[" + TAG + "]" + "startPlay set deviceNetType=XM_NET_TEL_4G, dev=[" + deviceId + "].");
            deviceNetType = 17;
        }
        // 记录当前设备要播放的网络类型
        DeviceManager.getDataSource().setDevicePlayNetTypeMap(deviceId, deviceNetType);

        // 高8位为设备网络类型，低8位为通信类型
        int requestNetType = appClient.get3NetCommuType() | (deviceNetType << 8);
        // The value is logged in hex so the device type can be read from the upper byte. The same
        // packed value is reported to the savePlayLog statistics event.
        Logger.debug("[" + TAG + "]" + "startPlay dev=[" + deviceId + "], requestNetType=[0x" + Integer.toHexString(requestNetType) + "].");
        PwStatisticManager.getEventReporter("savePlayLog").update(deviceId, "netType", requestNetType);

        int shareUserId = 0;

        // A device that is not shared sends the logged-in user name and owner id 0. A shared
        // device sends its share name and the owner's id, looked up a second time when the first
        // result is 0.
        String shareName = appClient.getUserName();
        if (info.isShared()) {
            shareName = info.getShareName();
            if ((shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId)) == 0) {
                shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        int decodeLensId = info.getLensNum();
        int userId = appClient.getUserId();

        ParamPlay startParam = new ParamPlay(deviceId, userId, shareName, info.getMac(), requestNetType, decodeLensId, shareUserId);
        startParam.setDefinition(defaultPlayType);
        startParam.setDecideChannel(channel);
        // The condition groups as (!isChildable && needSpecialType), so split-screen mode always
        // sends 0. Only a request outside split mode with needSpecialType set sends 1.
        startParam.setIsFunChnDefinition(!isChildable && needSpecialType ? 1 : 0);

        Logger.debug("[" + TAG + "]" + "startPlay ParamPlay=[" + startParam + "].");
        boolean ret = PwNativeApi.nStartRealPlay(startParam);
        // There is one retry after a 50 ms pause. The method returns nothing, so the result is
        // only logged, and the id is marked playing either way.
        if (!ret) {
            ThreadExeUtil.sleep(50);
            Logger.debug("[" + TAG + "]" + "startPlay nStartRealPlay retry, dev=[" + deviceId + "].");
            ret = PwNativeApi.nStartRealPlay(startParam);
        }
        Logger.debug("[" + TAG + "]" + "startPlay nStartRealPlay result=[" + ret + "].");
        addPlayingDeviceId(deviceId);
    }

    /**
     * 开始 tf回放
     *
     * @param deviceId  设备id
     * @param timeStamp 时间戳
     * @param playRate  倍速
     * @return 开始下载（true）/失败（false）
     */
    public boolean startTfPlayback(final int deviceId, final long timeStamp, final float playRate) {
        TraceLog.info("[" + TAG + "]" + "startTfPlayback() dev=[" + deviceId + "], startTime=[" + DateUtils.formatDateTimeMillis(timeStamp) + "], rate=[" + playRate + "].");
        PwDevice info = DeviceManager.getDataSource().getDevice(deviceId);
        if (info == null) {
            TraceLog.info("[" + TAG + "]" + "startTfPlayback fail, device is null. dev=" + "[" + deviceId + "].");
            return false;
        }

        if (AppContextHolder.getContext() == null) {
            TraceLog.error("[" + TAG + "]" + "startTfPlayback fail, appContext is null." + "dev=[" + deviceId + "].");
            return false;
        }
        // Owner id handling matches startPlay: 0 for a device that is not shared, and the owner's
        // id (with one repeat lookup on 0) for a shared one.
        int shareUserId = 0;
        if (info.isShared()) {
            if ((shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId)) == 0) {
                shareUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        String userName;
        AppClient appClient = AppClient.getInstance();
        if (info.isOwner()) {
            userName = appClient.getUserName();
        } else {
            userName = info.getShareName();
        }
        // 高8位为设备网络类型，低8位为通信类型
        int requestNetType = appClient.get3NetCommuType() | (DeviceManager.getDataSource().getLastDevicePlayNetType(deviceId) << 8);
        TraceLog.debug("[" + TAG + "]" + "startTfPlayback dev=[" + deviceId + "], requestNetType=[" + requestNetType + "].");
        ParamPlayBack startParam = new ParamPlayBack(deviceId, appClient.getUserId(), userName, info.getMac(), requestNetType, info.getLensNum(), shareUserId);
        startParam.setStartTime(timeStamp);
        // The float rate is rounded to an int before it reaches native code, so 1.5 becomes 2.
        startParam.setPlayRate(Math.round(playRate));
        boolean ret = PwNativeApi.nStartTfPlayback(startParam);
        // Marked playing whatever ret is, as in the other start methods.
        addPlayingDeviceId(deviceId);
        Logger.debug("[" + TAG + "]" + "startTfPlayback dev=[" + deviceId + "], res=[" + ret + "]");

        return ret;
    }

    /**
     * 延时转快播放文件
     *
     * @param deviceId 设备id
     * @return 播放是否成功
     */
    public boolean startTimeScaleFilePlay(final int deviceId) {
        // The application context is checked before the device lookup. After both checks pass the
        // method returns true, whatever the native start call yields.
        if (AppContextHolder.getContext() == null) {
            TraceLog.info("[" + TAG + "]" + "startCloudFilePlay fail, appContext is null. dev=[" + deviceId + "].");
            return false;
        }
        PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            TraceLog.info("[" + TAG + "]" + "startCloudFilePlay fail, device is null. dev=[" + deviceId + "].");
            return false;
        }
        Logger.debug("[" + TAG + "]" + "startCloudFilePlay() deviceId=[" + deviceId + "]");
        AppClient appClient = AppClient.getInstance();
        ParamPlayFile startParam = new ParamPlayFile(deviceId);
        startParam.setDeviceMac(device.getMac());
        startParam.setUserId(appClient.getUserId());
        startParam.setUserName(appClient.getUserName());
        // Play model 0, the same value startCloudPlayBack sends for ordinary cloud playback, while
        // the file splitter sends 1.
        startParam.setPlayModel(0);
        PwNativeApi.nStartCloudPlayback(startParam);
        addPlayingDeviceId(deviceId);
        return true;
    }

    /**
     * 开启分片文件加载器
     *
     * @param deviceId 设备id
     * @return 是否成功开启
     */
    public static boolean createCloudFileSpliter(final int deviceId) {
        // Static, so it needs no instance and leaves the playing set and the CloudPlayBack map
        // alone. It sends play model 1 and returns the native result directly.
        if (AppContextHolder.getContext() == null) {
            TraceLog.info("[" + TAG + "]" + "createCloudFileSpliter fail, appContext is null. dev=[" + deviceId + "].");
            return false;
        }
        PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            TraceLog.info("[" + TAG + "]" + "createCloudFileSpliter fail, dev=[" + deviceId + "] info is null.");
            return false;
        }
        Logger.debug("[" + TAG + "]" + "createCloudFileSpliter() deviceId = [" + deviceId + "]");
        final String mac = device.getMac();
        AppClient appClient = AppClient.getInstance();
        int userId = appClient.getUserId();
        String username = appClient.getUserName();
        ParamPlayFile startParam = new ParamPlayFile();
        startParam.setDeviceId(deviceId);
        startParam.setDeviceMac(mac);
        startParam.setUserId(userId);
        startParam.setUserName(username);
        startParam.setPlayModel(1);
        boolean ret = PwNativeApi.nStartCloudPlayback(startParam);
        Logger.debug("[" + TAG + "]" + "createCloudFileSpliter() deviceId = [" + deviceId + "] return [" + ret + "].");
        return ret;
    }

    /**
     * 关闭分片文件加载器
     *
     * @param deviceId 设备id
     * @return 是否成功关闭
     */
    public static boolean destroyCloudFileSpliter(final int deviceId) {
        Logger.debug("[" + TAG + "]" + "destroyCloudFileSpliter() deviceId = [" + deviceId + "]");
        // Sends only the device id, through the same native stop call as stopCloudPlayBack, but
        // touches neither the CloudPlayBack map nor the playing set.
        ParamPlayFile startParam = new ParamPlayFile(deviceId);
        boolean ret = PwNativeApi.nStopCloudPlayback(startParam);
        Logger.debug("[" + TAG + "]" + "destroyCloudFileSpliter() deviceId = [" + deviceId + "] return [" + ret + "].");
        return ret;
    }


    /**
     * 停止云存储回放
     *
     * @param deviceId 设备id
     * @return 是否成功停止
     */
    public boolean stopCloudPlayBack(final int deviceId) {
        TraceLog.info("[" + "Stream" + "]" + "[stopCloudPlayBack], deviceId:" + deviceId);
        // The Java-side CloudPlayBack is stopped and dropped first. The native stop and the
        // removal from the playing set run even when no map entry existed.
        CloudPlayBack playback = sCloudPlayBackMap.get(deviceId);
        if (playback != null) {
            playback.stopCloudPlayback(deviceId);
            sCloudPlayBackMap.remove(deviceId);
        }
        boolean ret = PwNativeApi.nStopCloudPlayback(new ParamPlayFile(deviceId));
        removePlayingDeviceId(deviceId);
        return ret;
    }

    /**
     * 停止播放
     *
     * @param deviceId 设备id
     * @return 停止成功（true）/失败（false）
     */
    public boolean stopPlay(final int deviceId) {
        // Only the device id is sent. A failed stop is repeated once at once, and the id leaves
        // the playing set whatever the final result is.
        ParamPlay info = new ParamPlay(deviceId);
        boolean nativeRlt = PwNativeApi.nStopRealPlay(info);
        if (!nativeRlt) {
            TraceLog.info("[" + TAG + "]" + "stopPlay nStopRealPlay retry deviceId=" + deviceId + "].");
            nativeRlt = PwNativeApi.nStopRealPlay(info);
        }
        TraceLog.info("[" + TAG + "]" + "stopPlay nStopRealPlay deviceId=" + deviceId + "], result=[" + nativeRlt + "].");
        removePlayingDeviceId(deviceId);
        return nativeRlt;
    }

    /**
     * 停止 tf回放
     *
     * @param deviceId 设备id
     * @param keepYuv  yuv
     * @return 停止成功（true）/失败（false）
     */
    public boolean stopTfPlayback(final int deviceId, final boolean keepYuv) {
        Logger.debug("[" + TAG + "]" + "stopTfPlayback() deviceId=[" + deviceId + "], keepYuv=[" + keepYuv + "].");
        // keepYuv travels to native code inside the stop parameter. The id is removed from the
        // playing set even if the stop fails.
        ParamPlayBack stopParam = new ParamPlayBack(deviceId);
        stopParam.setStopKeepYuv(keepYuv);
        boolean ret = PwNativeApi.nStopTfPlayback(stopParam);
        removePlayingDeviceId(deviceId);
        Logger.debug("[" + TAG + "]" + "stopTfPlayback dev=[" + deviceId + "], res=[" + ret + "].");
        return ret;

    }

    /**
     * 解绑播放控件
     *
     * @param deviceId    设备id
     * @param channel     播放通道id
     * @param surfaceCode 播放显示控件标识
     */
    public void unbindPlayer(final int deviceId, final int channel, final int surfaceCode) {
        synchronized (mSurfaceLock) {
            // Holds the same lock as bindPlayer, so a bind and an unbind for a surface run one
            // after the other.
            ParamPlayerBindDevice param = new ParamPlayerBindDevice(deviceId, channel, surfaceCode);
            PwNativeApi.nUnbindDevice(param);
        }
    }

    /**
     * 生成一个唯一key
     *
     * @param deviceId    设备id
     * @param channel     播放通道id
     * @param surfaceCode 播放显示控件标识
     * @return key
     */
    private String bindKey(int deviceId, int channel, int surfaceCode) {
        // The dashes keep keys distinct: device 1 with channel 23 gives "1-23-…" and device 12
        // with channel 3 gives "12-3-…", which plain concatenation would merge.
        return new StringBuffer().append(deviceId).append('-').append(channel).append('-').append(surfaceCode).toString();
    }

    /**
     * 开始云存储回放
     *
     * @param info      设备实例
     * @param stTime    播放的开始结束时间戳
     * @param mode      模式
     * @param playCount 播放次数
     * @return 开始下载（true）/失败（false）
     */
    private boolean startCloudPlayBack(PwDevice info, PwModPwTime stTime, int mode, int playCount) {
        // The checks run in order: device, application context, then start time. Any failure
        // returns false before native code or the CloudPlayBack map is touched.
        if (info == null) {
            TraceLog.info("[" + TAG + "]" + "startCloudPlayBack fail, device is null.");
            return false;
        }

        final int deviceId = info.getDeviceId();
        if (AppContextHolder.getContext() == null) {
            TraceLog.info("[" + TAG + "]" + "startCloudPlayBack fail, appContext is null. dev=[" + deviceId + "].");
            return false;
        }
        if (stTime == null) {
            TraceLog.info("[" + TAG + "]" + "startCloudPlayBack fail, stTime is null. dev=[" + deviceId + "].");
            return false;
        }
        TraceLog.info("[" + "Stream" + "]" + "[startCloudPlayBack], deviceId=[" + deviceId + "],time=[" + stTime + "],playModel=[" + mode + "],playCount=[" + playCount + "]");
        AppClient appClient = AppClient.getInstance();
        String userName = appClient.getUserName();
        // A shared device uses its share name only when that name is non-empty, and otherwise
        // falls back to the logged-in user name.
        if (info.isShared()) {
            String shareName = info.getShareName();
            if (!TextUtils.isEmpty(shareName)) {
                userName = shareName;
            }
        }
        ParamPlayFile startParam = new ParamPlayFile(deviceId);
        startParam.setDeviceMac(info.getMac());
        startParam.setUserId(appClient.getUserId());
        startParam.setUserName(userName);
        startParam.setPlayModel(mode);
        // The native start runs before the Java-side CloudPlayBack is started, and its result does
        // not change the return value, which is true once the checks pass.
        PwNativeApi.nStartCloudPlayback(startParam);
        // Reuses the device's existing CloudPlayBack if there is one, so a second start without a
        // stop calls startCloudPlayback again on the same object.
        CloudPlayBack cloudPlayback = sCloudPlayBackMap.get(deviceId);
        if (cloudPlayback == null) {
            cloudPlayback = new CloudPlayBack();
            sCloudPlayBackMap.put(deviceId, cloudPlayback);
        }
        cloudPlayback.startCloudPlayback(deviceId, stTime, mode, playCount);
        addPlayingDeviceId(deviceId);
        return true;
    }

}

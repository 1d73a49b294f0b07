/*
 * Answers yes/no questions about whether a camera device supports a feature. It combines the pure
 * firmware version string with device traits such as low power, pan, lens layout, platform flags
 * and shared state, plus cached function features. Each public static method is a standalone
 * predicate. Most read the version from PwSdkManager's per-device firmware cache, or take it from
 * the caller. They pick a branch by series (5, 6 or 7, via BizFirmware.isTargetSeriesVer) and
 * compare against that branch's threshold string. Only isSharedDevSupportFunFeature keeps state:
 * it stores a positive answer through PwMkvSdkHelper so later calls can skip the version check.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFunFeature;

import logging.Logger;

/**
 * 按设备类型和固件版本判断功能是否支持
 */
public class BizFirmwareAbility {

    private static final String TAG = "BizFirmwareAbility";

    /**
     * Holds only static predicates, so instances are never created.
     */
    private BizFirmwareAbility() {
    }

    // 6系不支持, 5系和7系按版本判断
    public static boolean isSupportTrace(String pureVer) {
        // An empty or null version is rejected before any series test runs.
        if (TextUtils.isEmpty(pureVer)) {
            return false;
        }
        if (BizFirmware.isTargetSeriesVer(pureVer, 6)) {
            return false;
        }
        // 7系与5系的最低支持版本不同
        String targetVer = "5.30.81";
        if (BizFirmware.isTargetSeriesVer(pureVer, 7)) {
            targetVer = "7.01.80";
        }
        // Any version that is neither 6-series nor 7-series keeps the 5-series threshold. For
        // example, "7.01.79" is compared with "7.01.80", while "5.30.80" and any other non-7
        // version is compared with "5.30.81".
        return BizFirmware.isGeFirmwareVersion(pureVer, targetVer);
    }

    /**
     * Picks a threshold by series and power class; any version outside the three recognised
     * classes returns false without a version comparison. Unlike isSupportTrace, there is no
     * empty-string check before the series tests.
     */
    public static boolean isSupportPrivacyMask(String pureVer) {
        // 6-series is rejected first, so the power-class tests below only see other series.
        if (BizFirmware.isTargetSeriesVer(pureVer, 6)) {
            return false;
        }
        String targetVer;
        if (BizFirmware.isTarget7SeriesLowpowerVer(pureVer)) {
            // 7系低功耗版本大于等于7.20.31支持隐私遮挡;
            targetVer = "7.20.31";
        } else if (BizFirmware.isTarget7SeriesNormalPowerVer(pureVer)) {
            // 7系普通版本大于等于7.03.41.p7支持隐私遮挡;
            targetVer = "7.03.41.p7";
        } else if (BizFirmware.isTarget5SeriesLowpowerVer(pureVer)) {
            // 5系低功耗版本大于等于5.20.31支持隐私遮挡;
            targetVer = "5.20.31";
        } else {
            // Reached, for example, by a 5-series normal-power version: that class has no
            // threshold here.
            return false;
        }
        return BizFirmware.isGeFirmwareVersion(pureVer, targetVer);
    }

    // 6系不支持; 低功耗5系或7系支持; 7系普通版本大于等于7.03.41.p7支持
    public static boolean isSupportAlarmSnooze(String pureVer) {
        // The 6-series rejection comes before the low-power check, so it takes precedence over it.
        if (BizFirmware.isTargetSeriesVer(pureVer, 6)) {
            return false;
        }
        // Low-power 5-series and 7-series versions pass with no version comparison at all.
        if (BizFirmware.isTarget7SeriesLowpowerVer(pureVer) || BizFirmware.isTarget5SeriesLowpowerVer(pureVer)) {
            return true;
        }
        if (BizFirmware.isTarget7SeriesNormalPowerVer(pureVer)) {
            return BizFirmware.isGeFirmwareVersion(pureVer, "7.03.41.p7");
        }
        // Anything else, such as a 5-series normal-power version, is unsupported.
        return false;
    }

    /**
     * Device traits are checked before the version. Pan-tilt (elrotro) and low-power devices
     * return true even when ver is null. Only the remaining devices reach the null check and the
     * series tests.
     */
    public static boolean isSupportPtzStop(PwDevice dev, String ver) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportPtzStop() dev = [" + ver + "] is null.");
            return false;
        }

        int deviceId = dev.getDeviceId();

        // 云台球机全部支持
        if (dev.isSupportElroTro()) {
            Logger.log("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "] elrotro all support.");
            return true;
        }

        // 低功耗全部支持
        if (dev.isLowPower()) {
            Logger.log("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version=[" + ver + "], lower support.");
            return true;
        }

        // Only null is rejected here; an empty string goes on to the series tests.
        if (null == ver) {
            Logger.log("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version = [" + ver + "] is null.");
            return false;
        }

        // 5系
        if (BizFirmware.isTargetSeriesVer(ver, 5)) {
            // 5.30.77版本之后支持,5.30.76及以前的版本不支持
            String targetVer = "5.30.77";
            // For example, "5.30.76" gives false and "5.30.77" gives true, per the threshold in
            // the comment above.
            boolean isSupport = BizFirmware.isGeFirmwareVersion(ver, targetVer);
            Logger.log("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version=[" + ver + "], support = [" + isSupport + "].");
            return isSupport;
        } else if (BizFirmware.isTargetSeriesVer(ver, 7)) {
            // 7系全部支持
            Logger.log("[BizFirmwareAbility]isSupportPtzStop() dev = [" + deviceId + "], version=[" + ver + "] SeriesVer7 all support.");
            return true;
        }

        // 其他不支持
        Logger.log("[BizFirmwareAbility]isSupportPtzStop()  dev = [" + deviceId + "], version=[" + ver + "] not support.");
        return false;
    }

    public static boolean isSupportBacklitScene(PwDevice device) {
        if (device == null) {
            return false;
        }
        int deviceId = device.getDeviceId();
        String deviceFirmwarePureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(deviceFirmwarePureVersionFromCache)) {
            return false;
        }
        boolean isSupport = false;
        if (BizFirmware.isTargetSeriesVer(deviceFirmwarePureVersionFromCache, 5)) {
            isSupport = BizFirmware.isGeFirmwareVersion(deviceFirmwarePureVersionFromCache, "5.30.84.01");
        }
        return isSupport;
    }

    /**
     * The device is only null-checked and has no other effect on the result. Support needs a
     * 5-series version at or above the "5.30.84" threshold; other series stay false.
     */
    public static boolean isSupportBacklightOptimize(PwDevice device, String version) {
        if (device == null) return false;
        if (TextUtils.isEmpty(version)) return false;
        boolean isSupport = false;
        if (BizFirmware.isTargetSeriesVer(version, 5)) {
            isSupport = BizFirmware.isGeFirmwareVersion(version, "5.30.84");
        }
        return isSupport;
    }

    /**
     * Looks up the cached version by device id and hands it to the two-argument overload, which
     * checks for emptiness again.
     */
    public static boolean isSupportBacklightOptimize(PwDevice device) {
        if (device == null) return false;
        int deviceId = device.getDeviceId();
        String deviceFirmwarePureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(deviceFirmwarePureVersionFromCache)) return false;
        return isSupportBacklightOptimize(device, deviceFirmwarePureVersionFromCache);
    }

    // 低功耗版固件5系大于等于5.20.30版本支持
    public static boolean isSupportAIAlarmFilter(PwDevice device) {
        if (device == null) {
            Logger.log("BizFirmwareAbility isSupportAIAlarmFilter device is null");
            return false;
        }
        // Checks run in order: device present, low power, cached version non-empty, 5-series, then
        // the "5.30.30"-style threshold comparison; each failing step logs its reason and returns
        // false.
        boolean isLowPower = device.isLowPower();
        if (!isLowPower) {
            Logger.log("BizFirmwareAbility isSupportAIAlarmFilter not isLowPower");
            return false;
        }
        int deviceId = device.getDeviceId();
        String curFwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(curFwVer)) {
            Logger.log("BizFirmwareAbility isSupportAIAlarmFilter curFwVer is empty");
            return false;
        }
        boolean isTarget5 = BizFirmware.isTargetSeriesVer(curFwVer, 5);
        if (!isTarget5) {
            Logger.log("BizFirmwareAbility isSupportAIAlarmFilter fw ver is not 5 series");
            return false;
        }

        String toFilterVersion = "5.20.30";
        boolean isGe = BizFirmware.isGeFirmwareVersion(curFwVer, toFilterVersion);
        Logger.log("BizFirmwareAbility isSupportAIAlarmFilter deviceId: " + deviceId + " fwPureVer: " + curFwVer + " isSupport: " + isGe);
        return isGe;
    }

    /**
     * Precedence matters. The channel detect-zone feature wins first. Then low-power devices are
     * decided without any version. Only normal-power devices reach the "5.30.79" comparison and
     * the elrotro test.
     */
    public static boolean isSupportAlarmZone(PwDevice dev, String fwVersion) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportAlarmZone() dev is null, return false.");
            return false;
        }
        String mac = dev.getMac();
        // The product string and MAC are used only in the log messages.
        String product = ProductUtil.getProduct(dev.getDeviceParam());
        if (isFunChnDetectZone(dev)) {
            Logger.log("[BizFirmwareAbility]isSupportAlarmZone() return true, dev = [" + mac + "] isFunChnDetectZone true.");
            return true;
        }

        // 低功耗: 三目且非云台的机型不支持, 其余支持
        if (dev.isLowPower()) {
            // A low-power unit-elrotro device that cannot pan is the only low-power case rejected
            // here; all other low-power devices pass.
            if (dev.isSupportUnitElroTro() && !dev.isPan()) {
                Logger.log("[BizFirmwareAbility]isSupportAlarmZone() dev = [" + mac + "], product = [" + product + "] low power 3 gun, disabled.");
                return false;
            }
            Logger.log("[BizFirmwareAbility]isSupportAlarmZone() dev = [" + mac + "], fwVersion = [" + fwVersion + "] dev is low power, support.");
            return true;
        }

        // This comparison does not test the series first, so any version string reaching it is
        // compared with "5.30.79".
        boolean is5_30_79 = BizFirmware.isGeFirmwareVersion(fwVersion, "5.30.79");
        if (!is5_30_79) {
            Logger.log("[BizFirmwareAbility]isSupportAlarmZone() dev = [" + mac + "], fwVersion = [" + fwVersion + "] low than [5.30.79] not support.");
            return false;
        }

        // 枪球机中除三目外支持
        if (dev.isSupportElroTro() && !dev.isSupportUnitElroTro()) {
            Logger.log("[BizFirmwareAbility]isSupportAlarmZone() dev = [" + mac + "], product = [" + product + "] support.");
            return true;
        }

        Logger.log("[BizFirmwareAbility]isSupportAlarmZone() dev = [" + mac + "], product = [" + product + "] not support.");
        return false;
    }

    /**
     * Needs the cached function feature to report channel definition support. Only then is the
     * cached version read, and it must be 5-series and reach "5.30.87" through isGreaterOrEqual.
     */
    public static boolean isFunChnDefinition(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(dev.getDeviceId());
        Logger.log("BizFirmwareAbility [Definition][funFeature]isFunChnDefinition - dev: " + dev.getDeviceId() + ", deviceName: " + dev.getDeviceName() + "\n funFeature: " + funFeature);
        if (!funFeature.isFunChnDefinition()) {
            return false;
        }
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(dev.getDeviceId());
        Logger.log("BizFirmwareAbility [Definition][funFeature]isFunChnDefinition - fwVer: " + fwPureVer);
        if (TextUtils.isEmpty(fwPureVer)) {
            return false;
        }
        if (!BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            return false;
        }
        return BizFirmware.isGreaterOrEqual(fwPureVer, "5.30.87");
    }

    /**
     * isSupportAlarmZone consults this first. Wide-angle devices are excluded before the feature
     * cache is read. The cached feature flag must be set, and the device must be a unit gun, a
     * unit elrotro or a multi elrotro. A device with the flag but none of those traits keeps
     * isSupport false.
     */
    public static boolean isFunChnDetectZone(PwDevice dev) {
        boolean isSupport = false;
        if (dev == null) {
            return false;
        }
        Logger.log("BizFirmwareAbility [funFeature]isFunChnDetectZone - dev: " + dev.getDeviceId() + ", deviceName: " + dev.getDeviceName());
        // 广角机型不支持
        if (dev.isWideAngle()) {
            return false;
        }
        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(dev.getDeviceId());
        Logger.log("BizFirmwareAbility [funFeature]isFunChnDetectZone - funFeature: " + funFeature);
        if (!funFeature.isFunChnDetectZone()) {
            return false;
        }
        if (dev.isUnitGun() || dev.isSupportUnitElroTro() || dev.isSupportMulElroTro()) {
            isSupport = true;
        }
        Logger.log("BizFirmwareAbility [funFeature]isFunChnDetectZone - result: " + isSupport);
        return isSupport;
    }

    /**
     * Returns the cached feature flag directly; no version or device-trait test is applied.
     */
    public static boolean isFunChnDisplayPixel(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        PwDeviceFunFeature funFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(dev.getDeviceId());
        Logger.log("BizFirmwareAbility [funFeature]isFunChnDetectZone - dev: " + dev.getDeviceId() + ", deviceName: " + dev.getDeviceName() + "\n funFeature: " + funFeature);
        return funFeature.isFunChnDisplayPixel();
    }

    // 先读缓存的结果, 否则按固件版本判断, 支持时写入缓存
    public static boolean isSharedDevSupportFunFeature(int deviceId) {
        // Only a stored true short-circuits. A stored false falls through to the version check, so
        // a device that gained support after an upgrade is picked up.
        boolean isSupport = PwMkvSdkHelper.getSharedDevSupportFunFeature(deviceId);
        Logger.log("BizFirmwareAbility [funFeature]isSharedDevSupportFunFeature - FROM MKV, deviceId: " + deviceId + " sharedDevSupportFunFeature: " + isSupport);
        if (isSupport) {
            return true;
        }
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(fwPureVer)) {
            return false;
        }
        // A non-5-series version leaves isSupport false, so nothing is written.
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, "5.30.88.05");
        }
        Logger.log("BizFirmwareAbility [funFeature]isSharedDevSupportFunFeature - FROM fwVer, fwVer: " + fwPureVer + " sharedDevSupportFunFeature: " + isSupport);
        // Only positive results are persisted, so a false is recomputed on every call and a stored
        // true is never cleared by this method.
        if (isSupport) {
            PwMkvSdkHelper.setSharedDevSupportFunFeature(deviceId, true);
        }
        return isSupport;
    }

    // 5系低功耗 V_5_20_31 以上版本支持时间设置
    public static boolean isSupportTimeSetting(PwDevice device) {
        if (device == null) {
            Logger.log("BizFirmwareAbility isSupportTimeSetting device is null");
            return false;
        }
        // 必须为低功耗
        boolean isLowPower = device.isLowPower();
        if (!isLowPower) {
            Logger.log("BizFirmwareAbility isSupportTimeSetting not isLowPower");
            return false;
        }
        int deviceId = device.getDeviceId();
        // The cached version goes straight to the series test; a non-5-series result, including a
        // 7-series low-power device, returns false.
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        boolean isTarget5 = BizFirmware.isTargetSeriesVer(fwPureVer, 5);
        if (!isTarget5) {
            Logger.log("BizFirmwareAbility isSupportTimeSetting fw ver is not 5 series");
            return false;
        }
        String supportVersion = "5.20.31";
        boolean isGe = BizFirmware.isGeFirmwareVersion(fwPureVer, supportVersion);
        return isGe;
    }

    /**
     * Only low-power devices can pass, with a 5-series threshold of "5.20.31" and a 7-series
     * threshold of "7.20.31". A low-power device whose version matches neither series also falls
     * through to the final false.
     */
    public static boolean isSupportDeleteTodayCloudIndex(PwDevice dev, String fwPureVer) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() dev info is null.");
            return false;
        }
        String mac = dev.getMac();
        // 仅低功耗支持
        if (dev.isLowPower()) {
            if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
                boolean isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.31");
                Logger.log("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() mac = [" + mac + "], pureVer = [" + fwPureVer + "] support=[" + isSupport + "].");
                return isSupport;
            }
            if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
                boolean isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.20.31");
                Logger.log("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() mac = [" + mac + "], pureVer = [" + fwPureVer + "] support=[" + isSupport + "].");
                return isSupport;
            }
        }
        Logger.log("[BizFirmwareAbility]isSupportDeleteTodayCloudIndex() mac = [" + mac + "] not low power ipc not support.");
        return false;
    }

    /**
     * Branches on series first, then on power class. A 5-series version needs low power and
     * "5.20.31.P5". A 7-series version needs "7.20.31.P5" when low power or "7.3.14.t5" otherwise.
     * Any other series is unsupported.
     */
    public static boolean isSupportIpcCloudAlarmIndex(PwDevice dev, String fwPureVer) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex device is null");
            return false;
        }
        int deviceId = dev.getDeviceId();
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            // 5系仅低功耗支持
            if (dev.isLowPower()) {
                boolean isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.31.P5");
                Logger.log("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "] low power, ver=[" + fwPureVer + "] support=[" + isSupport + "].");
                return isSupport;
            }
            Logger.log("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "], ver=[" + fwPureVer + "] not support.");
            return false;
        }
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            if (dev.isLowPower()) {
                boolean isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.20.31.P5");
                Logger.log("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "] low power, ver=[" + fwPureVer + "] support=[" + isSupport + "].");
                return isSupport;
            }
            // This branch handles normal-power 7-series devices, although the log text reuses the
            // low-power wording.
            boolean isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.3.14.t5");
            Logger.log("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev = [" + deviceId + "] low power, ver=[" + fwPureVer + "] support=[" + isSupport + "].");
            return isSupport;
        }
        Logger.log("[BizFirmwareAbility]isSupportIpcCloudAlarmIndex() dev=[" + deviceId + "], ver=[" + fwPureVer + "] not support.");
        return false;
    }

    /**
     * 5-series versions are compared with a threshold that depends on power class. 7-series
     * support follows power class alone: normal power gives true and low power gives false.
     */
    public static boolean isSupportRealChangeToTfPlayback(PwDevice dev, String fwPureVer) {
        if (dev == null) return false;
        boolean isSupport = false;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            if (dev.isLowPower()) {
                isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.33");
            } else {
                isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.76");
            }
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            if (dev.isLowPower()) {
                isSupport = false;
            } else {
                isSupport = true;
            }
        } else {
            // Any version matching neither series test, for example a 6-series one, gives true.
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * Rejects a null device, a null version, low power and four-lens multi-elrotro devices, in
     * that order, before any version comparison. It then uses a threshold per series; other series
     * give false.
     */
    public static boolean isSupportTfPlaybackPlaySpeed(PwDevice dev, String fwPureVer) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() dev is null.");
            return false;
        }
        if (fwPureVer == null) {
            Logger.log("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() fwVersion is null.");
            return false;
        }
        if (dev.isLowPower()) {
            Logger.log("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() lowPower not support.");
            return false;
        }
        // Both conditions must hold: a multi-elrotro device with another lens count continues to
        // the version checks.
        boolean mulGunIsLen4 = dev.isSupportMulElroTro() && dev.getMulGunLensNum() == 4;
        if (mulGunIsLen4) {
            Logger.log("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() mulElroTro lens=4 not support.");
            return false;
        }

        boolean isSupport;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.85.03");
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.03.03");
        } else {
            Logger.log("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() version=[" + fwPureVer + "] not support.");
            return false;
        }
        Logger.log("[BizFirmwareAbility]isSupportTfPlaybackPlaySpeed() version=[" + fwPureVer + "] support = [" + isSupport + "].");
        return isSupport;
    }

    public static boolean isSupportTfPlaybackChangeToReal(PwDevice dev, String fwPureVer) {
        if (dev == null) return false;
        boolean isSupport = false;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            if (dev.isLowPower()) {
                isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.35.08");
            } else {
                isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.76");
            }
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            if (dev.isLowPower()) {
                isSupport = false;
            } else {
                isSupport = true;
            }
        } else {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * Unlike the two sibling playback checks, versions outside 5 and 7 series keep false.
     * Low-power 7-series devices are compared with "7.20.28" instead of being rejected outright.
     */
    public static boolean isSupportTfPlaybackRelocate(PwDevice dev, String fwPureVer) {
        if (dev == null) return false;
        boolean isSupport = false;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            if (dev.isLowPower()) {
                isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.33");
            } else {
                isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.76");
            }
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            if (dev.isLowPower()) {
                isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.20.28");
            } else {
                isSupport = true;
            }
        }
        return isSupport;
    }

    /**
     * No series test is made. Whatever series fwPureVer belongs to, it is compared with a 5-series
     * threshold chosen only by power class.
     */
    public static boolean isSupportTfPlaybackCalendar(PwDevice dev, String fwPureVer) {
        if (dev == null) return false;
        boolean isSupport = false;
        if (dev.isLowPower()) {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.34");
        } else {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.80");
        }
        return isSupport;
    }

    /**
     * Only normal-power 5-series devices at or above "5.30.82" pass; 7-series and other series are
     * rejected with a log line.
     */
    public static boolean isSupportTfAlarmEventPlayback(PwDevice dev, String fwPureVer) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() dev is null.");
            return false;
        }
        boolean isLowPower = dev.isLowPower();
        if (isLowPower) {
            Logger.log("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() lowPower not support.");
            return false;
        }

        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            boolean isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.82");
            Logger.log("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() version=[" + fwPureVer + "] support = [" + isSupport + "].");
            return isSupport;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            Logger.log("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() version=[" + fwPureVer + "] support = [false].");
            return false;
        }
        Logger.log("[BizFirmwareAbility]isSupportTfAlarmEventPlayback() version=[" + fwPureVer + "] not support.");
        return false;
    }

    /**
     * Decides by device traits first: -W/-D lamps are rejected, while PC products and -M devices
     * are accepted. After that it checks only the third dot-separated part of the version, not the
     * series.
     */
    public static boolean isSupportNightVision(PwDevice dev, String fwPureVer) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportNightVision() dev is null.");
            return false;
        }
        int deviceId = dev.getDeviceId();
        // -W 和 -D 机型不支持
        if (dev.isSupportLampW() || dev.isSupportLampD()) {
            Logger.log("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") -D -W not support.");
            return false;
        }

        // PC 系列全部支持
        String product = ProductUtil.getProduct(dev.getDeviceParam());
        if (product.startsWith("PC")) {
            Logger.log("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") PC all support.");
            return true;
        }

        // -M 机型支持
        boolean isM = dev.isSupportNightVisionM();
        if (isM) {
            Logger.log("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") -M support.");
            return true;
        }

        if (TextUtils.isEmpty(fwPureVer)) {
            Logger.log("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") fwVersion isEmpty.");
            return false;
        }
        // For example, "5.30.86" splits into ["5","30","86"], giving 86; a version with fewer than
        // three parts is rejected.
        String[] verList = fwPureVer.split("\\.");
        if (verList.length < 3) {
            Logger.log("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") fwVersion=[" + fwPureVer + "] not find ver3.");
            return false;
        }

        // 按第三段版本号判断
        int ver3Int;
        // A non-numeric third segment, such as "5.30.8a", makes parseInt throw; this is logged and
        // the result is false.
        try {
            String ver3 = verList[2];
            ver3Int = Integer.parseInt(ver3);
        } catch (Exception e) {
            Logger.error("[BizFirmwareAbility]isSupportNightVision() dev(" + deviceId + ") fwVersion=[" + fwPureVer + "] ver3Int fail.", e);
            return false;
        }

        boolean isSupport = false;
        // Low-power devices need a third part of at least 12. Normal-power T31 devices need 86 and
        // T21 devices need 118, so "5.30.86" passes on T31 but not on T21. A normal-power device
        // with neither chip flag stays false.
        if (dev.isLowPower()) {
            if (ver3Int >= 12) isSupport = true;
        } else {
            if (dev.isSupportT31()) {
                if (ver3Int >= 86) isSupport = true;
            } else if (dev.isSupportT21()) {
                if (ver3Int >= 118) isSupport = true;
            }
        }
        Logger.log("[BizFirmwareAbility]isSupportNightVision()" +
                "dev(" + deviceId + ") fwVersion = [" + fwPureVer + "] support=" + isSupport);
        return isSupport;
    }

    /**
     * Rejections run in order: low power, super night vision, then lack of -M. Only -M devices
     * that survive reach the version test, where 5-series needs "5.30.79" and 7-series passes
     * outright.
     */
    public static boolean isSupportSmartDoubleLight(PwDevice dev, String fwPureVer) {
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLight() dev is null.");
            return false;
        }
        int deviceId = dev.getDeviceId();

        // 低功耗不支持
        if (dev.isLowPower()) {
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLight() dev(" + deviceId + ") is Low power not support.");
            return false;
        }

        // 超级夜视机型不支持
        if (dev.isSupportSuperNightVision()) {
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLight() dev(" + deviceId + ") is SuperNightVision 05 not support.");
            return false;
        }

        // 非 -M 机型不支持
        boolean isM = dev.isSupportNightVisionM();
        if (!isM) {
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLight() dev(" + deviceId + ") ver=[" + fwPureVer + "] no -M not support.");
            return false;
        }

        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            String ver = "5.30.79";
            boolean isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, ver);
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLight() dev(" + deviceId + ") ver=[" + fwPureVer + "] support=[" + isSupport + "].");
            return isSupport;
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            // 7系全部支持
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLight() dev(" + deviceId + ") ver=[" + fwPureVer + "] SeriesVer7 support.");
            return true;
        }

        Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLight() dev(" + deviceId + ") ver=[" + fwPureVer + "] not support.");
        return false;
    }

    /**
     * True when smart double light is supported, or when the device is on the QuanZhi platform
     * whatever its version. The delegate already returns false for null, so passing a null dev
     * first is harmless.
     */
    public static boolean isUseSmartNightVisionApi(PwDevice dev, String fwPureVer) {
        if (isSupportSmartDoubleLight(dev, fwPureVer)) {
            return true;
        }

        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLightApi() dev is null.");
            return false;
        }

        // 全志平台支持
        boolean isQuanZhi = dev.isQuanZhi();
        if (isQuanZhi) {
            Logger.log("[BizFirmwareAbility]isSupportSmartDoubleLightApi() dev(" + dev.getDeviceId() + ") quanzhi support.");
            return true;
        }

        return false;
    }

    public static boolean isSupportTfFullState(PwDevice dev) {
        if (dev == null) return false;
        int deviceId = dev.getDeviceId();
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        Logger.log("BizFirmwareAbility [DeviceTfState]isSupportTfFullState - fwVer: " + fwPureVer + ", isLowPower: " + dev.isLowPower());
        if (TextUtils.isEmpty(fwPureVer)) return false;
        boolean isSupport = false;
        boolean isTarget5 = BizFirmware.isTargetSeriesVer(fwPureVer, 5);
        if (isTarget5) {
            if (dev.isLowPower()) {
                isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, "5.20.33");
            } else {
                isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, "5.30.87.01");
            }
        }
        return isSupport;
    }

    /**
     * The device must report option 10. QuanZhi devices then pass with no version check.
     * Everything else needs a 5-series version at or above "5.30.83"; other series stay false.
     */
    public static boolean isAlarmTrackSupportApiV2(PwDevice dev, String ver) {
        String fwPureVer = ver;
        boolean isSupport = false;
        if (dev == null) {
            Logger.log("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 device is null");
            return false;
        }
        int deviceId = dev.getDeviceId();
        if (!dev.isOption10()) {
            Logger.log("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 dev=[" + deviceId + "] is not _10 unsupport.");
            return false;
        }

        // 全志不需要判断版本直接支持
        if (dev.isQuanZhi()) {
            Logger.log("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 dev=[" + deviceId + "] is QuanZhi support.");
            return true;
        }

        // 仅5系按版本判断
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, "5.30.83");
        }
        Logger.log("[BizFirmwareAbility]isAlarmTrackStateSupportApiV2 dev=[" + deviceId + "] ver=[" + fwPureVer + "], support=[" + isSupport + "]");
        return isSupport;
    }

    /**
     * Only multi-lens elrotro devices qualify: non-elrotro and mono elrotro devices are rejected
     * before the version is read.
     */
    public static boolean isSupportLocalMatch(PwDevice device, String fwPureVer) {
        // 非枪球机不支持, 单枪双目不支持
        if (device == null) {
            Logger.log("[BizFirmwareAbility]isSupportLocalMatch dev is null.");
            return false;
        }
        if (!device.isSupportElroTro()) {
            Logger.log("[BizFirmwareAbility]isSupportLocalMatch not SupportElroTro.");
            return false;
        }
        if (device.isSupportMonoElroTro()) {
            Logger.log("[BizFirmwareAbility]isSupportLocalMatch MonoElroTro not support.");
            return false;
        }

        // 5系和7系非低功耗固件支持
        boolean isSupport = false;
        // Low power is excluded in both branches, so a low-power elrotro device always keeps
        // false.
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)
                && !device.isLowPower()
        ) {
            String fwVer = "5.30.84";
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, fwVer);
            Logger.log("[BizFirmwareAbility]isSupportLocalMatch deviceId: " + device.getDeviceId() + " fwPureVer: " + fwPureVer + " isSupport: " + isSupport);
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)
                && !device.isLowPower()
        ) {
            String fwVer = "7.03.11";
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, fwVer);
            Logger.log("[BizFirmwareAbility]isSupportLocalMatch deviceId: " + device.getDeviceId() + " fwPureVer: " + fwPureVer + " isSupport: " + isSupport);
        }
        return isSupport;
    }

    public static boolean isSupportPtzSpeed(PwDevice device) {
        if (device == null) {
            Logger.log("BizFirmwareAbility isSupportPtzSpeed device is null");
            return false;
        }
        int deviceId = device.getDeviceId();
        Logger.log("BizFirmwareAbility isSupportPtzSpeed - dev: " + deviceId + " mac: " + device.getMac() + " isShared:" + device.isShared() + " isQuanZhi: "
                + device.isQuanZhi() + " isLowPower: " + device.isLowPower());

        // 分享的设备不支持
        boolean isShared = device.isShared();
        if (isShared) {
            Logger.log("BizFirmwareAbility isSupportPtzSpeed device share not support.");
            return false;
        }

        boolean isSupport = false;
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        Logger.log("BizFirmwareAbility isSupportPtzSpeed fwPureVer: " + fwPureVer);
        if (TextUtils.isEmpty(fwPureVer)) {
            Logger.log("BizFirmwareAbility isSupportPtzSpeed fwPureVer is null");
            return false;
        }
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.84.01");
            Logger.log("BizFirmwareAbility isSupportPtzSpeed - SeriesVer 5-V_5_30_84_01 isSupport: " + isSupport);
        } else if (device.isQuanZhi() && !device.isLowPower()) {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.03.11");
            Logger.log("BizFirmwareAbility isSupportPtzSpeed - SeriesVer 7-V_7_03_11 isSupport: " + isSupport);
        }
        return isSupport;
    }

    /**
     * Low-power only. A 5-series version is compared with "5.20.32.t06" and a 7-series version
     * with "7.20.32.t06" using isGreaterOrEqual; other series stay false.
     */
    public static boolean isSupportLowPowerSetSensitive(PwDevice device) {
        if (device == null) return false;
        boolean isLowPower = device.isLowPower();
        if (!isLowPower) return false;
        int deviceId = device.getDeviceId();
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        Logger.log("BizFirmwareAbility isSupportLowPowerSetSensitive - fwVer: " + fwPureVer);
        if (TextUtils.isEmpty(fwPureVer)) return false;
        boolean isSupport = false;
        boolean isTarget5 = BizFirmware.isTargetSeriesVer(fwPureVer, 5);
        if (isTarget5) {
            isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, "5.20.32.t06");
        } else {
            boolean isTarget7 = BizFirmware.isTargetSeriesVer(fwPureVer, 7);
            if (isTarget7) isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, "7.20.32.t06");
        }
        return isSupport;
    }

    /**
     * Only low-power devices with a cached 5-series version at or above "5.20.25" pass.
     */
    public static boolean isSupportTfVideoDuration(PwDevice device) {
        if (device == null) return false;
        boolean isLowPower = device.isLowPower();

        if (!isLowPower) return false;
        int deviceId = device.getDeviceId();
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (TextUtils.isEmpty(fwPureVer)) return false;
        boolean isSupport = false;
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            String curSupportVersion = "5.20.25";
            isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, curSupportVersion);
        }
        return isSupport;
    }

    /**
     * Normal-power only. 5-series needs "5.30.79", 7-series needs "7.02.88.p7", and any other
     * series keeps false.
     */
    public static boolean isSupportAlarmVoice(PwDevice dev) {
        boolean isSupport = false;
        if (dev == null) return false;
        if (dev.isLowPower()) return false;

        int deviceId = dev.getDeviceId();
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        String version5 = "5.30.79";
        String version7 = "7.02.88.p7";
        if (TextUtils.isEmpty(fwPureVer)) return false;

        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, version5);
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            isSupport = BizFirmware.isGreaterOrEqual(fwPureVer, version7);
        }

        return isSupport;
    }

    public static boolean isSupportAiHumanAutoZoom(PwDevice device, String pureVersion) {
        if (device == null) {
            Logger.log("[BizFirmwareAbility]isSupportAiDetectionAutoZoom() dev is null.");
            return false;
        }
        boolean isSupport;
        if (BizFirmware.isTargetSeriesVer(pureVersion, 5)) {
            String supportVersion5 = "5.30.84.02";
            isSupport = BizFirmware.isGeFirmwareVersion(pureVersion, supportVersion5);
            Logger.log("[BizFirmwareAbility]isSupportAiDetectionAutoZoom() version=[" + pureVersion + "] support = [" + isSupport + "].");
        } else {
            isSupport = false;
            Logger.log("[BizFirmwareAbility]isSupportAiDetectionAutoZoom() version=[" + pureVersion + "] not support.");
        }
        return isSupport;
    }

    /**
     * Low-power only. The cached version is compared with "5.20.28.P1" for 5-series or
     * "7.20.28.P1" for 7-series; other series keep false.
     */
    public static boolean isSupportPowerSavingMode(PwDevice dev) {
        boolean isSupport = false;
        if (dev == null) {
            Logger.log("BizFirmwareAbility isSupportPowerSavingMode device is null");
            return false;
        }
        boolean isLowPower = dev.isLowPower();
        if (!isLowPower) {
            Logger.log("BizFirmwareAbility isSupportPowerSavingMode not isLowPower");
            return false;
        }
        int deviceId = dev.getDeviceId();
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (BizFirmware.isTargetSeriesVer(fwPureVer, 5)) {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "5.20.28.P1");
            Logger.log("BizFirmwareAbility isSupportPowerSavingMode deviceId: " + deviceId + " fwPureVer: " + fwPureVer + " isSupport: " + isSupport);
        } else if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            isSupport = BizFirmware.isGeFirmwareVersion(fwPureVer, "7.20.28.P1");
            Logger.log("BizFirmwareAbility isSupportPowerSavingMode deviceId: " + deviceId + " fwPureVer: " + fwPureVer + " isSupport: " + isSupport);
        }
        return isSupport;
    }

    /**
     * The QuanZhi normal-power rule comes before the series tests, so such a device is judged only
     * against "7.03.21" whatever its series. For other devices, 6-series and 7-series are
     * rejected.
     */
    public static boolean isSupportBackgroundSuppression(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        int deviceId = dev.getDeviceId();
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        Logger.log("BizFirmwareAbility isSupportBackgroundSuppression - mac: " + dev.getMac() + " ver: " + fwPureVer + " isQuanZhi: " + dev.isQuanZhi() + " isLowPower: " + dev.isLowPower());
        if (TextUtils.isEmpty(fwPureVer)) {
            return false;
        }

        if (dev.isQuanZhi() && !dev.isLowPower()) {
            return BizFirmware.isGreaterOrEqual(fwPureVer, "7.03.21");
        }

        if (BizFirmware.isTargetSeriesVer(fwPureVer, 6)) {
            return false;
        }

        if (BizFirmware.isTargetSeriesVer(fwPureVer, 7)) {
            // 7 系目前不支持
            return false;
        }

        // Every remaining version, including series other than 5, 6 and 7, is compared with the
        // 5-series threshold.
        return BizFirmware.isGeFirmwareVersion(fwPureVer, "5.30.84");
    }

    /**
     * Gives the same answer as isSupportBacklitScene for the same device.
     */
    public static boolean isSupportBusinessType(PwDevice dev) {
        return isSupportBacklitScene(dev);
    }

}

/*
 * Decides whether a device supports cloud clips of different lengths: only a low-power device
 * whose firmware is at least 5.20.24 does.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

/**
 * @brief 设备特性业务
 *
 */
public class BizIpcFeature {

    private static final String TAG = "BizIpcFeature";

    /**
     * @brief 是否支持云剪辑不同时长。
     */
    public static boolean isSupportCloudClipLength(int dev, PwDevice devInfo, String currApkVer) {
        // Missing device info or an empty version both mean no support.
        if (null == devInfo) {
            Logger.info("[BizIpcFeature]isSupportCloudClipLength devInfo is null. dev=" + dev);
            return false;
        }

        if (TextUtils.isEmpty(currApkVer)) {
            Logger.info("[BizIpcFeature]isSupportCloudClipLength firmware is empty. dev=" + dev);
            return false;
        }

        // currApkVer is compared as the firmware version against 5.20.24 through
        // BizFirmware.isGeFirmwareVersion. Any device that is not low power gets false, whatever
        // its version.
        if (devInfo.isLowPower()) {
            // 低功耗
            boolean support = BizFirmware.isGeFirmwareVersion(currApkVer, "5.20.24");
            Logger.info("[BizIpcFeature]isSupportCloudClipLength low power dev=["+dev
                    +"], fw=["+ currApkVer +"] support=["+support+"]");
            return support;
        }

        Logger.info("[BizIpcFeature]isSupportCloudClipLength dev=["+dev+"] not support.");
        return false;
    }

}

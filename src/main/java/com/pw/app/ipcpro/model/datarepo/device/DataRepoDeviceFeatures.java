/*
 * Refreshes a device's wifi information from the server in the background, retrying once if the
 * first attempt fails, and only logs the outcome.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModDevWifiInfo;

import logging.Logger;

public class DataRepoDeviceFeatures {
    private static final String TAG = "DataRepoDeviceFeatures";

    /**
     * 从服务器刷新设备wifi信息，失败时重试
     */
    public static void freshDeviceFeatures(int deviceId){
        final int retryTimes = 2;
        ThreadExeUtil.execGlobal(
                "freshDeviceFeatures",
                new Runnable() {
                    @Override
                    public void run() {
                        PwModDevWifiInfo wifiInfo = null;
                        // Makes up to retryTimes calls and stops at the first non-null result. The
                        // fetched info is not returned, and freshDeviceFeatures returns before the
                        // fetch finishes.
                        for (int i = 0; i < retryTimes; i++) {
                            wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
                            if (wifiInfo != null)
                                break;
                        }
                        if (wifiInfo == null) {
                            // Reaching this branch means every attempt returned null.
                            Logger.warn("[DataRepoDeviceFeatures]freshDeviceFeatures wifi info refresh fail, deviceId=[" + deviceId + "], info is null.");
                        }
                        else {
                            Logger.info("[DataRepoDeviceFeatures]freshDeviceFeatures deviceId=[" + deviceId + "], info=[" + wifiInfo + "].");
                        }
                    }
                }
        );
    }


}

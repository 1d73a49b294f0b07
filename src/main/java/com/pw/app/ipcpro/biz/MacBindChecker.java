/*
 * Finds the device id that a MAC address is bound to for the current user, contacting the server
 * only as far as needed. It compares the user-rights last-modify time from the server with a
 * static cache seeded from BizSpConfig, and a match is taken to mean nothing changed. Otherwise it
 * stores the new time, refreshes the device list and the local device store, and searches the
 * list. A return of 0 means not bound or not determined.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;
import android.text.TextUtils;

import com.pw.app.ipcpro.model.datarepo.device.DataLocalDevice;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwSdkUserRightAbs;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.List;

import logging.Logger;

public abstract class MacBindChecker {

    /**
     * Zero means unset. The first call after start, or after clearCachedModifyTime, seeds it from
     * the stored time.
     */
    private static int cachedLastAbsModifyTime = 0;

    /**
     * The cache is not keyed by user, so it holds whatever value the first call seeded until it is
     * cleared here.
     */
    public static void clearCachedModifyTime() {
        cachedLastAbsModifyTime = 0;
    }

    public static int getDeviceIdByMac(Context aContext, String aMac) {
        Logger.logFormat("checkMacBindState===begin =====param==%s", aMac);

        int __userId = AppClient.getInstance().getUserId();
        int serverLastAbsModifyTime = BizSpConfig.getUserLastAbsModifyTime(aContext, __userId);
        if (cachedLastAbsModifyTime == 0) {
            cachedLastAbsModifyTime = serverLastAbsModifyTime;
        }

        ResponseObject responseAbs = PwSdk.PwModuleBind.netGetUserRightAbs();
        if (!responseAbs.isSuc()) {
            Logger.log("checkMacBindState===object.isSuc() is fail");
            return 0;
        }

        PwSdkUserRightAbs userAbs = (PwSdkUserRightAbs) responseAbs.getResponseObject0();
        if (!userAbs.hasIpcDevice()) {
            Logger.log("checkMacBindState===abs.hasIpcDevice() is fail");
            return 0;
        }

        Logger.logFormat("checkMacBindState=== cachedLastAbsModifyTime  ===%d", serverLastAbsModifyTime);
        Logger.logFormat("checkMacBindState=== server lastAbsModifyTime ===%d", userAbs.getLastModifyTime());
        // Equal times return 0 without fetching devices. For example, with a cached 1700, a server
        // time of 1700 gives 0, while 1705 goes on to refresh and search.
        if (cachedLastAbsModifyTime == userAbs.getLastModifyTime()) {
            Logger.log("checkMacBindState===final return ===0");
            return 0;
        }

        // 服务器返回的时间不相同，本地数据需要更新
        BizSpConfig.setUserLastAbsModifyTime(aContext, __userId, userAbs.getLastModifyTime());

        List<PwDevice> devices = PwSdk.PwModuleDevice.getDevices();
        Logger.log("BizSpPwSdk:[getDeviceList]checkMacBindState - getDevices: " + (devices != null ? devices.size() : "null"));

        if (CollectUtil.isEmpty(devices)) {
            Logger.log("checkMacBindState===getDeviceId ===devices is null");
            return 0;
        }
        // The list time and the local store are updated only when the fetch returned at least one
        // device.
        BizSpConfig.setQueryDeviceListTime(aContext, __userId, System.currentTimeMillis()); // 更新设备列表存储时间
        DataLocalDevice.updateLocalDevices(devices);
        // 遍历比较mac地址，相同表示已绑定
        for (PwDevice device : devices) {
            // Only the first device with an equal MAC that is not shared counts, and shared
            // devices with that MAC are skipped. TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(aMac, device.getMac())) {
                if (!device.isShared()) {
                    Logger.logFormat("checkMacBindState===getDeviceId ===%d", device.getDeviceId());
                    return device.getDeviceId();
                }
            }
        }
        Logger.log("checkMacBindState===final return ===0");
        return 0;
    }
}

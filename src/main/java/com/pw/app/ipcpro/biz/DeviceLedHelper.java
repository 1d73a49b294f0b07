/*
 * Fetches a device's LED state from the SDK and, only on success, caches it in the key-value store
 * under "key_DeviceLedState_" plus the device id. A failed fetch returns null and leaves the
 * cached state untouched.
 */
package com.pw.app.ipcpro.biz;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.param.response.ResponseObject;

/**
 * 设备灯光辅助类
 */
public abstract class DeviceLedHelper {

    public static PwModLedState getLedState(int devId) {
        PwSdkManager sdkManager = PwSdkManager.getInstance();
        ResponseObject response = sdkManager.getDeviceLedState(devId);
        PwModLedState ret = ResponseObject.getSuccessData(response, PwModLedState.class);
        if (null != ret) {
            saveLedState(devId, ret);
        }
        return ret;
    }

    public static void saveLedState(int devId, PwModLedState state) {
        String key = "key_DeviceLedState_" + devId;
        PwMkvUtil.setParcelable(key, state);
    }
}

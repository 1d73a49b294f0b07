/*
 * Holds the device that a cloud-file deletion screen works on. initData binds the device once and
 * records whether its cached firmware version allows deleting today's cloud index. Until initData
 * succeeds, getDevice, getDeviceId and isSupportDeleteToday return only their defaults.
 * setSourceCode stores a code on its own, for callers to read back.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.cloud;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.core.model.PwDevice;

import logging.Logger;

public class VmCloudDeleteFiles extends AndroidViewModel {
    private static final String TAG = "VmCloudDeleteFiles";

    private int mDeviceId;
    private PwDevice mDevice;
    /**
     * Volatile so that the unlocked first check in initData sees a value set on another thread; it
     * turns true once and nothing here resets it.
     */
    private volatile boolean mInit;
    private final Object mObjLock = new Object();
    private boolean mSupportDeleteToday = false;

    private int mSourceCode;

    public VmCloudDeleteFiles(Application application) {
        super(application);
    }

    /**
     * Reads the firmware version from the SDK cache instead of asking the device, so the answer
     * reflects what the cache held at init time.
     */
    private boolean checkSupportDeleteTodayCloud(PwDevice device) {
        int deviceId = device.getDeviceId();
        String pureVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        boolean isSupportDeleteTodayCloudIndex = BizFirmwareAbility.isSupportDeleteTodayCloudIndex(device, pureVersion);
        return isSupportDeleteTodayCloudIndex;
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getSourceCode() {
        return mSourceCode;
    }

    /**
     * Binds only the first non-null device; later calls return false and keep the earlier device.
     * The outer test skips the lock once the model is bound, and the inner test stops two racing
     * callers from both binding.
     */
    public boolean initData(PwDevice device) {
        if (mInit) {
            return false;
        }
        if (device == null) {
            Logger.info("[" + TAG + "]initData() device = [" + device + "] is null.");
            return false;
        }
        int deviceId = device.getDeviceId();
        synchronized (mObjLock) {
            if (mInit) {
                return false;
            }
            mInit = true;
            this.mDeviceId = deviceId;
            this.mDevice = device;
        }
        // Worked out after the lock is released, once the device is bound; until then
        // isSupportDeleteToday returns false.
        mSupportDeleteToday = checkSupportDeleteTodayCloud(device);
        Logger.info("[" + TAG + "]initData() dev = [" + mDeviceId + "] suc, SupportDeleteToday=[" + mSupportDeleteToday + "].");
        return true;
    }

    public boolean isInit() {
        return mInit;
    }

    public boolean isSupportDeleteToday() {
        return mSupportDeleteToday;
    }

    public void setSourceCode(int sourceCode) {
        this.mSourceCode = sourceCode;
    }
}

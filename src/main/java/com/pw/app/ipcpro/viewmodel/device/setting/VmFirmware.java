/*
 * Gathers firmware facts for one device and tracks its upgrade. start takes a new device id and
 * calls refreshAll, which publishes the device at once and runs the version lookups on background
 * threads through ThreadExeUtil. Those tasks publish the current version, the new version with its
 * release info and, for low-power devices, the auto-update info. An upgrade subscriber registered
 * in the constructor and removed in onCleared passes on result codes for this device only. The
 * background tasks write mCurrentVersion and mNewVersion, which the getters return.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import trace.TraceLog;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.PwAutoUpdateInfo;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;

import observable.ObservableValue;
import logging.Logger;

public class VmFirmware extends AndroidViewModel {
    private static final String TAG = "VmFirmware";
    public final ObservableValue liveDataDevice = new ObservableValue();
    public final ObservableValue liveDataCurrentVersion = new ObservableValue();
    public final ObservableValue liveDataNewVersion = new ObservableValue();
    public final ObservableValue liveDataNewVersionInfo = new ObservableValue();

    /**
     * Written only by start: true when the repository reports an upgrade that has not timed out.
     */
    public final ObservableValue<Boolean> liveDataUpgrading = new ObservableValue<>();

    public final ObservableValue liveDataUpgradeResult = new ObservableValue();
    public final ObservableValue<PwAutoUpdateInfo> liveDataAutoUpdateInfo = new ObservableValue<>();
    /**
     * 0 until start; since start ignores the id it already holds, start(0) on a new instance does
     * nothing.
     */
    private int mDeviceId;
    private String mCurrentVersion;
    private String mNewVersion;

    public VmFirmware(@NonNull Application application) {
        super(application);

        TraceLog.info("VmFirmware:new Instance@" + Integer.toHexString(hashCode()));

        DataRepoDeviceUpgrade.getInstance().registerUpgradeSubscriber(upgradeSubscriber);
    }

    /**
     * Runs on a background thread; nothing is published when the device is unknown or the SDK
     * gives no info, so observers keep their last value.
     */
    private void refreshAutoUpgrade() {
        ThreadExeUtil.execGlobal("AutoUpgrade", new Runnable() {
            @Override
            public void run() {
                final String mac;
                PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
                if (dev == null) {
                    Logger.info("[VmFirmware]refreshAutoUpgrade dev info is null.");
                    return;
                }
                mac = dev.getMac();

                final PwAutoUpdateInfo info = PwSdkManager.getInstance().getFirmwareAutoUpdateInfo(mac);
                if (info != null) {
                    liveDataAutoUpdateInfo.setValue(info);
                }
            }
        });
    }

    private void refreshCurrentVersion() {
        ThreadExeUtil.execGlobal("refreshCurrentVersion", new Runnable() {
            @Override
            public void run() {
                // Publishes the cached version first so the screen has a value at once, then
                // replaces it with the getDeviceFirmwarePureVersion result; observers may see both
                // values in turn.
                mCurrentVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
                liveDataCurrentVersion.setValue(mCurrentVersion);

                mCurrentVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(mDeviceId);
                liveDataCurrentVersion.setValue(mCurrentVersion);
            }
        });
    }

    private void refreshDeviceName() {
        PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
        liveDataDevice.setValue(dev);
    }

    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void getDeviceNewVersionAsync() {
        ThreadExeUtil.execGlobal("getDeviceNewVersionAsync", new Runnable() {
            @Override
            public void run() {
                Update2MobileInvite invite = DeviceManager.getDataSource().getNewFirmwareVersion(mDeviceId);
                String newVer = null;

                if (invite != null) {
                    newVer = invite.getSoftwareVersion();
                    // A version from the device is published at once, but the checks below may
                    // still clear or replace it.
                    mNewVersion = newVer;
                    liveDataNewVersion.setValue(mNewVersion);
                }

                // 有拉取类型时，确认能取到对应的新固件信息，否则丢弃该版本.
                if (invite != null && invite.getPullType() != 0) {
                    PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
                    // A pull-type invite whose firmware entry cannot be found is dropped: the
                    // version is published as null, and clearing invite sends the flow into the
                    // manual check below.
                    if (DataRepoDeviceUpgrade.getInstance().getNewFwVersion(dev, invite.getPullType()) == null) {
                        mNewVersion = null;
                        liveDataNewVersion.setValue(mNewVersion);
                        invite = null;
                    }
                }

                // Covers both no invite and a dropped one: a manual check is started, then the
                // cached new version replaces whatever was published before.
                if (invite == null) {
                    // 如果设备端没有返回版本号，则需要调用主动检测.
                    DataRepoDeviceUpgrade.getInstance().checkDeviceNewVersionManual(mDeviceId);
                    newVer = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(mDeviceId);
                    Logger.info("VmFirmware [upgrade]getDeviceNewVersionAsync - getNewFirmwareInfo ver: " + newVer);

                    mNewVersion = newVer;
                    liveDataNewVersion.setValue(newVer);
                }

                // Release info is fetched only for a non-empty version, so a null or empty version
                // leaves liveDataNewVersionInfo unchanged.
                if (TextUtils.isEmpty(newVer)) {
                    return;
                }
                String verInfo = PwSdkManager.getInstance().getNewFirmwareVersionInfo(newVer);
                Logger.info("VmFirmware [upgrade]getDeviceNewVersionAsync - getNewFirmwareVersionInfo: " + verInfo);

                liveDataNewVersionInfo.setValue(verInfo);
            }
        });
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    /**
     * A known device that is not low power always gives false; an unknown or low-power device
     * passes when mCurrentVersion is at least "5.20.28" by BizFirmware's comparison.
     * mCurrentVersion is filled in the background, so it may still be null here.
     */
    public boolean isSupportAutoUpdate() {
        PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
        if (dev != null && dev.isLowPower() == false) {
            return false;
        }

        return BizFirmware.isGeFirmwareVersion(mCurrentVersion, "5.20.28");
    }

    /**
     * The same instance must be used to register and to unregister; onNeedUpgrade is left empty.
     */
    PwSdkCb.PwDeviceUpgradeSubscriber upgradeSubscriber = new PwSdkCb.PwDeviceUpgradeSubscriber() {
        @Override
        public void onUpgradeResult(int devId, int resultCode) {
            Logger.infoFormat("[VmFirmware][upgrade]onUpgradeResult deviceId=%d cmdCode=%d", devId, resultCode);

            // Results for other devices are dropped, so only this device's codes reach observers.
            if (devId != mDeviceId) {
                return;
            }

            liveDataUpgradeResult.setValue(resultCode);
        }

        @Override
        public void onNeedUpgrade(int i, Update2MobileInvite update2MobileInvite) {

        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        DataRepoDeviceUpgrade.getInstance().unRegisterUpgradeSubscriber(upgradeSubscriber);
    }

    /**
     * refreshDeviceName runs on the caller's thread; the other lookups run in the background and
     * can finish in any order.
     */
    public void refreshAll() {
        refreshDeviceName();
        refreshCurrentVersion();
        getDeviceNewVersionAsync();

        PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);

        if (dev != null && dev.isLowPower()) {
            refreshAutoUpgrade();
        }
    }

    public void start(int deviceId) {
        TraceLog.info("VmFirmware:start() called with: deviceId = [" + deviceId + "]");

        // Example: start(12) twice; the second call logs and returns without refreshing or
        // publishing the upgrading state again.
        if (deviceId == mDeviceId) {
            TraceLog.info("VmFirmware:start() already started.");
            return;
        }
        mDeviceId = deviceId;
        refreshAll();

        boolean up = DataRepoDeviceUpgrade.getInstance().isUpgrading(deviceId);
        boolean timeout = DataRepoDeviceUpgrade.getInstance().isUpgradeTimeOut(deviceId);

        Logger.info("[VmFirmware]start() deviceId = [" + deviceId + "], upgrading = [" + up + "], timeout = [" + timeout + "].");
        // Example: upgrading true and timed out true publishes false; only an upgrade that has not
        // timed out shows as true.
        liveDataUpgrading.setValue(up && timeout == false);
    }
}

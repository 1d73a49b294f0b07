/*
 * Starts a device firmware upgrade on a background thread and reports progress as UpdateResult
 * values posted to resultObservable. upgradeFirmware2 checks an in-progress flag, posts a started
 * result, then hands off to a worker. The worker runs a chain of checks: the device exists, a
 * cached new version exists, a low-power device has enough battery, the update-state query, the
 * new-version info and the Wi-Fi info. A failed check posts a state-0 result with a code and
 * stops. A started upgrade records its details in DataRepoDeviceUpgrade and posts state 2.
 */
package app.firmware;

import android.text.TextUtils;

import com.pw.app.ipcpro.helper.MkvHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.param.response.base.ResponseBase;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;
import trace.TraceLog;
import observable.ObservableValue;

public class FirmwareUpgradeUseCase {
    /**
     * Set when a call proceeds past the check and cleared by the worker after doUpgrade returns;
     * it is shared by all calls on this instance.
     */
    private final AtomicBoolean upgrading = new AtomicBoolean(false);
    /**
     * Receives every UpdateResult, from both the calling thread and the worker thread.
     */
    public final ObservableValue resultObservable = new ObservableValue();

    public void upgradeFirmware2(final int deviceId) {
        // A call made while the flag is set posts (0, 1) and returns without starting a worker.
        if (upgrading.get()) {
            TraceLog.record("[Setting]upgradeFirmware(" + deviceId + ") in upgrade.");
            resultObservable.post(new UpdateResult(0, 1));
            return;
        }
        Logger.info("UpgradeFirmwareUserCase:upgradeFirmware() called with: deviceId = [" + deviceId + "]");
        upgrading.set(true);
        // State 1 is posted before the worker runs, so observers see it ahead of any result the
        // worker posts.
        resultObservable.post(new UpdateResult(1, 0));

        // Device and SDK queries run off the calling thread; the flag is cleared only after
        // doUpgrade has posted its outcome.
        ThreadExeUtil.execGlobal("upgradeFirmware", new Runnable() {
            @Override
            public void run() {
                doUpgrade();
                upgrading.set(false);
            }

            private void doUpgrade() {
                Logger.debug("UpgradeFirmwareUserCase:doUpgrade called.");
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (ObjectUtil.isNull(device)) {
                    Logger.info("UpgradeFirmwareUserCase:doUpgrade device is null.");
                    resultObservable.post(new UpdateResult(0, 2));
                    return;
                }

                // An empty cached version ends the attempt with code 3 before any device query is
                // made.
                String newVer = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
                if (TextUtils.isEmpty(newVer)) {
                    Logger.info("UpgradeFirmwareUserCase:doUpgrade newVer is " + newVer);
                    resultObservable.post(new UpdateResult(0, 3));
                    return;
                }

                if (device.isLowPower()) {
                    PwModLowPowerState lowPowerState = PwSdkManager.getInstance().getDevicePowerState(deviceId);
                    // The threshold is strict: 29 percent posts (0, 4), 30 percent continues, and
                    // a missing power state is treated like low battery.
                    if (lowPowerState == null || lowPowerState.getBatteryPercent() < 30) {
                        Logger.info("UpgradeFirmwareUserCase:doUpgrade PowerState = " +
                                (lowPowerState == null ? "null" : "" + lowPowerState.getBatteryPercent()));
                        resultObservable.post(new UpdateResult(0, 4));
                        return;
                    }
                    // Only reached for low-power devices that passed the battery check, so the
                    // stored state always has at least 30 percent.
                    MkvHelper.setDevBatteryConfig(deviceId, lowPowerState);
                }
                ResponseBase updateState = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                // 为空或超时时再查询一次
                if (updateState == null || !updateState.isSuc() && !updateState.isUnsupported() && updateState.isTimeOutError()) {
                    updateState = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                }

                // True only when the update-state query succeeded; unsupported and failed
                // responses both leave it false, and it is later stored with the upgrade record.
                boolean isConcurrentDownloadAndInstall = false;
                if (updateState == null) {
                    Logger.info("[UpgradeFirmwareUserCase][upgrade]invite update:run device=" + deviceId + " getDeviceUpdateState null.");
                    resultObservable.post(new UpdateResult(0, 0));
                    return;
                }
                if (updateState.isSuc()) {
                    isConcurrentDownloadAndInstall = true;
                } else if (updateState.isUnsupported()) {
                    isConcurrentDownloadAndInstall = false;
                } else {
                    Logger.info("[UpgradeFirmwareUserCase][upgrade]invite update:run device=" + deviceId + " getDeviceUpdateState fail.");
                    isConcurrentDownloadAndInstall = false;
                }


                Update2MobileInvite newFirmwareVersion = DeviceManager.getDataSource().getNewFirmwareVersion(deviceId);

                // Code 3 is posted both here and for an empty cached version, so observers cannot
                // tell the two cases apart.
                if (newFirmwareVersion == null) {
                    Logger.info("[UpgradeFirmwareUserCase][upgrade]doUpgrade newVerInfo is null");
                    resultObservable.post(new UpdateResult(0, 3));
                    return;
                }
                String softwarVersion = newFirmwareVersion.getSoftwareVersion();
                if (!TextUtils.isEmpty(softwarVersion)) {
                    // 1.准备wifi信息
                    boolean isForce = newFirmwareVersion.isForceApi();
                    PwModDevWifiInfo wifiInfo = null;
                    int reTry = 0;
                    // Asks the server up to three times, stopping at the first non-null answer;
                    // three nulls post (0, 0).
                    while (wifiInfo == null && reTry < 3) {
                        wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
                        reTry++;
                    }
                    if (wifiInfo == null) {
                        Logger.error("[UpgradeFirmwareUserCase][upgrade]doUpgrade fail, wifiInfo is null");
                        resultObservable.post(new UpdateResult(0, 0));
                        return;
                    }
                    String version = wifiInfo.getVersion();
                    boolean upgradeStart = false;
                    // 2.开始升级
                    if (isForce) {
                        // A forced upgrade passes the version read from the Wi-Fi info; a normal
                        // one needs only the device id.
                        upgradeStart = PwSdkManager.getInstance().startFwUpgradeForce(deviceId, version);
                    } else {
                        upgradeStart = PwSdkManager.getInstance().startFwUpgrade(deviceId);
                    }
                    if (upgradeStart) {
                        // Recorded only after the device accepted the start: the pending-update
                        // entry is cleared, then the start time, current version and target
                        // version are saved.
                        PwSdk.PwModuleDevice.clearUpdate(deviceId);
                        long nowTime = System.currentTimeMillis();
                        String curVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                        DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(deviceId, nowTime, curVersion, softwarVersion, isConcurrentDownloadAndInstall);

                        resultObservable.post(new UpdateResult(2, 0));
                    } else {
                        resultObservable.post(new UpdateResult(0, 0));
                    }
                }
            }
        });
    }

    /**
     * An outcome as a pair of codes; it has no setters, so the values are fixed once it is built.
     */
    public static class UpdateResult {
        private int state;
        private int errorCode;

        public UpdateResult(int state, int errorCode) {
            this.state = state;
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public int getState() {
            return state;
        }

        @Override
        public String toString() {
            return "UpdateResult{" + "state=" + state + ", errorCode=" + errorCode + '}';
        }
    }
}

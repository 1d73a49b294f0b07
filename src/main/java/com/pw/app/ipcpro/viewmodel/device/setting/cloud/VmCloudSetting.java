/*
 * Loads a device's cloud-storage order and its cloud recording length for a settings screen, and
 * publishes both through observable values. initData sets the device id and seeds the length with
 * 10. refreshAll then runs both requests on global worker threads and blocks its caller until both
 * finish or ten seconds pass. The length is first taken from the local data source and then
 * replaced by the device's answer when one of up to three SDK requests succeeds. The source code
 * and refresh flag are plain state kept for the screen.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.cloud;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.param.response.ResponseInt;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.Logger;

public class VmCloudSetting extends AndroidViewModel {
    private static final String TAG = "VmCloudSetting";

    //云存储信息
    public final observable.ObservableValue<CloudOrderInfo> cloudInfo = new observable.ObservableValue<>();
    /**
     * Updated from worker threads; it holds 10 after initData until a request replaces it.
     */
    public final observable.ObservableValue<Integer> liveDataVideoLength = new observable.ObservableValue<>();

    private int mDeviceId;

    private int mSourceCode;
    private boolean mNeedRefreshVideoLength;

    public VmCloudSetting(Application application) {
        super(application);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getSourceCode() {
        return mSourceCode;
    }

    public void initData(int deviceId) {
        Logger.info("["+ TAG+ "]initData() called with: deviceId = [" + deviceId + "]");
        mDeviceId = deviceId;
        liveDataVideoLength.update(10);
    }

    public boolean isNeedRefreshVideoLength() {
        return mNeedRefreshVideoLength;
    }

    /**
     * Blocks the calling thread for up to ten seconds. The device id is copied first, so both
     * tasks use the same id even if initData changes it meanwhile.
     */
    public void refreshAll() {
        final int deviceId = this.mDeviceId;
        Logger.info("[" + TAG + "]refreshAll() begin. dev=" + deviceId);
        // The count of 2 matches the two tasks below; each task counts down once after its request
        // returns, so await ends early once both are done.
        final CountDownLatch latch = new CountDownLatch(2);

        ThreadExeUtil.execGlobal("CloudSetting", new Runnable() {
            @Override
            public void run() {
                requestGetCloudOrder(deviceId);
                latch.countDown();
            }
        });

        ThreadExeUtil.execGlobal("GetVideoLength", new Runnable() {
            @Override
            public void run() {
                requestGetVideoLength(deviceId);
                latch.countDown();
            }
        });

        try {
            // The boolean result of await is ignored, so a timeout returns like a normal finish;
            // requests still running later go on updating the observables.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.info("[" + TAG + "]refreshAll() interrupt. dev=" + deviceId + ",e=" + e);
        }

        Logger.info("[" + TAG + "]refreshAll() end. dev=" + deviceId);
    }

    public void requestGetCloudOrder(int deviceId) {
        Logger.info("["+ TAG + "]requestGetCloudOrder() dev = [" + deviceId + "]");
        CloudOrderInfo cloudOrderInfo = PwSdkManager.getInstance().getCloudOrder(deviceId);
        cloudInfo.update(cloudOrderInfo);
        Logger.info("[" + TAG + "]requestGetCloudOrder() dev = [" + deviceId + "], info=" + cloudOrderInfo);
    }

    public void requestGetVideoLength(int deviceId) {
        Logger.info("[" + TAG + "]requestGetVideoLength() dev = [" + deviceId + "]");

        // Example: a cached 20 is published at once; if the second SDK try returns 30, observers
        // see 20 and then 30. If all three tries fail, 20 stays; a null cache leaves the earlier
        // value in place.
        Integer value = DeviceManager.getDataSource().getCloudRecordingLength(deviceId);
        if (value != null) {
            liveDataVideoLength.update(value);
        }
        // Retries only on a null or unsuccessful response, with no delay between tries.
        for (int i = 0; i < 3; i++) {
            ResponseInt response = PwSdk.PwModuleDevice.getCloudRecordingTime(deviceId);
            if (response != null && response.isSuc()){
                value = response.getResponseInt0();
                liveDataVideoLength.update(value);
                break;
            }
        }
        Logger.info("[" + TAG + "]requestGetVideoLength() dev = [" + deviceId + "], value=" + value);
    }

    public void requestGetVideoLengthAsync(int deviceId) {
        ThreadExeUtil.execGlobal("GetVideoLength", new Runnable() {
            @Override
            public void run() {
                requestGetVideoLength(deviceId);
            }
        });
    }

    public void setNeedRefreshVideoLength(boolean needRefreshVideoLength) {
        mNeedRefreshVideoLength = needRefreshVideoLength;
    }

    public void setSourceCode(int sourceCode) {
        Logger.info("["+ TAG + "]setSourceCode() sourceCode = [" + sourceCode + "]");
        this.mSourceCode = sourceCode;
    }
}

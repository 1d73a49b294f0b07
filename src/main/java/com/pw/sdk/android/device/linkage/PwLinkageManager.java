/*
 * Sends linkage engine commands for a device to the PwSdk linkage module and hands that device's
 * linkage events to one registered callback. createEngine stores the device id in static state.
 * The static event methods drop any event whose id differs, so only events for the device of the
 * latest createEngine reach the callback. destroyEngine on that device clears both the id and the
 * callback. Engine commands share one lock on the singleton.
 */
package com.pw.sdk.android.device.linkage;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.core.param.linkage.ParamLinkageData;
import com.pw.sdk.core.param.linkage.ParamLinkageInit;
import com.pw.sdk.core.param.linkage.ParamLinkageManualData;

import logging.Logger;

public class PwLinkageManager {
    private static final String TAG = "PwLinkageManager";

    private static LinkageCallback sLinkageCallback;
    /**
     * Device whose events are forwarded. It is 0 before any createEngine and after destroying the
     * tracked device, so in those states only an event with id 0 passes the check.
     */
    private static int sDeviceId;

    public static PwLinkageManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 自动联动校正信息回调事件
     */
    public static void onEventLinkageCorrect(int devId, ParamLinkageData correct) {
        if (devId != sDeviceId) {
            return;
        }

        // The callback is read once into a local so the null check and the call use the same
        // callback, even if setLinkageCallback or destroyEngine changes it in between.
        LinkageCallback callback = sLinkageCallback;
        if (correct == null || callback == null) {
            return;
        }
        callback.onEventLinkageCorrect(devId, correct);
    }

    /**
     * 手动联动信息
     */
    public static void onEventLinkageManual(int devId, ParamLinkageManualData p) {
        if (devId != sDeviceId) {
            return;
        }

        LinkageCallback callback = sLinkageCallback;
        if (callback == null || p == null) {
            return;
        }
        callback.onEventLinkageManual(devId, p);
    }

    public static void setLinkageCallback(LinkageCallback callback) {
        // Setting the same instance again, including null over null, returns without logging.
        if (sLinkageCallback == callback) {
            return;
        }
        Logger.log("[PwLinkageManager]setLinkageCallback() = [" + callback + "]");
        sLinkageCallback = callback;
    }

    /**
     * Holder class: Java class initialization builds the instance the first time getInstance
     * reaches it.
     */
    private static class Singleton {
        public static final PwLinkageManager INSTANCE = new PwLinkageManager();
    }

    private final Object mObjLock = new Object();

    /**
     * create
     */
    public void createEngine(ParamLinkageInit p) {
        if (p == null) {
            Logger.log("[PwLinkageManager]createEngine() config is null.");
            return;
        }

        int dev = p.getDeviceId();
        // The id is stored before the module creates the engine, so events sent during creation
        // already match. Creating a second device replaces the id, and the first device's events
        // are dropped from then on.
        synchronized (mObjLock) {
            sDeviceId = dev;

            PwSdk.PwModuleLinkage.createEngine(dev, p);
        }
    }

    /**
     * destroy
     */
    public void destroyEngine(int dev) {
        Logger.log("[PwLinkageManager]destroyEngine() dev = [" + dev + "]");
        synchronized (mObjLock) {
            // Any device's engine is destroyed here, but the shared id and callback are reset only
            // when dev is the tracked device.
            PwSdk.PwModuleLinkage.destroyEngine(dev);

            // Destroying the current device also drops the callback, so it must be set again
            // after the next createEngine.
            if (dev == sDeviceId) {
                sLinkageCallback = null;
                sDeviceId = 0;
            }
        }
    }

    /**
     * 发送自动联动指令
     *
     * @param config 自动联动参数
     */
    public void startAutoLinkage(int dev, ParamLinkageCorrect config) {
        Logger.log("[PwLinkageManager]startAutoLinkage() dev = [" + dev + "]");
        synchronized (mObjLock) {
            // Unlike createEngine, config is passed on here without a null check.
            PwSdk.PwModuleLinkage.startAutoLinkage(dev, config);
        }
    }

    /**
     * 发送手动联动指令
     *
     * @param config 手动联动参数
     */
    public void startManualLinkage(int dev, ParamLinkageCorrect config) {
        Logger.log("[PwLinkageManager]startManualLinkage() dev = [" + dev + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.startManualLinkage(dev, config);
        }
    }

    /**
     * 停止自动联动
     */
    public void stopAutoLinkage(int dev) {
        Logger.log("[PwLinkageManager]stopAutoLinkage() dev = [" + dev + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.stopAutoLinkage(dev);
        }
    }

    /**
     * 停止手动联动
     */
    public void stopManualLinkage(int dev) {
        Logger.log("[PwLinkageManager]stopManualLinkage() dev = [" + dev + "]");
        synchronized (mObjLock) {
            PwSdk.PwModuleLinkage.stopManualLinkage(dev);
        }
    }

    /**
     * Its methods run on the thread that calls the matching static event method, and only with a
     * non-null payload for the tracked device.
     */
    public interface LinkageCallback {
        /**
         * 自动联动校正信息回调事件
         */
        void onEventLinkageCorrect(int dev, ParamLinkageData correct);

        /**
         * 手动联动信息
         */
        void onEventLinkageManual(int dev, ParamLinkageManualData p);
    }
}

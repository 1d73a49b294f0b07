/*
 * Holds the state of the device-binding flow as a process-wide singleton: the chosen device model
 * and binding way, scanned QR data, the connected AP device and the selected Wi-Fi. Two
 * observables drive the screens: a workflow value wrapping an int tracked value, and a list of
 * scanned Wi-Fi entries. Call init before addWifiInfo or changeState, because it creates the Wi-Fi
 * list and, when models are configured, the workflow value.
 */
package com.pw.app.ipcpro.model.datarepo.bind;

import app.tracking.TrackedValue;
import app.tracking.IntTrackedValue;

import observable.ObservableValue;

import android.content.Context;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.model.PwModQrInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数据仓库:绑定设备相关信息
 */
public class DataRepoBindInfo {
    private static volatile DataRepoBindInfo sInstance;
    private PwModQrInfo qrInfo;
    private PwBindApDevice connectDeviceInfo;

    public int deviceModel;// 设备型号

    public int bindWay;// 绑定方式

    public static DataRepoBindInfo getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoBindInfo.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoBindInfo();
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoBindInfo.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    private DataRepoBindInfo() {
    }

    public PwModApWifi getSelectApWifi() {
        return selectApWifi;
    }

    public void setSelectApWifi(PwModApWifi selectApWifi) {
        this.selectApWifi = selectApWifi;
    }

    public void clearSelectApWifi() {
        this.selectApWifi = null;
    }

    private PwModApWifi selectApWifi;

    public int getBindWay() {
        return bindWay;
    }

    public void setBindWay(int bindWay) {
        this.bindWay = bindWay;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public PwModQrInfo getQrInfo() {
        return this.qrInfo;
    }

    public void setConnectDeviceInfo(PwBindApDevice connectDeviceInfo) {
        this.connectDeviceInfo = connectDeviceInfo;
    }

    public PwBindApDevice getConnectDeviceInfo() {
        return this.connectDeviceInfo;
    }

    public ObservableValue workFlowBind = new ObservableValue();// 工作流

    /**
     * When the build config lists no models (null), the workflow observable is left untouched; the
     * Wi-Fi list is reset in every case.
     */
    public void init(Context context) {
        int[] deviceModels = GlobalBuildConfig.support_device_model;
        if (deviceModels != null) {
            if (deviceModels.length > 1) {
                // 需要选择设备型号
                workFlowBind.setValue(new IntTrackedValue(20));
            } else {
                // With exactly one supported model, that model is selected automatically.
                int deviceModel = deviceModels[0];
                setDeviceModel(deviceModel);
                // 不需要选择型号
                workFlowBind.setValue(new IntTrackedValue(10));
            }
        }
        apWifi.setValue(new ArrayList());
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    /**
     * Changes the existing tracked value in place and then notifies, so observers see the new
     * state on the same object; it does nothing if init never set a workflow value.
     */
    public void changeState(int state) {
        TrackedValue value = (IntTrackedValue) workFlowBind.getValue();
        if (value == null) {
            return;
        }
        value.setValue(state);
        workFlowBind.notifyObservers();
    }

    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;

    public ObservableValue apWifi = new ObservableValue();

    /**
     * Adds without notifying; observers see the new entries only when sortAndPost runs.
     */
    public void addWifiInfo(PwModApWifi info) {
        List<PwModApWifi> currentList = (List<PwModApWifi>) apWifi.getValue();
        currentList.add(info);
    }

    public void clearWifiInfo() {
        apWifi.setValue(new ArrayList());
    }

    /**
     * The sort happens in place on the observed list before notifying, so observers receive the
     * reordered list.
     */
    public void sortAndPost() {
        List<PwModApWifi> currentList = (List<PwModApWifi>) apWifi.getValue();
        if (currentList == null) {
            return;
        }
        // 降序
        Collections.sort(currentList, new Comparator<PwModApWifi>() {
            public int compare(PwModApWifi wifi0
                    , PwModApWifi wifi1) {
                int rssi0 = wifi0.getRssi();
                int rssi1 = wifi1.getRssi();
                // Sorts by descending signal strength: for rssi -40 and -70, compare returns -70 -
                // (-40) = -30, so the -40 network comes first.
                return rssi1 - rssi0;
            }
        });
        apWifi.notifyObservers();
    }

}

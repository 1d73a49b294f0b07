/*
 * Holds the device most recently found by a device search as an observable value inside a lazily
 * created singleton. Setting it notifies observers through ObservableValue.
 */
package com.pw.app.ipcpro.model.datarepo.bind;

import observable.ObservableValue;

import com.pw.sdk.core.model.PwSearchedDevice;

/**
 * 数据仓库:设备搜索列表
 */
public class DataRepoSearchedDevice {
    private static volatile DataRepoSearchedDevice sInstance;
    /**
     * The only state here; it lives as long as the singleton.
     */
    private ObservableValue pwSearchedDevice = new ObservableValue();

    public static DataRepoSearchedDevice getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoSearchedDevice.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoSearchedDevice();
                }
            }
        }
        return sInstance;
    }

    /**
     * Dropping the instance also drops the stored device, so the next getInstance starts with an
     * empty value.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoSearchedDevice.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * The cast means a value of another type stored here would fail at read time; an unset value
     * returns null.
     */
    public PwSearchedDevice getPwSearchedDevice() {
        return (PwSearchedDevice) pwSearchedDevice.getValue();
    }

    public void setPwSearchedDevice(PwSearchedDevice searchedDevice) {
        pwSearchedDevice.setValue(searchedDevice);
    }

}

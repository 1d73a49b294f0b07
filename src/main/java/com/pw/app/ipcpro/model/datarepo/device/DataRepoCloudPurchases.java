/*
 * Keeps the latest cloud purchase responses, keyed by string, in an observable map and decides
 * from them whether a device should show cloud-service information. setData replaces the map,
 * needShowCloudInfo reads it, and deleteByUUID removes one entry from it in place. One shared
 * instance is created lazily and cleared by clearInstance.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import observable.ObservableValue;

import com.pw.app.ipcpro.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.sdk.core.model.PwDevice;

import java.util.Map;

import logging.Logger;

public class DataRepoCloudPurchases {
    public ObservableValue<Map<String, CloudPurchase>> liveCloudPurchases = new ObservableValue<>();
    public ObservableValue liveDataBindAfterFreeCloudDialog = new ObservableValue();

    private static volatile DataRepoCloudPurchases sInstance;
    public static void clearInstance() {
        Logger.info("clearInstance");
        if (sInstance != null) {
            synchronized (DataRepoCloudPurchases.class)   //上锁
            {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoCloudPurchases getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCloudPurchases.class)   //上锁
            {
                //这里可能有多个线程拿到锁，前面的线程在sInstance初始化后，后面的线程就不会在进行初始化了。
                if (sInstance == null) {
                    sInstance = new DataRepoCloudPurchases();
                }
            }
        }
        return sInstance;
    }
    private DataRepoCloudPurchases() {

    }

    public void setData(Map<String, CloudPurchase> cloudPurchases) {
        liveCloudPurchases.setValue(cloudPurchases);
    }

    /**
     * Only online devices with an entry under their MAC and a cloud result code of 0 can qualify.
     * Styles 2 and 4 never show. Styles 1 and 3 show for function "R", and for "B" only when
     * getIsCloudOk() is not 1. Any other style or function returns false.
     */
    public boolean needShowCloudInfo(PwDevice device) {
        if (device == null || !device.isOnline()) {
            return false;
        }
        Map<String, CloudPurchase> data = liveCloudPurchases.getValue();
        if (data == null) {
            return false;
        }

        if (data.isEmpty()) {
            return false;
        }
        CloudPurchase cloudPurchase = data.get(device.getMac());
        if (cloudPurchase != null
                && cloudPurchase.getCloud() != null
                && cloudPurchase.getCloud().getResult_code() == 0)
        {
            int style = cloudPurchase.getCloud().getStyle();

            if (style == 4)
                return false;
            if (style == 2)
                return false;

            if (style == 3 || style == 1)
            {
                String function = cloudPurchase.getCloud().getFunction();
                // This check expects getFunction() to be non-null for styles 1 and 3.
                if (function.equalsIgnoreCase("B")) {
                    return device.getIsCloudOk() != 1;
                }
                if (function.equalsIgnoreCase("R"))
                    return true;
            }
        }
        return false;
    }


    /**
     * Removes the entry directly from the current map object without calling setValue. It returns
     * false when there is no map or no non-null entry for uuid.
     */
    public boolean deleteByUUID(String uuid) {
        Map<String, CloudPurchase> data = liveCloudPurchases.getValue();
        if (data == null) {
            return false;
        }
        CloudPurchase p = data.get(uuid);
        if (p != null) { //存在此设备的cloud回应信息，就删除
            data.remove(uuid);
            return true;
        }
        return false;
    }
}

/*
 * Process-wide holder for the no-network device item currently in use, exposed as an observable
 * value that callers read and set directly.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import observable.ObservableValue;
import com.pw.app.ipcpro.model.item.ItemModNoNetDevice;

public class DataRepoDeviceNoNet {
    public final ObservableValue<ItemModNoNetDevice> currentModelNoNetDevice = new ObservableValue<>();

    private static volatile DataRepoDeviceNoNet sInstance;
    /**
     * Only clears the shared reference; the next getInstance builds a new instance with a new
     * observable value.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceNoNet.class)   //上锁
            {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoDeviceNoNet getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceNoNet.class)   //上锁
            {
                //这里可能有多个线程拿到锁，前面的线程在sInstance初始化后，后面的线程就不会在进行初始化了。
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceNoNet();
                }
            }
        }
        return sInstance;
    }
}

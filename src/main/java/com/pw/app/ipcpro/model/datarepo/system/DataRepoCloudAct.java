/*
 * Publishes account server info and a map of server info keyed by device id through observables,
 * from one shared instance. postAccount replaces the account value, while postDevice adds to the
 * device map and posts it again.
 */
package com.pw.app.ipcpro.model.datarepo.system;

import observable.ObservableValue;

import com.pw.sdk.core.model.PwModelServerInfo;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class DataRepoCloudAct {

    private static volatile DataRepoCloudAct sInstance = null;

    @Deprecated
    public ObservableValue liveDataDeviceInfo = new ObservableValue(); // 设备信息

    public ObservableValue<PwModelServerInfo> liveDataAccountInfo = new ObservableValue<>(); // 账号信息

    private DataRepoCloudAct() {
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCloudAct.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoCloudAct getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCloudAct.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCloudAct();
                }
            }
        }

        return sInstance;
    }

    public void postAccount(PwModelServerInfo serverInfo) {
        liveDataAccountInfo.postValue(serverInfo);
    }

    /**
     * Remembers the last posted map, so a post made while getValue still returns null adds to that
     * map instead of starting an empty one.
     */
    private Map pendingDeviceInfo;

    /**
     * Synchronized so concurrent posts share one map. A second post for the same device id
     * replaces its entry. The same map object is changed and posted again, so observers that kept
     * an earlier value see the new entries as well.
     */
    public synchronized void postDevice(PwModelServerInfo serverInfo) {
        Map HashMap = (Map) liveDataDeviceInfo.getValue();
        if (HashMap == null)
            HashMap = pendingDeviceInfo;
        if (HashMap == null)
            HashMap = new HashMap();
        HashMap.put(serverInfo.getDeviceId(), serverInfo);
        pendingDeviceInfo = HashMap;
        liveDataDeviceInfo.postValue(HashMap);
    }
}

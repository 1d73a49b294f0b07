/*
 * Tracks two connection states: a main link held in connectMgrState (0 never connected, 1
 * connected, 2 dropped) and a separate 4G link flag. Both connect calls go through
 * PwSdk.PwModuleUser.netBaseConnect, passing 1 or 3 as the first argument, and store its result.
 * logout resets both states.
 */
package com.pw.sdk.android.device;

import com.pw.sdk.android.PwSdk;

import logging.Logger;

public class DeviceClient {
    // 0未连接，1已连接，2断开
    private volatile int connectMgrState;
    private volatile boolean isConnectedMgr4g;

    /**
     * <p>
     * MGR_CONN
     * 
     * @return 连接结果
     */
    public boolean connectMgr() {
        boolean connect = PwSdk.PwModuleUser.netBaseConnect(
                1, 0, 0, 0);
        Logger.i("[DeviceClient][accountOperate]netBaseConnect - MGR_CONN, result = " + connect);
        // A failed connect resets the state to 0, not 2.
        connectMgrState = connect ? 1 : 0;
        return connect;
    }

    /**
     * <p>
     * MGR_4G_CONN
     * 
     * @return 连接结果
     */
    public boolean connectMgr4g(int ipcId, int onlineMask, int module) {
        isConnectedMgr4g = PwSdk.PwModuleUser.netBaseConnect(
                3, ipcId, onlineMask, module);
        Logger.i("[DeviceClient][accountOperate]netBaseConnect - MGR_4G_CONN, connectMgr = " + connectMgrState);
        return isConnectedMgr4g;
    }

    public boolean isConnected4g() {
        return isConnectedMgr4g;
    }

    public boolean isConnectedMgr() {
        return connectMgrState == 1;
    }

    public void logout() {
        connectMgrState = 0;
        isConnectedMgr4g = false;
    }

    public void setConnectMgrOffline() {
        // Only a connected client moves to 2, so 2 always means the link dropped after succeeding.
        if (connectMgrState == 1) {
            connectMgrState = 2;
        }
    }

    public void setMgr4gOffline() {
        isConnectedMgr4g = false;
    }
}

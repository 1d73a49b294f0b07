/*
 * Bundles a Context, a group id, a device id and two flags, for entering play and for split view,
 * into one mutable parameter object that is filled through setters and read through getters.
 */
package com.pw.app.ipcpro.net.camera4g;

import android.content.Context;

import traffic.Camera4GTraffic;

public class JudgeDeviceIsNeedShowDialogParam {

    /**
     * Held as a plain reference, so the Context stays reachable for as long as this object does.
     */
    Context context;
    /**
     * Both ids stay 0 until their setters run, and a 0 cannot be told apart from an id that was
     * set to 0.
     */
    int groupId;
    int deviceId;
    boolean isEnterPlay;
    boolean splitView;
    Camera4GTraffic camera4GTraffic;

    public Context getContext() {
        return context;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isEnterPlay() {
        return isEnterPlay;
    }

    public Camera4GTraffic getCamera4GTraffic() {
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnterPlay(boolean enterPlay) {
        isEnterPlay = enterPlay;
    }

    public void setSplitView(boolean splitView) {
        this.splitView = splitView;
    }

    public boolean isSplitView() {
        return splitView;
    }

    public void setCamera4GTraffic(Camera4GTraffic camera4GTraffic) {

    }
}

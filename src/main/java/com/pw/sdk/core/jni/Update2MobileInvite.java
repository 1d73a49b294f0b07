/*
 * Serializable upgrade invitation built through newInstance, which also copies upgradeType into
 * reserve2 as text. needDialog and needForceDialog derive the prompt choice from upgradeType: 0
 * gives neither, 1 gives a dialog only, and 2 gives both.
 */
package com.pw.sdk.core.jni;

import java.io.Serializable;

/**
 * 设备固件升级邀请：设备、新版本、升级类型(0 静默, 1 提示, 2 强制)与来源。
 */
public class Update2MobileInvite implements Serializable {
    private int deviceId;
    private String softwareVersion;
    private int upgradeType;
    private boolean forceApi;
    private int pullType;
    private String reserve2;

    public static Update2MobileInvite newInstance(int deviceId, String softwareVersion, int upgradeType, boolean forceApi, int pullType) {
        Update2MobileInvite invite = new Update2MobileInvite();
        invite.deviceId = deviceId;
        invite.softwareVersion = softwareVersion;
        invite.upgradeType = upgradeType;
        invite.forceApi = forceApi;
        invite.pullType = pullType;
        // Example: upgradeType 2 stores reserve2 as "2"; there are no setters, so the two values
        // always stay in step.
        invite.reserve2 = String.valueOf(upgradeType);
        return invite;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getPullType() {
        return pullType;
    }

    public String getReserve2() {
        return reserve2;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isForceApi() {
        return forceApi;
    }

    public boolean needDialog() {
        // Any non-zero type, including values other than 1 and 2, asks for a dialog.
        return upgradeType != 0;
    }

    public boolean needForceDialog() {
        // For type 1 this returns false while needDialog returns true.
        return upgradeType == 2;
    }

    @Override
    public String toString() {
        return "Update2MobileInvite{deviceId=" + deviceId + ", softwareVersion='" + softwareVersion + '\''
                + ", upgradeType=" + upgradeType + ", forceApi=" + forceApi + ", pullType=" + pullType + '}';
    }
}

/*
 * Represents a PwDeviceBase with a settable stream count, which defaults to 4. It has no child
 * devices, so getDefaultDevice always returns null.
 */
package com.pw.sdk.core.model;

public class PwDeviceNvc extends PwDeviceBase {
    private static final String TAG = "PwDeviceNvc";
    private int streamCount = 4;

    public PwDeviceNvc() {
    }

    public int getStreamCount() {
        return streamCount;
    }

    public void setStreamCount(int streamCount) {
        this.streamCount = streamCount;
    }

    @Override
    public PwDevice getDefaultDevice() {
        return null;
    }

    @Override
    public String toString() {
        // Reads the inherited fields directly, so they must stay visible to this subclass.
        // streamCount is printed inside quotes even though it is an int.
        return "PwDeviceNvc{" +
                "deviceName='" + deviceName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", shareName='" + shareName + '\'' +
                ", mac='" + mac + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", ownerType=" + ownerType +
                ", isOnline=" + isOnline +
                ", manageServerIp=" + manageServerIp +
                ", isDifServer=" + isDifServer +
                ", pureDeviceParam='" + pureDeviceParam + '\'' +
                ", streamCount='" + streamCount + '\'' +
                '}';
    }
}

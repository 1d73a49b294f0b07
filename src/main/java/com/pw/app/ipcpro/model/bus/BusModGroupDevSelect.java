/*
 * A mutable message describing a device selection in a group, with flags for the device's privacy
 * mask and whether the group contains a privacy mask.
 */
package com.pw.app.ipcpro.model.bus;

/**
 * Only the implicit default constructor exists, so all three fields start as 0 or false until
 * assigned.
 */
public class BusModGroupDevSelect {
    public int deviceId;
    public boolean isPrivacyMask;
    public boolean isDevGroupContainPrivacyMask;

    @Override
    public String toString() {
        return "BusModPrivacyMask{" +
                "deviceId=" + deviceId +
                ", isPrivacyMask=" + isPrivacyMask +
                ", isDevGroupContainPrivacyMask=" + isDevGroupContainPrivacyMask +
                '}';
    }
}

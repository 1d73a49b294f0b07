/*
 * Pairs a device id with a lens rotation angle, set only through the constructor; the angle is
 * stored as given, with no range check or normalization.
 */
package com.pw.sdk.core.param.device;

public class ParamSetLensRotation {

    private int deviceId;
    private int angle;

    public ParamSetLensRotation() {
    }

    public ParamSetLensRotation(int deviceId, int angle) {
        this.deviceId = deviceId;
        this.angle = angle;
    }

    @Override
    public String toString() {
        return "ParamSetLensRotation{" +
                "deviceId=" + deviceId +
                ", angle=" + angle +
                '}';
    }
}

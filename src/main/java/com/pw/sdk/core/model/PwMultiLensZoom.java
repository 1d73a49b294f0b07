/*
 * Immutable pairing of a device id with its raw zoom step, plus a helper that turns a raw step
 * into the magnification shown to the user.
 */
package com.pw.sdk.core.model;

/**
 * 多镜头设备当前的变焦档位
 */
public class PwMultiLensZoom {

    private final int deviceId;
    private final int zoomValue;

    public PwMultiLensZoom(int deviceId, int zoomValue) {
        this.deviceId = deviceId;
        this.zoomValue = zoomValue;
    }

    /**
     * Steps 1..10 show as 1x..10x, the five steps above as 12x..20x.
     */
    public static int toDisplayZoomValue(int zoomValue) {
        if (zoomValue <= 10) {
            return zoomValue;
        }
        // Above 10, each step adds two. For example, step 12 gives 10 + 2 * 2 = 14, and step 15
        // gives 20.
        return 10 + (zoomValue - 10) * 2;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getZoomValue() {
        return zoomValue;
    }

    @Override
    public String toString() {
        return "PwMultiLensZoom{" +
                "deviceId=" + deviceId +
                ", zoomValue=" + zoomValue +
                '}';
    }
}

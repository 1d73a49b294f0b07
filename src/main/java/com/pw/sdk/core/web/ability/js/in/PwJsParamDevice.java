/*
 * Holds only a device id; isValid rejects 0, the default when no id was set, and accepts any other
 * value, negatives included.
 */
package com.pw.sdk.core.web.ability.js.in;

public class PwJsParamDevice implements ItrJsParam {

    private int deviceId;

    public PwJsParamDevice() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean isValid() {
        return deviceId != 0;
    }

    @Override
    public String toString() {
        return "PwJsParamDevice{" +
                "deviceId=" + deviceId +
                '}';
    }
}

/*
 * Immutable pairing of a PwDevice with a firmware-support flag, both set in the constructor and
 * only read afterwards.
 */
package com.pw.app.ipcpro.model.device;

import com.pw.sdk.core.model.PwDevice;

public class ModelTrialDevice {

    private final PwDevice mDevice;
    private final boolean fwSupport;

    public ModelTrialDevice(PwDevice device, boolean fwSupport) {
        mDevice = device;
        this.fwSupport = fwSupport;
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public boolean isFwSupport() {
        return fwSupport;
    }
}

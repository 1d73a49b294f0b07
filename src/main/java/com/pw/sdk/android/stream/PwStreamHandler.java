/*
 * Wraps the native stream handler of one device. setupHandler builds a ParamStreamSetup and passes
 * it to PwSdk.PwModuleMedia, and releaseHandler releases it only after a setup. Both are
 * synchronized, so a setup and a release never interleave.
 */
package com.pw.sdk.android.stream;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.param.sys.ParamStreamSetup;

import logging.Logger;

/**
 * Sets up and releases the native stream handler of one device.
 */
public class PwStreamHandler {

    private final int deviceId;
    private boolean mSetup;

    public PwStreamHandler(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * decodeType 0 decodes with MediaCodec, like changeDecodeType's first method.
     */
    public synchronized void setupHandler(int decodeType, int profile) {
        // decodeType 0 uses the MediaCodec builder; any other value gives the default
        // ParamStreamSetup.
        ParamStreamSetup setup = decodeType == 0
                ? new ParamStreamSetup.BuilderMediaCodec(deviceId).build()
                : new ParamStreamSetup(deviceId);
        Logger.info("[PwStreamHandler]setupHandler() dev=[" + deviceId + "], decodeType=[" + decodeType
                + "], profile=[" + profile + "].");
        // A second setupHandler sets up again; mSetup only records that a setup happened.
        PwSdk.PwModuleMedia.setupStreamHandler(setup);
        mSetup = true;
    }

    public synchronized void releaseHandler() {
        // A release without a setup, or a second release, does nothing.
        if (!mSetup) {
            return;
        }
        PwSdk.PwModuleMedia.releaseStreamHandler(deviceId);
        mSetup = false;
    }
}

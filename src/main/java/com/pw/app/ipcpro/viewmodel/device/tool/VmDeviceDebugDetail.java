/*
 * Holds no state for the debug detail page; it only logs each new instance, and @Keep tells code
 * shrinkers to retain the class.
 */
package com.pw.app.ipcpro.viewmodel.device.tool;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.lifecycle.AndroidViewModel;

import logging.Logger;

@Keep
public class VmDeviceDebugDetail extends AndroidViewModel {
    private static final String TAG = "VmDeviceDebugDetail";

    public VmDeviceDebugDetail(Application application) {
        super(application);
        Logger.log("[" + TAG + "]VmDeviceDebugDetail() new instance.");
    }
}

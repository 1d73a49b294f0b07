/*
 * Holds no state for the debug intro page; it only logs each new instance, and @Keep tells code
 * shrinkers to retain the class.
 */
package com.pw.app.ipcpro.viewmodel.device.tool;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.lifecycle.AndroidViewModel;

import logging.Logger;

@Keep
public class VmDeviceDebugIntro extends AndroidViewModel {
    private static final String TAG = "VmDeviceDebugIntro";

    public VmDeviceDebugIntro(Application application) {
        super(application);
        Logger.log("[" + TAG + "]VmDeviceDebugIntro() new instance.");
    }
}

/*
 * A view model that holds only its Application and exposes no state or operations of its own.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class VmShareSetting extends AndroidViewModel {
    private static final String TAG = "VmShareSetting";

    public VmShareSetting(Application app) {
        super(app);

    }
}

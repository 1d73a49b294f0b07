/*
 * Holds only the Application passed to its constructor and adds no fields, observable values or
 * methods.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Its presenter keeps no state here; the page reads the repositories directly.
 */
public class VmLightSetting extends AndroidViewModel {

    public VmLightSetting(Application app) {
        super(app);
    }
}

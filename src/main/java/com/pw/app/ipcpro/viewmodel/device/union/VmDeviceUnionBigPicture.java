/*
 * Holds only the Application passed to its constructor and adds no fields, observable values or
 * methods.
 */
package com.pw.app.ipcpro.viewmodel.device.union;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Its presenter keeps no state here; the page reads the repositories directly.
 */
public class VmDeviceUnionBigPicture extends AndroidViewModel {

    public VmDeviceUnionBigPicture(Application app) {
        super(app);
    }
}

/*
 * Exposes one public image counter for observers, set to 0 on creation; nothing in this class
 * changes it afterwards, so any update comes from code holding the field.
 */
package com.pw.app.ipcpro.viewmodel.device.union;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

public class VmDeviceUnionImages extends AndroidViewModel {
    public ObservableValue<Integer> liveDataGetImageCount;

    public VmDeviceUnionImages(Application application) {
        super(application);
        liveDataGetImageCount = new ObservableValue<>();
        this.liveDataGetImageCount.setValue(0);
    }
}

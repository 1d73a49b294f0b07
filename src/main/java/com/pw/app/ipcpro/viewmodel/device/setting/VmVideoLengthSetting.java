/*
 * A view model marked deprecated that exposes one observable integer, recordingTime, for observers
 * to read and set, and adds no logic.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

@Deprecated
public class VmVideoLengthSetting extends AndroidViewModel {

    public final ObservableValue<Integer> recordingTime = new ObservableValue<>();

    public VmVideoLengthSetting(Application application) {
        super(application);
    }

}

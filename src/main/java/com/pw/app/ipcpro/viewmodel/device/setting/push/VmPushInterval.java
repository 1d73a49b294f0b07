/*
 * ViewModel whose only state is compoundAlarmState, an untyped observable value created empty with
 * the ViewModel and read or set by its observers.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.push;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

public class VmPushInterval extends AndroidViewModel {
    public ObservableValue compoundAlarmState = new ObservableValue();

    public VmPushInterval(Application application) {
        super(application);
    }
}

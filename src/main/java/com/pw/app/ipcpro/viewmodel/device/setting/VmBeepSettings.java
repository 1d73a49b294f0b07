/*
 * Holds three public observables, beepItem, alarmState and language, for callers to set and watch;
 * the view model itself contains no logic.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

public class VmBeepSettings extends AndroidViewModel {
    public ObservableValue beepItem = new ObservableValue();
    public ObservableValue alarmState = new ObservableValue();
    public ObservableValue language = new ObservableValue();

    public VmBeepSettings(@NonNull Application application) {
        super(application);
    }
}

/*
 * ViewModel holding an untyped observable light state, liveDataLightState, for a screen to
 * observe; setDeviceLightState returns true on every call.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

public class VmLightSettingM extends AndroidViewModel {

    public final ObservableValue liveDataLightState = new ObservableValue();


    public VmLightSettingM(Application application) {
        super(application);
    }

    public void requestGetDevLightState(int deviceId) {
    }

    public boolean setDeviceLightState() {
        return true;
    }
}

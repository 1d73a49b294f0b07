/*
 * ViewModel that, as soon as it is constructed, asks the shared DataRepoDeviceSetting instance to
 * run refreshLedDataD.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;

public class VmLightSettingD extends AndroidViewModel {

    public VmLightSettingD(Application application) {
        super(application);
        DataRepoDeviceSetting.getInstance().refreshLedDataD();
    }
}

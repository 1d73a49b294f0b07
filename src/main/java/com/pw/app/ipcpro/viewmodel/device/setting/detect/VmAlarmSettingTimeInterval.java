/*
 * Empty view model that only passes the application to AndroidViewModel and holds no state.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.detect;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class VmAlarmSettingTimeInterval extends AndroidViewModel {
    public VmAlarmSettingTimeInterval(Application application) {
        super(application);
    }
}

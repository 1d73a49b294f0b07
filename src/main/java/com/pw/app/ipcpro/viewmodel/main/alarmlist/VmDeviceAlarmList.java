/*
 * View model for the device alarm list; it does nothing beyond keeping the application reference.
 */
package com.pw.app.ipcpro.viewmodel.main.alarmlist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class VmDeviceAlarmList extends AndroidViewModel {

    private static final String TAG = "VmDeviceAlarmList";

    public VmDeviceAlarmList(Application application) {
        super(application);
    }
}

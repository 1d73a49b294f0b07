/*
 * Contains nothing but a constructor that hands the application to AndroidViewModel; it has no
 * state or methods.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmAppTrafficMall extends AndroidViewModel {
    private static final String TAG = "VmAppSettingAbilityMall";

    public VmAppTrafficMall(@NonNull Application application) {
        super(application);
    }

}

/*
 * Adds no state or behavior to AndroidViewModel; it only passes the application up to the
 * superclass.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmAppSettingAbilityMall extends AndroidViewModel
{
    private static final String TAG = "VmAppSettingAbilityMall";
    
    public VmAppSettingAbilityMall(@NonNull Application application) {
        super(application);
    }

    
}

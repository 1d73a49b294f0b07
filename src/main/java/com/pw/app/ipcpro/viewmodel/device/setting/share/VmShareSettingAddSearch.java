/*
 * ViewModel whose constructor calls refreshShareAccount once; it keeps no fields of its own.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.share;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/***
 * 设备分享模式设置
 */
public class VmShareSettingAddSearch extends AndroidViewModel {

    public VmShareSettingAddSearch(Application application) {
        super(application);
        refreshShareAccount();
    }

    public void refreshShareAccount() {
    }



}

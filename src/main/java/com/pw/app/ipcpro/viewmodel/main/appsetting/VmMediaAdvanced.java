/*
 * Posts the stored video decode type once, at construction, so observers of liveDataDecode receive
 * the saved choice.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;

public class VmMediaAdvanced extends AndroidViewModel {

    public ObservableValue liveDataDecode = new ObservableValue();

    public VmMediaAdvanced(Application application) {
        super(application);
        int type = BizSpConfig.getVideoDecodeType(application);
        liveDataDecode.postValue(type);
    }
}

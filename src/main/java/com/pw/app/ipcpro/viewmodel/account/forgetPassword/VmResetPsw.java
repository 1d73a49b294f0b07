/*
 * Keeps two observable flags for the reset-password screen, one per password field. Both are set
 * to false when the view model is created, so observers get a definite first value.
 */
package com.pw.app.ipcpro.viewmodel.account.forgetPassword;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

/**
 * Reset VM
 *
 */
public class VmResetPsw extends AndroidViewModel {


    public ObservableValue liveDataIsPswVisible = new ObservableValue();
    public ObservableValue liveDataIsConfirmPswVisible = new ObservableValue();


    public VmResetPsw(Application application) {
        super(application);
        liveDataIsPswVisible.setValue(false);
        liveDataIsConfirmPswVisible.setValue(false);
    }

}

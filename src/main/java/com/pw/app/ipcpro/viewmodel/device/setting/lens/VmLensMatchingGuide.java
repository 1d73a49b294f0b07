/*
 * Holds the device id and a page-change event for a two-page guide. Callers post a page number
 * with changePage, and observers registered through observeChangePageEvent receive it bound to the
 * owner's lifecycle.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import observable.ObservableValue;
import logging.Logger;

public class VmLensMatchingGuide extends AndroidViewModel {

    private static final String TAG = "VmLensMatchingGuide";

    public static final int VIEW_PAGE_1 = 1;
    public static final int VIEW_PAGE_2 = 2;

    private final ObservableValue liveDataChangePage = new ObservableValue();

    private int mDeviceId;

    public VmLensMatchingGuide(@NonNull Application application) {
        super(application);
    }

    public void changePage(int value) {
        liveDataChangePage.postValue(value);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public boolean initialize(int deviceId) {
        Logger.log(TAG + ":initialize() called with: deviceId = [" + deviceId + "]");
        mDeviceId = deviceId;
        // Zero counts as not set: the id is stored anyway, but the caller gets false.
        return deviceId != 0;
    }


    public void observeChangePageEvent(LifecycleOwner owner, Observer<Integer> callback) {
        liveDataChangePage.observe(owner, callback);
    }
}

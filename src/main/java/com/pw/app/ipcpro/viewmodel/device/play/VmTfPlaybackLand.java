/*
 * Holds only one public observable, mLiveDataLineTime, for callers to set and watch; the view
 * model adds no logic of its own.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

public class VmTfPlaybackLand extends AndroidViewModel {
    private static final String TAG = "VmTfPlaybackLand";
    public final ObservableValue mLiveDataLineTime = new ObservableValue();

    public VmTfPlaybackLand(@NonNull Application application) {
        super(application);
    }
}

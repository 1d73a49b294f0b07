/*
 * Holds a single public observable, mLiveDataLineTime, that callers write and observe; there is no
 * other state or behavior.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

public class VmTfPlaybackVer extends AndroidViewModel {
    private static final String TAG = "VmTfPlaybackVer";
    public final ObservableValue mLiveDataLineTime = new ObservableValue();

    public VmTfPlaybackVer(@NonNull Application application) {
        super(application);
    }
}

/*
 * Keeps a recording-time observable and a refresh flag for a cloud-storage screen; nothing here
 * loads data, so callers set and read both.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.cloud;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class VmCloudStorage extends AndroidViewModel {
    public final observable.ObservableValue<Integer> recordingTime = new observable.ObservableValue<>();
    private boolean mNeedRefresh = false;

    public VmCloudStorage(Application application) {
        super(application);
    }

    public boolean isNeedRefresh() {
        return mNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }
}

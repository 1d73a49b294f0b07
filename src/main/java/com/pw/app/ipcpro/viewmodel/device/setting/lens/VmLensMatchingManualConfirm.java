/*
 * Decides once, at construction, whether the lens matching guide is shown. It is visible only if
 * storage says it was never shown before, and the flag is saved at once so that later instances
 * start hidden.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;
import com.pw.sdk.android.storage.AppStorage;

public class VmLensMatchingManualConfirm extends AndroidViewModel {
    private static final String TAG = "VmLensMatchingManualConfirm";

    final public ObservableValue liveGuideVisible = new ObservableValue();

    private AppStorage mAppStorage;

    public VmLensMatchingManualConfirm(Application application) {
        super(application);
        mAppStorage = new AppStorage(application);
        init();
    }

    private void init() {
        boolean guideVisible = !mAppStorage.isLensMatchingGuideShowed();
        liveGuideVisible.setValue(guideVisible);
        // The guide is marked as shown at construction, before the user has seen it.
        mAppStorage.saveLensMatchingGuideShowed(true);
    }

    public void setGuideVisible(boolean visible) {
        liveGuideVisible.updateValue(visible);
    }
}

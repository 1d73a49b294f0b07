/*
 * Fragment whose factory stores the device id in the arguments Bundle under "device_id" rather
 * than in a field, so the id survives the system recreating the fragment. Its presenter is a
 * PresenterLensMatchingManualConfirm.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingManualConfirm;

/**
 * Confirms the manual lens matching.
 */
public class FragmentLensMatchingManualConfirm extends FragmentWithPresenter {

    public static FragmentLensMatchingManualConfirm newInstance(int deviceId) {
        Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        FragmentLensMatchingManualConfirm fragment = new FragmentLensMatchingManualConfirm();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingManualConfirm presenter;
}

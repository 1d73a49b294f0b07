/*
 * Fragment made by newInstance, which stores the device id in its arguments under "device_id".
 * Unlike plain fields, arguments come back when the system recreates the fragment. Its presenter
 * field is a PresenterLensMatchingAuto.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingAuto;

/**
 * Automatic lens matching.
 */
public class FragmentLensMatchingAuto extends FragmentWithPresenter {

    public static FragmentLensMatchingAuto newInstance(int deviceId) {
        Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        FragmentLensMatchingAuto fragment = new FragmentLensMatchingAuto();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingAuto presenter;
}

/*
 * Fragment made by newInstance, which puts the device id into its arguments under "device_id". The
 * arguments, unlike fields, come back after the system recreates the fragment. Its presenter field
 * is a PresenterLensMatchingSelect.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingSelect;

/**
 * Chooses automatic or manual lens matching.
 */
public class FragmentLensMatchingSelect extends FragmentWithPresenter {

    public static FragmentLensMatchingSelect newInstance(int deviceId) {
        Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        FragmentLensMatchingSelect fragment = new FragmentLensMatchingSelect();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingSelect presenter;
}

/*
 * Fragment created by newInstance with the device id stored in its arguments under "device_id".
 * The system restores those arguments when it rebuilds the fragment. Its presenter field has type
 * PresenterLensMatchingManual.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingManual;

/**
 * Manual lens matching.
 */
public class FragmentLensMatchingManual extends FragmentWithPresenter {

    public static FragmentLensMatchingManual newInstance(int deviceId) {
        Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        FragmentLensMatchingManual fragment = new FragmentLensMatchingManual();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingManual presenter;
}

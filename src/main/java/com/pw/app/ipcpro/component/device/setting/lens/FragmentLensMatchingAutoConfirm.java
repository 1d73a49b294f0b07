/*
 * Fragment whose newInstance puts the device id into a Bundle under "device_id" and sets it as the
 * arguments. Those survive the system recreating the fragment, where constructor values would be
 * lost. Its presenter is a PresenterLensMatchingAutoConfirm.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingAutoConfirm;

/**
 * Confirms the automatic lens matching.
 */
public class FragmentLensMatchingAutoConfirm extends FragmentWithPresenter {

    public static FragmentLensMatchingAutoConfirm newInstance(int deviceId) {
        Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        FragmentLensMatchingAutoConfirm fragment = new FragmentLensMatchingAutoConfirm();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingAutoConfirm presenter;
}

/*
 * Fragment holding a PresenterLensMatchingResult; unlike the other lens factories here,
 * newInstance sets no arguments, so no device id is passed in.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingResult;

/**
 * Result of the lens matching.
 */
public class FragmentLensMatchingResult extends FragmentWithPresenter {

    public static FragmentLensMatchingResult newInstance() {
        return new FragmentLensMatchingResult();
    }

    PresenterLensMatchingResult presenter;
}

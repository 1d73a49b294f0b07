/*
 * Fragment holding a PresenterBindDeviceStateCheck; every getInstance call creates a new instance
 * with no arguments, so it carries no input in.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceStateCheck;

public class FragmentBindDeviceStateCheck extends FragmentWithPresenter {

    public static FragmentBindDeviceStateCheck getInstance() {
        return new FragmentBindDeviceStateCheck();
    }

    PresenterBindDeviceStateCheck presenter;
}

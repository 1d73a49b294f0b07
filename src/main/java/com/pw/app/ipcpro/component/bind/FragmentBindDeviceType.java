/*
 * Fragment whose presenter is a PresenterBindDeviceType; getInstance creates a new instance per
 * call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindDeviceType;

public class FragmentBindDeviceType extends FragmentWithPresenter {

    public static FragmentBindDeviceType getInstance() {
        return new FragmentBindDeviceType();
    }

    PresenterBindDeviceType presenter;
}

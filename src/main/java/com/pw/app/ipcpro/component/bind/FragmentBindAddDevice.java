/*
 * Fragment holding a PresenterBindAddDevice; getInstance hands out a new instance on each call,
 * with no arguments set.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindAddDevice;

public class FragmentBindAddDevice extends FragmentWithPresenter {

    public static FragmentBindAddDevice getInstance() {
        return new FragmentBindAddDevice();
    }

    PresenterBindAddDevice presenter;
}

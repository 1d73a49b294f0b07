/*
 * Fragment holding a PresenterBindGetWifi; getInstance gives a new instance on each call, with no
 * arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindGetWifi;

public class FragmentBindGetWifi extends FragmentWithPresenter {

    public static FragmentBindGetWifi getInstance() {
        return new FragmentBindGetWifi();
    }

    PresenterBindGetWifi presenter;
}

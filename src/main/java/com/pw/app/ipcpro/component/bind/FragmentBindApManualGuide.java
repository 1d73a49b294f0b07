/*
 * Fragment for PresenterBindApManualGuide; getInstance returns a new instance on every call and
 * attaches no arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApManualGuide;

public class FragmentBindApManualGuide extends FragmentWithPresenter {

    public static FragmentBindApManualGuide getInstance() {
        return new FragmentBindApManualGuide();
    }

    PresenterBindApManualGuide presenter;
}

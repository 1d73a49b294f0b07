/*
 * Fragment for PresenterBindApAutoGuide; each getInstance call returns a fresh instance and sets
 * no arguments on it.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApAutoGuide;

public class FragmentBindApAutoGuide extends FragmentWithPresenter {

    public static FragmentBindApAutoGuide getInstance() {
        return new FragmentBindApAutoGuide();
    }

    PresenterBindApAutoGuide presenter;
}

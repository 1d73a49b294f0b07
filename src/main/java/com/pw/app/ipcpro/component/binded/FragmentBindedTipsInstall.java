/*
 * Install tips fragment that declares a presenter field and a no-argument factory; its behavior
 * comes from FragmentWithPresenter.
 */
package com.pw.app.ipcpro.component.binded;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.binded.PresenterBindedTipsInstall;

public class FragmentBindedTipsInstall extends FragmentWithPresenter {

    PresenterBindedTipsInstall presenter;

    public static FragmentBindedTipsInstall newInstance() {
        return new FragmentBindedTipsInstall();
    }
}

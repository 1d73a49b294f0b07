/*
 * Fragment whose presenter field has type PresenterBindApCheck; getInstance builds a new one on
 * every call, without arguments.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterBindApCheck;

public class FragmentBindApCheck extends FragmentWithPresenter {

    public static FragmentBindApCheck getInstance() {
        return new FragmentBindApCheck();
    }

    PresenterBindApCheck presenter;
}
